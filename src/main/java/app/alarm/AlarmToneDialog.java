/*
 * Builds the dialog that manages three alarm tone slots. The constructor inflates the layout,
 * looks up every row's views and applies the theme typefaces. For each slot it shows either the
 * "set" layout or the "default" layout, depending on whether 01.mp3, 02.mp3 or 03.mp3 exists in
 * the app's external files directory. The view fields are public because the tone listeners and
 * delete handlers reach into them to switch layouts after playback or deletion. The dialog also
 * holds the Bluetooth uploader and the play-state map that the tone 3 completion listener sends.
 */
package app.alarm;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.ble.BleConnector;
import app.config.ThemeAssets;

import com.privilor.Beta.DebugApp;
import com.privilor.Beta.R;
import com.privilor.Beta.ui.model.DrawableView;

import java.io.File;
import java.util.LinkedHashMap;

/**
 * 修改提示音
 */
public final class AlarmToneDialog extends Dialog {
    /**
     * Kept so the tone listeners can open their delete ConfirmDialog on the same activity this
     * dialog was built with.
     */
    public Context context;
    /**
     * Set to the BleConnector singleton in the constructor; ToneThreePlaybackCompletionListener
     * sends playState through it.
     */
    public BleConnector uploader;
    /**
     * For each slot, DefaultLayout is shown when no tone file exists and SetLayout when one does.
     * The delete handlers switch a slot back to DefaultLayout after removing its file.
     */
    public LinearLayout tone1DefaultLayout, tone2DefaultLayout, tone3DefaultLayout, tone1SetLayout, tone2SetLayout, tone3SetLayout, pickerLayout1, pickerLayout2, pickerLayout3;
    //标题
    public TextView titleView;
    //名称
    public TextView tone1Name, tone2Name, tone3Name;
    //状态
    public TextView tone1Status, tone2Status, tone3Status;
    /**
     * The play buttons of the set rows; the delete handlers hide tone2Button and tone3Button
     * together with the status text.
     */
    public DrawableView tone1Button, tone2Button, tone3Button;
    public Button closeButton, okButton, resetButton;
    // The alarm editor's names for the same rows: Name, Status, SetLayout and DefaultLayout as
    // above, DurationText is toneNButton, Button is pickerLayoutN, Option is the record view.
    public TextView toneOneName, toneTwoName, toneThreeName, toneOneStatus, toneTwoStatus, toneThreeStatus, toneOneOption, toneTwoOption, toneThreeOption;
    /**
     * These hold the very same View objects as the numbered fields, assigned at the end of the
     * constructor, so a change made through either name affects one view.
     */
    public LinearLayout toneOneSetLayout, toneTwoSetLayout, toneThreeSetLayout, toneOneDefaultLayout, toneTwoDefaultLayout, toneThreeDefaultLayout, toneOneButton, toneTwoButton, toneThreeButton;
    public DrawableView toneOneDurationText, toneTwoDurationText, toneThreeDurationText;
    //播放开关元素
    public LinkedHashMap playState = new LinkedHashMap();

    public AlarmToneDialog(@NonNull FragmentActivity context) {
        super(context, R.style.DialogStyle);
        this.context = context;
        // Inflated with a null parent, so the root's XML layout parameters are not applied; the
        // view becomes the dialog content only at the end.
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_altertone, (ViewGroup)null);
        //未设定提示音时显示
        tone1DefaultLayout = (LinearLayout) view.findViewById(R.id.tone1_default_layout);
        tone2DefaultLayout = (LinearLayout) view.findViewById(R.id.tone2_default_layout);
        tone3DefaultLayout = (LinearLayout) view.findViewById(R.id.tone3_default_layout);
        //已设定提示音时显示
        tone1SetLayout = (LinearLayout) view.findViewById(R.id.tone1_set_layout);
        tone2SetLayout = (LinearLayout) view.findViewById(R.id.tone2_set_layout);
        tone3SetLayout = (LinearLayout) view.findViewById(R.id.tone3_set_layout);

        pickerLayout1 = (LinearLayout) view.findViewById(R.id.layout1_click_picker);
        pickerLayout2 = (LinearLayout) view.findViewById(R.id.layout2_click_picker);
        pickerLayout3 = (LinearLayout) view.findViewById(R.id.layout3_click_picker);

        //名称
        this.tone1Name = (TextView) view.findViewById(R.id.tone1_select);
        tone1Name.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        // Clearing all four compound drawables removes any icons the layout placed around the tone
        // names.
        tone1Name.setCompoundDrawables(null,null,null,null);
        this.tone2Name = (TextView) view.findViewById(R.id.tone2_select);
        tone2Name.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        tone2Name.setCompoundDrawables(null,null,null,null);
        //名称
        this.tone3Name = (TextView) view.findViewById(R.id.tone3_select);
        tone3Name.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        tone3Name.setCompoundDrawables(null,null,null,null);

        //按钮
        this.tone1Button = (DrawableView) view.findViewById(R.id.tone1_button);
        tone1Button.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        //【数据】
        this.tone1Status = (TextView) view.findViewById(R.id.tone1Status);

        //按钮
        this.tone2Button = (DrawableView) view.findViewById(R.id.tone2_button);
        tone2Button.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        //【数据】
        this.tone2Status = (TextView) view.findViewById(R.id.tone2Status);

        this.tone3Button = (DrawableView) view.findViewById(R.id.tone3_button);
        tone3Button.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        //【数据】
        this.tone3Status = (TextView) view.findViewById(R.id.tone3Status);
        this.titleView = (TextView) view.findViewById(R.id.wkgps_title);

        //按钮
        this.closeButton = (Button) view.findViewById(R.id.cancel_button);
        closeButton.setTypeface(ThemeAssets.getInstance().helveticaBold);
        //按钮
        this.okButton = (Button) view.findViewById(R.id.confirm);
        okButton.setTypeface(ThemeAssets.getInstance().helveticaBold);
        //按钮
        this.resetButton = (Button) view.findViewById(R.id.reset_button);
        resetButton.setTypeface(ThemeAssets.getInstance().helveticaBold);

//根据文件是否存在，切换显示的布局
        File file01 = new File(DebugApp.appInstance.getExternalFilesDir("").getAbsolutePath() + "/01.mp3");
        // These names are fixed at 01/02/03.mp3. Play and delete build paths from code02
        // and code03, so those must be "02" and "03" for this check to match them.
        File file02 = new File(DebugApp.appInstance.getExternalFilesDir("").getAbsolutePath() + "/02.mp3");
        File file03 = new File(DebugApp.appInstance.getExternalFilesDir("").getAbsolutePath() + "/03.mp3");
        // Each slot ends with exactly one of its two layouts visible. For example, if only 02.mp3
        // exists, slot 2 shows its set layout while slots 1 and 3 show their default layouts.
        if (file01.exists()) {
            tone1DefaultLayout.setVisibility(View.GONE);
            tone1SetLayout.setVisibility(View.VISIBLE);
        } else {
            tone1SetLayout.setVisibility(View.GONE);
            tone1DefaultLayout.setVisibility(View.VISIBLE);
        }
        if (file02.exists()) {
            tone2DefaultLayout.setVisibility(View.GONE);
            tone2SetLayout.setVisibility(View.VISIBLE);
        } else {
            tone2SetLayout.setVisibility(View.GONE);
            tone2DefaultLayout.setVisibility(View.VISIBLE);
        }
        if (file03.exists()) {
            tone3DefaultLayout.setVisibility(View.GONE);
            tone3SetLayout.setVisibility(View.VISIBLE);
        } else {
            tone3SetLayout.setVisibility(View.GONE);
            tone3DefaultLayout.setVisibility(View.VISIBLE);
        }
        // Copied only after all lookups above, so each alias refers to a view that has already
        // been found.
        toneOneName = tone1Name; toneTwoName = tone2Name; toneThreeName = tone3Name;
        toneOneStatus = tone1Status; toneTwoStatus = tone2Status; toneThreeStatus = tone3Status;
        toneOneSetLayout = tone1SetLayout; toneTwoSetLayout = tone2SetLayout; toneThreeSetLayout = tone3SetLayout;
        toneOneDefaultLayout = tone1DefaultLayout; toneTwoDefaultLayout = tone2DefaultLayout; toneThreeDefaultLayout = tone3DefaultLayout;
        toneOneButton = pickerLayout1; toneTwoButton = pickerLayout2; toneThreeButton = pickerLayout3;
        toneOneDurationText = tone1Button; toneTwoDurationText = tone2Button; toneThreeDurationText = tone3Button;
        // The record views are found without a cast; the generic findViewById infers TextView from
        // the field type.
        toneOneOption = view.findViewById(R.id.tone1_rec);
        toneTwoOption = view.findViewById(R.id.tone2_rec);
        toneThreeOption = view.findViewById(R.id.tone3_rec);
        this.uploader = BleConnector.getInstance();
        // "play" mapped to 1 is the only entry; ToneThreePlaybackCompletionListener sends this map
        // under key38 when tone 3 playback ends.
        this.playState.put("play", 1);
        // Content is set last, after every field and visibility has been prepared.
        this.setContentView(view);
    }
}
