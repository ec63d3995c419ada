package app.alarm;

import android.app.Dialog;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;

/**
 * Holds no fields; it only shows the inflated layout.
 */
public final class LoadingDialog extends Dialog {
    public LoadingDialog(FragmentActivity context) {
        super(context, 2131755841);
        this.setContentView(LayoutInflater.from(this.getContext()).inflate(2131492929, null));
    }
}
