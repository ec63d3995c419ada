/*
 * Holds default tab styling values, turning density-independent sizes into pixels for the given
 * context. Paddings are 12 dp, the icon margin is 2 dp, and indicator width and radius are 3 dp.
 * Content is centered.
 */
package app.tab;

import android.content.Context;
import android.view.Gravity;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public final class TabBuilder {
    public CharSequence title;
    public int verticalPadding;
    public int horizontalPadding;
    public int indicatorWidth;
    public int iconMargin;
    public int indicatorRadius;
    public int indicatorHeight;
    public int normalColor;
    public int selectedColor;
    public int gravity;

    public TabBuilder(Context context) {
        // Both colors hold theme attribute ids, not color values, so they have to be resolved
        // against a theme before painting.
        this.normalColor = com.qmuiteam.qmui.R.attr.qmui_skin_support_tab_normal_color;
        this.selectedColor = com.qmuiteam.qmui.R.attr.qmui_skin_support_tab_selected_color;
        // Unlike the other sizes, the indicator height is a raw 1 and is not converted through
        // dp2px.
        this.indicatorHeight = 1;
        this.gravity = Gravity.CENTER;
        this.iconMargin = QMUIDisplayHelper.dp2px(context, 2);
        this.verticalPadding = this.horizontalPadding = QMUIDisplayHelper.dp2px(context, 12);
        // At a density of 2, for example, 3 dp becomes 6 px for both the width and the radius.
        this.indicatorWidth = this.indicatorRadius = QMUIDisplayHelper.dp2px(context, 3);
    }
}
