/*
 * Shows two color bars, top and bottom, each with a preset and a default option, and seeds them
 * from two optional JSON color arrays. The constructor inflates the layout, gives each bar a
 * listener that holds this dialog, sets both bars to one starting color, then applies the arrays.
 * The bottom bar's listener debounces its changes through the shared scheduler, colorTimerTask,
 * colorValues, colorArrays and armed fields. selectPreset marks the chosen option by putting a
 * drawable on it.
 */
package app.alarm;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.privilor.Beta.R;
import com.privilor.Beta.ui.model.ColorBarView;
import com.privilor.Beta.ui.model.EmailCenterTextView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

import app.config.ThemeAssets;

public final class ColorPickerDialog extends Dialog {
    public TimerTask colorListener;
    public TimerTask colorTimerTask;
    public Timer timer;
    /**
     * Shared with SubColorListener, which schedules its delayed color saves on this timer and
     * cancels the previous one through colorTimerTask.
     */
    public Timer scheduler;
    public ArrayList<Integer> pendingColors;
    /**
     * Buffer that the bottom listener clears and refills with red, green and blue before copying
     * it into colorArrays[1].
     */
    public ArrayList<Integer> colorValues;
    public JSONArray[] colorArrays;
    public boolean ready;
    /**
     * False until the bottom listener's first delayed run, which only sets it, so that first run
     * saves nothing.
     */
    public boolean armed;
    public TextView cancelView;
    public ColorBarView topColorBar;
    public EmailCenterTextView topPresetView;
    public EmailCenterTextView topDefaultView;
    public ColorBarView bottomColorBar;
    public EmailCenterTextView bottomPresetView;
    public EmailCenterTextView bottomDefaultView;
    public ColorPickerDialog(@NonNull FragmentActivity context, JSONArray mainColor, JSONArray subColor) {
        super(context);
        timer = new Timer();
        scheduler = new Timer();
        pendingColors = new ArrayList();
        colorValues = new ArrayList();
        colorArrays = new JSONArray[2];
        ready = false;
        armed = false;
        View dialogView = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_colorrgb, null);
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.cancelView = dialogView.findViewById(R.id.color_cancel_btn);
        this.topColorBar = dialogView.findViewById(R.id.color_bar_top);
        this.topPresetView = dialogView.findViewById(R.id.screen_color_preset);
        this.topDefaultView = dialogView.findViewById(R.id.screen_color_default);
        this.topColorBar.setOnColorChangerListener(new ScreenColorListener(this));
        // Starting color, which stays whenever the matching JSON array is null or cannot be read.
        this.topColorBar.setCurrentColor(-16711726);
        this.bottomColorBar = dialogView.findViewById(R.id.color_bar_bottom);
        this.bottomPresetView = dialogView.findViewById(R.id.sub_screen_color_preset);
        this.bottomDefaultView = dialogView.findViewById(R.id.sub_screen_color_default);
        this.bottomColorBar.setOnColorChangerListener(new SubColorListener(this));
        this.bottomColorBar.setCurrentColor(-16711726);

        try {
            float[] colorHsv;
            int mainRed;
            if (mainColor != null) {
                mainRed = (Integer)mainColor.get(0);
                // Element 0 doubles as a selector: 256 marks the preset option, 257 marks the
                // default option, and any other value is read together with elements 1 and 2 as
                // red, green and blue.
                if (mainRed == 256) {
                    this.selectPreset(this.topPresetView);
                } else if (mainRed == 257) {
                    this.selectPreset(this.topDefaultView);
                } else {
                    colorHsv = new float[3];
                    // Converts to HSV and back to the same opaque color; for [255, 0, 0], argb
                    // gives pure red, HSV is (0, 1, 1), and HSVToColor returns pure red again.
                    Color.colorToHSV(Color.argb(255, (Integer)mainColor.get(0), (Integer)mainColor.get(1), (Integer)mainColor.get(2)), colorHsv);
                    this.topColorBar.setCurrentColor(Color.HSVToColor(colorHsv));
                }
            }

            if (subColor != null) {
                mainRed = (Integer)subColor.get(0);
                if (mainRed == 256) {
                    this.selectPreset(this.bottomPresetView);
                } else if (mainRed == 257) {
                    this.selectPreset(this.bottomDefaultView);
                } else {
                    colorHsv = new float[3];
                    Color.colorToHSV(Color.argb(255, (Integer)subColor.get(0), (Integer)subColor.get(1), (Integer)subColor.get(2)), colorHsv);
                    this.bottomColorBar.setCurrentColor(Color.HSVToColor(colorHsv));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.setContentView(dialogView);
    }

    /**
     * setCompoundDrawables draws with the drawable's existing bounds, so drawableFirst needs bounds
     * set or no icon shows. The getInstance result is discarded; only the static drawableFirst is
     * read.
     */
    public final void selectPreset(TextView target) {
        this.bottomPresetView.setCompoundDrawables(null, null, null, null);
        this.bottomDefaultView.setCompoundDrawables(null, null, null, null);
        ThemeAssets.getInstance();
        target.setCompoundDrawables(ThemeAssets.drawableFirst, null, null, null);
    }
}
