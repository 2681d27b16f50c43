/*
 * Title, message and two-button dialog whose text can be set before or after its views exist.
 * Setters write straight to a view once onInitView has bound it, and otherwise park the value in
 * cache, which onInitView applies and then clears. Button clicks go through LeftClickListener and
 * RightClickListener, which read the callback fields at click time.
 */
package com.valratix.lib.dialog;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.valratix.lib.R;
import com.valratix.lib.lifecycle.DialogClickCallback;
import com.valratix.lib.lifecycle.LinkClickCallback;
import com.valratix.lib.utils.TextLinkUtils;

import java.util.HashMap;

/**
 * 对话框
 */
public class TextDialog extends BaseDialog {
    /**
     * Holds values set before onCreate under the keys title, content, leftDes and rightDes.
     */
    private HashMap<String, CharSequence> cache = new HashMap<>();

    public View dividerH;
    public View dividerV;

    public TextView leftButton;
    public TextView rightButton;
    public TextView contentView;
    public TextView titleView;
    /**
     * Package-private so the click listeners read the current callback on each click; a callback
     * set at any time takes effect on the next press.
     */
    DialogClickCallback leftCallback;
    DialogClickCallback rightCallback;
    private boolean linkEnabled;
    private LinkClickCallback linkCallback;

    public TextDialog(Context context) {
        super(context);
    }

    /**
     * The link callback is passed along at this moment, so setLinkCallback must precede the
     * content it should serve; without links, TextLinkUtils.resetMovementMethod runs before the
     * plain text is set.
     */
    private void setupContent(CharSequence content) {
        if (linkEnabled) {
            TextLinkUtils.setLinkText(contentView, content, linkCallback);
        } else {
            TextLinkUtils.resetMovementMethod(contentView);
            if (contentView != null)
                contentView.setText(content);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_text_content_click;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        contentView = ((TextView) findViewById(R.id.tvContent));
        titleView = (TextView) findViewById(R.id.tvTitle);

        dividerH = findViewById(R.id.dividerH);
        leftButton = (TextView) findViewById(R.id.btnLeft);
        rightButton = (TextView) findViewById(R.id.btnRight);

        dividerV = findViewById(R.id.dividerV);

        leftButton.setOnClickListener(new LeftClickListener(this));
        rightButton.setOnClickListener(new RightClickListener(this));

        // Keys never set give null here, which setText receives as-is; for example, a dialog given
        // only setContent passes null for the title and both buttons.
        titleView.setText(cache.get("title"));
        // setupContent reads linkEnabled now, so a setLinkEnabled call made before the dialog is
        // shown still decides how cached content is rendered.
        setupContent(cache.get("content"));
        leftButton.setText(cache.get("leftDes"));
        rightButton.setText(cache.get("rightDes"));
        // From here on the views are bound, so the setters never touch the cache again.
        cache.clear();
    }

    public void setRightText(int id) {
        setRightText(getContext().getText(id));
    }

    @Override
    public void setTitle(int id) {
        setTitle(getContext().getText(id));
    }


    public void setRightText(CharSequence des) {
        if (rightButton != null)
            rightButton.setText(des);
        else
            cache.put("rightDes", des);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (titleView != null)
            titleView.setText(title);
        else
            cache.put("title", title);
    }


    /**
     * 设置对话框内容。
     *
     * @param content 内容。
     */
    public void setContent(CharSequence content) {
        if (contentView != null) {
            setupContent(content);
        } else
            cache.put("content", content);
    }

    public void setContent(int id) {
        setContent(getContext().getText(id));
    }

    public void setLeftCallback(DialogClickCallback callback) {
        this.leftCallback = callback;
    }

    public void setLinkCallback(LinkClickCallback callback) {
        this.linkCallback = callback;
    }

    /**
     * Before the views exist only the flag is stored, and setupContent acts on it later.
     */
    public void setLinkEnabled(boolean linkEnabled) {
        this.linkEnabled = linkEnabled;
        if (contentView != null) {
            if (linkEnabled) {
                contentView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                TextLinkUtils.resetMovementMethod(contentView);
            }
        }
    }

    public void setLeftText(int id) {
        setLeftText(getContext().getText(id));
    }

    public void setLeftText(CharSequence des) {
        if (leftButton != null)
            leftButton.setText(des);
        else
            cache.put("leftDes", des);
    }

    public void setRightCallback(DialogClickCallback callback) {
        this.rightCallback = callback;
    }

}
