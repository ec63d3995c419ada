/*
 * Removes the preparation row from the layout and sets the plan's preparation_time to 0.
 */
package app.bellavio.listeners;

import android.view.View;
import android.widget.LinearLayout;

import com.privilor.Beta.ui.activity.BellavioActivity;

import org.json.JSONException;

public final class RemovePreparationListener implements View.OnClickListener {
    public final BellavioActivity activity;
    public final LinearLayout parentLayout;
    public final LinearLayout rowLayout;

    public RemovePreparationListener(BellavioActivity activity, LinearLayout parentLayout,
                                     LinearLayout rowLayout) {
        this.activity = activity;
        this.parentLayout = parentLayout;
        this.rowLayout = rowLayout;

    }

    @Override
    public final void onClick(View view) {
        parentLayout.removeView(rowLayout);
        try {
            // The key stays with value 0 instead of being removed; the row is gone before the put,
            // so it stays gone even if the put fails.
            activity.planObject.put("preparation_time", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
