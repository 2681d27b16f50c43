/*
 * Runs on a background thread. It rejects an empty URL, then asks RemoteFileUtils for the remote
 * Last-Modified time, which is a blocking network call. It then posts a GlideLoadTask carrying
 * this object to the handler, which reads these fields to do the load on the handler's thread.
 */
package minerix.com.ebat.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;

/**
 * Description : 在后台线程获取图片最后修改时间，再交给主线程加载
 */
final class ImageFetchTask implements Runnable {
    final String url;
    final Handler handler;
    final Context context;
    final int placeholderRes;
    final float width;
    final float height;
    final ImageView imageView;

    ImageFetchTask(String url, Handler handler, Context context, int placeholderRes, float width, float height, ImageView imageView) {
        this.url = url;
        this.handler = handler;
        this.context = context;
        this.placeholderRes = placeholderRes;
        this.width = width;
        this.height = height;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // A null or empty URL shows a toast and stops, so nothing is posted.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("图片url无效");
            return;
        }
        // This is 0 if the request fails or the status is not 200.
        long lastModified = RemoteFileUtils.getLastModified(url);
        handler.post(new GlideLoadTask(this, lastModified));
    }
}
