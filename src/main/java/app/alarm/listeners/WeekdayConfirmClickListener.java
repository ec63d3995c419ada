/*
 * The confirm button of the weekday picker dialog. While the dialog is showing, it builds the
 * repeat text from eight one-element flag holders and stores the full text in the fragment's
 * repeatWeek. It shows a shortened form when all seven days are set, then dismisses the dialog.
 * Unlike the cancel listener, it leaves the fragment's one-off date as it is.
 */
package app.alarm.listeners;

import android.support.v4.media.StringBuilders;
import android.view.View;

import app.alarm.InfoDialog;

import com.privilor.Beta.ui.fragment.AlarmclockFragment;

public final class WeekdayConfirmClickListener
implements View.OnClickListener {
    public final AlarmclockFragment fragment;
    public final InfoDialog infoDialog;
    /**
     * Each flag array is read only at [0], at click time, so changes made by whoever shares the
     * array are seen.
     */
    public final boolean[] sunFlags;
    public final boolean[] monFlags;
    public final boolean[] tueFlags;
    public final boolean[] wedFlags;
    public final boolean[] thuFlags;
    public final boolean[] friFlags;
    public final boolean[] satFlags;
    public final boolean[] everyDayFlags;

    public WeekdayConfirmClickListener(AlarmclockFragment fragment, InfoDialog infoDialog, boolean[] sunFlags, boolean[] monFlags, boolean[] tueFlags, boolean[] wedFlags, boolean[] thuFlags, boolean[] friFlags, boolean[] satFlags, boolean[] everyDayFlags) {
        this.fragment = fragment;
        this.infoDialog = infoDialog;
        this.sunFlags = sunFlags;
        this.monFlags = monFlags;
        this.tueFlags = tueFlags;
        this.wedFlags = wedFlags;
        this.thuFlags = thuFlags;
        this.friFlags = friFlags;
        this.satFlags = satFlags;
        this.everyDayFlags = everyDayFlags;
    }

    @Override
    public final void onClick(View view) {
        // A click when the dialog is not showing leaves repeatWeek and repeatText unchanged.
        if (this.infoDialog.isShowing()) {
            // Example: Sun and Sat give " Sun  Sat ", with each name padded by a space on both
            // sides. Every Day is appended last with only a leading space, and no flags give an
            // empty string.
            String repeatWeek = StringBuilders.of("").append(this.sunFlags[0] ? " Sun " : "").toString();
            repeatWeek = StringBuilders.of(repeatWeek).append(this.monFlags[0] ? " Mon " : "").toString();
            repeatWeek = StringBuilders.of(repeatWeek).append(this.tueFlags[0] ? " Tue " : "").toString();
            repeatWeek = StringBuilders.of(repeatWeek).append(this.wedFlags[0] ? " Wed " : "").toString();
            repeatWeek = StringBuilders.of(repeatWeek).append(this.thuFlags[0] ? " Thu " : "").toString();
            repeatWeek = StringBuilders.of(repeatWeek).append(this.friFlags[0] ? " Fri " : "").toString();
            repeatWeek = StringBuilders.of(repeatWeek).append(this.satFlags[0] ? " Sat " : "").toString();
            repeatWeek = StringBuilders.of(repeatWeek).append(this.everyDayFlags[0] ? " Every Day" : "").toString();
            // Stored unabbreviated, even when the display below is shortened.
            this.fragment.repeatWeek = repeatWeek;
            // 全部选中时缩写显示
            String shownText = !this.sunFlags[0] || !this.satFlags[0] || !this.friFlags[0] || !this.thuFlags[0] || !this.wedFlags[0] || !this.tueFlags[0] || !this.monFlags[0] ? repeatWeek : repeatWeek.replace("Thu ", "Thu").replace(" Fri ", "").replace(" Sat ", "...");
            // With all seven days set, " Thu  Fri  Sat " becomes " Thu...". If any day is missing,
            // the full text is shown unchanged.
            this.fragment.repeatText.setText(shownText);
            // Dismissed only after repeatText is set, so the dialog closes showing the final text.
            this.infoDialog.dismiss();
        }
    }
}
