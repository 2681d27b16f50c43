package minerix.com.ebat.utils;

import android.content.Context;

import com.bumptech.glide.d_2;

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

    /**
     * Loads nothing, not even the placeholder, unless the context is a BaseActivity that reports
     * isCreated.
     */
    @Override
    public void run() {
        Context context = task.context;
        if (context instanceof BaseActivity) {
            boolean created = ((BaseActivity) context).isCreated();
            if (created){
                d_2 load = com.bumptech.glide.i.b(task.context).a(task.url);
                // The lastModified value becomes the signature, so a changed server time gives a
                // different cache entry. A failed lookup passes 0.
                load.a_13(new com.bumptech.glide.f.b_2("" + lastModified));
                load.a_8(task.placeholderRes);
                load.a_12(com.blankj.utilcode.util.c_2.a(task.width), com.blankj.utilcode.util.c_2.a(task.height));
                load.a(task.imageView);
            }
        }
    }
}
