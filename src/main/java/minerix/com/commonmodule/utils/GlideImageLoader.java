package minerix.com.commonmodule.utils;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.d_2;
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

      d_2 builder = com.bumptech.glide.i.a(activity).a(Uri.fromFile(new File(path)));

        builder.a_8(R.mipmap.default_image);
        builder.b_5(R.mipmap.default_image);
        builder.a_10(DiskCacheStrategy.ALL);
        builder.a(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }
}
