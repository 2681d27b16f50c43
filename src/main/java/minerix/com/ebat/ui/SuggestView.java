/*
 * Feedback form view: inflates a layout with a text field, an add-photo button and three photo
 * slots, each with a delete button. Picked images arrive through handlePickerResult, which fills
 * up to three slots and keeps the whole list in selectedImages. getData then bundles that list
 * with the current text. Clicks and long clicks on the buttons and slots go to PhotoClickListener
 * and PhotoLongClickListener, which receive this view.
 */
package minerix.com.ebat.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.percentlayout.widget.PercentFrameLayout;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.R;

public class SuggestView extends PercentFrameLayout {

    private View addPhotoButton;
    private ImageView photo1Image;
    private ImageView photo2Image;
    private ImageView photo3Image;
    private EditText contentEditText;
    View photo1Panel;
    View photo2Panel;
    View photo3Panel;

    View photo1DelButton;
    View photo2DelButton;
    View photo3DelButton;

    /**
     * Compared with the request code in handlePickerResult; results for any other code are
     * ignored.
     */
    final int requestCode = 789;
    /**
     * Starts empty, so getData returns an empty list before any pick; each handled pick replaces
     * the list.
     */
    ArrayList<ImageItem> selectedImages = new ArrayList<>();
    public static class SuggestData{
        private String text;
        private ArrayList<ImageItem> images;

        private void setText(String text){
            this.text=text;
        }

        public String getText(){
            return text;
        }

        private void setImages(ArrayList<ImageItem> images){
            this.images=images;
        }

        public ArrayList<ImageItem> getImages(){
            return images;
        }

    }
    /**
     * The data holds the same list object as this view rather than a copy. A later pick assigns a
     * new list and leaves earlier data alone, but changes made to the shared list show in both.
     */
    public SuggestData getData() {
        SuggestData data=new SuggestData();
        data.setImages(selectedImages);
        // The text stays null only if the field returns null.
        if(null!=contentEditText.getText()){
            data.setText(contentEditText.getText().toString());
        }
        return data;
    }
    public void setContentHint(String hint){
        contentEditText.setHint(hint);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding with GONE clears the typed text; INVISIBLE keeps it.
        if(visibility==View.GONE){
            contentEditText.setText("");
        }
    }

    public SuggestView(Context context) {
        this(context, null);
    }

    public SuggestView(Context context, AttributeSet attrs) {
        // Passes -1 as the default style attribute.
        this(context, attrs, -1);
    }

    public SuggestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // longClickListener and clickListener are field initializers. They run after super returns
        // and before this line, so both are set before initViews attaches them.
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.suggest_edit_layout, this, true);
        addPhotoButton = findViewById(R.id.imageViewAddPhoto);
        contentEditText = findViewById(R.id.editTextSuggestContent);
        photo1Image = findViewById(R.id.imageViewPhoto1);
        photo2Image = findViewById(R.id.imageViewPhoto2);
        photo3Image = findViewById(R.id.imageViewPhoto3);
        photo1Panel = findViewById(R.id.photo1Panal);
        photo2Panel = findViewById(R.id.photo2Panal);
        photo3Panel = findViewById(R.id.photo3Panal);
        photo1DelButton = findViewById(R.id.photo1DelBtn);
        photo2DelButton = findViewById(R.id.photo2DelBtn);
        photo3DelButton = findViewById(R.id.photo3DelBtn);

        // Long clicks are handled on the whole photo panels; one click listener serves the add
        // button and all three delete buttons.
        photo1Panel.setOnLongClickListener(longClickListener);
        photo2Panel.setOnLongClickListener(longClickListener);
        photo3Panel.setOnLongClickListener(longClickListener);

        addPhotoButton.setOnClickListener(clickListener);
        photo1DelButton.setOnClickListener(clickListener);
        photo2DelButton.setOnClickListener(clickListener);
        photo3DelButton.setOnClickListener(clickListener);
    }

    private OnLongClickListener longClickListener = new PhotoLongClickListener(this);

    private OnClickListener clickListener = new PhotoClickListener(this);

    public void hideKeyboard() {
        hideSoftInput(contentEditText);
    }

    public void handlePickerResult(int requestCode, int resultCode, Intent data) {
        //添加图片返回
        if (resultCode == 1004) {
            if (data != null &&requestCode == SuggestView.this.requestCode) {
                // All slots are hidden first, so images from an earlier pick do not linger when
                // the new list is shorter.
                photo1Panel.setVisibility(GONE);
                photo2Panel.setVisibility(GONE);
                photo3Panel.setVisibility(GONE);
                // The picker returns its list as a serializable extra; if the extra is missing,
                // selectedImages becomes null.
                selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (null != selectedImages) {
                    LogUtils.error("IIIIIIIIIII", ">>>>>>>>>>>>>>>>>>>>> " + selectedImages.size());
                    // Only indices 0 to 2 get a slot: with five images, three are shown but all
                    // five stay in selectedImages. A null item leaves its slot hidden.
                    for (int x = 0; x < selectedImages.size(); x++) {
                        ImageItem item = selectedImages.get(x);
                        if (null != item) {
                            if (x == 0) {
                                loadImage(item.path, photo1Image, R.drawable.icon_car);
                                // Each visible panel's tag holds its ImageItem.
                                photo1Panel.setTag(item);
                                photo1Panel.setVisibility(VISIBLE);
                            } else if (x == 1) {
                                loadImage(item.path, photo2Image, R.drawable.icon_car);
                                photo2Panel.setVisibility(VISIBLE);
                                photo2Panel.setTag(item);
                            } else if (x == 2) {
                                loadImage(item.path, photo3Image, R.drawable.icon_car);
                                photo3Panel.setVisibility(VISIBLE);
                                photo3Panel.setTag(item);
                            }
                        }
                    }
                } else LogUtils.error("IIIIIIIIIII", ">>>>>>>>>>>>>>>>>>>>> images == null");
            }
        }
    }


    private void loadImage(String path, ImageView target, int def) {
        // Loads the file through a file URI and shows the given drawable both while loading and on
        // error.
        DrawableTypeRequest<Uri> builder = com.bumptech.glide.Glide.with(getContext()).load(Uri.fromFile(new File(path)));
        builder.placeholder(def);
        builder.error(def);
        // Disk caching is off, so each load reads the file again.
        builder.diskCacheStrategy(DiskCacheStrategy.NONE);
        // ImageFitListener receives this view and the target image.
        builder.listener(new ImageFitListener(this, target));
        builder.into(target);
    }

    public void clearContent() {
        if (null != contentEditText) {
            contentEditText.setText(null);
        }
    }

    /**
     * Asks the input method manager to hide the keyboard tied to the field's window.
     */
    private void hideSoftInput(EditText editText) {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

}
