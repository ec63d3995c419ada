/*
 * Inflates the day-choice layout and exposes its title, seven weekday rows, an every-day row and a
 * note as public fields. The constructor only looks up the views and sets no text or listeners,
 * leaving both to the caller.
 */
package app.alarm;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.privilor.Beta.R;

import app.config.ThemeAssets;

/**
 * 信息对话框
 */
public final class InfoDialog extends Dialog {
     /**
      * Bound in order item1 to item7 for Monday through Sunday.
      */
     public TextView mondayItem, tuesdayItem, wednesdayItem, thursdayItem, fridayItem, saturdayItem, sundayItem, everyDayItem, noteView;
     /**
      * The bold title confirms the picked days.
      */
     public TextView confirmButton;

    public InfoDialog(FragmentActivity activity) {
        super(activity, R.style.DialogStyle);
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_deviceinformation, null);
        this.confirmButton = view.findViewById(R.id.day_title);
        // The title is the only view given a typeface here; the day rows keep the layout's font.
        confirmButton.setTypeface(ThemeAssets.getInstance().helveticaBold);
        this.mondayItem = view.findViewById(R.id.item1);
        this.tuesdayItem = view.findViewById(R.id.item2);
        this.wednesdayItem = view.findViewById(R.id.item3);
        this.thursdayItem = view.findViewById(R.id.item4);
        this.fridayItem = view.findViewById(R.id.item5);
        this.saturdayItem = view.findViewById(R.id.item6);
        this.sundayItem = view.findViewById(R.id.item7);
        // Every Day is bound to R.id.version rather than an item8 id.
        everyDayItem = view.findViewById(R.id.version);
        this.noteView = view.findViewById(R.id.note);
        this.setContentView(view);
    }
}
