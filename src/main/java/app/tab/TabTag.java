/*
 * Records a tab's index, selection and visibility. The bounds rect and paint start out null and
 * must be assigned before use.
 */
package app.tab;

import android.graphics.Paint;
import android.graphics.Rect;

public final class TabTag {
    public boolean selected;
    public int index;
    public boolean visible;
    public Rect bounds;
    public Paint paint;
    public TabTag(int index, boolean selected, boolean visible) {
        this.index = index;
        this.selected = selected;
        this.visible = visible;
        this.bounds = null;
        this.paint = null;
    }
}
