// Stand-in for com.yqritc:recyclerview-flexibledivider (not served): draws a line under each item
// with the paint, visibility and margins its providers give; the line's height is the paint's
// stroke width (at least 1 px), and the item is offset by that height.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    public interface MarginProvider {
        int dividerLeftMargin(int position, RecyclerView parent);

        int dividerRightMargin(int position, RecyclerView parent);
    }

    private final PaintProvider paintProvider;
    private final VisibilityProvider visibilityProvider;
    private final MarginProvider marginProvider;

    private HorizontalDividerItemDecoration(Builder builder) {
        paintProvider = builder.paintProvider;
        visibilityProvider = builder.visibilityProvider;
        marginProvider = builder.marginProvider;
    }

    private Paint paint(int position, RecyclerView parent) {
        Paint paint = paintProvider != null ? paintProvider.dividerPaint(position, parent) : null;
        return paint != null ? paint : new Paint();
    }

    private boolean hidden(int position, RecyclerView parent) {
        return position == RecyclerView.NO_POSITION
                || (visibilityProvider != null && visibilityProvider.shouldHideDivider(position, parent));
    }

    private static int height(Paint paint) {
        return Math.max(1, (int) Math.ceil(paint.getStrokeWidth()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, 0, 0, hidden(position, parent) ? 0 : height(paint(position, parent)));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (hidden(position, parent)) {
                continue;
            }
            Paint paint = paint(position, parent);
            int left = parent.getPaddingLeft() + (marginProvider != null ? marginProvider.dividerLeftMargin(position, parent) : 0);
            int right = parent.getWidth() - parent.getPaddingRight() - (marginProvider != null ? marginProvider.dividerRightMargin(position, parent) : 0);
            int top = child.getBottom() + (int) child.getTranslationY();
            Paint.Style style = paint.getStyle();
            paint.setStyle(Paint.Style.FILL);
            c.drawRect(left, top, right, top + height(paint), paint);
            paint.setStyle(style);
        }
    }

    public static class Builder {
        private PaintProvider paintProvider;
        private VisibilityProvider visibilityProvider;
        private MarginProvider marginProvider;

        public Builder(Context context) {
        }

        public Builder paintProvider(PaintProvider provider) {
            paintProvider = provider;
            return this;
        }

        public Builder visibilityProvider(VisibilityProvider provider) {
            visibilityProvider = provider;
            return this;
        }

        public Builder marginProvider(MarginProvider provider) {
            marginProvider = provider;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
