/*
 * Checks a set of runtime permissions for an activity and either reports success at once or asks
 * the system to request them. checkAndRequest stores the callback in listener before doing
 * anything else. The activity's permission-result handler can then reach that callback later
 * through the shared static instance. Requests are issued with code 1, which is the code that
 * handler matches.
 */
package com.privilor.Beta;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public final class PermissionHelper {

    /**
     * Last callback passed to checkAndRequest, overwritten on each call and read back when the
     * system delivers the request result.
     */
    public PermissionResultListener listener;

    /**
     * Shared helper; callers create it on first use and reuse it afterwards, so it lives as long
     * as the process.
     */
    public static PermissionHelper instance;

    public final void checkAndRequest(Activity activity, String[] permissions, @NonNull WelcomeActivity.PermissionGrantAction result) {
        listener = result;
        //******动态获取权限(为适配Android6.0以上系统，需要动态获取权限)*********
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// Android 6.0以上做一下检测
            ArrayList<String> mPermissionList = new ArrayList<>();//无权限列表
            for (int i = 0; i < permissions.length; i++) {//依次循环监测每一个权限
                //检查是否有指定的权限
                int hasPermission = ContextCompat.checkSelfPermission(activity, permissions[i]);//是否有权限i，此处用了ContextCompat。
                if (hasPermission != PackageManager.PERMISSION_GRANTED) {//Granted表示允许，此处判断如果不允许，放到列表中
                    mPermissionList.add(permissions[i]);//把不允许的这个权限装入列表
                }
            }

            System.out.println("mPermissionList.size(): " + mPermissionList.size());//无权限数
            if (mPermissionList.size() > 0) {
                // Requests the full array, not only the entries collected above; code 1 is the
                // value the activity's result handler checks.
                ActivityCompat.requestPermissions(activity, permissions, 1);
            } else {
                result.onPermissionsGranted();
            }
        } else {
            // Below API 23 permissions are granted at install time, so the callback runs directly.
            result.onPermissionsGranted();
        }
        //******动态获取权限*********
    }

    //权限接口
    public interface PermissionResultListener {
        void onPermissionsGranted();
    }


}
