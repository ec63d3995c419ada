/*
 * Checks how WelcomeActivity reacts to the permission answer: with every permission granted it
 * animates the logo and then hands over to MainActivity on the Fitness tab. With a refusal it
 * shows the denied layout, whose reset button opens the app's system settings and checks again on
 * return. It also covers Bluetooth being switched off, which is turned on, and a device without
 * Bluetooth LE, where the app closes with a toast.
 */
package com.privilor.Beta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The start: the permissions decide between the logo on its way to MainActivity and the denied screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void allGrantedOpensMainOnTheFitnessTab() {
        AppLaunch app = new AppLaunch();
        app.launch();
        app.answerPermissions(true);
        // A scale below 1 shows that the logo animation has begun, while no activity has been
        // started yet.
        assertTrue(app.welcome.logoImage.getScaleX() < 1);
        assertNull(shadowOf(app.welcome).peekNextStartedActivity());
        MainActivity main = app.openMain();
        // Opening MainActivity also finishes the welcome screen.
        assertTrue(app.welcome.isFinishing());
        assertEquals("Fitness Timer", main.titleText.getText().toString());
        assertTrue(main.fitnessTab.isSelected());
    }

    @Test
    public void oneDeniedShowsTheDeniedLayoutAndResetOpensTheSettings() {
        AppLaunch app = new AppLaunch();
        WelcomeActivity welcome = app.launch();
        app.answerPermissions(false);
        assertEquals(View.VISIBLE, welcome.deniedLayout.getVisibility());
        assertEquals(View.GONE, welcome.logoImage.getVisibility());

        welcome.findViewById(R.id.reset).performClick();
        // The settings screen is started for a result, so its return can trigger the check again.
        ShadowActivity.IntentForResult settings = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.intent.getAction());
        assertEquals("package:com.privilor.Beta", settings.intent.getDataString());

        // Granted in the settings: on return the check runs again and the app goes on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(welcome.permissions);
        // Delivering the result after the grant stands in for the user coming back from the
        // settings.
        shadowOf(welcome).receiveResult(settings.intent, Activity.RESULT_OK, new Intent());
        assertEquals(View.GONE, welcome.deniedLayout.getVisibility());
        assertTrue(app.openMain().fitnessTab.isSelected());
    }

    @Test
    public void bluetoothOffIsTurnedOnAndWithoutBluetoothLeTheAppCloses() {
        AppLaunch app = new AppLaunch();
        // Bluetooth is switched off before the launch, and the asserts show the app switched it
        // back on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        app.launch();
        app.answerPermissions(true);
        assertTrue(app.openMain().fitnessTab.isSelected());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        // A new launch with Bluetooth LE missing ends after about one second, without starting
        // MainActivity and with the toast checked below.
        WelcomeActivity welcome = app.launch();
        AppLaunch.idle(1100);
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).peekNextStartedActivity());
        assertEquals("本机不支持低功耗蓝牙！", ShadowToast.getTextOfLatestToast());
    }
}
