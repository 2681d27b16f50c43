/*
 * Glide and utilcode helpers for images. loadFile loads a file into an ImageView, and the given
 * resource is used only as the placeholder, not as an error image. compressImageToBase64 decodes
 * the image at path, re-encodes it as JPEG, and returns the bytes as Base64 text.
 */
package minerix.com.commonmodule.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;

import java.io.File;

public class ImageUtils {

    public static void loadFile(Context context, ImageView imageView, File file,
        int errorImageRes) {
        DrawableTypeRequest<File> builder = com.bumptech.glide.Glide.with(context).load(file);
        builder.placeholder(errorImageRes);
        // dontAnimate turns off Glide's fade when the image replaces the placeholder.
        builder.dontAnimate();
        builder.into(imageView);
    }

    public static String compressImageToBase64(String path) {
        Bitmap bitmap = com.blankj.utilcode.util.ImageUtils.getBitmap(path);
        // Quality 100 is the least lossy JPEG setting, so the Base64 output can be larger than the
        // original file.
        String base64 = com.blankj.utilcode.util.EncodeUtils.base64Encode2String(com.blankj.utilcode.util.ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG, 100));

        return base64;
    }
}
