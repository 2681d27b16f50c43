package minerix.com.ebat.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;

/**
 * Expandable list whose group header floats at the top while its children scroll.
 */
public class MyFloatingGroupExpandableListView extends FloatingGroupExpandableListView {

    public MyFloatingGroupExpandableListView(Context context) {
        super(context);
    }

    public MyFloatingGroupExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFloatingGroupExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
