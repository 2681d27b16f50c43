/*
 * Sets a help detail TextView's vertical padding once, just before the view is first drawn.
 */
package minerix.com.ebat.adapter;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.TextView;

class TextViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

        final HelpDocumentAdapter adapter;
        final TextView textView;

        TextViewPreDrawListener(HelpDocumentAdapter adapter, TextView textView) {
            this.adapter = adapter;
            this.textView = textView;
        }

        @Override
        public boolean onPreDraw() {
            // Removing itself first makes this run only once even though the view redraws.
            textView.getViewTreeObserver().removeOnPreDrawListener(this);
            int topPadding = com.blankj.utilcode.util.ConvertUtils.dp2px(16.0F);
            // Bottom padding is 16dp only above API 22 and 0 otherwise, while the top is always
            // 16dp.
            int bottomPadding = Build.VERSION.SDK_INT > 22 ? com.blankj.utilcode.util.ConvertUtils.dp2px(16.0F) : 0;
            textView.setPadding(textView.getPaddingLeft(), topPadding, textView.getPaddingRight(), bottomPadding);
            // Returning false cancels this draw, so the next frame uses the new padding.
            return false;
        }
    }//end:TextViewPreDrawListener {
