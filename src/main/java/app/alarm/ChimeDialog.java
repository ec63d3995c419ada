/*
 * Shows a grid of 24 hour cells for chime settings and highlights the hours stored in the config.
 * The constructor finds the 24 TextViews and adds them to chimeViews in order one to twenty-four,
 * so index i holds hour i+1. applyChimes reads setting.chime from ConfigStore and picks a drawable
 * and click behavior by mode. It then paints each listed hour's cell. clickListener is a public
 * field, which applyChimes passes to every cell for any nonzero mode.
 */
package app.alarm;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.privilor.Beta.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.ConfigStore;
import app.config.ThemeAssets;

public final class ChimeDialog extends Dialog {
    /**
     * Null until a caller assigns it. applyChimes attaches it to all 24 cells whenever mode is
     * nonzero.
     */
    public View.OnClickListener clickListener;
    public TextView chimeEight;
    public TextView chimeEighteen;
    public TextView chimeEleven;
    public TextView chimeFifteen;
    public TextView chimeFive;
    public TextView chimeFour;
    public TextView chimeFourteen;
    public TextView chimeNine;
    public TextView chimeNineteen;
    public TextView chimeOne;
    public TextView chimeSeven;
    public TextView chimeSeventeen;
    public TextView chimeSix;
    public TextView chimeSixteen;
    public TextView chimeTen;
    public TextView chimeThree;
    public TextView chimeThirteen;
    public TextView chimeTwelve;
    public TextView chimeTwenty;
    public TextView chimeTwentyFour;
    public TextView chimeTwentyOne;
    public TextView chimeTwentyThree;
    public TextView chimeTwentyTwo;
    public TextView chimeTwo;

    /**
     * The add order in the constructor fixes the mapping, where index hour-1 holds that hour's
     * cell. applyChimes depends on this mapping.
     */
    public ArrayList<TextView> chimeViews = new ArrayList<>();
    public TextView titleView;

    public ChimeDialog(FragmentActivity fragmentActivity) {
        super(fragmentActivity, R.style.Translucent_NoTitle);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.alarm_detail_sb_chime_five, null);
        this.titleView = (TextView) inflate.findViewById(R.id.title);
        TableLayout tableLayout = (TableLayout) inflate.findViewById(R.id.table);
        // Only the cancel text gets the bold typeface here, and no click handler is attached to it
        // in this class.
        TextView textView = (TextView) inflate.findViewById(R.id.cancel);
        textView.setTypeface(ThemeAssets.getInstance().helveticaBold);

        this.chimeOne = inflate.findViewById(R.id.chimeOne);
        this.chimeTwo = inflate.findViewById(R.id.chimeTwo);
        this.chimeThree = inflate.findViewById(R.id.chimeThree);
        this.chimeFour = inflate.findViewById(R.id.chimeFour);
        // Cells are added strictly in ascending order; reordering these calls would make
        // applyChimes highlight the wrong hours.
        this.chimeViews.add(this.chimeOne);
        this.chimeViews.add(this.chimeTwo);
        this.chimeViews.add(this.chimeThree);
        this.chimeViews.add(this.chimeFour);
        this.chimeFive = inflate.findViewById(R.id.chimeFive);
        this.chimeSix = inflate.findViewById(R.id.chimeSix);
        this.chimeSeven = inflate.findViewById(R.id.chimeSeven);
        this.chimeEight = inflate.findViewById(R.id.chimeEight);
        this.chimeViews.add(this.chimeFive);
        this.chimeViews.add(this.chimeSix);
        this.chimeViews.add(this.chimeSeven);
        this.chimeViews.add(this.chimeEight);
        this.chimeNine = inflate.findViewById(R.id.chimeNine);
        this.chimeTen = inflate.findViewById(R.id.chimeTen);
        this.chimeEleven = inflate.findViewById(R.id.chimeEleven);
        this.chimeTwelve = inflate.findViewById(R.id.chimeTwelve);
        this.chimeViews.add(this.chimeNine);
        this.chimeViews.add(this.chimeTen);
        this.chimeViews.add(this.chimeEleven);
        this.chimeViews.add(this.chimeTwelve);
        this.chimeThirteen = inflate.findViewById(R.id.chimeThirteen);
        this.chimeFourteen = inflate.findViewById(R.id.chimeFourteen);
        this.chimeFifteen = inflate.findViewById(R.id.chimeFifteen);
        this.chimeSixteen = inflate.findViewById(R.id.chimeSixteen);
        this.chimeViews.add(this.chimeThirteen);
        this.chimeViews.add(this.chimeFourteen);
        this.chimeViews.add(this.chimeFifteen);
        this.chimeViews.add(this.chimeSixteen);
        this.chimeSeventeen = inflate.findViewById(R.id.chimeSeventeen);
        this.chimeEighteen = inflate.findViewById(R.id.chimeEighteen);
        this.chimeNineteen = inflate.findViewById(R.id.chimeNineteen);
        this.chimeTwenty = inflate.findViewById(R.id.chimeTwenty);
        this.chimeViews.add(this.chimeSeventeen);
        this.chimeViews.add(this.chimeEighteen);
        this.chimeViews.add(this.chimeNineteen);
        this.chimeViews.add(this.chimeTwenty);
        this.chimeTwentyOne = inflate.findViewById(R.id.chimeTwentyOne);
        this.chimeTwentyTwo = inflate.findViewById(R.id.chimeTwentyTwo);
        this.chimeTwentyThree = inflate.findViewById(R.id.chimeTwentyThree);
        this.chimeTwentyFour = inflate.findViewById(R.id.chimeTwentyFour);
        this.chimeViews.add(this.chimeTwentyOne);
        this.chimeViews.add(this.chimeTwentyTwo);
        this.chimeViews.add(this.chimeTwentyThree);
        this.chimeViews.add(this.chimeTwentyFour);
        setContentView(inflate);
    }

    /**
     * Assigns the same listener to each of the 24 cells. Passing null, as applyChimes does for
     * mode 0, clears their listeners.
     */
    public final void setItemClickListener(View.OnClickListener onClickListener) {
        this.chimeOne.setOnClickListener(onClickListener);
        this.chimeTwo.setOnClickListener(onClickListener);
        this.chimeThree.setOnClickListener(onClickListener);
        this.chimeFour.setOnClickListener(onClickListener);
        this.chimeFive.setOnClickListener(onClickListener);
        this.chimeSix.setOnClickListener(onClickListener);
        this.chimeSeven.setOnClickListener(onClickListener);
        this.chimeEight.setOnClickListener(onClickListener);
        this.chimeNine.setOnClickListener(onClickListener);
        this.chimeTen.setOnClickListener(onClickListener);
        this.chimeEleven.setOnClickListener(onClickListener);
        this.chimeTwelve.setOnClickListener(onClickListener);
        this.chimeThirteen.setOnClickListener(onClickListener);
        this.chimeFourteen.setOnClickListener(onClickListener);
        this.chimeFifteen.setOnClickListener(onClickListener);
        this.chimeSixteen.setOnClickListener(onClickListener);
        this.chimeSeventeen.setOnClickListener(onClickListener);
        this.chimeEighteen.setOnClickListener(onClickListener);
        this.chimeNineteen.setOnClickListener(onClickListener);
        this.chimeTwenty.setOnClickListener(onClickListener);
        this.chimeTwentyOne.setOnClickListener(onClickListener);
        this.chimeTwentyTwo.setOnClickListener(onClickListener);
        this.chimeTwentyThree.setOnClickListener(onClickListener);
        this.chimeTwentyFour.setOnClickListener(onClickListener);
    }

    /**
     * Mode 0 uses drawableTwentyFourth and clears the cell listeners, while any other mode uses
     * drawableTwentyThird and attaches clickListener. Cells for hours not in the list are left
     * untouched, so highlighting from an earlier call stays.
     */
    public final void applyChimes(int mode) throws JSONException {
        try {
            Drawable drawable;
            boolean[] flags = new boolean[24];
            // getInstance is called before the static config is read.
            ConfigStore.getInstance();
            // Missing setting or chime keys make getJSONObject or getJSONArray throw
            // JSONException, which reaches the caller through the catch below.
            JSONObject settingJson = ConfigStore.config.getJSONObject("setting");
            JSONArray chimeArray = settingJson.getJSONArray("chime");
            if (mode == 0) {
                ThemeAssets.getInstance();
                drawable = ThemeAssets.drawableTwentyFourth;
                setItemClickListener(null);
            } else {
                ThemeAssets.getInstance();
                drawable = ThemeAssets.drawableTwentyThird;
                setItemClickListener(this.clickListener);
            }
            for (int i = 0; i < chimeArray.length(); i++) {
                // Each entry must be an Integer, and integer division by 100 yields the hour. For
                // example, 1400 gives 14 and index 13, which is chimeFourteen. A value below 100
                // gives index -1 and 2500 gives index 24, and both throw. A non-Integer entry
                // throws ClassCastException.
                int hour = ((Integer) chimeArray.get(i)).intValue() / 100;
                flags[hour - 1] = true;
                ((TextView) this.chimeViews.get(hour - 1)).setBackgroundDrawable(drawable);
                ((TextView) this.chimeViews.get(hour - 1)).setTextColor(Color.argb(255, 255, 255, 255));
            }
        } catch (Throwable t) {
            // Every Throwable is rethrown as the same object, so callers see the original
            // exception type instead of a wrapper.
            throw sneakyThrow(t);
        }
    }

    // 不经检查地重新抛出异常（如 JSONException）
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original object is thrown unchanged.
        // Declaring RuntimeException as the return type lets callers write it after throw.
        throw (T) thrown;
    }
}
