package minerix.com.commonmodule.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.d_2;

import java.io.File;

public class ImageUtils {

    public static void loadFile(Context context, ImageView imageView, File file,
        int errorImageRes) {
        d_2 builder = com.bumptech.glide.i.b(context).a(file);
        builder.a_8(errorImageRes);
        builder.d();
        builder.a(imageView);
    }

    public static String compressImageToBase64(String path) {
        Bitmap bitmap = com.blankj.utilcode.util.j.a(path);
        String base64 = com.blankj.utilcode.util.e.a(com.blankj.utilcode.util.j.a(bitmap, Bitmap.CompressFormat.JPEG));

        return base64;
    }
}
