// Stand-in for com.yqritc:recyclerview-flexibledivider (not served): the provider interfaces the
// app's adapters implement. HorizontalDividerItemDecoration does the drawing.
package com.yqritc.recyclerviewflexibledivider;

import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    public interface PaintProvider {
        Paint dividerPaint(int position, RecyclerView parent);
    }

    public interface VisibilityProvider {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }
}
