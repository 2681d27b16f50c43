/*
 * Serves as the image picker's loader. displayImage always treats path as a local file, turns it
 * into a file Uri, and uses default_image both while loading and on failure. The width and height
 * arguments are ignored, so Glide sizes the image from the view. clearMemoryCache does nothing.
 */
package minerix.com.commonmodule.utils;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

import minerix.com.commonmodule.R;

/**
 *   Implementation of ImageLoader using Glide to load images.
 * 
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {

      DrawableTypeRequest<Uri> builder = com.bumptech.glide.Glide.with(activity).load(Uri.fromFile(new File(path)));

        builder.placeholder(R.mipmap.default_image);
        builder.error(R.mipmap.default_image);
        // ALL makes Glide keep both the source file and the resized result in its disk cache.
        builder.diskCacheStrategy(DiskCacheStrategy.ALL);
        builder.into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }
}
