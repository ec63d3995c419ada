/*
 * Shows the recording layout on a translucent style, with no fields or logic, so callers only show
 * and dismiss it.
 */
package app.alarm;

import android.app.Dialog;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;

import com.privilor.Beta.R;

public final class LoadingDialog extends Dialog {
    public LoadingDialog(FragmentActivity context) {
        super(context, R.style.dialog_translucent);
        this.setContentView(LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_recording, null));
    }
}
