/*
 * Handles the reply to a like that LikeClickListener submitted. On success it marks likeIcon as
 * liked, in both its image and its Boolean tag, increments the displayed count and changes
 * likeTitle's text. On error only a forced logout shows anything, through the logout dialog.
 */
package minerix.com.ebat.fragment.web;

import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.activities.login.LoginErrorHelper;
import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;

class LikeRequestCallback extends ResultListener<String> {

    final LikeClickListener outer;

    LikeRequestCallback(LikeClickListener outer) {
        this.outer = outer;
    }
    @Override
    public void onError(ResponseHandler response) {
        if (LoginErrorHelper.isForcedLogout(response.getErrorCode())) {
            LoginErrorHelper.showForcedLogoutDialog((BaseActivity) this.outer.fragment.getActivity(), response.getErrorText());
        }
    }

    @Override
    public void onSuccess(ResponseHandler<String> response) {
        this.outer.fragment.likeIcon.setImageResource(R.drawable.like);
        // Setting the tag to true makes the next click on the like control show the tip dialog
        // instead of sending again.
        this.outer.fragment.likeIcon.setTag(true);
        String defaultText = this.outer.fragment.likeValue.getText().toString();
        // -1 marks a parse failure, and the count is then left as shown. For example, "7" becomes
        // "8", while non-numeric text stays unchanged.
        int value = -1;
        try {
            value = Integer.parseInt(defaultText);
            value += 1;
        } catch (Exception e) {

        }
        if (value != -1) {
            this.outer.fragment.likeValue.setText(value + "");
        }
        this.outer.fragment.likeTitle.setText("我蔫了！");
    }
}
