package minerix.com.ebat.ui;

import android.view.View;

/**
 * A long press on a photo panel shows or hides that photo's delete button.
 */
class PhotoLongClickListener implements View.OnLongClickListener {
    final SuggestView suggestView;

    PhotoLongClickListener(SuggestView suggestView) {
        this.suggestView = suggestView;
    }

    @Override
    public boolean onLongClick(View v) {
        View delButton = null;
        if (v == suggestView.photo1Panel) {
            delButton = suggestView.photo1DelButton;
        } else if (v == suggestView.photo2Panel) {
            delButton = suggestView.photo2DelButton;
        } else if (v == suggestView.photo3Panel) {
            delButton = suggestView.photo3DelButton;
        }
        if (delButton == null) {
            return false;
        }
        delButton.setVisibility(delButton.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        return true;
    }
}
