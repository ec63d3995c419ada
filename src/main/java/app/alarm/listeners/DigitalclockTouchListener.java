/*
 * Gates touches on the digital clock screen with the fragment's bleConnector.scanning flag. While
 * the flag is set, touches pass through. Otherwise they are consumed and the activity's progress
 * dialog is shown.
 */
package app.alarm.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.privilor.Beta.MainActivity;
import com.privilor.Beta.ui.fragment.DigitalclockFragment;

public final class DigitalclockTouchListener
implements View.OnTouchListener {
    public final DigitalclockFragment fragment;

    public DigitalclockTouchListener(DigitalclockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.fragment.bleConnector.scanning) {
            // Returning false leaves the event to the view's own handling.
            return false;
        }
        // 未连接时拦截触摸并提示
        ((MainActivity)this.fragment.getContext()).showProgressDialog();
        // Returning true consumes the event. The cast above requires the fragment's context to be
        // a MainActivity.
        return true;
    }
}
