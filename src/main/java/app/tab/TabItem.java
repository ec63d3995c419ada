/*
 * Holds one tab's data: its title, normal and selected icon resources, checked state, text
 * settings, padding, scale and measured icon and content sizes.
 */
package app.tab;

import android.view.Gravity;

public final class TabItem {
    public float scale = 1.0f;
    public int paddingX = 0;
    public int paddingY = 0;
    public int maxLines = 1;
    /**
     * textSize and all the width and height fields start at 0 until they are assigned.
     */
    public int textSize, gravity;
    public CharSequence title;
    public int normalIconResId, selectedIconResId;
    public boolean checked;
    public int iconWidth, iconHeight;
    public int contentWidth, contentHeight;

    public TabItem(CharSequence title) {
        // -1 marks that no icon resource is set, and both getters return it unchanged.
        this.normalIconResId = -1;
        this.selectedIconResId = -1;
        this.gravity = Gravity.CENTER;
        this.title = title;
    }

    public int getNormalIconResId() {
        return this.normalIconResId;
    }

    public int getSelectedIconResId() {
        return this.selectedIconResId;
    }
}
