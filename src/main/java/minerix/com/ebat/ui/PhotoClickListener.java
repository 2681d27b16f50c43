package minerix.com.ebat.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;

/**
 * The add button opens the image picker for up to three photos; its result comes back to the
 * activity, which hands it to handlePickerResult. A delete button drops its panel's photo from
 * the selection and hides the panel.
 */
class PhotoClickListener implements View.OnClickListener {
    final SuggestView suggestView;

    PhotoClickListener(SuggestView suggestView) {
        this.suggestView = suggestView;
    }

    @Override
    public void onClick(View v) {
        View panel = null;
        if (v == suggestView.photo1DelButton) {
            panel = suggestView.photo1Panel;
        } else if (v == suggestView.photo2DelButton) {
            panel = suggestView.photo2Panel;
        } else if (v == suggestView.photo3DelButton) {
            panel = suggestView.photo3Panel;
        } else if (suggestView.getContext() instanceof Activity) {
            suggestView.hideKeyboard();
            ImagePicker.getInstance().setSelectLimit(3);
            Activity activity = (Activity) suggestView.getContext();
            activity.startActivityForResult(new Intent(activity, ImageGridActivity.class), suggestView.requestCode);
        }
        if (panel != null) {
            if (suggestView.selectedImages != null) {
                suggestView.selectedImages.remove(panel.getTag());
            }
            panel.setTag(null);
            panel.setVisibility(View.GONE);
            v.setVisibility(View.GONE);
        }
    }
}
