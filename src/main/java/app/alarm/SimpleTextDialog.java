package app.alarm;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.config.ThemeAssets;

import com.privilor.Beta.R;

/**
 * Only titleView is made bold. closeView, leftTextView and rightTextView keep the layout's
 * typeface and get no listeners here, so callers attach them.
 */
public final class SimpleTextDialog extends Dialog {
    public TextView titleView;
    public TextView closeView;
    public TextView leftTextView;
    public TextView rightTextView;

    public SimpleTextDialog(FragmentActivity context) {
        super(context, R.style.dialog_translucent);
        View dialogView = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_buy, null);
        this.titleView = dialogView.findViewById(R.id.buy_title);
        this.closeView = dialogView.findViewById(R.id.buy_close);
        this.leftTextView = dialogView.findViewById(R.id.support_message);
        this.rightTextView = dialogView.findViewById(R.id.goto_online_shopping);
        this.titleView.setTypeface(ThemeAssets.getInstance().helveticaBold);
        this.setContentView(dialogView);
    }
}
