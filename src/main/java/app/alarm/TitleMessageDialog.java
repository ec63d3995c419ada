/*
 * Dialog that inflates a layout with two text views and exposes them as titleView and messageView
 * for the caller to fill. The constructor applies the regular typeface to both and sets the
 * content view; it attaches no listeners.
 */
package app.alarm;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.privilor.Beta.R;

import app.config.ThemeAssets;

public final class TitleMessageDialog extends Dialog {
    public TextView messageView;

    public TextView titleView;

    public TitleMessageDialog(Activity activity) {
        super(activity, R.style.Translucent_NoTitle);
        View v = LayoutInflater.from(this.getContext()).inflate(R.layout.fragment_ringtone_dialog, null);

        this.titleView = v.findViewById(R.id.text1);
        this.messageView = v.findViewById(R.id.text2);
        this.titleView.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.messageView.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.setContentView(v);
    }
}
