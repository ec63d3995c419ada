/*
 * Passes connection status codes from the BLE layer on to MainActivity. Each known code is logged
 * under the tag "Main" and sent to the activity's uiHandler as an empty message with the same what
 * value; unknown codes are ignored. Code 2001 also closes the connecting dialog if it exists.
 * Codes 2002 and 2003 also clear the shared connected flag.
 */
package app.listener;

import android.util.Log;

import app.ble.ConnectionListener;

import com.privilor.Beta.DebugApp;
import com.privilor.Beta.MainActivity;

public final class ConnectionStatusListener implements ConnectionListener {
    public final MainActivity activity;

    public ConnectionStatusListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatusChanged(int what) {
        switch (what) {
            case 1001:
                Log.d("Main", "扫描结束");
                // sendEmptyMessageAtTime takes an absolute uptime, and 10 ms is already past, so
                // the message is queued to run as soon as the handler gets to it.
                activity.uiHandler.sendEmptyMessageAtTime(1001, 10);
                break;
            case 1002:
                Log.d("Main", "扫描超时");
                activity.uiHandler.sendEmptyMessageAtTime(1002, 10);
                break;
            case 2001:
                Log.d("Main", "连接成功");
                // The dialog may never have been created, hence the null check before dismissing
                // it.
                if (null != activity.connectingDialog) activity.connectingDialog.dismiss();
                activity.uiHandler.sendEmptyMessageAtTime(2001, 10);
                break;
            case 2002:
                Log.d("Main", "连接失败");
                activity.uiHandler.sendEmptyMessageAtTime(2002, 10);
                // Failure and disconnect both clear connected, so the next connection starts
                // from a fresh setup.
                DebugApp.instance.connected = false;
                break;
            case 2003:
                Log.d("Main", "连接断开");
                activity.uiHandler.sendEmptyMessageAtTime(2003, 10);
                DebugApp.instance.connected = false;
                break;
            case 3001:
                Log.d("Main", "数据回传");
                activity.uiHandler.sendEmptyMessageAtTime(3001, 10);
                break;
        }
    }
}
