/*
 * Loads the app's shared drawables into static fields when the class initializes, reading them
 * through DebugApp.appInstance, so the class must not be touched before that application object is
 * set. getInstance builds the single instance, whose constructor loads three typefaces from the
 * fonts assets. On every call it then sets most of the static drawables' bounds to their minimum
 * size, so callers get drawables ready to be drawn or placed beside text.
 */
package app.config;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.privilor.Beta.DebugApp;
import com.privilor.Beta.R;

public final class ThemeAssets {
    /**
     * Created on the first getInstance call; the static drawables exist earlier, as soon as the
     * class is loaded.
     */
    public static ThemeAssets instance = null;
    /**
     * Each static initializer runs once, in source order, when the class first loads; an exception
     * in any of them fails class initialization, and the class then cannot be used for the rest of
     * the process.
     */
    public static Drawable drawableFirst = DebugApp.appInstance.getResources().getDrawable(R.drawable.ic_check_red);
    public static Drawable drawableSecond = DebugApp.appInstance.getResources().getDrawable(R.drawable.bg_unselected);
    public static Drawable drawableThird = DebugApp.appInstance.getResources().getDrawable(R.drawable.bluetooth_connected);
    public static Drawable drawableFourth = DebugApp.appInstance.getResources().getDrawable(R.drawable.bluetooth_disconnected);
    public static Drawable drawableFifth = DebugApp.appInstance.getResources().getDrawable(R.drawable.arrow_up);
    public static Drawable drawableSixth = DebugApp.appInstance.getResources().getDrawable(R.drawable.arrow_right);
    public static Drawable drawableSeventh = DebugApp.appInstance.getResources().getDrawable(R.drawable.arrow_next);
    public static Drawable drawableEighth = DebugApp.appInstance.getResources().getDrawable(R.drawable.circle_on);
    public static Drawable drawableNinth = DebugApp.appInstance.getResources().getDrawable(R.drawable.check_box_off);
    public static Drawable drawableTenth = DebugApp.appInstance.getResources().getDrawable(R.drawable.dot_off);
    public static Drawable drawableEleventh = DebugApp.appInstance.getResources().getDrawable(R.drawable.dot_on);
    /**
     * Loaded again from the same resource as drawableFirst, as drawableThirteenth is from
     * drawableSecond's, so each is a separate Drawable object whose bounds are set apart from its
     * twin.
     */
    public static Drawable drawableTwelfth = DebugApp.appInstance.getResources().getDrawable(R.drawable.ic_check_red);
    public static Drawable drawableThirteenth = DebugApp.appInstance.getResources().getDrawable(R.drawable.bg_unselected);
    public static Drawable drawableFourteenth = DebugApp.appInstance.getResources().getDrawable(R.drawable.circle_off);
    public static Drawable drawableFifteenth = DebugApp.appInstance.getResources().getDrawable(R.drawable.check_box_on);
    public static Drawable drawableSixteenth = DebugApp.appInstance.getResources().getDrawable(R.drawable.bottom_arrow_up);
    public static Drawable drawableSeventeenth = DebugApp.appInstance.getResources().getDrawable(R.drawable.bottom_arrow_down);
    public static Drawable drawableEighteenth = DebugApp.appInstance.getResources().getDrawable(R.drawable.btn_option_right_on);
    public static Drawable drawableNineteenth = DebugApp.appInstance.getResources().getDrawable(R.drawable.btn_option_right_off);
    public static Drawable drawableTwentieth = DebugApp.appInstance.getResources().getDrawable(R.drawable.btn_option_left_on);
    public static Drawable drawableTwentyFirst = DebugApp.appInstance.getResources().getDrawable(R.drawable.btn_option_left_off);
    public static Drawable drawableTwentySecond = DebugApp.appInstance.getResources().getDrawable(R.drawable.round_bg_gray);
    public static Drawable drawableTwentyThird = DebugApp.appInstance.getResources().getDrawable(R.drawable.round_bg_on);
    public static Drawable drawableTwentyFourth = DebugApp.appInstance.getResources().getDrawable(R.drawable.round_bg_off);

    static {
        // loaded here, the drawable itself is not kept
        DebugApp.appInstance.getResources().getDrawable(R.drawable.time_bg);
    }

    /**
     * Declared after the static block, so these three load after the time_bg resource is read
     * there.
     */
    public static Drawable drawableTwentyFifth = DebugApp.appInstance.getResources().getDrawable(R.drawable.btn_delete_bg);
    public static Drawable drawableTwentySixth = DebugApp.appInstance.getResources().getDrawable(R.drawable.switch_thumb_activated_holo_light);
    public static Drawable drawableTwentySeventh = DebugApp.appInstance.getResources().getDrawable(R.drawable.switch_track_holo_light);
    /**
     * These typefaces belong to the instance, not the class, so they are created only when the
     * constructor runs.
     */
    public Typeface helveticaRegular;
    public Typeface helveticaBold;
    public Typeface helveticaMedium;

    /**
     * Typeface.createFromAsset throws a RuntimeException if a font file is missing; getInstance
     * then leaves instance null, and the next call tries again.
     */
    public ThemeAssets() {
        this.helveticaRegular = Typeface.createFromAsset(DebugApp.appInstance.getAssets(), "fonts/Helvetica.ttf");
        this.helveticaBold = Typeface.createFromAsset(DebugApp.appInstance.getAssets(), "fonts/Helvetica Bold.ttf");
        this.helveticaMedium = Typeface.createFromAsset(DebugApp.appInstance.getAssets(), "fonts/Helvetica Medium.ttf");
    }

    /**
     * Bounds are reset on every call, not only the first, so bounds a caller set on one of these
     * shared drawables go back to minimum size whenever getInstance runs.
     */
    public static ThemeAssets getInstance() {
        if (instance == null) {
            instance = new ThemeAssets();
        }

        // A drawable's bounds start empty, so it draws nothing until they are set; getMinimumWidth
        // and getMinimumHeight give its intrinsic size, or 0 when it has none.
        drawableFirst.setBounds(0, 0, drawableFirst.getMinimumWidth(), drawableFirst.getMinimumHeight());
        drawableSecond.setBounds(0, 0, drawableSecond.getMinimumWidth(), drawableSecond.getMinimumHeight());
        drawableThird.setBounds(0, 0, drawableThird.getMinimumWidth(), drawableThird.getMinimumHeight());
        drawableFourth.setBounds(0, 0, drawableFourth.getMinimumWidth(), drawableFourth.getMinimumHeight());
        drawableFifth.setBounds(0, 0, drawableFifth.getMinimumWidth(), drawableFifth.getMinimumHeight());
        drawableSixth.setBounds(0, 0, drawableSixth.getMinimumWidth(), drawableSixth.getMinimumHeight());
        drawableSeventh.setBounds(0, 0, drawableSeventh.getMinimumWidth(), drawableSeventh.getMinimumHeight());
        drawableEighth.setBounds(0, 0, drawableEighth.getMinimumWidth(), drawableEighth.getMinimumHeight());
        drawableNinth.setBounds(0, 0, drawableNinth.getMinimumWidth(), drawableNinth.getMinimumHeight());
        drawableTenth.setBounds(0, 0, drawableTenth.getMinimumWidth(), drawableTenth.getMinimumHeight());
        drawableEleventh.setBounds(0, 0, drawableEleventh.getMinimumWidth(), drawableEleventh.getMinimumHeight());
        drawableTwelfth.setBounds(0, 0, drawableTwelfth.getMinimumWidth(), drawableTwelfth.getMinimumHeight());

        drawableThirteenth.setBounds(0, 0, drawableThirteenth.getMinimumWidth(), drawableThirteenth.getMinimumHeight());
        drawableEighteenth.setBounds(0, 0, drawableEighteenth.getMinimumWidth(), drawableEighteenth.getMinimumHeight());
        drawableNineteenth.setBounds(0, 0, drawableNineteenth.getMinimumWidth(), drawableNineteenth.getMinimumHeight());
        drawableTwentieth.setBounds(0, 0, drawableTwentieth.getMinimumWidth(), drawableTwentieth.getMinimumHeight());
        drawableTwentyFirst.setBounds(0, 0, drawableTwentyFirst.getMinimumWidth(), drawableTwentyFirst.getMinimumHeight());

        drawableSixteenth.setBounds(0, 0, drawableSixteenth.getMinimumWidth(), drawableSixteenth.getMinimumHeight());
        drawableSeventeenth.setBounds(0, 0, drawableSeventeenth.getMinimumWidth(), drawableSeventeenth.getMinimumHeight());
        drawableFourteenth.setBounds(0, 0, drawableFourteenth.getMinimumWidth(), drawableFourteenth.getMinimumHeight());
        drawableFifteenth.setBounds(0, 0, drawableFifteenth.getMinimumWidth(), drawableFifteenth.getMinimumHeight());

        drawableTwentySecond.setBounds(0, 0, drawableTwentySecond.getMinimumWidth(), drawableTwentySecond.getMinimumHeight());
        drawableTwentyThird.setBounds(0, 0, drawableTwentyThird.getMinimumWidth(), drawableTwentyThird.getMinimumHeight());

        drawableTwentyFifth.setBounds(0, 0, drawableTwentyFifth.getMinimumWidth(), drawableTwentyFifth.getMinimumHeight());
        drawableTwentySixth.setBounds(0, 0, drawableTwentySixth.getMinimumWidth(), drawableTwentySixth.getMinimumHeight());
        drawableTwentySeventh.setBounds(0, 0, drawableTwentySeventh.getMinimumWidth(), drawableTwentySeventh.getMinimumHeight());


        return instance;
    }


}
