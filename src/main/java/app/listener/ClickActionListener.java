/*
 * Handles clicks in one of two ways, fixed by actionType when the listener is built. Type 1 treats
 * the activity as a MainActivity and handles taps on three device rows: it drops existing links,
 * records the 1-based choice in the shared DebugApp instance, connects the scanned device at that
 * index, then resets and closes the device list dialog. Any other type treats the activity as a
 * WelcomeActivity and opens the system app-details settings page for this app's own package. If
 * the activity is not of the expected class, the cast throws ClassCastException.
 */
package app.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.privilor.Beta.DebugApp;
import com.privilor.Beta.MainActivity;
import com.privilor.Beta.R;
import com.privilor.Beta.WelcomeActivity;

import app.ble.BleConnector;

public final class ClickActionListener implements View.OnClickListener {
    public final AppCompatActivity activity;
    public final int actionType;

    public ClickActionListener(AppCompatActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (this.actionType) {
            case 1:
                MainActivity mainAty = (MainActivity) this.activity;
                // View ids other than the three device rows fall through and nothing happens.
                switch (v.getId()) {
                    case R.id.device_first:
                        // deviceNumber holds the 1-based index of the chosen device. Tapping the
                        // device already chosen does nothing.
                        if (DebugApp.instance.deviceNumber == 1) return;
                        // Existing links are dropped before deviceNumber changes and the new
                        // connection starts, so the old device is released first.
                        BleConnector.disconnectDevices(mainAty.scannedDevices);
                        DebugApp.instance.deviceNumber = 1;
                        // The row position maps straight to a list index, so tapping the third row
                        // needs at least three scanned devices; otherwise get throws
                        // IndexOutOfBoundsException.
                        mainAty.connectDevice(mainAty.scannedDevices.get(0));
                        MainActivity.resetDeviceViews(mainAty.deviceListDialog);
                        mainAty.deviceListDialog.dismiss();
                        break;
                    case R.id.device_second:
                        if (DebugApp.instance.deviceNumber == 2) return;
                        BleConnector.disconnectDevices(mainAty.scannedDevices);
                        DebugApp.instance.deviceNumber = 2;
                        mainAty.connectDevice(mainAty.scannedDevices.get(1));
                        MainActivity.resetDeviceViews(mainAty.deviceListDialog);
                        mainAty.deviceListDialog.dismiss();
                        break;
                    case R.id.device_third:
                        if (DebugApp.instance.deviceNumber == 3) return;
                        BleConnector.disconnectDevices(mainAty.scannedDevices);
                        DebugApp.instance.deviceNumber = 3;
                        mainAty.connectDevice(mainAty.scannedDevices.get(2));
                        MainActivity.resetDeviceViews(mainAty.deviceListDialog);
                        mainAty.deviceListDialog.dismiss();
                        break;
                }
                break;
            default:
                WelcomeActivity welcomeAty = (WelcomeActivity) this.activity;
                // The "package:" scheme with the app's own package name is what points the
                // settings screen at this app's details page.
                Uri uri = Uri.parse("package:" + welcomeAty.getPackageName());
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
                // The settings result returns to the welcome activity under request code 100.
                welcomeAty.startActivityForResult(intent, 100);
                break;
        }
    }
}
