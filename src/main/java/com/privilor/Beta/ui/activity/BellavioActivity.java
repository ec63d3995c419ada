/*
 * Runs the editor screen for one workout plan. onCreate hooks the header, buttons, interval and
 * round views to this class's onClick. When plan_data is "00" it starts an empty plan with a
 * preparation row; otherwise visualizarDados loads the stored plan from ConfigStore's
 * sefix.exercise_plan array. Each row built by addItemRow adds its views to editTexts, leftButtons
 * and rightButtons and its kind to itemTypes, while itemCount caps additions at 40. Save, start
 * and delete check bleConnector.scanning first and show a CloseDialog when it is false. Swipes on
 * the scroll area go to a GestureDetector.
 */
package com.privilor.Beta.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.voice.calendarview.DimensionUtils;

import com.privilor.Beta.R;
import com.privilor.Beta.DebugApp;
import com.privilor.Beta.ui.fragment.FitnessFragment.RefreshCallback;
import com.privilor.Beta.ui.fragment.FitnessFragment;

import app.bellavio.listeners.BellavioSaveTask;
import app.bellavio.listeners.BellavioStartClickListener;
import app.bellavio.listeners.SecondsDialogCancelIgnorer;
import app.bellavio.listeners.SecondsPickerClickListener;
import app.bellavio.listeners.MinutesSecondsPickerListener;
import app.bellavio.listeners.RemovePreparationListener;
import app.bellavio.listeners.RemoveItemListener;
import app.bellavio.listeners.OpenTimePickerListener;

import app.ble.BleConnector;

import app.config.ConfigStore;
import app.config.PreferenceStore;
import app.config.ThemeAssets;

import app.alarm.CloseDialog;
import app.alarm.DateRangeDialog2;
import app.alarm.DateRangeDialog;
import app.alarm.ReturnHintDialog;
import app.alarm.TimePickerDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BellavioActivity
  extends AppCompatActivity
  implements View.OnClickListener,View.OnTouchListener
{

  /**
   * Created on first use by showDialog and reused after that.
   */
  public CloseDialog dialog;
  public TextView backText;
  public TextView saveText;
  /**
   * Replaced in onCreate by an array of nine empty objects.
   */
  public JSONArray emptyPlanArray = new JSONArray();
  public EditText exerciseNameEdit;
  public GestureDetector gestureDetector;
  public TextView intervalView;
  /**
   * Set in onCreate from plan_data. When true, delete leaves the stored array unchanged.
   */
  public boolean isNewPlan = false;

  /**
   * Holds the number of item rows, checked against the limit of 40. visualizarDados sets it to the
   * loaded item count and the two add buttons increment it. addItemRow itself never changes it.
   */
  public int itemCount;
  /**
   * The plan_data intent extra: "00" for a new plan, otherwise a plan number from 1 up that gets
   * passed to Integer.parseInt.
   */
  public String planData;
  public Button startButton;
  public Button deleteButton;
  public Button addActionButton;
  public Button addRestButton;
  /**
   * Filled in onCreate with "1" to "59".
   */
  public ArrayList<String> roundOptions;
  /**
   * Holds 1 (action) or 2 (rest) per row. It runs parallel to editTexts, leftButtons and
   * rightButtons: one entry per item row at the same index, in row order. The preparation row is in
   * none of them.
   */
  public ArrayList<Integer> itemTypes;
  /**
   * Created in onCreate before any row is built, because addPreparationRow writes preparation_time
   * into it.
   */
  public JSONObject planObject;
  public ArrayList<TextView> leftButtons;
  public ArrayList<TextView> rightButtons;
  public ArrayList<EditText> editTexts;
  public JSONObject defaultPlanObject;
  public TextView roundView;
  public BleConnector bleConnector;
  public LinkedHashMap extras;
  
  public static final int DEFAULT_VALUE = 0;
  /**
   * Copied from the static FitnessFragment.refreshListener when the activity is constructed, so it
   * keeps the listener that field held at that moment.
   */
  public RefreshCallback refreshCallback;
  public String saveCode;
  public String startCode;
  public BellavioFlingListener gestureListener;

  /**
   * Runs before onCreate, so the lists exist and the refresh callback is taken before any view is
   * inflated.
   */
  public BellavioActivity()
  {
    editTexts = new ArrayList();
    roundOptions = new ArrayList();
    itemTypes = new ArrayList();
    leftButtons = new ArrayList();
    rightButtons = new ArrayList();
    itemCount = 0;
	  this.refreshCallback = FitnessFragment.refreshListener;
    extras = new LinkedHashMap<>();
    saveCode = PreferenceStore.decodeHex("14");
    startCode = PreferenceStore.decodeHex("15");
    gestureListener = new BellavioFlingListener();
  }


  
  /**
   * Appends one 355x44dp row to table_items, made of a 30dp delete cell, a 250dp name field and a
   * 75dp time cell; 30 + 250 + 75 = 355, so the cells fill the row exactly. The four list adds
   * happen together, so index i in itemTypes, editTexts, leftButtons and rightButtons always
   * refers to the same row.
   */
  public final void addItemRow(int type, String name, String time) {
	  LinearLayout linearLayout = findViewById(R.id.table_items);
	  LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(355.0f), DimensionUtils.dpToPx(44.0f));
	  LinearLayout linearLayout2 = new LinearLayout(this);
	  linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
	  linearLayout2.setLayoutParams(layoutParams);
	  linearLayout2.setGravity(Gravity.CENTER);
	  DimensionUtils.dpToPx(2.0f);
	  LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(30.0f), DimensionUtils.dpToPx(44.0f));
	  LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(250.0f), DimensionUtils.dpToPx(44.0f));
	  LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(75.0f), DimensionUtils.dpToPx(44.0f));
	  TextView textView = new TextView(this);
	  textView.setLayoutParams(layoutParams3);
	  textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
	  textView.setBackground(getDrawable(R.drawable.view_bg_left));
	  // Points, the same unit addPreparationRow uses.
	  textView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 16.0f);
	  Drawable drawable = getResources().getDrawable(R.drawable.delete_icon);
	  // setCompoundDrawables draws a drawable within its bounds, so without this setBounds the
	  // icon would have zero size.
	  drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
	  textView.setCompoundDrawables(null, null, drawable, null);
	  textView.setOnClickListener(new RemoveItemListener(this, textView, linearLayout, linearLayout2));
	  EditText editText = new EditText(this);
	  editText.setLayoutParams(layoutParams4);
	  editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
	  editText.setBackground(getDrawable(R.drawable.view_bg_center));
	  editText.setTextSize(TypedValue.COMPLEX_UNIT_PT, 16.0f);
	  editText.setTypeface(ThemeAssets.getInstance().helveticaRegular);
	  editText.setPadding(DimensionUtils.dpToPx(10.0f), 0, 0, 0);
	  editText.setText(name);
	  // type 2 rows are rest periods whose name cannot be edited
	  if (type == 2) {
		  this.itemTypes.add(2);
		  editText.setFocusable(false);
	  } else {
		  this.itemTypes.add(1);
	  }
	  TextView textView2 = new TextView(this);
	  textView2.setLayoutParams(layoutParams5);
	  textView2.setGravity(Gravity.CENTER);
	  textView2.setBackground(getDrawable(R.drawable.view_bg_right));
	  textView2.setTextSize(TypedValue.COMPLEX_UNIT_PT, 16.0f);
	  // Opaque red, alpha 255.
	  textView2.setTextColor(Color.argb(255, 208, 0, 0));
	  textView2.setTypeface(ThemeAssets.getInstance().helveticaRegular);
	  ThemeAssets.getInstance();
	  textView2.setCompoundDrawables(null, null, ThemeAssets.drawableSeventh, null);
	  textView2.setPadding(0, 0, DimensionUtils.dpToPx(10.0f), 0);
	  textView2.setText(time);
	  // Tapping the time cell opens a picker through OpenTimePickerListener, which is bound to
	  // this row's cell.
	  textView2.setOnClickListener(new OpenTimePickerListener(this, textView2));
	  this.editTexts.add(editText);
	  this.leftButtons.add(textView);
	  this.rightButtons.add(textView2);
	  linearLayout2.addView(textView);
	  linearLayout2.addView(editText);
	  linearLayout2.addView(textView2);
	  int leftMargin = DimensionUtils.dpToPx(0.0f);
	  int topMargin = DimensionUtils.dpToPx(11.0f);
	  // LinearLayout.LayoutParams extends ViewGroup.MarginLayoutParams, so this check passes, and
	  // the 11dp top margin spaces each row below the one before.
	  if (linearLayout2.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
		  ((ViewGroup.MarginLayoutParams) linearLayout2.getLayoutParams()).setMargins(leftMargin, topMargin, 0, 0);
		  linearLayout2.requestLayout();
	  }
	  // Rows are appended in call order, so the screen order matches the order of the parallel
	  // lists.
	  linearLayout.addView(linearLayout2);

  }

  @Override
  public void onClick(View view) {
	  switch (view.getId()) {
		  case R.id.btn_add_action:
			  // a plan holds at most 40 items
			  if (this.itemCount >= 40) {
				  Toast toast = Toast.makeText(this, "Sorry,This quantity is not more than 40!", Toast.LENGTH_LONG);
				  // The y offset moves the toast down a quarter screen from the centre,
				  // e.g. 480px on a 1920px screen.
				  toast.setGravity(Gravity.CENTER, 0, DebugApp.screenHeight / 4);
				  toast.show();
				  return;
			  }
			  // A new action row starts as "Action" with 30 seconds.
			  addItemRow(1, "Action", "00:30");
			  this.itemCount++;
			  return;
		  case R.id.btn_delete: {
			  // When not connected, only the dialog is shown and the screen stays.
			  if (!this.bleConnector.scanning) {
				  showDialog();
				  return;
			  }
			  // If the config read fails, this fresh empty array is kept; put then pads the lower
			  // indexes with null, and that array is what setExercisePlan stores.
			  JSONArray jsonArray = new JSONArray();
			  try {
				  ConfigStore.getInstance();
				  jsonArray = ConfigStore.config.getJSONObject("sefix").getJSONArray("exercise_plan");
			  } catch (JSONException e) {
				  e.printStackTrace();
			  }
			  jsonArray.length();
			  if (!this.isNewPlan) {
				  // The string "{}" is stored instead of a JSONObject. visualizarDados rebuilds
				  // each entry from toString(), so it parses as an empty object either way.
				  try {
					  // Overwrites slot planData - 1 rather than removing it, so later plans keep
					  // their numbers; e.g. plan "3" clears index 2. A new plan has no slot, so
					  // this is skipped.
					  jsonArray.put(Integer.parseInt(this.planData) - 1, "{}");
				  } catch (JSONException e) {
					  e.printStackTrace();
				  }
			  }
			  try {
				  ConfigStore.getInstance();
				  // Writes the array back even for a new plan, where it was not changed.
				  ConfigStore.setExercisePlan(jsonArray);
			  } catch (JSONException e) {
				  e.printStackTrace();
			  }
			  // The settings are sent to the device off the UI thread, with exercise_num set to
			  // the plan number from planData.
			  new Thread(new Runnable() {
				  @Override
				  public final void run() {
					  // map39 is the shared PreferenceStore map that is sent next. For plan "3",
					  // exercise_num becomes 3.
					  PreferenceStore.getInstance().map39.put("exercise_num", Integer.parseInt(BellavioActivity.this.planData));
					  BleConnector connector = BellavioActivity.this.bleConnector;
					  String address = PreferenceStore.getInstance().key3A;
					  connector.sendJson(PreferenceStore.getInstance().map39, address);
				  }
			  }).start();
			  // Called right after the thread starts, without waiting for the send to complete,
			  // and just before the screen closes.
			  this.refreshCallback.onRefresh("BellaVio");
			  finish();
			  return;
		  }
		  case R.id.btn_rest:
			  if (this.itemCount >= 40) {
				  Toast toast = Toast.makeText(this, "Sorry,This quantity is not more than 40!", Toast.LENGTH_LONG);
				  toast.setGravity(Gravity.CENTER, 0, DebugApp.screenHeight / 4);
				  toast.show();
				  return;
			  }
			  // A rest row starts as "Rest" with 10 seconds, and addItemRow makes its name
			  // read-only.
			  addItemRow(2, "Rest", "00:10");
			  this.itemCount++;
			  return;
		  case R.id.btn_start: {
			  if (!this.bleConnector.scanning) {
				  // Unlike save and delete, this makes a new CloseDialog on each tap instead of
				  // reusing showDialog's instance.
				  new CloseDialog(this).show();
				  return;
			  }
			  // The progress dialog is shown before the save thread starts and is passed to
			  // BellavioSaveTask; its cancel listener is attached afterwards.
			  ReturnHintDialog progressDialog = new ReturnHintDialog(this);
			  progressDialog.show();
			  new Thread(new BellavioSaveTask(this, progressDialog)).start();
			  progressDialog.setOnCancelListener(new SecondsDialogCancelIgnorer());
			  return;
		  }
		  case R.id.interval_text: {
			  TextView interval = this.intervalView;
			  TimePickerDialog timePicker = new TimePickerDialog(this);
			  // The picker's button listener is bound to intervalView.
			  timePicker.setButtonListener(new MinutesSecondsPickerListener(timePicker, interval));
			  timePicker.show();
			  return;
		  }
		  case R.id.plan_back:
			  break;
		  case R.id.plan_rounds: {
			  TextView repeat = this.roundView;
			  // 59 is the same upper bound as the "1" to "59" entries in roundOptions.
			  DateRangeDialog2 roundPicker = new DateRangeDialog2(this, 59);
			  roundPicker.titleView.setText("Round");
			  roundPicker.setButtonListener(new SecondsPickerClickListener(roundPicker, repeat));
			  roundPicker.show();
			  return;
		  }
		  case R.id.plan_save: {
			  if (!this.bleConnector.scanning) {
				  showDialog();
				  return;
			  }
			  System.out.println("edit_exercise_name.getText() " + this.exerciseNameEdit.getText());
			  // the built-in plan names are reserved
			  if (!this.exerciseNameEdit.getText().toString().trim().equalsIgnoreCase("tabata")
					  && !this.exerciseNameEdit.getText().toString().trim().equals("TABATA")
					  && !this.exerciseNameEdit.getText().toString().trim().equalsIgnoreCase("emom")
					  && !this.exerciseNameEdit.getText().toString().trim().equals("EMOM")
					  && !this.exerciseNameEdit.getText().toString().trim().equalsIgnoreCase("amrap")
					  && !this.exerciseNameEdit.getText().toString().trim().equals("AMRAP")) {
				  // Reached only when the trimmed name is none of the three in any letter case, which
				  // the plan list and the built-in screens' saves would take for their own.
				  DateRangeDialog saveDialog = new DateRangeDialog(this);
				  saveDialog.setButtonListeners(new BellavioStartClickListener(this, saveDialog));
				  saveDialog.show();
				  return;
			  }
			  // Reached when the trimmed name matches tabata, emom or amrap in any letter case.
			  Toast toast = Toast.makeText(this, "Sorry,this name is used!", Toast.LENGTH_LONG);
			  toast.setGravity(Gravity.CENTER, 0, DebugApp.screenHeight / 4);
			  toast.show();
			  return;
		  }
		  default:
			  return;
	  }
	  // Reached only through break, from the back control.
	  finish();
  }

  @Override
  public final void onCreate(Bundle bundle) {
	  super.onCreate(bundle);
	  // FEATURE_NO_TITLE must be requested before setContentView, or the platform throws.
	  requestWindowFeature(Window.FEATURE_NO_TITLE);
	  getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
	  setContentView(R.layout.createplan_view);
	  ((TextView) findViewById(R.id.plan_title)).setTypeface(ThemeAssets.getInstance().helveticaBold);
	  ((TextView) findViewById(R.id.tv_plan_header)).setTypeface(ThemeAssets.getInstance().helveticaBold);
	  ((TextView) findViewById(R.id.tv_plan_actions)).setTypeface(ThemeAssets.getInstance().helveticaBold);
	  ((TextView) findViewById(R.id.tv_plan_name_label)).setTypeface(ThemeAssets.getInstance().helveticaBold);
	  ((TextView) findViewById(R.id.round_count_label)).setTypeface(ThemeAssets.getInstance().helveticaRegular);
	  ((TextView) findViewById(R.id.interval_title)).setTypeface(ThemeAssets.getInstance().helveticaRegular);
	  this.exerciseNameEdit = findViewById(R.id.tv_plan_name);
	  this.backText = findViewById(R.id.plan_back);
	  this.backText.setOnClickListener(this);
	  this.backText.setTypeface(ThemeAssets.getInstance().helveticaRegular);
	  this.saveText = findViewById(R.id.plan_save);
	  this.saveText.setOnClickListener(this);
	  this.saveText.setTypeface(ThemeAssets.getInstance().helveticaBold);
	  this.roundView = findViewById(R.id.plan_rounds);
	  this.roundView.setOnClickListener(this);
	  this.roundView.setTypeface(ThemeAssets.getInstance().helveticaRegular);
	  this.startButton = findViewById(R.id.btn_start);
	  this.startButton.setOnClickListener(this);
	  this.startButton.setTypeface(ThemeAssets.getInstance().helveticaBold);
	  this.deleteButton = findViewById(R.id.btn_delete);
	  this.deleteButton.setOnClickListener(this);
	  this.deleteButton.setTypeface(ThemeAssets.getInstance().helveticaBold);
	  this.addActionButton = findViewById(R.id.btn_add_action);
	  this.addActionButton.setOnClickListener(this);
	  this.addActionButton.setTypeface(ThemeAssets.getInstance().helveticaRegular);
	  this.addRestButton = findViewById(R.id.btn_rest);
	  this.addRestButton.setOnClickListener(this);
	  this.addRestButton.setTypeface(ThemeAssets.getInstance().helveticaRegular);
	  LinearLayout intervalLayout = findViewById(R.id.interval_layout);
	  this.intervalView = findViewById(R.id.interval_text);
	  this.intervalView.setOnClickListener(this);
	  this.intervalView.setTypeface(ThemeAssets.getInstance().helveticaRegular);
	  // Cleared first so the list holds exactly 59 entries.
	  this.roundOptions.clear();
	  for (int i = 1; i <= 59; i++) {
		  this.roundOptions.add(String.format("%d", Integer.valueOf(i)));
	  }
	  // The scanning flag of this singleton gates save, start and delete in onClick.
	  this.bleConnector = BleConnector.getInstance();
	  try {
		  this.emptyPlanArray = new JSONArray("[{},{},{},{},{},{},{},{},{}]");
	  } catch (JSONException e) {
		  e.printStackTrace();
	  }
	  this.gestureDetector = new GestureDetector(this, this.gestureListener);
	  View scrollView = findViewById(R.id.exercise_scroll);
	  scrollView.setOnTouchListener(this);
	  // When onTouch returns false, a long-clickable view consumes ACTION_DOWN in its own
	  // onTouchEvent, so later move and up events still reach onTouch and the detector can see a
	  // fling.
	  scrollView.setLongClickable(true);
	  this.planObject = new JSONObject();
	  ConfigStore.getInstance();
	  // Null when the extra is missing; "00".equals(null) is false, so that case goes to
	  // visualizarDados.
	  this.planData = getIntent().getStringExtra("plan_data");
	  System.out.println("plan_data: " + this.planData);
	  // "00" opens an empty new plan, anything else is the number of a stored plan
	  if ("00".equals(this.planData)) {
		  this.isNewPlan = true;
		  // Hidden, since a new plan has no stored slot to delete.
		  this.deleteButton.setVisibility(View.GONE);
		  // A new plan begins with only the preparation row, and itemCount stays 0.
		  addPreparationRow();
	  } else {
		  this.isNewPlan = false;
		  try {
			  // A JSONException is logged, and the screen keeps whatever fields were filled before
			  // the failing read.
			  visualizarDados(this.planData);
		  } catch (JSONException e) {
			  e.printStackTrace();
		  }
	  }
  }

  
 /**
  * Loads plan number dados from the 1-based list, so "1" reads index 0. It fills the name, round
  * and interval views and then rebuilds the rows in stored order. The preparation row is added
  * first, only when preparation_time is 10; optInt returns 0 for a missing key, so no row is added
  * then.
  */
 public final void visualizarDados (String dados) throws JSONException {
		  int i;
		  ConfigStore.getInstance();
		  JSONArray jsonArray = ConfigStore.config.getJSONObject("sefix").getJSONArray("exercise_plan");
		  System.out.println("exercisePlan_jsonArray: " + jsonArray.toString());
		  jsonArray.length();
		  // Reading an index past the end of the array throws JSONException, which the caller
		  // catches.
		  JSONObject jSONObject = new JSONObject(jsonArray.get(Integer.parseInt(dados) - 1).toString());
		  this.exerciseNameEdit.setText(jSONObject.getString("exercise_name"));
		  this.roundView.setText(jSONObject.getString("exercise_round"));
		  this.intervalView.setText(PreferenceStore.formatTime(jSONObject.getInt("round_interval")));
		  JSONArray jSONArray = jSONObject.getJSONArray("exercise_item");
		  if (jSONObject.optInt("preparation_time") == 10) {
			  addPreparationRow();
		  }
		  // Set before the rows are built, so the 40 limit counts loaded items. addItemRow does
		  // not increment it, so it is not counted twice.
		  this.itemCount = jSONArray.length();
		  for (i =  0; i < jSONArray.length(); i++) {
			  JSONObject jSONObject2 = new JSONObject(jSONArray.get(i).toString());
			  // An item_type other than 1 is loaded as a rest row of type 2.
			  if (jSONObject2.getInt("item_type") == 1) {
				  addItemRow(1, jSONObject2.getString("item_name"), PreferenceStore.formatTime(jSONObject2.getInt("item_time")));
			  } else {
				  addItemRow(2, jSONObject2.getString("item_name"), PreferenceStore.formatTime(jSONObject2.getInt("item_time")));
			  }
		  }
  }

  
  /**
   * Adds the fixed preparation row, shown as "00:10" and recorded as preparation_time 10 in
   * planObject. Its time has no click listener. It is outside itemCount and the parallel
   * lists.
   */
  public final void addPreparationRow() {
	  LinearLayout line = findViewById(R.id.table_items);
	  LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(355f), DimensionUtils.dpToPx(44f));
	  LinearLayout line2 = new LinearLayout(this);
	  line2.setOrientation(LinearLayout.HORIZONTAL);
	  line2.setLayoutParams(param1);
	  line2.setGravity(Gravity.CENTER);

	  DimensionUtils.dpToPx(2f);
	  LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(30f), DimensionUtils.dpToPx(44f));
	  LinearLayout.LayoutParams param4 = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(250f), DimensionUtils.dpToPx(44f));
	  LinearLayout.LayoutParams param5 = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(75f), DimensionUtils.dpToPx(44f));

	  TextView textDelete = new TextView(this);
	  textDelete.setLayoutParams(param3);
	  textDelete.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	  textDelete.setBackground(getDrawable(R.drawable.view_bg_left));
	  textDelete.setTextSize(TypedValue.COMPLEX_UNIT_PT, 16.0f);
	  Drawable drawable = getResources().getDrawable(R.drawable.delete_icon);
	  drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
	  textDelete.setCompoundDrawables(null, null, drawable, null);
	  // This listener gets the table and the row but no list entry, because the preparation row is
	  // outside the parallel lists.
	  textDelete.setOnClickListener(new RemovePreparationListener(this, line, line2));

	  TextView textView = new TextView(this);
	  textView.setLayoutParams(param4);
	  textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	  textView.setBackground(getDrawable(R.drawable.view_bg_center));
	  textView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 16.0f);
	  textView.setTypeface(ThemeAssets.getInstance().helveticaRegular);
	  textView.setPadding(DimensionUtils.dpToPx(10.0f), 0, 0, 0);
	  // A plain TextView, unlike the EditText in item rows, so this label cannot be edited.
	  textView.setText("Preparation Time");

	  TextView textTime = new TextView(this);
	  textTime.setLayoutParams(param5);
	  textTime.setGravity(Gravity.CENTER);
	  textTime.setBackground(getDrawable(R.drawable.view_bg_right));
	  textTime.setTextSize(TypedValue.COMPLEX_UNIT_PT, 16.0f);
	  textTime.setTextColor(Color.argb(255, 208, 0, 0));
	  textTime.setTypeface(ThemeAssets.getInstance().helveticaRegular);
	  textTime.setPadding(0, 0, DimensionUtils.dpToPx(10.0f), 0);
	  textTime.setText("00:10");

	  line2.addView(textDelete);
	  line2.addView(textView);
	  line2.addView(textTime);
	  int margins = DimensionUtils.dpToPx(0.0f);
	  int topMargins = DimensionUtils.dpToPx(11.0f);
	  if (line2.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
		  ((ViewGroup.MarginLayoutParams) line2.getLayoutParams()).setMargins(margins, topMargins, 0, 0);
		  line2.requestLayout();
	  }
	  line.addView(line2);
	  try {
		  this.planObject.put("preparation_time", 10);
	  } catch (JSONException e) {
		  e.printStackTrace();
	  }
  }

  

  /**
   * Reuses one dialog. The isShowing check stops a second tap from showing it twice. Touching
   * outside the dialog cancels it.
   */
  public final void showDialog() {
    CloseDialog closeDialog = this.dialog;
    if (closeDialog==null) {
      this.dialog = new CloseDialog(this);
      this.dialog.setCanceledOnTouchOutside(true);
    }
    CloseDialog closeDialog2 = this.dialog;
    if (closeDialog2!=null && !closeDialog2.isShowing()) {
      this.dialog.show();
    }
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    // Every event on the scroll area goes to the detector, and its result decides whether the
    // touch is consumed.
    return this.gestureDetector.onTouchEvent(motionEvent);
  }
}
