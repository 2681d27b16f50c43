/*
 * Starts an image load: a new thread fetches Last-Modified, then Glide loads the image on the
 * caller's thread.
 */
package minerix.com.ebat.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

/**
 * Description : 辅助工具：加载图片
 */
public class RemoteImageLoader {

    public static void load(Context context, String url, ImageView imageView, float width, float height, int placeholderRes, int errorRes) {
        // Binds to the calling thread's Looper, so the caller must be on a thread that has one.
        Handler handler = new Handler();
        Thread thread = new Thread(new ImageFetchTask(url, handler, context, placeholderRes, width, height, imageView));
        thread.start();
    }
}
