/*
 * Toggles the day entries of the weekday picker dialog. Each of eight views maps to one
 * one-element boolean array held by reference. A click flips that flag and restyles the view:
 * selected means red text with ThemeAssets.drawableFirst on the right, and unselected means
 * near-black text with no drawable. Seven views are weekdays that can be combined, and the version
 * view is the every-day choice, kept apart from them. This listener writes the flags and never
 * turns them into text; that is left to code reading the same arrays.
 */
package app.alarm.listeners;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.alarm.InfoDialog;
import app.config.ThemeAssets;

import com.privilor.Beta.R;

public final class WeekdayToggleClickListener
        implements View.OnClickListener {
    /**
     * Checked for null and isShowing before any lookup. Every view restyled below is found through
     * it.
     */
    public final InfoDialog infoDialog;
    /**
     * [0] is true while the every-day entry, the view R.id.version, is selected.
     */
    public final boolean[] everyDayFlags;
    /**
     * sunFlags through monFlags each hold one weekday, matched in the switch from item7 down to
     * item1.
     */
    public final boolean[] sunFlags;
    public final boolean[] satFlags;
    public final boolean[] friFlags;
    public final boolean[] thuFlags;
    public final boolean[] wedFlags;
    public final boolean[] tueFlags;
    public final boolean[] monFlags;

    /**
     * Parameters come every-day first, then Sunday down to Monday. The confirm and cancel
     * listeners take a different order, so swapped arguments would tie a flag to the wrong view
     * without any error.
     */
    public WeekdayToggleClickListener(InfoDialog infoDialog, boolean[] everyDayFlags, boolean[] sunFlags, boolean[] satFlags, boolean[] friFlags, boolean[] thuFlags, boolean[] wedFlags, boolean[] tueFlags, boolean[] monFlags) {
        this.infoDialog = infoDialog;
        this.everyDayFlags = everyDayFlags;
        this.sunFlags = sunFlags;
        this.satFlags = satFlags;
        this.friFlags = friFlags;
        this.thuFlags = thuFlags;
        this.wedFlags = wedFlags;
        this.tueFlags = tueFlags;
        this.monFlags = monFlags;
    }

    @Override
    public final void onClick(View view) {
        // A click while the dialog is null or no longer showing changes no flag and no view.
        if (this.infoDialog != null && this.infoDialog.isShowing()) {
            // Each case reads its own flag, then selects or deselects. An id outside these eight
            // falls out of the switch untouched.
            switch (view.getId()) {
                // The sunFlags day. Selecting it also deselects the everyDayFlags day, because that
                // choice excludes every other one.
                case R.id.item7: {
                    // In the select branch, the flag is set first, then the every-day view is
                    // restyled to match its cleared flag, and then this day's view is marked. The
                    // every-day view is reset even when it was already unselected.
                    if (!this.sunFlags[0]) {
                        this.sunFlags[0] = true;
                        this.everyDayFlags[0] = false;
                        ((TextView)this.infoDialog.findViewById(R.id.version)).setCompoundDrawables(null, null, null, null);
                        ((TextView)this.infoDialog.findViewById(R.id.version)).setTextColor(Color.argb(255, 17, 17, 17));
                        // Same view the cast lookups around it fetch; findViewById is simply
                        // called again each time.
                        TextView dayView = this.infoDialog.findViewById(R.id.item7);
                        // The result of getInstance is dropped; drawableFirst is then read as a
                        // static field.
                        ThemeAssets.getInstance();
                        // setCompoundDrawables does not size a drawable, so drawableFirst shows
                        // only if it already has bounds. The drawable goes in the right-hand slot.
                        dayView.setCompoundDrawables(null, null, ThemeAssets.drawableFirst, null);
                        ((TextView)this.infoDialog.findViewById(R.id.item7)).setTextColor(Color.argb(255, 208, 0, 0));
                        // This break ends the case, so the deselect lines after the if run only
                        // when the flag was already true.
                        break;
                    }
                    // Deselecting touches only this day; the everyDayFlags day stays as it was.
                    this.sunFlags[0] = false;
                    ((TextView)this.infoDialog.findViewById(R.id.item7)).setCompoundDrawables(null, null, null, null);
                    ((TextView)this.infoDialog.findViewById(R.id.item7)).setTextColor(Color.argb(255, 17, 17, 17));
                    break;
                }
                // The satFlags day; same pattern as the sunFlags case, including clearing the
                // everyDayFlags day on select.
                case R.id.item6: {
                    // Example: with Mon and Wed set, tapping Saturday leaves sat, mon and wed true
                    // and every-day false, and three views red.
                    if (!this.satFlags[0]) {
                        this.satFlags[0] = true;
                        // Clearing everyDayFlags here leaves monFlags and the other weekdays as
                        // they were.
                        this.everyDayFlags[0] = false;
                        ((TextView)this.infoDialog.findViewById(R.id.version)).setCompoundDrawables(null, null, null, null);
                        ((TextView)this.infoDialog.findViewById(R.id.version)).setTextColor(Color.argb(255, 17, 17, 17));
                        TextView dayView = this.infoDialog.findViewById(R.id.item6);
                        ThemeAssets.getInstance();
                        dayView.setCompoundDrawables(null, null, ThemeAssets.drawableFirst, null);
                        ((TextView)this.infoDialog.findViewById(R.id.item6)).setTextColor(Color.argb(255, 208, 0, 0));
                        break;
                    }
                    // Deselecting can leave every flag false, for instance when the only chosen
                    // day is tapped again. Nothing here forces one entry to stay chosen.
                    this.satFlags[0] = false;
                    ((TextView)this.infoDialog.findViewById(R.id.item6)).setCompoundDrawables(null, null, null, null);
                    ((TextView)this.infoDialog.findViewById(R.id.item6)).setTextColor(Color.argb(255, 17, 17, 17));
                    break;
                }
                // The friFlags day; selecting it clears the everyDayFlags day and leaves the other
                // days untouched.
                case R.id.item5: {
                    // Colors are given as argb components: 208, 0, 0 is the red of a selected
                    // entry, and 17, 17, 17 is the near-black used for unselected text throughout
                    // this listener.
                    if (!this.friFlags[0]) {
                        this.friFlags[0] = true;
                        this.everyDayFlags[0] = false;
                        ((TextView)this.infoDialog.findViewById(R.id.version)).setCompoundDrawables(null, null, null, null);
                        ((TextView)this.infoDialog.findViewById(R.id.version)).setTextColor(Color.argb(255, 17, 17, 17));
                        TextView dayView = this.infoDialog.findViewById(R.id.item5);
                        ThemeAssets.getInstance();
                        dayView.setCompoundDrawables(null, null, ThemeAssets.drawableFirst, null);
                        ((TextView)this.infoDialog.findViewById(R.id.item5)).setTextColor(Color.argb(255, 208, 0, 0));
                        break;
                    }
                    // Only this day's flag and view change, so other selected weekdays keep their
                    // red marking.
                    this.friFlags[0] = false;
                    ((TextView)this.infoDialog.findViewById(R.id.item5)).setCompoundDrawables(null, null, null, null);
                    ((TextView)this.infoDialog.findViewById(R.id.item5)).setTextColor(Color.argb(255, 17, 17, 17));
                    break;
                }
                case R.id.item4: {
                    // The thuFlags day, view item4; selecting and deselecting follow the same
                    // steps as the other weekdays.
                    if (!this.thuFlags[0]) {
                        this.thuFlags[0] = true;
                        this.everyDayFlags[0] = false;
                        ((TextView)this.infoDialog.findViewById(R.id.version)).setCompoundDrawables(null, null, null, null);
                        ((TextView)this.infoDialog.findViewById(R.id.version)).setTextColor(Color.argb(255, 17, 17, 17));
                        TextView dayView = this.infoDialog.findViewById(R.id.item4);
                        ThemeAssets.getInstance();
                        dayView.setCompoundDrawables(null, null, ThemeAssets.drawableFirst, null);
                        ((TextView)this.infoDialog.findViewById(R.id.item4)).setTextColor(Color.argb(255, 208, 0, 0));
                        break;
                    }
                    // Deselecting restyles only this view; the every-day view keeps whatever look
                    // it had.
                    this.thuFlags[0] = false;
                    ((TextView)this.infoDialog.findViewById(R.id.item4)).setCompoundDrawables(null, null, null, null);
                    ((TextView)this.infoDialog.findViewById(R.id.item4)).setTextColor(Color.argb(255, 17, 17, 17));
                    break;
                }
                // The wedFlags day, handled like the other weekdays.
                case R.id.item3: {
                    // Worked case: with every-day selected, tapping Wednesday sets wedFlags true
                    // and everyDayFlags false. The version view loses its drawable and turns
                    // near-black, and item3 turns red.
                    if (!this.wedFlags[0]) {
                        this.wedFlags[0] = true;
                        this.everyDayFlags[0] = false;
                        ((TextView)this.infoDialog.findViewById(R.id.version)).setCompoundDrawables(null, null, null, null);
                        ((TextView)this.infoDialog.findViewById(R.id.version)).setTextColor(Color.argb(255, 17, 17, 17));
                        TextView dayView = this.infoDialog.findViewById(R.id.item3);
                        ThemeAssets.getInstance();
                        dayView.setCompoundDrawables(null, null, ThemeAssets.drawableFirst, null);
                        ((TextView)this.infoDialog.findViewById(R.id.item3)).setTextColor(Color.argb(255, 208, 0, 0));
                        break;
                    }
                    // Tapping Wednesday again clears only wedFlags. If it was the only chosen day,
                    // no entry is left selected.
                    this.wedFlags[0] = false;
                    ((TextView)this.infoDialog.findViewById(R.id.item3)).setCompoundDrawables(null, null, null, null);
                    ((TextView)this.infoDialog.findViewById(R.id.item3)).setTextColor(Color.argb(255, 17, 17, 17));
                    break;
                }
                // The tueFlags day, handled like the other weekdays.
                case R.id.item2: {
                    // Selecting Tuesday restyles the version view even if every-day was already
                    // off, which leaves that view as it was.
                    if (!this.tueFlags[0]) {
                        this.tueFlags[0] = true;
                        this.everyDayFlags[0] = false;
                        ((TextView)this.infoDialog.findViewById(R.id.version)).setCompoundDrawables(null, null, null, null);
                        ((TextView)this.infoDialog.findViewById(R.id.version)).setTextColor(Color.argb(255, 17, 17, 17));
                        TextView dayView = this.infoDialog.findViewById(R.id.item2);
                        ThemeAssets.getInstance();
                        dayView.setCompoundDrawables(null, null, ThemeAssets.drawableFirst, null);
                        ((TextView)this.infoDialog.findViewById(R.id.item2)).setTextColor(Color.argb(255, 208, 0, 0));
                        break;
                    }
                    // Removes the drawable by passing null in all four slots, the same reset used
                    // for every unselected entry.
                    this.tueFlags[0] = false;
                    ((TextView)this.infoDialog.findViewById(R.id.item2)).setCompoundDrawables(null, null, null, null);
                    ((TextView)this.infoDialog.findViewById(R.id.item2)).setTextColor(Color.argb(255, 17, 17, 17));
                    break;
                }
                // The monFlags day, handled like the other weekdays: it clears only the
                // everyDayFlags day, so it can be set together with other days.
                case R.id.item1: {
                    // Example: with Tue set, tapping Monday gives mon and tue true. The every-day
                    // flag and view are cleared again, with no visible change.
                    if (!this.monFlags[0]) {
                        this.monFlags[0] = true;
                        this.everyDayFlags[0] = false;
                        ((TextView)this.infoDialog.findViewById(R.id.version)).setCompoundDrawables(null, null, null, null);
                        ((TextView)this.infoDialog.findViewById(R.id.version)).setTextColor(Color.argb(255, 17, 17, 17));
                        TextView dayView = this.infoDialog.findViewById(R.id.item1);
                        ThemeAssets.getInstance();
                        dayView.setCompoundDrawables(null, null, ThemeAssets.drawableFirst, null);
                        ((TextView)this.infoDialog.findViewById(R.id.item1)).setTextColor(Color.argb(255, 208, 0, 0));
                        break;
                    }
                    // After this, monFlags is false while the other weekday flags keep their
                    // values.
                    this.monFlags[0] = false;
                    ((TextView)this.infoDialog.findViewById(R.id.item1)).setCompoundDrawables(null, null, null, null);
                    ((TextView)this.infoDialog.findViewById(R.id.item1)).setTextColor(Color.argb(255, 17, 17, 17));
                    break;
                }
                // The everyDayFlags day. Unlike the others, selecting it resets every other view
                // and flag, so it is only ever selected alone.
                case R.id.version: {
                    // 选中此项时清除其它所有选项
                    if (!this.everyDayFlags[0]) {
                        // All seven weekday views are restyled before their flags are cleared. The
                        // order has no effect, since neither step reads the other.
                        this.everyDayFlags[0] = true;
                        ((TextView)this.infoDialog.findViewById(R.id.item7)).setCompoundDrawables(null, null, null, null);
                        ((TextView)this.infoDialog.findViewById(R.id.item6)).setCompoundDrawables(null, null, null, null);
                        ((TextView)this.infoDialog.findViewById(R.id.item5)).setCompoundDrawables(null, null, null, null);
                        ((TextView)this.infoDialog.findViewById(R.id.item4)).setCompoundDrawables(null, null, null, null);
                        ((TextView)this.infoDialog.findViewById(R.id.item3)).setCompoundDrawables(null, null, null, null);
                        ((TextView)this.infoDialog.findViewById(R.id.item2)).setCompoundDrawables(null, null, null, null);
                        ((TextView)this.infoDialog.findViewById(R.id.item1)).setCompoundDrawables(null, null, null, null);
                        ((TextView)this.infoDialog.findViewById(R.id.item7)).setTextColor(Color.argb(255, 17, 17, 17));
                        ((TextView)this.infoDialog.findViewById(R.id.item6)).setTextColor(Color.argb(255, 17, 17, 17));
                        ((TextView)this.infoDialog.findViewById(R.id.item5)).setTextColor(Color.argb(255, 17, 17, 17));
                        ((TextView)this.infoDialog.findViewById(R.id.item4)).setTextColor(Color.argb(255, 17, 17, 17));
                        ((TextView)this.infoDialog.findViewById(R.id.item3)).setTextColor(Color.argb(255, 17, 17, 17));
                        ((TextView)this.infoDialog.findViewById(R.id.item2)).setTextColor(Color.argb(255, 17, 17, 17));
                        ((TextView)this.infoDialog.findViewById(R.id.item1)).setTextColor(Color.argb(255, 17, 17, 17));
                        // Clearing every other flag here is what keeps everyDayFlags exclusive; the
                        // other cases rely on it when they clear only everyDayFlags.
                        this.sunFlags[0] = false;
                        this.satFlags[0] = false;
                        this.friFlags[0] = false;
                        this.thuFlags[0] = false;
                        this.wedFlags[0] = false;
                        this.tueFlags[0] = false;
                        this.monFlags[0] = false;
                        // The version view is marked last, after every weekday view is cleared, so
                        // it ends as the only red entry.
                        TextView dayView = this.infoDialog.findViewById(R.id.version);
                        ThemeAssets.getInstance();
                        dayView.setCompoundDrawables(null, null, ThemeAssets.drawableFirst, null);
                        ((TextView)this.infoDialog.findViewById(R.id.version)).setTextColor(Color.argb(255, 208, 0, 0));
                        break;
                    }
                    // Deselecting every-day restores no weekday. Since selecting it here cleared
                    // them all, every flag is then false until another entry is tapped.
                    this.everyDayFlags[0] = false;
                    ((TextView)this.infoDialog.findViewById(R.id.version)).setCompoundDrawables(null, null, null, null);
                    ((TextView)this.infoDialog.findViewById(R.id.version)).setTextColor(Color.argb(255, 17, 17, 17));
                    break;
                }
            }
        }
    }
}
