/*
 * A rectangle filled with one color, with a string drawn centered over it in white. The Builder
 * holds the defaults: gray, a plain RectShape, light sans-serif and an automatic font size.
 * build(text, color) swaps in a shape with 3-pixel rounded corners and constructs the drawable
 * from the builder's fields. A width, height or font size of -1 means the value is worked out from
 * the bounds at draw time.
 */
package app.text;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;

import androidx.annotation.NonNull;

public final class TextDrawable extends ShapeDrawable {
    public static final int DEFAULT_VALUE = 0;

    public final Paint paint;
    /**
     * width and height are always -1, so the intrinsic size getters report -1: there is no
     * intrinsic size, and the drawable takes the size of its bounds.
     */
    public final int height = DEFAULT_VALUE - 1;
    public final int width = DEFAULT_VALUE - 1;
    public final String text;
    public final int fontSize;

    public TextDrawable(Builder builder) {
        super(builder.shape);

        text = builder.text;
        int color = builder.color;
        fontSize = builder.fontSize;

        // This paint is used only for the text; the shape fill uses ShapeDrawable's own paint.
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setFakeBoldText(false);
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(builder.typeface);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(DEFAULT_VALUE);
        final Paint border = new Paint();
        border.setColor(Color.rgb((int) (Color.red(color) * 0.9f), (int) (Color.green(color) * 0.9f), (int) (Color.blue(color) * 0.9f)));
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(DEFAULT_VALUE);

        // getPaint is the ShapeDrawable paint that super.draw uses to fill the shape with the
        // builder's color.
        getPaint().setColor(color);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);
        Rect bounds = getBounds();
        // Saving and later restoring to this count keeps the translation from carrying over into
        // later drawing on the same canvas.
        int count = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        // draw text
        int width = this.width < 0 ? bounds.width() : this.width;
        int height = this.height < 0 ? bounds.height() : this.height;
        // With automatic sizing the text is half the shorter side; bounds of 100 by 60 give a font
        // size of 30.
        int fontSize = this.fontSize < 0 ? (Math.min(width, height) / 2) : this.fontSize;
        paint.setTextSize(fontSize);
        String text = this.text;
        // This is integer division before the float conversion, so a width of 101 gives x = 50.
        float x = width / 2;
        // Ascent is negative and descent positive, so subtracting their average places the glyphs'
        // vertical middle at height/2; for height 60, ascent -28 and descent 8, y = 30 + 10 = 40.
        float y = (height / 2)
                - ((paint.descent() + paint.ascent()) / 2);
        canvas.drawText(text, x, y, paint);
        canvas.restoreToCount(count);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and the color filter affect only the text paint; the shape fill keeps its own
        // settings.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The drawable reports TRANSLUCENT whatever its color or alpha.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    public static final class Builder {
        public int color, fontSize;
        public String text;
        public RectShape shape;
        public Typeface typeface;

        public Builder() {
            text = "";
            color = Color.GRAY;
            shape = new RectShape();
            typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
            // -1 selects the automatic font size computed in draw.
            fontSize = DEFAULT_VALUE - 1;
        }

        public TextDrawable build(String text, int color) {
            float radius = 3;
            // RoundRectShape reads eight values as x and y radius pairs for the corners, starting
            // top-left and going clockwise; the null arguments mean there is no inner cut-out.
            float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};
            this.shape = new RoundRectShape(radii, null, null);
            this.color = color;
            this.text = text;
            return new TextDrawable(this);
        }
    }
}
