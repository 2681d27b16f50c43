/*
 * Draws a line between the RecyclerView's child views and reserves room for it: in orientation 1 a
 * vertical strip right of each child, otherwise a horizontal strip under each child.
 * getItemOffsets widens each item by dividerSize and onDraw paints into that gap before the
 * children are drawn, so both must use the same size. The line is the theme's listDivider drawable
 * plus, with the four-argument constructor, a filled rectangle in the given colour.
 */
package minerix.com.ebat.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    /**
     * Thickness in pixels of both the reserved gap and the drawn strip; only the four-argument
     * constructor changes it.
     */
    private int dividerSize = 2;
    /**
     * Stays null with the two-argument constructor, so then only the theme drawable is drawn.
     */
    private Paint paint;
    private Drawable divider;
    private int orientation;
    private int marginLeft;
    private int marginRight;
    private boolean drawLastItem = true;

    public DividerItemDecoration(Context context, int orientation) {
        // Only 0 and 1 are accepted; any other value throws IllegalArgumentException before any
        // field is set.
        if (orientation == 1 || orientation == 0) {
            this.orientation = orientation;
            TypedArray a = context.obtainStyledAttributes(ATTRS);
            this.divider = a.getDrawable(0);
            a.recycle();
        } else {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
    }

    /**
     * Pixel insets for both ends of horizontal lines; the orientation-1 path does not read them.
     */
    public void setMargins(int marginLeft, int marginRight) {
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
    }

    public void setDrawLastItem(boolean flag) {
        this.drawLastItem = flag;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Reserves dividerSize right of every item in orientation 1, and below it otherwise.
        if (this.orientation == 1) {
            outRect.set(0, 0, this.dividerSize, 0);
        } else {
            outRect.set(0, 0, 0, this.dividerSize);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (this.orientation == 1) {
            this.drawVertical(c, parent);
        } else {
            this.drawHorizontal(c, parent);
        }

    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        int childSize = parent.getChildCount();

        for (int i = 0; i < childSize; ++i) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts just past the child's right edge and right margin, where the reserved offset
            // sits.
            int left = child.getRight() + layoutParams.rightMargin;
            int right = left + this.dividerSize;
            if (this.divider != null) {
                this.divider.setBounds(left, top, right, bottom);
                this.divider.draw(c);
            }

            // With the four-argument constructor both the drawable and this rectangle are drawn,
            // the rectangle on top.
            if (this.paint != null) {
                c.drawRect((float) left, (float) top, (float) right, (float) bottom, this.paint);
            }
        }

    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft() + this.marginLeft;
        int right = parent.getMeasuredWidth() - parent.getPaddingRight() - this.marginRight;
        int childSize = parent.getChildCount();
        if (!this.drawLastItem) {
            // Skips the last attached child; with no children the loop still runs zero times.
            childSize--;
        }
        for (int i = 0; i < childSize; ++i) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child with bottom 100, bottomMargin 4 and dividerSize 2 gets a line from
            // y 104 to 106.
            int top = child.getBottom() + layoutParams.bottomMargin;
            int bottom = top + this.dividerSize;
            if (this.divider != null) {
                this.divider.setBounds(left, top, right, bottom);
                this.divider.draw(c);
            }

            if (this.paint != null) {
                c.drawRect((float) left, (float) top, (float) right, (float) bottom, this.paint);
            }
        }

    }

    public DividerItemDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
        this(context, orientation);
        this.dividerSize = dividerSize;
        // Flag 1 turns on anti-aliasing; the colour is an ARGB int.
        this.paint = new Paint(1);
        this.paint.setColor(dividerColor);
        this.paint.setStyle(Paint.Style.FILL);
    }
}
