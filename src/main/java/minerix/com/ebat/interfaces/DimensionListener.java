/*
 * Notified when the scale (with degs) or the integer x/y offset changes.
 */
package minerix.com.ebat.interfaces;

public interface DimensionListener {
    void onScaleChanged(float scale, float degs);

    void onOffsetChanged(int dx, int dy);
}
