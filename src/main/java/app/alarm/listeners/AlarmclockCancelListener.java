/*
 * Runs when the weekday picker dialog is cancelled. It builds the repeat text from eight
 * one-element flag holders, stores the full text in the fragment's repeatWeek, shortens the shown
 * text when all seven days are set, and writes it to repeatText.
 */
package app.alarm.listeners;

import android.content.DialogInterface;
import android.support.v4.media.StringBuilders;

import com.privilor.Beta.ui.fragment.AlarmclockFragment;

public final class AlarmclockCancelListener
implements DialogInterface.OnCancelListener {
    public final AlarmclockFragment fragment;
    /**
     * Each flag is a one-element array held by reference, so [0] is read as it stands at cancel
     * time.
     */
    public final boolean[] sunFlags;
    public final boolean[] monFlags;
    public final boolean[] tueFlags;
    public final boolean[] wedFlags;
    public final boolean[] thuFlags;
    public final boolean[] friFlags;
    public final boolean[] satFlags;
    public final boolean[] everyDayFlags;

    public AlarmclockCancelListener(AlarmclockFragment fragment, boolean[] sunFlags, boolean[] monFlags, boolean[] tueFlags, boolean[] wedFlags, boolean[] thuFlags, boolean[] friFlags, boolean[] satFlags, boolean[] everyDayFlags) {
        this.fragment = fragment;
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
    public final void onCancel(DialogInterface dialogInterface) {
        // Each set day appends its name with a space on both sides, in Sun to Sat order, and Every
        // Day comes last with only a leading space. Example: Mon and Wed give " Mon  Wed ", and no
        // flags give an empty string.
        String text = StringBuilders.of("").append(this.sunFlags[0] ? " Sun " : "").toString();
        text = StringBuilders.of(text).append(this.monFlags[0] ? " Mon " : "").toString();
        text = StringBuilders.of(text).append(this.tueFlags[0] ? " Tue " : "").toString();
        text = StringBuilders.of(text).append(this.wedFlags[0] ? " Wed " : "").toString();
        text = StringBuilders.of(text).append(this.thuFlags[0] ? " Thu " : "").toString();
        text = StringBuilders.of(text).append(this.friFlags[0] ? " Fri " : "").toString();
        text = StringBuilders.of(text).append(this.satFlags[0] ? " Sat " : "").toString();
        text = StringBuilders.of(text).append(this.everyDayFlags[0] ? " Every Day" : "").toString();
        // repeatWeek keeps the full text; only the displayed copy is shortened below.
        this.fragment.repeatWeek = text;
        // 全部选中时缩写显示
        if (this.sunFlags[0] && this.satFlags[0] && this.friFlags[0] && this.thuFlags[0] && this.wedFlags[0] && this.tueFlags[0] && this.monFlags[0]) {
            // With all seven days set, " Thu  Fri  Sat " becomes " Thu...", so the line ends after
            // Thursday.
            text = text.replace("Thu ", "Thu").replace(" Fri ", "").replace(" Sat ", "...");
        }
        // Debug output: the text is followed directly by its length.
        System.out.println(StringBuilders.concat("text: ", text).append(text.length()).toString());
        // Any repeat day clears the one-off date: cal_curTimeArray becomes four zeros and the date
        // text blank. An empty repeat leaves the date alone.
        if (!text.isEmpty()) {
            System.out.println("关闭纪念日");
            this.fragment.cal_curTimeArray = new int[]{0, 0, 0, 0};
            this.fragment.dateText.setText("");
        }
        // Runs even for empty text, so cancelling with no day set blanks repeatText.
        this.fragment.repeatText.setText(text);
    }
}
