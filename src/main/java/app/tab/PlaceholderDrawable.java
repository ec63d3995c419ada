/*
 * A Drawable that also implements Drawable.Callback, with a public progress value as its only
 * state. Every overridden sizing, drawing, alpha, filter, opacity and callback method consists of
 * throw null, which raises a NullPointerException when called. An instance can therefore hold and
 * expose progress, but any of these methods fails as soon as the framework calls it.
 */
package app.tab;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public final class PlaceholderDrawable extends Drawable implements Drawable.Callback {
    public float progress;

    @Override
    public int getIntrinsicWidth() {
        throw null;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        throw null;
    }

    // Members required by Drawable and Drawable.Callback
    @Override
    public void setAlpha(int alpha) {
        throw null;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        throw null;
    }

    @Override
    public int getOpacity() {
        throw null;
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable who) {
        throw null;
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        throw null;
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        throw null;
    }
}
