/*
 * Base for the library's dialogs: sets the layout a subclass names, lets the subclass bind views,
 * then sizes the window. Construction registers a lifecycle adapter whose onDestroy dismisses the
 * dialog.
 */
package com.valratix.lib.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.valratix.lib.R;
import com.valratix.lib.utils.html.LifeListenerHelper;

/**
 * 对话框基类
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        this(context, R.style.BaseDialogTheme);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Runs inside the constructor, so an overriding bindToActivity executes before a
        // subclass's own field initializers.
        bindToActivity(context);
    }

    /**
     * 获取布局资源ID。
     *
     * @return 布局资源ID。
     */
    protected abstract int getLayoutId();

    /**
     * 初始其控件。
     */
    protected void onInitView() {
    }

    /**
     * 是否全屏显示，默认没有全屏，自适应。
     *
     * @return 是否全屏显示。
     */
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * 是否宽度占满，与窗口等宽，默认不占满，自适应。
     *
     * @return 是否宽度占满
     */
    protected boolean isMatchWidth() {
        return false;
    }

    /**
     * 绑定到所属 Activity 的生命周期，Activity 销毁时关闭对话框。
     */
    protected void bindToActivity(Context activity) {
        Activity owner = getOwnerActivity();
        // The owner activity, when set, wins over the constructor context; a context that is
        // neither kind of activity registers nothing.
        if (owner != null) activity = owner;
        if (activity instanceof FragmentActivity) {
            LifeListenerHelper.addLifeListenerSupport(((FragmentActivity) activity), new FragmentLifecycleAdapter(this));
        } else if (activity instanceof Activity) {
            LifeListenerHelper.addLifeListener(((Activity) activity), new ActivityLifecycleAdapter(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // onInitView runs after setContentView, so findViewById resolves the layout's views there.
        onInitView();
        getWindow().setBackgroundDrawable(null);// 取消背景色
        // Width matching is checked first, so when both hooks return true the height stays
        // wrap_content.
        if (isMatchWidth()) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (isFullScreen()) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

}
