/*
 * Fills HomeListFragment's like popup with the profile returned for a detail, then shows
 * alertView. onSuccess loads the avatar and sets name, sex, location, car model, two scores,
 * signature and like count, using fallbacks for empty values. It then records the liked state as a
 * Boolean on likeIcon's tag and the detail on likeTitle's tag; LikeClickListener later reads both
 * tags. A forced-logout error opens the logout dialog; any other error shows a toast.
 */
package minerix.com.ebat.fragment.web;

import android.text.TextUtils;

import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.activities.login.LoginErrorHelper;
import minerix.com.ebat.bean.json.LikeInfo;
import minerix.com.ebat.bean.json.carcondition.CarConditionDetail;
import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;
import minerix.com.ebat.utils.RemoteImageLoader;
import minerix.com.ebat.utils.NumberFormatUtils;

class LikeInfoCallback extends ResultListener<LikeInfo> {
    final CarConditionDetail detail;
    final HomeListFragment outer;

    LikeInfoCallback(HomeListFragment outer, CarConditionDetail detail) {
        this.outer = outer;
        this.detail = detail;
    }

    @Override
    public void onError(ResponseHandler response) {
        if (LoginErrorHelper.isForcedLogout(response.getErrorCode())) {
            LoginErrorHelper.showForcedLogoutDialog((BaseActivity) this.outer.getActivity(), response.getErrorText());
        } else {
            response.showErrorToast();
        }
    }

    @Override
    public void onSuccess(ResponseHandler<LikeInfo> response) {
        LikeInfo likeInfo = response.getData();
        // A null payload leaves the popup untouched and not shown.
        if (likeInfo != null) {
            // The avatar is requested at 70 by 70, with the default head image used for both
            // fallback drawables.
            RemoteImageLoader.load(this.outer.getContext(),
                    likeInfo.getAuid_face(),
                    this.outer.likeUserIcon,
                    70.0F,
                    70.0F,
                    R.drawable.icon_defaulthd,
                    R.drawable.icon_defaulthd);
            String defaultUser = likeInfo.getAuid_name();
            // isEmpty treats null and "" as empty, but a name made only of spaces is kept.
            if (TextUtils.isEmpty(defaultUser)) {
                defaultUser = "我蔫了";
            }
            this.outer.likeUserName.setText(defaultUser);
            String descUser = "未知";
            if ("1".equals(likeInfo.getAuid_sex())) {
                descUser = "男";
            } else if ("2".equals(likeInfo.getAuid_sex())) {
                descUser = "女";
            }

            this.outer.userSex.setText(descUser);//1男2女, otherwise 未知
            // Location falls back to a string resource when isBlank reports it blank; the same two
            // variables are reused for the car model below.
            String placeHolder = this.outer.getString(R.string.descri_unkown_location);
            String loc = likeInfo.getAuid_position();
            if (!NumberFormatUtils.isBlank(loc)) {
                placeHolder = loc;
            }
            this.outer.userLocal.setText(placeHolder);

            placeHolder = this.outer.getString(R.string.descri_unkown_car_type);
            loc = likeInfo.getCar_model();
            if (!NumberFormatUtils.isBlank(loc)) {
                placeHolder = loc;
            }

            this.outer.userCarType.setText(placeHolder);

            // Both scores are set as returned, with no fallback, unlike the fields around them.
            this.outer.allMark.setText(likeInfo.getBdsm_score());
            this.outer.signalMark.setText(likeInfo.getEedsd_score());

            String satement = likeInfo.getAuid_signature();
            // A null or whitespace-only signature is replaced by a fixed default.
            if (satement == null ||
                    satement.trim().equals("")) {
                satement = "蔫不蔫";
            }
            this.outer.motto.setText(satement);
            //current count
            String value = likeInfo.getPoint_of_praise_number();
            // A null or blank count shows "0", which LikeRequestCallback can parse and increment.
            if (value == null ||
                    value.trim().equals("")) {
                value = "0";
            }
            this.outer.likeValue.setText(value);

            // Only the string "1" counts as liked. The Boolean tag written here is what
            // LikeClickListener checks to choose between the tip dialog and a new like request.
            if ("1".equals(likeInfo.getIs_point_of_praise())) {
                this.outer.likeIcon.setImageResource(R.drawable.like);
                this.outer.likeIcon.setTag(true);
                this.outer.likeTitle.setText("我蔫了");
            } else {
                this.outer.likeIcon.setImageResource(R.drawable.like_cancer);
                this.outer.likeIcon.setTag(false);
                this.outer.likeTitle.setText("我蔫了");
            }
            // The detail is tagged near the end of a successful load, so the like button acts only
            // after one.
            this.outer.likeTitle.setTag(detail);

            // alertView may be null. show() is called only when it exists.
            if (this.outer.alertView != null) {
                this.outer.alertView.show();
            }
        }
    }
}
