/*
 * Runs the app through the same AppLaunch steps as the tests, connects, prints the title, the
 * selected tab, the device button with the link state, and the time the clock received, then saves
 * a screenshot. NATIVE graphics mode makes drawing produce real pixels. The qualifiers fix a
 * 360×640 dp xhdpi screen, which is 720×1280 pixels.
 */
package com.privilor.Beta;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: starts the app inside Robolectric with the stand-in clock in range, and prints what
 * the screen shows. Its name does not end in Test, so a plain `mvn test` skips it. Run with
 *   mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppLaunch app = new AppLaunch();
        app.launch();
        app.answerPermissions(true);
        MainActivity main = app.openMain();
        app.connect();

        System.out.println("=== " + main.getClass().getSimpleName() + " is showing:");
        System.out.println("  title: " + main.titleText.getText());
        // Only the tabs that are selected get printed, normally exactly one.
        for (TextView tab : new TextView[]{main.digitalClockTab, main.fitnessTab, main.settingsTab}) {
            if (tab.isSelected()) {
                System.out.println("  selected tab: " + tab.getText());
            }
        }
        System.out.println("  device button: " + main.deviceButton.getText() + " (" + app.linkState() + ")");
        System.out.println("=== the clock received: settime " + app.host.clock.time);
        System.out.println("=== screenshot: " + snap(main, "start").getAbsolutePath());
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    static File snap(MainActivity a, String name) throws Exception {
        View decor = a.getWindow().getDecorView();
        int w = decor.getWidth(), h = decor.getHeight();
        // The window may not be laid out yet; Bitmap.createBitmap throws for a zero width or
        // height, so the decor view is measured and laid out at the full display size first.
        if (w == 0 || h == 0) {
            w = a.getResources().getDisplayMetrics().widthPixels;
            h = a.getResources().getDisplayMetrics().heightPixels;
            // EXACTLY forces the decor view to the display size, for example 720×1280 with these
            // qualifiers.
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        // The path is relative to the working directory, and mkdirs simply returns false when the
        // folder already exists.
        File dir = new File("target/screens");
        dir.mkdirs();
        File f = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
