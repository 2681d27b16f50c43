/*
 * Sets fixed vertical padding on a TextView once, just before its next draw after registration,
 * and keeps its left and right padding.
 */
package minerix.com.ebat.adapter;

import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;

class PaddingPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

                    final SuggestMessageAdapter adapter;
                    final TextView textView;

                    PaddingPreDrawListener(SuggestMessageAdapter adapter, TextView textView) {
                        this.adapter = adapter;
                        this.textView = textView;
                    }

                    @Override
                    public boolean onPreDraw() {
                        // Unregisters at once, so the padding is applied on one pre-draw only and
                        // not on every frame.
                        textView.getViewTreeObserver().removeOnPreDrawListener(this);
                        int screeHight=ConvertUtils.dp2px(16.0F);
                        // Top padding is always ConvertUtils.dp2px(16.0F); the bottom gets the same value only
                        // when SDK_INT > 22, and 0 otherwise.
                        int hight = android.os.Build.VERSION.SDK_INT > 22 ? ConvertUtils.dp2px(16.0F) : 0 ;
                        textView.setPadding(textView.getPaddingLeft(), screeHight, textView.getPaddingRight(), hight);
                        // Returning false cancels this drawing pass, so the view is drawn next
                        // with the new padding rather than once with the old padding.
                        return false;
                    }
                }
