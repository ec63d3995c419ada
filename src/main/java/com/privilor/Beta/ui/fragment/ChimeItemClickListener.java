/*
 * Handles a tap on any of the 24 hour entries in the chime dialog. Each tap flips that entry's
 * flag in a boolean array and repaints the entry to match. showChimeDialog creates one array,
 * fills it from the stored chime list, and passes the same array to this listener, to
 * ChimeConfirmListener and to the dialog's cancel listener. A tap therefore changes only that
 * shared array and the view; nothing is stored or sent here. The flags become hour values such as
 * 1500 only when the dialog is confirmed or cancelled.
 */
package com.privilor.Beta.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;

import com.privilor.Beta.R;

import app.alarm.ChimeDialog;
import app.config.ThemeAssets;

/**
 * The entry view named by the number N always maps to index N-1 of selected. showChimeDialog
 * derives the same index as value/100 - 1, and the save step turns it back into (index+1)*100.
 */
public final class ChimeItemClickListener implements View.OnClickListener {

    /**
     * Only references are kept and the array is not copied, so flips made here are seen by every
     * other holder of the same array.
     */
    public ChimeItemClickListener(ChimeDialog chimeDialog,boolean[] selected) {
        this.selected = selected;
        this.chimeDialog =chimeDialog;
    }

    /**
     * Source of the entry views that each case repaints.
     */
    public final ChimeDialog chimeDialog;
    /**
     * Flag array that must have at least 24 entries: index 0 for the first hour entry through 23
     * for the last. showChimeDialog creates it with exactly 24.
     */
    public final boolean[] selected;
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // Each case flips one flag and repaints its own view. An entry turned on gets drawableTwentyThird
        // with white text, and one turned off gets drawableTwentySecond with dark grey (17,17,17) text,
        // matching how showChimeDialog marks stored entries. The cases are not in index order,
        // because the index in each case is what ties a view to its stored value. Unlisted ids are
        // ignored.
        switch (view.getId()) {
            // chimeFifteen owns index 14. Once saved, a set flag here becomes (14+1)*100 = 1500,
            // and a stored 1500 reads back as 1500/100 - 1 = 14.
            case R.id.chimeFifteen:

                // The flag, not the view's current look, decides the new state. Repeated taps
                // therefore alternate on, off, on, and the view and the flag stay paired.
                if (!selected[14]) {
                    this.chimeDialog.chimeFifteen.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentyThird);
                    this.chimeDialog.chimeFifteen.setTextColor(Color.argb(255, 255, 255, 255));
                    selected[14] = true;
                }else {
                    this.chimeDialog.chimeFifteen.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentySecond);

                    this.chimeDialog.chimeFifteen.setTextColor(Color.argb(255, 17, 17, 17));
                    selected[14] = false;

                }
                // Every case ends in break, so one tap flips exactly one flag.
                break;


            // chimeFive owns index 4. It is saved as (4+1)*100 = 500 when its flag is set at
            // confirm or cancel.
            case R.id.chimeFive:
                if (!selected[4]) {
                    this.chimeDialog.chimeFive.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentyThird);
                    this.chimeDialog.chimeFive.setTextColor(Color.argb(255, 255, 255, 255));
                    selected[4] = true;
                }else{
                    this.chimeDialog.chimeFive.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentySecond);

                    this.chimeDialog.chimeFive.setTextColor(Color.argb(255, 17, 17, 17));
                    selected[4] = false;

                }
                break;
            // chimeFour owns index 3; a set flag is saved as 400.
            case R.id.chimeFour:
                if (!selected[3]) {
                    this.chimeDialog.chimeFour.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentyThird);
                    this.chimeDialog.chimeFour.setTextColor(Color.argb(255, 255, 255, 255));
                    selected[3] = true;
                }else {
                    this.chimeDialog.chimeFour.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentySecond);

                    this.chimeDialog.chimeFour.setTextColor(Color.argb(255, 17, 17, 17));
                    selected[3] = false;

                }
                break;
            // chimeFourteen owns index 13 and is saved as 1400; a stored 1400 reads back as
            // 1400/100 - 1 = 13.
            case R.id.chimeFourteen:
                if (!selected[13]) {
                    this.chimeDialog.chimeFourteen.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentyThird);
                    this.chimeDialog.chimeFourteen.setTextColor(Color.argb(255, 255, 255, 255));
                    selected[13] = true;
                }else {
                    this.chimeDialog.chimeFourteen.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentySecond);

                    this.chimeDialog.chimeFourteen.setTextColor(Color.argb(255, 17, 17, 17));
                    selected[13] = false;

                }
                break;
            // chimeNine owns index 8 and is saved as (8+1)*100 = 900.
            case R.id.chimeNine:
                if (!selected[8]) {
                    this.chimeDialog.chimeNine.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentyThird);
                    this.chimeDialog.chimeNine.setTextColor(Color.argb(255, 255, 255, 255));
                    selected[8] = true;
                }else {
                    this.chimeDialog.chimeNine.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentySecond);

                    this.chimeDialog.chimeNine.setTextColor(Color.argb(255, 17, 17, 17));
                    selected[8] = false;

                }
                break;
            // chimeNineteen owns index 18 and is saved as 1900.
            case R.id.chimeNineteen:
                if (!selected[18]) {
                    this.chimeDialog.chimeNineteen.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentyThird);
                    this.chimeDialog.chimeNineteen.setTextColor(Color.argb(255, 255, 255, 255));
                    selected[18] = true;
                }else {
                    this.chimeDialog.chimeNineteen.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentySecond);

                    this.chimeDialog.chimeNineteen.setTextColor(Color.argb(255, 17, 17, 17));
                    selected[18] = false;

                }
                break;
            // chimeSeven owns index 6. Turning it on here changes only the shared array; 700
            // reaches ConfigStore later, when the dialog closes.
            case R.id.chimeSeven:
                if (!selected[6]) {
                    this.chimeDialog.chimeSeven.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentyThird);
                    this.chimeDialog.chimeSeven.setTextColor(Color.argb(255, 255, 255, 255));
                    selected[6] = true;
                }else {
                    this.chimeDialog.chimeSeven.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentySecond);

                    this.chimeDialog.chimeSeven.setTextColor(Color.argb(255, 17, 17, 17));
                    selected[6] = false;

                }
                break;
            // chimeSix owns index 5 and is saved as 600.
            case R.id.chimeSix:
                if (!selected[5]) {
                    this.chimeDialog.chimeSix.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentyThird);
                    this.chimeDialog.chimeSix.setTextColor(Color.argb(255, 255, 255, 255));
                    selected[5] = true;
                }else {
                    this.chimeDialog.chimeSix.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentySecond);

                    this.chimeDialog.chimeSix.setTextColor(Color.argb(255, 17, 17, 17));
                    selected[5] = false;

                }
                break;
            // chimeSixteen owns index 15 and is saved as 1600. Stored values 1600 to 1699 all read
            // back as this entry through integer division.
            case R.id.chimeSixteen:
                if (!selected[15]) {
                    this.chimeDialog.chimeSixteen.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentyThird);
                    this.chimeDialog.chimeSixteen.setTextColor(Color.argb(255, 255, 255, 255));
                    selected[15] = true;
                }else {
                    this.chimeDialog.chimeSixteen.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentySecond);

                    this.chimeDialog.chimeSixteen.setTextColor(Color.argb(255, 17, 17, 17));
                    selected[15] = false;

                }
                break;
            // chimeTen owns index 9 and is saved as (9+1)*100 = 1000.
            case R.id.chimeTen:
                if (!selected[9]) {
                    this.chimeDialog.chimeTen.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentyThird);
                    this.chimeDialog.chimeTen.setTextColor(Color.argb(255, 255, 255, 255));
                    selected[9] = true;
                }else {
                    this.chimeDialog.chimeTen.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentySecond);

                    this.chimeDialog.chimeTen.setTextColor(Color.argb(255, 17, 17, 17));
                    selected[9] = false;

                }
                break;
            // chimeThirteen owns index 12 and is saved as 1300.
            case R.id.chimeThirteen:
                if (!selected[12]) {
                    this.chimeDialog.chimeThirteen.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentyThird);
                    this.chimeDialog.chimeThirteen.setTextColor(Color.argb(255, 255, 255, 255));
                    selected[12] = true;
                }else {
                    this.chimeDialog.chimeThirteen.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentySecond);

                    this.chimeDialog.chimeThirteen.setTextColor(Color.argb(255, 17, 17, 17));
                    selected[12] = false;

                }
                break;
            // chimeThree owns index 2 and is saved as 300.
            case R.id.chimeThree:
                if (!selected[2]) {
                    this.chimeDialog.chimeThree.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentyThird);
                    this.chimeDialog.chimeThree.setTextColor(Color.argb(255, 255, 255, 255));
                    selected[2] = true;
                }else {
                    this.chimeDialog.chimeThree.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentySecond);

                    this.chimeDialog.chimeThree.setTextColor(Color.argb(255, 17, 17, 17));
                    selected[2] = false;

                }
                break;
            // chimeTwelve owns index 11 and is saved as 1200.
            case R.id.chimeTwelve:
                if (!selected[11]) {
                    this.chimeDialog.chimeTwelve.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentyThird);
                    this.chimeDialog.chimeTwelve.setTextColor(Color.argb(255, 255, 255, 255));
                    selected[11] = true;
                }else {
                    this.chimeDialog.chimeTwelve.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentySecond);

                    this.chimeDialog.chimeTwelve.setTextColor(Color.argb(255, 17, 17, 17));
                    selected[11] = false;

                }
                break;
            // chimeTwenty owns index 19 and is saved as 2000.
            case R.id.chimeTwenty:
                if (!selected[19]) {
                    this.chimeDialog.chimeTwenty.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentyThird);
                    this.chimeDialog.chimeTwenty.setTextColor(Color.argb(255, 255, 255, 255));
                    selected[19] = true;
                }else {
                    this.chimeDialog.chimeTwenty.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentySecond);

                    this.chimeDialog.chimeTwenty.setTextColor(Color.argb(255, 17, 17, 17));
                    selected[19] = false;

                }
                break;
            // chimeTwentyFour owns the last index, 23, and is saved as 2400, the largest value the
            // save step can produce.
            case R.id.chimeTwentyFour:
                if (!selected[23]) {
                    this.chimeDialog.chimeTwentyFour.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentyThird);
                    this.chimeDialog.chimeTwentyFour.setTextColor(Color.argb(255, 255, 255, 255));
                    selected[23] = true;
                }else {
                    this.chimeDialog.chimeTwentyFour.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentySecond);

                    this.chimeDialog.chimeTwentyFour.setTextColor(Color.argb(255, 17, 17, 17));
                    selected[23] = false;

                }
                break;
            // chimeTwentyOne owns index 20 and is saved as 2100.
            case R.id.chimeTwentyOne:
                if (!selected[20]) {
                    this.chimeDialog.chimeTwentyOne.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentyThird);
                    this.chimeDialog.chimeTwentyOne.setTextColor(Color.argb(255, 255, 255, 255));
                    selected[20] = true;
                }else {
                    this.chimeDialog.chimeTwentyOne.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentySecond);

                    this.chimeDialog.chimeTwentyOne.setTextColor(Color.argb(255, 17, 17, 17));
                    selected[20] = false;

                }
                break;
            // chimeTwentyThree owns index 22 and is saved as 2300.
            case R.id.chimeTwentyThree:
                if (!selected[22]) {
                    this.chimeDialog.chimeTwentyThree.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentyThird);
                    this.chimeDialog.chimeTwentyThree.setTextColor(Color.argb(255, 255, 255, 255));
                    selected[22] = true;
                }else {
                    this.chimeDialog.chimeTwentyThree.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentySecond);

                    this.chimeDialog.chimeTwentyThree.setTextColor(Color.argb(255, 17, 17, 17));
                    selected[22] = false;

                }
                break;
            // chimeTwentyTwo owns index 21 and is saved as 2200.
            case R.id.chimeTwentyTwo:
                if (!selected[21]) {
                    this.chimeDialog.chimeTwentyTwo.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentyThird);
                    this.chimeDialog.chimeTwentyTwo.setTextColor(Color.argb(255, 255, 255, 255));
                    selected[21] = true;
                }else {
                    this.chimeDialog.chimeTwentyTwo.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentySecond);

                    this.chimeDialog.chimeTwentyTwo.setTextColor(Color.argb(255, 17, 17, 17));
                    selected[21] = false;

                }
                break;
            // chimeTwo owns index 1 and is saved as 200.
            case R.id.chimeTwo:
                if (!selected[1]) {
                    this.chimeDialog.chimeTwo.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentyThird);
                    this.chimeDialog.chimeTwo.setTextColor(Color.argb(255, 255, 255, 255));
                    selected[1] = true;
                }else  {
                    this.chimeDialog.chimeTwo.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentySecond);

                    this.chimeDialog.chimeTwo.setTextColor(Color.argb(255, 17, 17, 17));
                    selected[1] = false;

                }
                break;
            // chimeOne owns the first index, 0, and is saved as (0+1)*100 = 100, the smallest
            // value the save step can produce.
            case R.id.chimeOne:
                if (!selected[0]) {
                    this.chimeDialog.chimeOne.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentyThird);
                    this.chimeDialog.chimeOne.setTextColor(Color.argb(255, 255, 255, 255));
                    selected[0] = true;
                }else  {
                    this.chimeDialog.chimeOne.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentySecond);

                    this.chimeDialog.chimeOne.setTextColor(Color.argb(255, 17, 17, 17));
                    selected[0] = false;

                }
                break;
            // chimeEleven owns index 10 and is saved as 1100.
            case R.id.chimeEleven:
                if (!selected[10]) {
                    this.chimeDialog.chimeEleven.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentyThird);
                    this.chimeDialog.chimeEleven.setTextColor(Color.argb(255, 255, 255, 255));
                    selected[10] = true;
                }else  {
                    this.chimeDialog.chimeEleven.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentySecond);

                    this.chimeDialog.chimeEleven.setTextColor(Color.argb(255, 17, 17, 17));
                    selected[10] = false;

                }
                break;
            // chimeEight owns index 7 and is saved as 800.
            case R.id.chimeEight:
                if (!selected[7]) {
                    this.chimeDialog.chimeEight.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentyThird);
                    this.chimeDialog.chimeEight.setTextColor(Color.argb(255, 255, 255, 255));
                    selected[7] = true;
                }else  {
                    this.chimeDialog.chimeEight.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentySecond);

                    this.chimeDialog.chimeEight.setTextColor(Color.argb(255, 17, 17, 17));
                    selected[7] = false;

                }
                break;
            // chimeSeventeen owns index 16 and is saved as 1700.
            case R.id.chimeSeventeen:
                if (!selected[16]) {
                    this.chimeDialog.chimeSeventeen.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentyThird);
                    this.chimeDialog.chimeSeventeen.setTextColor(Color.argb(255, 255, 255, 255));
                    selected[16] = true;
                }else  {
                    this.chimeDialog.chimeSeventeen.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentySecond);

                    this.chimeDialog.chimeSeventeen.setTextColor(Color.argb(255, 17, 17, 17));
                    selected[16] = false;

                }
                break;
            // chimeEighteen owns index 17 and is saved as 1800. With this entry and chimeFive set
            // and nothing else, the saved list is [500, 1800], in index order.
            case R.id.chimeEighteen:
                if (!selected[17]) {
                    this.chimeDialog.chimeEighteen.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentyThird);
                    this.chimeDialog.chimeEighteen.setTextColor(Color.argb(255, 255, 255, 255));
                    selected[17] = true;
                }else  {
                    this.chimeDialog.chimeEighteen.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentySecond);

                    this.chimeDialog.chimeEighteen.setTextColor(Color.argb(255, 17, 17, 17));
                    selected[17] = false;

                }
                break;

        }
    }
}
