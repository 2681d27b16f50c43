/*
 * Runs on the handler's thread after ImageFetchTask has read the image's Last-Modified time, and
 * starts a Glide load of the URL into the task's ImageView, using that time as the cache
 * signature.
 */
package minerix.com.ebat.utils;

import android.content.Context;

import com.bumptech.glide.DrawableTypeRequest;

import minerix.com.ebat.activities.BaseActivity;

/**
 * Description : 在主线程中加载图片，以最后修改时间作为签名
 */
class GlideLoadTask implements Runnable {
    final ImageFetchTask task;
    final long lastModified;

    GlideLoadTask(ImageFetchTask task, long lastModified) {
        this.task = task;
        this.lastModified = lastModified;
    }

    @Override
    public void run() {
        Context context = task.context;
        // The image loads only when the context is a BaseActivity that reports isCreated; for any
        // other context the view is left untouched.
        if (context instanceof BaseActivity) {
            boolean created = ((BaseActivity) context).isCreated();
            if (created){
                DrawableTypeRequest<String> load = com.bumptech.glide.Glide.with(task.context).load(task.url);
                // A different lastModified gives a different signature, so Glide does not reuse
                // the cached copy; 0 from a failed fetch is also used as a signature.
                load.signature(new com.bumptech.glide.signature.StringSignature("" + lastModified));
                load.placeholder(task.placeholderRes);
                // The task's width and height are in dp and are converted to pixels here.
                load.override(com.blankj.utilcode.util.ConvertUtils.dp2px(task.width), com.blankj.utilcode.util.ConvertUtils.dp2px(task.height));
                load.into(task.imageView);
            }
        }
    }
}
