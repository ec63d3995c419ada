/*
 * Prepares a fresh app and a ClockHost, then drives the start in the order the app needs: launch,
 * answerPermissions, openMain, connect. Each step leaves its result in the public fields, which
 * later steps and the tests read. idle advances the main looper's clock; waitFor mixes it with
 * real sleeps for work the app does on its own threads.
 */
package com.privilor.Beta;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.TextView;

import app.ble.BleConnector;
import app.bluetooth.BluetoothHelper;
import app.config.ConfigStore;
import app.config.PreferenceStore;
import app.config.ThemeAssets;
import clock.ClockHost;

import com.privilor.Beta.ui.fragment.DigitalclockFragment;
import com.privilor.Beta.ui.fragment.FitnessFragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The host's part of the start, shared by StartApp and the tests: a phone with Bluetooth LE and
 * the stand-in clock in range. It launches WelcomeActivity as the launcher would, answers the
 * permission request as the user would, and lets time pass for the animation, the scan and the
 * radio. What it opens next is what the app started.
 */
public final class AppLaunch {
    public final ClockHost host;
    public WelcomeActivity welcome;
    public MainActivity main;

    public AppLaunch() {
        // The app's singletons outlive a test: the application is created anew for each one.
        BluetoothHelper.instance = null;
        BleConnector.instance = null;
        ConfigStore.instance = null;
        PreferenceStore.instance = null;
        PermissionHelper.instance = null;
        DigitalclockFragment.instance = null;
        DigitalclockFragment.rootView = null;
        FitnessFragment.rootView = null;
        RuntimeEnvironment.getApplication().onCreate();
        // Declares Bluetooth LE support on the package manager, which the app can query.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        host = new ClockHost();
        // Swapped after onCreate, so the app's scans use the host's adapter and are the ones
        // advertise reaches.
        BluetoothHelper.getInstance().adapter = host.adapter;
    }

    /** The launcher starts WelcomeActivity, which asks for its permissions. */
    public WelcomeActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class, intent);
        // setup drives the activity through create, start and resume; answerPermissions reads the
        // request made by then.
        welcome = controller.setup().get();
        return welcome;
    }

    /** The user answers the permission dialog: all granted, or the first one denied. */
    public void answerPermissions(boolean grantAll) {
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        shadowOf(welcome).getNextStartedActivity(); // the permission dialog, answered here
        // A new int[] is all 0, which is PERMISSION_GRANTED, so denying sets only the first entry;
        // granting also registers the grant with the application so later checks pass.
        int[] results = new int[request.requestedPermissions.length];
        if (grantAll) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            results[0] = PackageManager.PERMISSION_DENIED;
        }
        // Called directly, as the system would after the dialog.
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The logo's animation runs its second; what the welcome screen starts then is opened. */
    public MainActivity openMain() {
        // 1100 ms outlasts the one-second animation, so the next activity has been started.
        idle(1100);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        try {
            // The class comes from the started intent; the cast below throws if it is not
            // MainActivity.
            Class<? extends Activity> started = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            main = (MainActivity) Robolectric.buildActivity(started, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return main;
    }

    /** The clock answers the app's scan; the scan ends, the app connects and sets the clock's time. */
    public void connect() {
        // 200 ms of link delay, well within the idle that follows.
        host.latency = 200;
        host.advertise();
        idle(3000);
        // Done once the clock has been given its time and the connector's scanning flag is set.
        waitFor(() -> host.clock.time != null && BleConnector.getInstance().scanning);
        // The clock's replies to settime are on the radio by now: they arrive before the test goes on.
        idle(10);
    }

    /** Lets the main looper run the given time on. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Lets time pass, 20 ms at a time, until the condition holds: the app writes from its own
     * threads, and the radio takes its time.
     */
    public static void waitFor(BooleanSupplier condition) {
        // At most 400 rounds, 8 s of both real and looper time; on timeout it returns without
        // error, so callers assert the condition afterwards.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            try {
                // The real sleep gives the app's background threads time; idle then runs what they
                // posted.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            idle(20);
        }
    }

    /** The link state that the device button shows: its right-hand mark. */
    public String linkState() {
        // Index 2 is the right-hand drawable; comparing it by identity with the theme's shared
        // drawables tells the state.
        Drawable mark = ((TextView) main.findViewById(R.id.bottom_device)).getCompoundDrawables()[2];
        return mark == ThemeAssets.drawableThird ? "connected" : mark == ThemeAssets.drawableFourth ? "not connected" : "unknown";
    }
}
