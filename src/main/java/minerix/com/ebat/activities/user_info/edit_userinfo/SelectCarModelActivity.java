package minerix.com.ebat.activities.user_info.edit_userinfo;

import minerix.com.ebat.activities.web.WebActivity;

/**
 * The car model picker: the H5 page (type 140) given in the "url" extra, shown by the app's web
 * page screen.
 */
public class SelectCarModelActivity extends WebActivity {
}
