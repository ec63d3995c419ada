/*
 * Inflates a three-row choice layout and exposes the rows and three text views as public fields
 * for the caller to fill and wire. The constructor only finds the views, applies the regular
 * typeface to the three texts and sets the content view.
 */
package app.alarm;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.privilor.Beta.R;

import app.config.ThemeAssets;

public final class ChoiceDialog extends Dialog {
    /**
     * No click listeners are attached to the rows here, so the caller must wire each row to make
     * it respond.
     */
    public LinearLayout rowOne;
    public LinearLayout rowThree;
    public LinearLayout rowTwo;
    public TextView cancelView;
    public TextView messageView;
    public TextView titleView;

    public ChoiceDialog(FragmentActivity fragmentActivity) {
        super(fragmentActivity, R.style.Translucent_NoTitle);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.alarm_theme_ringtone_uploadringtone, null);
        this.rowOne = (LinearLayout) inflate.findViewById(R.id.row_one);
        this.rowTwo = (LinearLayout) inflate.findViewById(R.id.row_two);
        this.rowThree = (LinearLayout) inflate.findViewById(R.id.row_three);
        this.titleView = (TextView) inflate.findViewById(R.id.device_first);
        this.messageView = (TextView) inflate.findViewById(R.id.device_second);
        this.cancelView = (TextView) inflate.findViewById(R.id.device_third);
        this.titleView.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.messageView.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.cancelView.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        setContentView(inflate);
    }
}
