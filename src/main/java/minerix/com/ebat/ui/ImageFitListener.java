/*
 * Glide listener that, once an image loads, switches the ImageView to FIT_XY and sets its height
 * so the image fills the content width at its own aspect ratio. Both callbacks return false, so
 * Glide still delivers the image or the error to the target as usual.
 */
package minerix.com.ebat.ui;

import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

class ImageFitListener implements com.bumptech.glide.request.RequestListener<Uri, com.bumptech.glide.load.resource.drawable.GlideDrawable> {
    final SuggestView suggestView;
    final ImageView imageView;

    ImageFitListener(SuggestView suggestView, ImageView imageView) {
        this.suggestView = suggestView;
        this.imageView = imageView;
    }

    @Override
    public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
                      Uri model,
                      com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target,
                      boolean isFromMemoryCache,
                      boolean isFirstResource) {
        if(imageView == null)
            return false;
        if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        //按图片宽高比调整ImageView的高度
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Content width divided by the image's width: a 1080 px view with 20 px padding on each
        // side and a 520x300 image gives 1040 / 520 = 2, so the height becomes 600 plus the top
        // and bottom padding.
        float ratio = (float) (imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight())
                / resource.getIntrinsicWidth();
        int height = imageView.getPaddingTop()
                + Math.round(resource.getIntrinsicHeight() * ratio)
                + imageView.getPaddingBottom();
        // If the view has not been laid out, getWidth is 0, so the height collapses to the
        // vertical padding alone.
        params.height = height;
        imageView.setLayoutParams(params);
        return false;
    }

    @Override
    public boolean onException(Exception e, Uri model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
        return false;
    }
}
