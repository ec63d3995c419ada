/*
 * Deletes one item row: it finds the row's left button in the activity's lists, drops the matching
 * entry from each, lowers the item count and removes the row view.
 */
package app.bellavio.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privilor.Beta.ui.activity.BellavioActivity;

public final class RemoveItemListener implements View.OnClickListener {
    public final BellavioActivity activity;
    public final TextView textView;
    public final LinearLayout parentLayout;
    public final LinearLayout rowLayout;

    public RemoveItemListener(BellavioActivity activity, TextView textView,
                                 LinearLayout parentLayout, LinearLayout rowLayout) {
        this.activity = activity;
        this.textView = textView;
        this.parentLayout = parentLayout;
        this.rowLayout = rowLayout;
    }

    @Override
    public final void onClick(View v) {
        // leftButtons, editTexts, rightButtons and itemTypes are parallel lists; removing the same
        // index from all four keeps them aligned.
        for (int i = 0; i < activity.leftButtons.size(); i++) {
            if (activity.leftButtons.get(i) == textView) {
                activity.leftButtons.remove(i);
                activity.editTexts.remove(i);
                activity.rightButtons.remove(i);
                activity.itemTypes.remove(i);
                // The row no longer counts toward the limit of 40.
                activity.itemCount--;
            }
        }
        // The row view is removed even if the button was not found in the lists.
        parentLayout.removeView(rowLayout);
    }
}
