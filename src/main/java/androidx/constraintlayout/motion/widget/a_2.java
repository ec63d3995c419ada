/*
 * A Runnable that holds a kind and two untyped arguments whose meaning depends on the kind; run()
 * casts them back to the types that kind expects and performs its single action.
 */
package androidx.constraintlayout.motion.widget;

import com.privilor.Beta.MainActivity;
import com.vise.baseble.model.BluetoothLeDevice;

import app.alarm.ReturnHintDialog;
import app.bellavio.listeners.AmrapStartTask;
import app.bellavio.listeners.BellavioSaveTask;

/**
 * Work posted to the UI thread, by kind: 1 connects MainActivity to a device (as a finished scan
 * does); 2 and 4 end the AMRAP and custom-plan start countdowns: the hint dialog closes and its
 * screen finishes, back to the main page.
 */
public final class a_2 implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;

    public a_2(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        // a and b must match the casts for the kind, for example MainActivity and
        // BluetoothLeDevice for 1, or run throws ClassCastException; kind 3 and every other value
        // do nothing.
        switch (kind) {
            case 1:
                ((MainActivity) a).bleConnector.connect((BluetoothLeDevice) b);
                break;
            case 2:
                ((ReturnHintDialog) b).dismiss();
                ((AmrapStartTask) a).activity.finish();
                break;
            case 4:
                ((ReturnHintDialog) b).dismiss();
                ((BellavioSaveTask) a).activity.finish();
                break;
            // An unknown kind is ignored rather than rejected.
            default:
                break;
        }
    }
}
