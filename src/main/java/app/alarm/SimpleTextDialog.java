package app.alarm;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.config.ThemeAssets;

/**
 * Only titleView is made bold. subtitleView, leftTextView and rightTextView keep the layout's
 * typeface and get no listeners here, so callers attach them.
 */
public final class SimpleTextDialog extends Dialog {
    public TextView titleView;
    public TextView subtitleView;
    public TextView leftTextView;
    public TextView rightTextView;

    public SimpleTextDialog(FragmentActivity context) {
        super(context, 2131755841);
        View dialogView = LayoutInflater.from(this.getContext()).inflate(2131492918, null);
        this.titleView = dialogView.findViewById(2131296575);
        this.subtitleView = dialogView.findViewById(2131296573);
        this.leftTextView = dialogView.findViewById(2131296435);
        this.rightTextView = dialogView.findViewById(2131296434);
        this.titleView.setTypeface(ThemeAssets.getInstance().helveticaBold);
        this.setContentView(dialogView);
    }
}
