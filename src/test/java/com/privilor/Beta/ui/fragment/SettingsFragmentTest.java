/*
 * Drives the Settings tab end to end through AppLaunch and checks each control in two places. The
 * first is the "setting" object of ConfigStore.config, read by stored(); the second is
 * app.host.clock.settings, the values the clock has received. Every test first calls open(), which
 * builds MainActivity and, when asked, connects before the tab is shown. Clock-side checks rely on
 * a marker: keys are set to the text "none", arrives() waits for the wanted value and then writes
 * "none" back, and nothingArrives() confirms a key kept "none". That way each check counts only
 * frames sent after the one before it. The two image tests read the raw bytes collected in
 * app.host.clock.frame instead.
 */
package com.privilor.Beta.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.view.MotionEvent;
import android.view.View;

import app.alarm.ChimeDialog;
import app.alarm.ColorPickerDialog;
import app.alarm.SimpleTextDialog;
import app.alarm.TitleMessageDialog;
import app.ble.BleConnector;
import app.config.ConfigStore;
import app.config.ThemeAssets;

import com.privilor.Beta.AppLaunch;
import com.privilor.Beta.MainActivity;
import com.privilor.Beta.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The Settings tab with the stand-in clock: each control stores its value and sends it to the clock. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    /**
     * One AppLaunch per test: JUnit 4 builds a new instance of the class for each test method, so
     * no app, clock or connection state carries over through this field.
     */
    private final AppLaunch app = new AppLaunch();
    /**
     * Both main and screen are set only by open(), so every test must call it before touching
     * them.
     */
    private MainActivity main;
    private SettingsFragment screen;

    /**
     * The order matters. The app is launched and its permission request answered before
     * MainActivity is opened. The connection, when wanted, is made before the Settings tab is
     * clicked, so the tab opens already linked, or, for open(false), unlinked. screen is read only
     * after the click and an idle.
     */
    private void open(boolean connected) {
        app.launch();
        app.answerPermissions(true);
        main = app.openMain();
        if (connected) {
            app.connect();
        }
        main.settingsTab.performClick();
        AppLaunch.idle(10);
        screen = main.settingsFragment;
    }

    /**
     * Read fresh on each call, so it reflects whatever the app last wrote to ConfigStore.config;
     * getJSONObject throws if the "setting" key is missing.
     */
    private JSONObject stored() throws Exception {
        return ConfigStore.config.getJSONObject("setting");
    }

    /** Waits until the clock holds the value; a value that it already holds is first cleared, so only a new frame sets it. */
    private void arrives(String key, Object value) throws Exception {
        // Both sides go through String.valueOf, so a number matches its text and a JSON array
        // matches its printed form, e.g. [255,0,0] against "[255,0,0]"; a key the clock lacks
        // reads as the text "null".
        AppLaunch.waitFor(() -> String.valueOf(app.host.clock.settings.opt(key)).equals(String.valueOf(value)));
        // Repeats the comparison as an assertion so a failure reports the expected and the actual
        // text.
        assertEquals(String.valueOf(value), String.valueOf(app.host.clock.settings.opt(key)));
        // Writing "none" back is what lets the next arrives() or nothingArrives() for this key
        // tell a newly sent value from the one just seen.
        app.host.clock.settings.put(key, "none");
    }

    private void nothingArrives(String key) throws Exception {
        // 200 ms of real time and then an idle give any frame the app might still send time to
        // reach the clock. get() rather than opt() makes a key that was never reset to "none"
        // throw instead of passing.
        Thread.sleep(200);
        AppLaunch.idle(200);
        assertEquals("none", app.host.clock.settings.get(key));
    }

    @Test
    public void settingsShowWhatIsStoredAndEachChangeIsStoredAndSentOnce() throws Exception {
        // Set on the clock before open(); the next assertion expects the tab to show this
        // clock-side 60 once connected.
        app.host.clock.settings.put("screen_brightness", 60);
        open(true);
        assertEquals(60, screen.brightnessSeekBar.getProgress());
        assertFalse(screen.clock24Switch.isChecked());
        // A second batch, pushed by sendAll() after the tab is open. The wait on the 24-hour
        // switch marks that the batch has been applied, and the other controls are checked after
        // it. It also fixes the mappings used below: hour_clock 12 checks clock24Switch, temp_unit
        // 2 marks the Fahrenheit button and voice_tip 2 the second tip button.
        app.host.clock.settings.put("screen_brightness", 80).put("voice_tip", 2).put("temp_unit", 2)
                .put("infrared_control", 1).put("hour_clock", 12);
        app.host.clock.sendAll();
        AppLaunch.waitFor(() -> screen.clock24Switch.isChecked());
        assertEquals(80, screen.brightnessSeekBar.getProgress());
        assertSame(ThemeAssets.drawableEighteenth, screen.voiceTipTwoButton.getBackground());
        assertSame(ThemeAssets.drawableTwentieth, screen.fahrenheitButton.getBackground());
        assertTrue(screen.infraredSwitch.isChecked());
        // Marks every key the steps below check, so each arrives() sees only the frame its own
        // change sends; voice_value is reset too, although the batch above did not set it.
        for (String key : new String[]{"screen_brightness", "voice_value", "voice_tip", "temp_unit", "infrared_control", "hour_clock"}) {
            app.host.clock.settings.put(key, "none");
        }

        // Each change is checked before the next is made, so a frame carrying the wrong key or
        // value fails at its own step.
        screen.brightnessSeekBar.setProgress(30);
        arrives("screen_brightness", 30);
        screen.voiceSeekBar.setProgress(70);
        arrives("voice_value", 70);
        screen.voiceTipThreeButton.performClick();
        arrives("voice_tip", 3);
        screen.celsiusButton.performClick();
        arrives("temp_unit", 1);
        screen.infraredSwitch.setChecked(false);
        arrives("infrared_control", 0);
        // Unchecking the switch sends 24, the reverse of the batch above, where hour_clock 12
        // checked it; infrared keeps the plain rule, unchecked giving 0.
        screen.clock24Switch.setChecked(false);
        arrives("hour_clock", 24);
        // The whole stored text is compared, so key order counts, and so do the keys no step
        // touched. Both screen colours are still [257,257,257], the chime list is empty, and
        // chime_switch and voice_control are 0.
        assertEquals("{\"screen_brightness\":30,\"screen_color\":[257,257,257],\"sub_screen_color\":[257,257,257],"
                + "\"voice_value\":70,\"voice_tip\":3,\"temp_unit\":1,\"chime\":[],\"chime_switch\":0,"
                + "\"infrared_control\":0,\"voice_control\":0,\"hour_clock\":24}", stored().toString());

        // The same values again. Brightness is already 30, so setProgress reports no change, and
        // the tip and Celsius buttons are already selected. With applySettings() called as well,
        // none of these keys may be sent a second time.
        screen.brightnessSeekBar.setProgress(30);
        screen.voiceTipThreeButton.performClick();
        screen.celsiusButton.performClick();
        screen.applySettings();
        // Each call waits 200 ms of real time, so these four checks take at least 0.8 s.
        nothingArrives("screen_brightness");
        nothingArrives("voice_tip");
        nothingArrives("temp_unit");
        nothingArrives("hour_clock");
    }

    @Test
    public void whileNotConnectedTheGuardedControlsShowTheNotConnectedDialog() throws Exception {
        // open(false) leaves the app unlinked. Each guarded control then opens main.progressDialog
        // instead of acting. The dialog is dismissed between controls, so each isShowing() check
        // is caused by the control just used.
        open(false);
        long now = SystemClock.uptimeMillis();
        // A raw ACTION_DOWN at 5, 5 on the seek bar must be consumed, with dispatchTouchEvent
        // returning true, and must show the dialog.
        assertTrue(screen.brightnessSeekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0)));
        assertTrue(main.progressDialog.isShowing());
        main.progressDialog.dismiss();
        screen.voiceTipTwoButton.performClick();
        assertTrue(main.progressDialog.isShowing());
        // The unlinked tip click is not taken: the stored voice_tip stays at 1.
        assertEquals(1, stored().getInt("voice_tip"));
        main.progressDialog.dismiss();
        // The standby image picker is guarded as well; it has no field and is reached by id
        // through rootView.
        screen.rootView.findViewById(R.id.standby_image_btn).performClick();
        assertTrue(main.progressDialog.isShowing());
    }

    @Test
    public void screenColoursFromTheBarsPresetAndDefaultAreStoredAndSent() throws Exception {
        open(true);
        // Each toggle shows its panel on the first click and hides it on the second; the screen
        // panel is checked both ways, the sub-screen panel only opening.
        screen.screenColorToggle.performClick();
        assertEquals(View.VISIBLE, screen.screenColorPanel.getVisibility());
        screen.screenColorToggle.performClick();
        assertEquals(View.GONE, screen.screenColorPanel.getVisibility());
        screen.subScreenColorToggle.performClick();
        assertEquals(View.VISIBLE, screen.subScreenColorPanel.getVisibility());

        screen.colorDialogButton.performClick();
        ColorPickerDialog dialog = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        // At first both colours hold the default [257,257,257], so the top default option carries
        // the selected mark, drawableFirst.
        assertSame(ThemeAssets.drawableFirst, dialog.topDefaultView.getCompoundDrawables()[0]);
        // The preset option sends [256,256,256] and the default option [257,257,257], for the top
        // row (screen_color) and the bottom row (sub_screen_color) alike.
        dialog.topPresetView.performClick();
        arrives("screen_color", "[256,256,256]");
        dialog.bottomPresetView.performClick();
        arrives("sub_screen_color", "[256,256,256]");
        Thread.sleep(600);
        long now = SystemClock.uptimeMillis();
        // x = 100000 lies far beyond the bar's width, past its right end; the test expects that
        // end to give pure red, [255,0,0].
        dialog.topColorBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100000, 5, 0));
        arrives("screen_color", "[255,0,0]");
        dialog.bottomColorBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100000, 5, 0));
        arrives("sub_screen_color", "[255,0,0]");
        dialog.bottomDefaultView.performClick();
        arrives("sub_screen_color", "[257,257,257]");
        // Only the row that was reset goes back to the default; screen_color keeps the red from
        // its bar.
        assertEquals("[255,0,0]", stored().get("screen_color").toString());
        assertEquals("[257,257,257]", stored().get("sub_screen_color").toString());
        dialog.cancelView.performClick();
        assertFalse(dialog.isShowing());

        // With the stored screen colour set straight to the preset value, the reopened dialog
        // marks the top preset option instead of the default. The bottom row, still [257,257,257],
        // marks its default, so the marks follow the stored values.
        ConfigStore.setScreenColor(new JSONArray("[256,256,256]"));
        screen.colorDialogButton.performClick();
        dialog = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        assertSame(ThemeAssets.drawableFirst, dialog.topPresetView.getCompoundDrawables()[0]);
        assertSame(ThemeAssets.drawableFirst, dialog.bottomDefaultView.getCompoundDrawables()[0]);
    }

    @Test
    public void chimeHoursToggleAndAreStoredAndSent() throws Exception {
        open(true);
        screen.chimeButton.performClick();
        ChimeDialog dialog = (ChimeDialog) ShadowDialog.getLatestDialog();
        // Hours are sent as hour times 100: hour 1 gives 100 and hour 15 gives 1500. A second
        // click on 24 unselects it, so it is missing from the list.
        dialog.chimeOne.performClick();
        dialog.chimeFifteen.performClick();
        dialog.chimeTwentyFour.performClick();
        dialog.chimeTwentyFour.performClick();
        // A click on the title closes the dialog and both stores and sends the list.
        dialog.titleView.performClick();
        assertFalse(dialog.isShowing());
        arrives("chime", "[100,1500]");
        assertEquals("[100,1500]", stored().get("chime").toString());

        screen.chimeButton.performClick();
        dialog = (ChimeDialog) ShadowDialog.getLatestDialog();
        // The reopened dialog marks the stored hour 15 with drawableTwentyThird.
        assertSame(ThemeAssets.drawableTwentyThird, dialog.chimeFifteen.getBackground());
        dialog.chimeOne.performClick();
        // cancel() also stores and sends: after hour 1 is unselected, the list is [1500].
        dialog.cancel();
        arrives("chime", "[1500]");
        assertEquals("[1500]", stored().get("chime").toString());
    }

    @Test
    public void moreCopiesTheSupportTextAndANoticeShowsForAboutThreeSeconds() throws Exception {
        // Runs unlinked; copying the support text does not need the clock.
        open(false);
        screen.moreButton.performClick();
        SimpleTextDialog more = (SimpleTextDialog) ShadowDialog.getLatestDialog();
        View email = more.findViewById(R.id.support_message);
        // The click copies the view's own text to the system clipboard and opens a
        // TitleMessageDialog notice on top of the more dialog.
        email.performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(((android.widget.TextView) email).getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        TitleMessageDialog notice = (TitleMessageDialog) ShadowDialog.getLatestDialog();
        assertEquals("The email address has been copied,", notice.titleView.getText().toString());
        // After 2.5 s of real time plus an idle the notice must still show, and it must then close
        // within waitFor's wait. Together these bound its life near the three seconds the test's
        // name gives.
        Thread.sleep(2500);
        AppLaunch.idle(10);
        assertTrue(notice.isShowing());
        AppLaunch.waitFor(() -> !notice.isShowing());
        assertFalse(notice.isShowing());
        more.closeView.performClick();
        assertFalse(more.isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedImageIsUploadedAs320By480Rgb565HighByteFirst() throws Exception {
        // NATIVE graphics mode makes Bitmap drawing, PNG encoding and decoding work on real
        // pixels, which the byte checks below depend on.
        open(true);
        screen.rootView.findViewById(R.id.standby_image_btn).performClick();
        // The button asks for any image through ACTION_GET_CONTENT; the result is delivered back
        // below for this same intent.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // 600x1000 asks for a sample size of 3, which the decoder takes as 2.
        Bitmap picture = Bitmap.createBitmap(600, 1000, Bitmap.Config.ARGB_8888);
        // Left half (x 0 to 300) red and right half blue, so the first row of the scaled image
        // starts red and ends blue.
        picture.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(picture).drawRect(0, 0, 300, 1000, red);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The uri is registered with the PNG bytes as its content, so the app's read of the picked
        // image gets them.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        // 6 header bytes plus 640 image bytes: the first row of 320 pixels at 2 bytes each.
        AppLaunch.waitFor(() -> app.host.clock.frame.size() >= 6 + 640);
        // The head is copied before the connection is cleared, so the checks use the bytes present
        // at that moment.
        byte[] head = Arrays.copyOf(app.host.clock.frame.toByteArray(), 6 + 640);
        BleConnector.getInstance().connection = null;
        // 0x7F, the image command, then 307200 = 18*128^2 + 96*128 + 0 in four base-128 digits.
        assertArrayEquals(new byte[]{0x7F, 0x4C, 0, 18, 96, 0}, Arrays.copyOf(head, 6));
        // RGB565 red is 0xF800, sent high byte first as F8 00, for each of the first two pixels.
        assertArrayEquals(new byte[]{(byte) 0xF8, 0, (byte) 0xF8, 0}, Arrays.copyOfRange(head, 6, 10));
        // Image bytes 638 and 639 hold the row's last pixel, number 319; blue is 0x001F, sent as
        // 00 1F.
        assertArrayEquals(new byte[]{0, 0x1F}, Arrays.copyOfRange(head, 6 + 638, 6 + 640));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anImageFromDownloadsWithATextDocumentIdIsUploadedToo() throws Exception {
        open(true);
        // The downloads provider is registered under its authority with the documents-provider
        // filter, so DocumentsContract treats the uri built below as a document uri.
        String downloads = "com.android.providers.downloads.documents";
        ComponentName provider = new ComponentName("com.android.providers.downloads", "DownloadStorageProvider");
        shadowOf(main.getPackageManager()).addProviderIfNotPresent(provider).authority = downloads;
        shadowOf(main.getPackageManager()).addIntentFilterForProvider(provider, new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(32, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Its document id, "msf:12", is text rather than a number, and the source picture is only
        // 32 × 48.
        Uri uri = DocumentsContract.buildDocumentUri(downloads, "msf:12");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        screen.rootView.findViewById(R.id.standby_image_btn).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));

        AppLaunch.waitFor(() -> app.host.clock.frame.size() >= 6);
        BleConnector.getInstance().connection = null;
        // The header matches the one from the 600 × 1000 picture, so the size sent does not follow
        // the source: both give 307200 bytes.
        assertArrayEquals(new byte[]{0x7F, 0x4C, 0, 18, 96, 0}, Arrays.copyOf(app.host.clock.frame.toByteArray(), 6));
    }
}
