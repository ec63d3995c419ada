/*
 * Shows the alarms stored under "timer" / "alarm_clock" in ConfigStore's config as a list and
 * forwards row and button actions to the static ClockActionListener. refreshAlarmList clears
 * alarmList and rebuilds it. For each alarm it adds a row with the time, an AM/PM label and an
 * on/off switch, and below that a strip with the repeat days, and every listener it wires carries
 * the alarm's array index. The static rootView, alarmList, alarmLayout and listener are shared
 * with the Clock*ClickListener classes, which read them at click time. onCreateView must therefore
 * run before a refresh or a row click. A refresh can come from refreshListener or from a handler
 * message whose what is 2.
 */
package com.privilor.Beta.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.alarm.listeners.AlarmDeleteClickListener;
import app.alarm.listeners.AlarmSwitchCheckedListener;
import app.alarm.listeners.DigitalclockTouchListener;
import app.alarm.listeners.VisibilityHandler;
import app.ble.BleConnector;
import app.config.ConfigStore;
import app.config.PreferenceStore;
import app.config.ThemeAssets;
import app.voice.calendarview.DimensionUtils;

import com.privilor.Beta.DebugApp;
import com.privilor.Beta.R;

import callback.PlanRefreshListener;

import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DigitalclockFragment extends Fragment implements OnClickListener {
	public static View rootView;
	/**
	 * Assigned from outside this class. onClick checks it for null, but the three row listeners
	 * cast and call it directly, so it must be set before any alarm row is touched.
	 */
	public static ClockActionListener listener;
	/**
	 * Only getInstance assigns this, so a fragment created with new elsewhere is not recorded
	 * here.
	 */
	public static DigitalclockFragment instance = null;
	public BleConnector bleConnector;
	public PlanRefreshListener refreshListener;
	private ArrayList<VisibilityHandler> mHandlerData = new ArrayList<>();

	public DigitalclockFragment() {
		// Outside code calls this to rebuild the list. If the "timer" object or the "alarm_clock"
		// array is missing, the exception is thrown before removeAllViews and the old rows stay.
		// If an entry fails inside the loop, the list is left partly rebuilt. Either exception is
		// only printed.
		refreshListener = new PlanRefreshListener() {
			@Override
			public void onRefresh(String reason) {
				System.out.println(" ------- onRefreshUI ");
				try {
					refreshAlarmList();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * Creates the shared instance lazily. refreshAlarmList builds the rows in rootView's context,
	 * whichever instance it runs on.
	 */
	public static DigitalclockFragment getInstance() {
		if (instance == null) {
			instance = new DigitalclockFragment();
		}
		return instance;
	}

	/**
	 * Messages with what == 2 trigger a rebuild, and other values are ignored. Any exception is
	 * printed and dropped, including a NullPointerException raised when alarmList has not yet been
	 * set by onCreateView.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 2) {
				try {
					refreshAlarmList();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * Set in onCreateView and emptied and refilled by refreshAlarmList. Each alarm contributes two
	 * children: its row and its repeat-days strip.
	 */
	public static LinearLayout alarmList;
	/**
	 * This is the add-alarm view. Every row listener also passes it as the source view, so the
	 * receiver tells row actions from the add button only by position: an index of 0 or more for a
	 * row, -1 for add.
	 */
	public static LinearLayout alarmLayout;
	public Button saveButton;
	public TextView statusText;
	public Button backButton;
	public TextView clearText;

	/**
	 * pos is the alarm's index in the "alarm_clock" array for row actions, or -1 for the back,
	 * save and add-alarm controls.
	 */
	public interface ClockActionListener {
		void onAction(View item, int pos);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Each code is matched against every day value, and a match appends its name and one space, in
	 * array order. 1 to 6 give Mon to Sat and 8 gives "Every Day"; any other number adds nothing.
	 * Example: [1, 3, 7] gives "Mon Wed Sun " with a trailing space. An empty array returns the
	 * initial "" literal itself. An element that is not an integer string throws
	 * NumberFormatException.
	 */
	public static String formatRepeatDays(JSONArray list) throws JSONException {
		String daysOfWeek = "";
		for (int i = 0; i < list.length(); i++) {
			// alarm如果是sunday，list的值為7，不是0。
			if (Integer.parseInt(list.get(i).toString()) == 7) {
				daysOfWeek = daysOfWeek + "Sun" + " ";
			}
			if (Integer.parseInt(list.get(i).toString()) == 1) {
				daysOfWeek = daysOfWeek + "Mon" + " ";
			}
			if (Integer.parseInt(list.get(i).toString()) == 2) {
				daysOfWeek = daysOfWeek + "Tue" + " ";
			}
			if (Integer.parseInt(list.get(i).toString()) == 3) {
				daysOfWeek = daysOfWeek + "Wed" + " ";
			}
			if (Integer.parseInt(list.get(i).toString()) == 4) {
				daysOfWeek = daysOfWeek + "Thu" + " ";
			}
			if (Integer.parseInt(list.get(i).toString()) == 5) {
				daysOfWeek = daysOfWeek + "Fri" + " ";
			}
			if (Integer.parseInt(list.get(i).toString()) == 6) {
				daysOfWeek = daysOfWeek + "Sat" + " ";
			}
			if (Integer.parseInt(list.get(i).toString()) == 8) {
				daysOfWeek = daysOfWeek + "Every Day" + " ";
			}
		}
		return daysOfWeek;
	}

	/**
	 * The config lookups run before the views are cleared. Views are created in rootView's
	 * context, so rootView must not be null.
	 */
	public void refreshAlarmList() throws JSONException {
		int itemcount = 0;
		ConfigStore configInstance = ConfigStore.getInstance();
		JSONObject timerConfig = configInstance.config.getJSONObject("timer");
		JSONArray arrayList = timerConfig.getJSONArray("alarm_clock");
		itemcount = arrayList.length();
		alarmList.removeAllViews();
		// The loop runs from the last entry to the first, so the last array entry appears at the
		// top. Each listener still receives i, the array index, not the display order. With three
		// alarms, the top row reports index 2.
		for (int i = itemcount - 1; i >= 0; i--) {
			// Parsed from the string, so alarmEntry is a separate object and edits to it do not
			// change arrayList.
			JSONObject alarmEntry = new JSONObject(arrayList.get(i).toString());
			//將字串轉成json
			final int alrm_enable[] = {alarmEntry.getInt("switch_alarm_clock")};
			final int alrm_time[] = {alarmEntry.getInt("time")};
			final JSONArray repeat_days = alarmEntry.getJSONArray("repeat");
			Log.e("test", alrm_time[0] + "");
			Log.e("test",  ( alrm_time[0] / 100) + "");
			// time is read as an HHMM integer and the hour is time / 100. Example: 930 gives 9,
			// which is AM. 1330 gives 13, which is PM. The digits stay in 24-hour form, so 1330 is
			// shown as "13:30" next to "PM".
			String time_separator = ((alrm_time[0] / 100) < 12) ? "AM" : "PM";

			LinearLayout alarmItemLayout = new LinearLayout(
					rootView.getContext());
			alarmItemLayout.setOrientation(LinearLayout.HORIZONTAL);
			alarmItemLayout.setGravity(Gravity.CENTER_VERTICAL);
			alarmItemLayout.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			// A long press anywhere on the row reports this alarm's index.
			alarmItemLayout.setOnLongClickListener(new ClockLongClickListener(i));


			LinearLayout.LayoutParams timelp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// The weight of 1.0 gives the AM/PM label the leftover width of the horizontal row,
			// which pushes the switch to the right end.
			LinearLayout.LayoutParams separatorLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT ,1.0f);
			TextView timeValue = new TextView(rootView.getContext());
			timeValue.setLayoutParams(timelp);
			// timelp is the same object that was just attached, so setting gravity after
			// setLayoutParams still applies at the next layout pass.
			timelp.gravity = Gravity.BOTTOM;
			timeValue.setTextColor(Color.argb(255, 17, 17, 17));
			timeValue.setTextSize(TypedValue.COMPLEX_UNIT_PT, 30);
			timeValue.setGravity(Gravity.LEFT | Gravity.BOTTOM);

			// The time is padded to four digits by its length. Worked values: 5 becomes "00:05",
			// 45 becomes "00:45", 930 becomes "0930" and then "09:30", and 1330 becomes "13:30".
			// Strings of any other length are shown unchanged.
			String timeString = String.valueOf(alrm_time[0]);
			switch (timeString.length())
			{
				case 1 :
					timeString = "00:0" + timeString; break;
				case 2 :
					timeString = "00:" + timeString; break;
				case 3 :
					timeString = "0" + timeString;
					timeString = timeString.substring(0,2) + ":" + timeString.substring(2);
					break;
				case 4 : String hours = timeString.substring(0,2);
					String minutes = timeString.substring(2,4);
					timeString = hours + ":" + minutes;
					break;
			}

			System.out.println("time: " + timeString);
			timeValue.setText(timeString);

			timeValue.setTypeface(ThemeAssets.getInstance().helveticaBold);

			TextView separatorValue = new TextView(rootView.getContext());
			separatorValue.setLayoutParams(separatorLp);
			separatorValue.setTextColor(Color.argb(255, 17, 17, 17));
			separatorLp.gravity = Gravity.BOTTOM;
			separatorValue.setTextSize(TypedValue.COMPLEX_UNIT_PT, 19);
			separatorValue.setGravity(Gravity.LEFT | Gravity.BOTTOM);
			separatorValue.setText(time_separator);
			separatorValue.setTypeface(ThemeAssets.getInstance().helveticaBold);

			int separatorMargin = DimensionUtils.toPx(5.0f);
			// LinearLayout.LayoutParams extends MarginLayoutParams, so this branch runs and sets a
			// left gap between the time and the AM/PM label.
			if (separatorValue.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams param = ((ViewGroup.MarginLayoutParams) separatorValue.getLayoutParams());
				//param.setMargins(left, top, right, bottom);
				param.setMargins(separatorMargin, 0, 0 , 0);
				separatorValue.requestLayout();
			}

			LinearLayout.LayoutParams switchslp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// These drawables come from the application's resources through DebugApp.appInstance
			// rather than from rootView's context.
			Drawable trackDrawable = DebugApp.appInstance.getResources().getDrawable(R.drawable.switch_track_holo_light);
			Drawable thumbDrawable = DebugApp.appInstance.getResources().getDrawable(R.drawable.switch_thumb_activated_holo_light);
			Switch setAlarmOnOff = new Switch(rootView.getContext());
			setAlarmOnOff.setLayoutParams(switchslp);
			setAlarmOnOff.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
			setAlarmOnOff.setTrackDrawable(trackDrawable);
			setAlarmOnOff.setThumbDrawable(thumbDrawable);
			setAlarmOnOff.setOnTouchListener(new DigitalclockTouchListener(this));
			// The listener is attached before the initial state is set. For an enabled alarm,
			// setChecked(true) therefore calls AlarmSwitchCheckedListener during the rebuild.
			// setChecked(false) does not, because a new Switch starts unchecked.
			setAlarmOnOff.setOnCheckedChangeListener(
					new AlarmSwitchCheckedListener(this, alarmEntry, alrm_enable , arrayList, i));
			// Only 0 means off; any other value shows the switch as on.
			if(alrm_enable[0] == 0){
				setAlarmOnOff.setChecked(false);
			}else{
				setAlarmOnOff.setChecked(true);
			}
			setAlarmOnOff.setPadding(DimensionUtils.toPx(20.0f), 0,0 ,0);


			Button deleteTempAlarm = new Button(rootView.getContext());
			deleteTempAlarm.setLayoutParams(new LayoutParams(DimensionUtils.toPx(60.0f), DimensionUtils.toPx(40)));
			deleteTempAlarm.setBackgroundDrawable(ThemeAssets.getInstance().drawableTwentyFifth);
			deleteTempAlarm.setText("Delte");
			deleteTempAlarm.setTextColor(Color.argb(255, 255, 255, 255));
			deleteTempAlarm.setTextSize(TypedValue.COMPLEX_UNIT_PT, 14);
			deleteTempAlarm.setTypeface(ThemeAssets.getInstance().helveticaRegular);

			int deleteMargin = DimensionUtils.toPx(165.0f);
			if (deleteTempAlarm.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams param = ((ViewGroup.MarginLayoutParams) deleteTempAlarm.getLayoutParams());
				//param.setMargins(left, top, right, bottom);
				param.setMargins(deleteMargin, 0 ,0 ,0);
				deleteTempAlarm.requestLayout();
			}
			deleteTempAlarm.setGravity(Gravity.CENTER);

			// The button starts hidden. It and the switch are handed to VisibilityHandler
			// together.
			deleteTempAlarm.setVisibility(View.GONE);
			// The delete listener receives the shared arrayList and this alarm's array index i.
			deleteTempAlarm.setOnClickListener(new AlarmDeleteClickListener(this,arrayList, i));

			VisibilityHandler handlerTest = new VisibilityHandler(setAlarmOnOff, deleteTempAlarm);
			Timer timer = new Timer();

			// This strip sits under each row and holds the repeat-days text. Its size comes from
			// DimensionUtils.toPx(355) by toPx(15), with a bottom margin from toPx(10).
			LinearLayout mTempLayout = new LinearLayout(rootView.getContext());
			LayoutParams mTempLayoutParams = new LayoutParams(DimensionUtils.toPx(355), DimensionUtils.toPx(15));
			mTempLayoutParams.setMargins(0, 0, 0, DimensionUtils.toPx(10));
			mTempLayout.setLayoutParams(mTempLayoutParams);


			// ~~~~~~~~~~~~~~~~~~~~~~~~~~ Create Bottom Container dynamically ~~~~~~~~~~~~~~~~~~~~~~~~~~ //

			LinearLayout.LayoutParams mTempBottomContainerParams = new LinearLayout.LayoutParams(DimensionUtils.toPx(355),
					DimensionUtils.toPx(15));

			TextView mBottomContView = new TextView(rootView.getContext());
			mBottomContView.setLayoutParams(mTempBottomContainerParams);
			mBottomContView.setTextColor(Color.argb(255, 136, 136, 136));
			mBottomContView.setGravity(Gravity.TOP);
			mBottomContView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 10);

			mBottomContView.setText(formatRepeatDays(repeat_days));

			alarmItemLayout.addView(timeValue);
			alarmItemLayout.addView(separatorValue);
			// The time text and the AM/PM label make the same call as the row's long press, so all
			// three report (alarmLayout, i).
			timeValue.setOnClickListener(new ClockTimeClickListener(i));
			separatorValue.setOnClickListener(new ClockPeriodClickListener(i));

			alarmItemLayout.addView(setAlarmOnOff);
			mTempLayout.addView(mBottomContView);

			// When no code matches, formatRepeatDays returns the same "" literal, so this
			// comparison holds. The strip is then made INVISIBLE rather than GONE, so it keeps its
			// height and the spacing between rows stays the same.
			if (formatRepeatDays(repeat_days) == "") {
				mTempLayout.setVisibility(View.INVISIBLE);
			}
			// The row is added before its strip, which keeps each alarm's two children next to
			// each other.
			alarmList.addView(alarmItemLayout);
			alarmList.addView(mTempLayout);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		// rootView is static and inflated once per fragment lifetime, then reused when the view is
		// recreated. The lookups below run again on every call.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.clock, container, false);
		}
		bleConnector = BleConnector.getInstance();
		LinearLayout topLayout = (LinearLayout) rootView.findViewById(R.id.function);
		TextView itemText = (TextView) rootView.findViewById(R.id.item);
		itemText.setTypeface(ThemeAssets.getInstance().helveticaBold);
		clearText = (TextView) rootView.findViewById(R.id.clock_label);
		clearText.setTypeface(ThemeAssets.getInstance().helveticaBold);
		// Every path returns false, so the touch is never consumed and clock_label's normal touch
		// handling continues.
		clearText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 取得圖示左或右方向資源，0是left, 1是top, 2是right, 3是bottom
				Drawable drawableRight = clearText.getCompoundDrawables()[2];

				//如果右方沒有圖示，不去計算是否點擊到圖示，直接回傳
				if ( drawableRight == null )
					return false;
				//如果不是按下事件，不去計算是否點擊到圖示，直接回傳

				if (event.getAction() != MotionEvent.ACTION_DOWN)
					return false;

				//計算是否有點擊到圖示
				//getRawX是觸摸位置相對於螢幕的座標，getX是相對於控制項的座標
				if ( event.getX() > clearText.getWidth() -
						clearText.getPaddingRight() -
						drawableRight.getIntrinsicWidth()) {
					return false;
				}


				return false;

			}
		});

		saveButton = (Button) rootView.findViewById(R.id.save_btn);
		saveButton.setOnClickListener(this);
		saveButton.setTypeface(ThemeAssets.getInstance().helveticaBold);

		statusText = (TextView) rootView.findViewById(R.id.item_status);
		statusText.setOnClickListener(this);

		backButton = (Button) rootView.findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		backButton.setTypeface(ThemeAssets.getInstance().helveticaBold);
		alarmLayout = (LinearLayout) rootView.findViewById(R.id.add_alarm);
		TextView addAlarmLabel = (TextView) rootView.findViewById(R.id.add_alarm_label);
		// A tap on the add-alarm area goes to onClick's add_alarm case.
		alarmLayout.setOnClickListener(this);
		addAlarmLabel.setTypeface(ThemeAssets.getInstance().helveticaBold);
		alarmList = (LinearLayout) rootView.findViewById(R.id.alarmList);
		// The status icon reflects the connected flag only at view creation.
		if (DebugApp.instance.connected) {
			statusText.setCompoundDrawables(null, null, ThemeAssets.getInstance().drawableThird, null);
		} else {
			statusText.setCompoundDrawables(null, null, ThemeAssets.getInstance().drawableFourth, null);
		}
		try {
			// This runs after alarmList has been looked up, which refreshAlarmList needs. A
			// JSONException is printed and the view is still returned.
			refreshAlarmList();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return rootView;
	}

	/** The static view goes with this fragment, so the next one inflates its own in its activity. */
	@Override
	public void onDestroy() {
		super.onDestroy();
		rootView = null;
	}

	/**
	 * Back, save and add-alarm forward to listener with position -1, meaning no particular alarm.
	 * listener must be set, or nothing happens. item_status does nothing.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.back_btn: {
				if (listener != null) {
					ClockActionListener clockActionListener = (ClockActionListener) listener;
					clockActionListener.onAction(backButton, -1);
				}
			}
			break;
			case R.id.save_btn: {
				if (listener != null) {
					ClockActionListener clockActionListener = (ClockActionListener) listener;
					clockActionListener.onAction(saveButton, -1);
				}
			}
			break;
			case R.id.item_status:
				break;
			case R.id.add_alarm: {
				if (listener != null) {
					PreferenceStore applicationConfig = PreferenceStore.getInstance();
					// The value is written to PreferenceStore before the listener runs, so the
					// receiver can read it.
					applicationConfig.putString("clockvoice", "01");
					ClockActionListener clockActionListener = (ClockActionListener) listener;
					clockActionListener.onAction(alarmLayout, -1);
				}
			}
		}
	}
}
