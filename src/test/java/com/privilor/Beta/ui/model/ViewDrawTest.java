/*
 * Lays out and draws the app's custom views into a bitmap-backed canvas. draw() measures with
 * EXACTLY specs, lays the view out at the origin and calls draw(), so onDraw runs at the given
 * size. The first test passes as long as nothing throws while a view lacks an optional part; the
 * second checks the text size the two-text view ends with.
 */
package com.privilor.Beta.ui.model;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.View.MeasureSpec;

import com.privilor.Beta.ui.weight.DrawableCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's own views draw as they are laid out, with or without their optional parts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ViewDrawTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void draw(View view, int width, int height) {
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        view.draw(new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void viewsDrawWithoutADrawableTextsOrAThumb() {
        DrawableCenter button = new DrawableCenter(context, null);
        button.setText("Save");
        draw(button, 200, 50);
        draw(new RightAndLeftTextView(context), 400, 100);
        RulerSeekBar ruler = new RulerSeekBar(context);
        // A null thumb must be drawn without one rather than fail.
        ruler.setThumb(null);
        draw(ruler, 300, 60);
    }

    @Test
    public void twoTextsGiveTheViewTheLargerSizeInPixels() {
        RightAndLeftTextView texts = new RightAndLeftTextView(context);
        texts.setLeftText("Brightness");
        texts.setLeftTextSize(30f);
        texts.setRightText("80");
        texts.setRightTextSize(20f);
        draw(texts, 400, 100);
        // Of the two sizes, 30 and 20, the larger, 30, becomes the view's own text size.
        assertEquals(30f, texts.getTextSize(), 0.01f);
    }
}
