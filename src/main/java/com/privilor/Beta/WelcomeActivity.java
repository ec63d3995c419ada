/*
 * Splash screen that lets the user into the main screen only after runtime permissions are granted
 * and Bluetooth support is confirmed. onCreate builds the permission list, then hands it with the
 * shared PermissionGrantAction to PermissionHelper. The helper either grants at once, or the
 * system later calls onRequestPermissionsResult, which reads the stored listener back and calls
 * its granted or denied path. The granted path scales the logo over one second and, when the
 * animation ends, checks the Bluetooth adapter and BLE support before starting MainActivity. Any
 * failed check shows a toast and closes the activity.
 */
package com.privilor.Beta;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import app.listener.ClickActionListener;

public class WelcomeActivity extends AppCompatActivity {

    public ImageView logoImage;
    public LinearLayout deniedLayout;
    public static final int DEFAULT_FLAG = 0;

    /**
     * Base list for older systems; onCreate replaces it on API 31 and above.
     */
    public String[] permissions = new String[]{//权限数组
            Manifest.permission.ACCESS_COARSE_LOCATION,//定位权限
            Manifest.permission.BLUETOOTH,//蓝牙通信权限
            Manifest.permission.ACCESS_FINE_LOCATION,//获取精准位置
            Manifest.permission.RECORD_AUDIO,// recorded alarm tones
            Manifest.permission.BLUETOOTH_ADMIN   //蓝牙管理权限
    };

    //权限监听
    public PermissionGrantAction result = new PermissionGrantAction();

    /**
     * Inner class, so its callbacks act directly on this activity's views and lifecycle.
     */
    class PermissionGrantAction implements PermissionHelper.PermissionResultListener {     //权限请求结果的回调

        @Override
        public void onPermissionsGranted() {//权限全部获取后执行
            logoImage.setVisibility(View.VISIBLE);
            deniedLayout.setVisibility(View.GONE);

            // Animates scale toward full size over 1000 ms; withLayer draws the view on a hardware
            // layer while the animation runs.
            ViewPropertyAnimatorCompat mViewAni = ViewCompat.animate(logoImage).setDuration(1000).scaleX(1f).scaleY(1f);
            mViewAni.setListener(new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationStart(View view) {
                }

                @Override
                public void onAnimationEnd(View view) {
                    // 检查蓝牙是否支持及打开
                    BluetoothAdapter mBTAdapter = BluetoothAdapter.getDefaultAdapter();
                    // getDefaultAdapter returns null when the device has no Bluetooth, so the
                    // splash closes here without going further.
                    if (mBTAdapter == null) { // 本机没有找到蓝牙硬件或驱动
                        DebugApp.toast.setText("本机没有找到蓝牙硬件或驱动！");
                        DebugApp.toast.setDuration(Toast.LENGTH_SHORT);
                        DebugApp.toast.show();
                        finish();
                        return;
                    } else {
                        // 打开蓝牙设备
                        if (!mBTAdapter.isEnabled()) {
                            // enable returns before the radio is on, so the adapter may still be
                            // off when MainActivity starts.
                            mBTAdapter.enable();//强制开启
                        }
                    }
                    //============ 以上代码是蓝牙打开功能,下面代码是判断蓝牙功型==========//
                    if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                        DebugApp.toast.setText("本机不支持低功耗蓝牙！");
                        DebugApp.toast.setDuration(Toast.LENGTH_SHORT);
                        DebugApp.toast.show();
                        finish();
                        return;
                    }
                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    startActivity(intent);
                    // finish drops the splash from the back stack so Back does not return here.
                    finish();
                }

                @Override
                public void onAnimationCancel(View view) {
                }
            }).withLayer().start();
        }

        //有权限没有被允许时显示无权限布局
        void onPermissionsDenied() {
            Log.e("test", "WelcomeActivity,showPersiss: 185: ");
            logoImage.setVisibility(View.GONE);       //不显示logo图片
            deniedLayout.setVisibility(View.VISIBLE); //显示无权限布局
        }


    }
    //现在已经有一个动态获取蓝牙权限的类封装加上本类的蓝牙打开判断。

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        // Requests dark status bar icons for a light background; the flag takes effect from API
        // 23.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_welcome);
        logoImage = findViewById(R.id.logo_image);//图标动画
        deniedLayout = findViewById(R.id.denied_layout);//禁用布局
        TextView reset = findViewById(R.id.reset);///重设置
        reset.setOnClickListener(new ClickActionListener(this, 2));//点击重设置
        // API 31 introduced the three runtime Bluetooth permissions, so they join the list only on
        // those systems.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {// S	31
            permissions = new String[]{//权限数组
                    Manifest.permission.ACCESS_COARSE_LOCATION,//定位权限
                    Manifest.permission.BLUETOOTH,//蓝牙通信权限
                    Manifest.permission.ACCESS_FINE_LOCATION,//获取精准位置
                    Manifest.permission.RECORD_AUDIO,// recorded alarm tones
                    Manifest.permission.BLUETOOTH_ADMIN,  //蓝牙管理权限
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT
            };
        }

        //请求权限开始
        if (PermissionHelper.instance == null) {//权限请求实例空
            PermissionHelper.instance = new PermissionHelper();//实例化
        }
        // May call onPermissionsGranted synchronously, so logoImage and deniedLayout must already
        // be found before this line.
        PermissionHelper.instance.checkAndRequest(WelcomeActivity.this, permissions, result);//检测权限列表
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a result comes back with code 100, the whole check reruns; it may request again or
        // go straight to the granted path.
        if (requestCode == 100) {
            if (PermissionHelper.instance == null) {
                PermissionHelper.instance = new PermissionHelper();
            }
            PermissionHelper.instance.checkAndRequest(WelcomeActivity.this, permissions, result);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {//权限请求结果
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionHelper.instance == null) {
            PermissionHelper.instance = new PermissionHelper();
        }
        PermissionHelper helper = PermissionHelper.instance;
        // Matches code 1 used by PermissionHelper; results with other codes are ignored.
        if (requestCode == 1) {
            // An empty grantResults is an interrupted request and counts as a denial.
            boolean hasPermissionDismiss = grantResults.length == 0;//有权限没有通过
            // One denial is enough to show the denied layout.
            for (int i = 0; i < grantResults.length; i++) {//grantResults[],0成功，-1失败
                // For grantResults {0, -1, 0} the second entry sets the flag, so the denied layout
                // shows even though two permissions were granted.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasPermissionDismiss = true;
                }
            }
            //如果有权限没有被允许
            if (hasPermissionDismiss) {
                ((PermissionGrantAction) helper.listener).onPermissionsDenied();
            } else {
                //如果全部获取权限，这里可以进行操作
                ((PermissionGrantAction) helper.listener).onPermissionsGranted();
            }
        }
    }
}
