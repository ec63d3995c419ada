/*
 * Shows up to nine stored exercise plans as numbered rows, plus buttons that open timer screens
 * for three preset workout kinds and a plan-creation screen. Plan data comes from the
 * exercise_plan array under "sefix" in ConfigStore.config. refreshPlanList places each non-empty
 * entry in a row chosen by its 1-based exercise_num. The row views live in static fields, so the
 * static RefreshCallback can redraw them without holding a fragment. Deleting or reordering
 * rewrites that array through ConfigStore.setExercisePlan, redraws the rows, then sends a JSON
 * message over BleConnector on a new thread. Tapping a row opens an InfoFormDialog, and
 * onCreateView must run before any redraw because the static row fields are null until it binds
 * them.
 */
package com.privilor.Beta.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.voice.calendarview.DimensionUtils;

import app.ble.BleConnector;

import callback.PlanRefreshListener;

import com.privilor.Beta.DebugApp;
import com.privilor.Beta.MainActivity;
import com.privilor.Beta.R;
import com.privilor.Beta.ui.activity.AmrapActivity;
import com.privilor.Beta.ui.activity.EmomActivity;
import com.privilor.Beta.ui.activity.BellavioActivity;
import com.privilor.Beta.ui.activity.TabataActivity;

import app.config.ConfigStore;
import app.config.PreferenceStore;
import app.config.ThemeAssets;

import app.alarm.ReturnHintDialog;
import app.alarm.CloseDialog;
import app.alarm.InfoFormDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.alarm.listeners.AmrapClickListener;
import app.alarm.listeners.CountdownRunnable;
import app.alarm.listeners.NoOpCancelListener;
import app.alarm.listeners.EmomClickListener;
import app.alarm.listeners.PlanClickListener;
import app.alarm.listeners.TabataClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.text.TextDrawable;

/**
 * One instance handles every click in its layout. onClick dispatches on the view id to the timer
 * screens, the row delete and move buttons, the row titles and the row edit triggers. Starting a
 * preset timer, opening a row's dialog or showing a row's actions first checks
 * bleConnector.scanning; when that flag is false, the method only shows MainActivity's progress
 * dialog.
 */
public class FitnessFragment extends Fragment implements View.OnClickListener {
    /**
     * Holds the inflated layout between view creations. The static row fields below point into
     * whatever layout this currently holds.
     */
    public static View rootView;
    /**
     * Row 1's title and edit trigger. The nine title/edit pairs are static so that
     * refreshPlanList, a static method, can reach them. They stay null until the first
     * onCreateView assigns them.
     */
    public static TextView planName1;
    public static TextView planEdit1;
    public static TextView planName2;
    public static TextView planEdit2;
    public static TextView planName3;
    public static TextView planEdit3;
    public static TextView planName4;
    public static TextView planEdit4;
    public static TextView planName5;
    public static TextView planEdit5;
    public static TextView planName6;
    public static TextView planEdit6;
    public static TextView planName7;
    public static TextView planEdit7;
    public static TextView planName8;
    public static TextView planEdit8;
    public static TextView planName9;
    public static TextView planEdit9;
    /**
     * Number badges for rows 1 to 9. onCreateView gives each one a TextDrawable digit, and
     * refreshPlanList makes all nine visible whether or not the row holds a plan.
     */
    public static ImageView planNumber1;
    public static ImageView planNumber2;
    public static ImageView planNumber3;
    public static ImageView planNumber4;
    public static ImageView planNumber5;
    public static ImageView planNumber6;
    public static ImageView planNumber7;
    public static ImageView planNumber8;
    public static ImageView planNumber9;
    /**
     * A single listener shared by all instances. Its onRefresh redraws the rows through the static
     * fields, so an event that arrives before any onCreateView would reach null row views.
     */
    public static RefreshCallback refreshListener = new RefreshCallback();
    /**
     * Preset timer buttons. Each one starts its activity only while bleConnector.scanning is true.
     */
    public Button tabataButton;
    public Button emomButton;
    public Button amrapButton;
    /**
     * Tapping this starts BellavioActivity with plan_data "00". Unlike the preset buttons, it does
     * not check whether a scan is active.
     */
    public LinearLayout createPlanLayout;
    /**
     * Per-row action buttons. Unlike the row views, these are instance fields. hideAllActions sets
     * all eighteen to GONE, and showPlanActions then reveals one row's delete button.
     */
    public Button moveButton1;
    public Button deleteButton1;
    public Button moveButton2;
    public Button deleteButton2;
    public Button moveButton3;
    public Button deleteButton3;
    public Button moveButton4;
    public Button deleteButton4;
    public Button moveButton5;
    public Button deleteButton5;
    public Button moveButton6;
    public Button deleteButton6;
    public Button deleteButton7;
    public Button moveButton7;
    public Button deleteButton8;
    public Button moveButton8;
    public Button deleteButton9;
    public Button moveButton9;
    /**
     * Assigned at the end of onCreateView. onClick, showPlanActions and openPlan read its scanning
     * flag, and the delete and move worker threads send through it.
     */
    public BleConnector bleConnector;
    public String statusCode;
    /**
     * The message body for a reorder. movePlan stores the rewritten array here under
     * exercise_plan, and its worker thread sends this map with planOrderCode. deletePlan also
     * stores its array here, but it sends map39 instead.
     */
    public LinkedHashMap planParams;
    public LinkedHashMap extraParams;
    /**
     * The command string that goes with planParams when a reorder is sent. The constructor sets it
     * from PreferenceStore.decodeHex.
     */
    public String planOrderCode;

    /**
     * Prepares the message maps and the reorder command before any view or connector exists. View
     * binding happens later, in onCreateView.
     */
    public FitnessFragment() {
        new ArrayList<>();
        statusCode = PreferenceStore.decodeHex("15");
        planParams = new LinkedHashMap<>();
        extraParams = new LinkedHashMap<>();
        PreferenceStore.decodeHex("04");
        planOrderCode = PreferenceStore.decodeHex("14");
        new LinkedHashMap<>();
        new LinkedHashMap<>();
    }

    /**
     * Reacts to PlanRefreshListener events by re-reading the plan array into the rows. If the
     * config is malformed, refreshPlanList throws part way through. The exception is printed, and
     * the rows keep whatever state they reached.
     */
    public static class RefreshCallback implements PlanRefreshListener {
        @Override
        public final void onRefresh(String action) {
            // This tests whether action is a substring of "BellaVio". "Fit", "Plan" and the empty
            // string also match, and a null action throws NullPointerException.
            if ("BellaVio".contains(action)) {
                System.out.println(" ------- onRefreshUI ");
                try {
                    // This updates views, so under Android's threading rule the event has to be
                    // delivered on the main thread.
                    FitnessFragment.refreshPlanList();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A static helper that takes the fragment explicitly so code outside the class can call it.
     * The fragment's activity is the dialog's context, so the fragment must be attached when this
     * is called.
     */
    public static void showNoticeDialog(FitnessFragment fragment) {
        // A null fragment throws NullPointerException here, before any dialog is built.
        fragment.getClass();
        new CloseDialog(fragment.getActivity()).show();
    }

    /**
     * Shows a ReturnHintDialog, then hands the fragment, the plan object and that dialog to a
     * CountdownRunnable on a new thread.
     */
    public static void sendPlan(FitnessFragment fragment, JSONObject object) {
        fragment.getClass();
        ReturnHintDialog loadingDialog = new ReturnHintDialog(fragment.getActivity());
        loadingDialog.show();
        // The dialog is shown before the thread starts, so it is already on screen when the
        // runnable begins.
        new Thread(new CountdownRunnable(fragment, object, loadingDialog)).start();
        loadingDialog.setOnCancelListener(new NoOpCancelListener());
    }

    /**
     * Resets all nine rows, then walks exercise_plan and fills the row named by each entry's
     * exercise_num. If "sefix" or "exercise_plan" is missing, the lookup throws JSONException
     * before any view changes.
     */
    public static void refreshPlanList() throws JSONException {
        ConfigStore.getInstance();
        JSONArray jsonArray = ConfigStore.config.getJSONObject("sefix").getJSONArray("exercise_plan");
        int length = jsonArray.length();
        // Badges are shown for every row, filled or empty. Titles are only made INVISIBLE, so rows
        // keep their height. Edit triggers are set to GONE, so they take no space until a plan
        // fills the row.
        planNumber1.setVisibility(View.VISIBLE);
        planNumber2.setVisibility(View.VISIBLE);
        planNumber3.setVisibility(View.VISIBLE);
        planNumber4.setVisibility(View.VISIBLE);
        planNumber5.setVisibility(View.VISIBLE);
        planNumber6.setVisibility(View.VISIBLE);
        planNumber7.setVisibility(View.VISIBLE);
        planNumber8.setVisibility(View.VISIBLE);
        planNumber9.setVisibility(View.VISIBLE);
        planName1.setVisibility(View.INVISIBLE);
        planName2.setVisibility(View.INVISIBLE);
        planName3.setVisibility(View.INVISIBLE);
        planName4.setVisibility(View.INVISIBLE);
        planName5.setVisibility(View.INVISIBLE);
        planName6.setVisibility(View.INVISIBLE);
        planName7.setVisibility(View.INVISIBLE);
        planName8.setVisibility(View.INVISIBLE);
        planName9.setVisibility(View.INVISIBLE);
        planEdit1.setVisibility(View.GONE);
        planEdit2.setVisibility(View.GONE);
        planEdit3.setVisibility(View.GONE);
        planEdit4.setVisibility(View.GONE);
        planEdit5.setVisibility(View.GONE);
        planEdit6.setVisibility(View.GONE);
        planEdit7.setVisibility(View.GONE);
        planEdit8.setVisibility(View.GONE);
        planEdit9.setVisibility(View.GONE);
        // The row is picked by exercise_num, not by the entry's position in the array. For
        // example, an entry at index 0 with exercise_num 4 goes to slot 3, which is row 4.
        for (int i = 0; i < length; i++) {
            // An empty slot can be stored as a JSON null, as "{}" (an empty object or the string
            // deletePlan writes) or as an empty string. The check compares text, and a JSON null
            // prints as "null", so all three forms are skipped.
            if (!jsonArray.get(i).toString().equals("null") && !jsonArray.get(i).toString().equals("{}")
                    && !jsonArray.get(i).toString().equals("")) {
                System.out.println("jsonObject: " + jsonArray.get(i).toString());
                // Each entry is re-parsed from its text. This handles both stored objects and the
                // JSON-text strings that movePlan saves.
                JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                // exercise_num is 1-based. A number outside 1..9 gives a slot that falls to the
                // default case and draws nothing. If two entries share a number, they write to the
                // same row and the later one wins.
                int slot = jsonObject.getInt("exercise_num") - 1;
                String string = jsonObject.getString("exercise_name");
                switch (slot) {
                    case 0:
                        planName1.setVisibility(View.VISIBLE);
                        planEdit1.setVisibility(View.VISIBLE);
                        // Each title is passed through PreferenceStore.ellipsize with the argument
                        // 18.0f before it is shown.
                        planName1.setText(PreferenceStore.ellipsize(string, 18.0f));
                        break;
                    case 1:
                        planName2.setVisibility(View.VISIBLE);
                        planEdit2.setVisibility(View.VISIBLE);
                        planName2.setText(PreferenceStore.ellipsize(string, 18.0f));
                        break;
                    case 2:
                        planName3.setVisibility(View.VISIBLE);
                        planEdit3.setVisibility(View.VISIBLE);
                        planName3.setText(PreferenceStore.ellipsize(string, 18.0f));
                        break;
                    case 3:
                        planName4.setVisibility(View.VISIBLE);
                        planEdit4.setVisibility(View.VISIBLE);
                        planName4.setText(PreferenceStore.ellipsize(string, 18.0f));
                        break;
                    case 4:
                        planName5.setVisibility(View.VISIBLE);
                        planEdit5.setVisibility(View.VISIBLE);
                        planName5.setText(PreferenceStore.ellipsize(string, 18.0f));
                        break;
                    case 5:
                        planName6.setVisibility(View.VISIBLE);
                        planEdit6.setVisibility(View.VISIBLE);
                        planName6.setText(PreferenceStore.ellipsize(string, 18.0f));
                        break;
                    case 6:
                        planName7.setVisibility(View.VISIBLE);
                        planEdit7.setVisibility(View.VISIBLE);
                        planName7.setText(PreferenceStore.ellipsize(string, 18.0f));
                        break;
                    case 7:
                        planName8.setVisibility(View.VISIBLE);
                        planEdit8.setVisibility(View.VISIBLE);
                        planName8.setText(PreferenceStore.ellipsize(string, 18.0f));
                        break;
                    case 8:
                        planName9.setVisibility(View.VISIBLE);
                        planEdit9.setVisibility(View.VISIBLE);
                        planName9.setText(PreferenceStore.ellipsize(string, 18.0f));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Reveals the delete button for one 1-based row and hides every other row's actions. If no
     * scan is active, it only shows the progress dialog and leaves every button as it was.
     */
    public final void showPlanActions(int slot) {
        if (!bleConnector.scanning) {
            ((MainActivity) getContext()).showProgressDialog();
            return;
        }
        // Clearing first means at most one row's actions are visible at a time.
        hideAllActions();
        switch (slot) {
            case 1:
                // The move button is set INVISIBLE rather than VISIBLE. It keeps its space, but
                // Android does not deliver clicks to invisible views, so only delete can be
                // tapped.
                moveButton1.setVisibility(View.INVISIBLE);
                deleteButton1.setVisibility(View.VISIBLE);
                planNumber1.setVisibility(View.VISIBLE);
                break;
            case 2:
                moveButton2.setVisibility(View.INVISIBLE);
                deleteButton2.setVisibility(View.VISIBLE);
                planNumber2.setVisibility(View.VISIBLE);
                break;
            case 3:
                moveButton3.setVisibility(View.INVISIBLE);
                deleteButton3.setVisibility(View.VISIBLE);
                planNumber3.setVisibility(View.VISIBLE);
                break;
            case 4:
                moveButton4.setVisibility(View.INVISIBLE);
                deleteButton4.setVisibility(View.VISIBLE);
                planNumber4.setVisibility(View.VISIBLE);
                break;
            case 5:
                moveButton5.setVisibility(View.INVISIBLE);
                deleteButton5.setVisibility(View.VISIBLE);
                planNumber5.setVisibility(View.VISIBLE);
                break;
            case 6:
                moveButton6.setVisibility(View.INVISIBLE);
                deleteButton6.setVisibility(View.VISIBLE);
                planNumber6.setVisibility(View.VISIBLE);
                break;
            case 7:
                moveButton7.setVisibility(View.INVISIBLE);
                deleteButton7.setVisibility(View.VISIBLE);
                planNumber7.setVisibility(View.VISIBLE);
                break;
            case 8:
                moveButton8.setVisibility(View.INVISIBLE);
                deleteButton8.setVisibility(View.VISIBLE);
                planNumber8.setVisibility(View.VISIBLE);
                break;
            case 9:
                moveButton9.setVisibility(View.INVISIBLE);
                deleteButton9.setVisibility(View.VISIBLE);
                planNumber9.setVisibility(View.VISIBLE);
                break;
            // Slot 0 lands here. deletePlan and movePlan pass 0 after they finish, so every action
            // is left hidden.
            default:
                break;
        }
    }

    /**
     * Sets every move and delete button to GONE. It runs at the start of each onClick and before
     * showPlanActions reveals a row.
     */
    public final void hideAllActions() {
        moveButton1.setVisibility(View.GONE);
        deleteButton1.setVisibility(View.GONE);
        moveButton2.setVisibility(View.GONE);
        deleteButton2.setVisibility(View.GONE);
        moveButton3.setVisibility(View.GONE);
        deleteButton3.setVisibility(View.GONE);
        moveButton4.setVisibility(View.GONE);
        deleteButton4.setVisibility(View.GONE);
        moveButton5.setVisibility(View.GONE);
        deleteButton5.setVisibility(View.GONE);
        moveButton6.setVisibility(View.GONE);
        deleteButton6.setVisibility(View.GONE);
        deleteButton7.setVisibility(View.GONE);
        moveButton7.setVisibility(View.GONE);
        deleteButton8.setVisibility(View.GONE);
        moveButton8.setVisibility(View.GONE);
        deleteButton9.setVisibility(View.GONE);
        moveButton9.setVisibility(View.GONE);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        try {
            // Actions are hidden before the id is checked. Any tap, even on a visible delete
            // button, first collapses the open row; the delete case then works on the stored data,
            // not on the button.
            hideAllActions();
            // Built on every click, but only the btn_create_plan case uses it.
            Intent intent = new Intent(getActivity(), BellavioActivity.class);
            int id = v.getId();
            switch (id) {
                case R.id.btn_amrap:
                    // With no scan active, the click only shows the progress dialog and leaves the
                    // switch.
                    if (!bleConnector.scanning) {
                        ((MainActivity) getContext()).showProgressDialog();
                        break;
                    }
                    startActivity(new Intent(getActivity(), AmrapActivity.class));
                    break;
                case R.id.btn_create_plan:
                    // The value "00" is passed to BellavioActivity as given under the key
                    // plan_data.
                    intent.putExtra("plan_data", "00");
                    startActivity(intent);
                    break;
                case R.id.btn_emom:
                    if (!bleConnector.scanning) {
                        ((MainActivity) getContext()).showProgressDialog();
                        break;
                    }
                    startActivity(new Intent(getActivity(), EmomActivity.class));
                    break;
                case R.id.btn_tabata:
                    if (!bleConnector.scanning) {
                        ((MainActivity) getContext()).showProgressDialog();
                        break;
                    }
                    startActivity(new Intent(getActivity(), TabataActivity.class));
                    break;
                default:
                    // Ids not matched above are tried here against the row delete and move
                    // buttons.
                    switch (id) {
                        case R.id.btn_fitness_delete1:
                            // deletePlan takes a 0-based array index, so delete button N passes N
                            // - 1. deletePlan already redraws the rows. Hiding the edit trigger
                            // and delete button again here still covers the case where deletePlan
                            // caught a JSONException before its redraw.
                            deletePlan(0);
                            planEdit1.setVisibility(View.GONE);
                            deleteButton1.setVisibility(View.GONE);
                            break;
                        case R.id.btn_fitness_delete2:
                            deletePlan(1);
                            planEdit2.setVisibility(View.GONE);
                            deleteButton2.setVisibility(View.GONE);
                            break;
                        case R.id.btn_fitness_delete3:
                            deletePlan(2);
                            planEdit3.setVisibility(View.GONE);
                            deleteButton3.setVisibility(View.GONE);
                            break;
                        case R.id.btn_fitness_delete4:
                            deletePlan(3);
                            planEdit4.setVisibility(View.GONE);
                            deleteButton4.setVisibility(View.GONE);
                            break;
                        case R.id.btn_fitness_delete5:
                            deletePlan(4);
                            planEdit5.setVisibility(View.GONE);
                            deleteButton5.setVisibility(View.GONE);
                            break;
                        case R.id.btn_fitness_delete6:
                            deletePlan(5);
                            planEdit6.setVisibility(View.GONE);
                            deleteButton6.setVisibility(View.GONE);
                            break;
                        case R.id.btn_fitness_delete7:
                            deletePlan(6);
                            planEdit7.setVisibility(View.GONE);
                            deleteButton7.setVisibility(View.GONE);
                            break;
                        case R.id.btn_fitness_delete8:
                            deletePlan(7);
                            planEdit8.setVisibility(View.GONE);
                            deleteButton8.setVisibility(View.GONE);
                            break;
                        case R.id.btn_fitness_delete9:
                            deletePlan(8);
                            planEdit9.setVisibility(View.GONE);
                            deleteButton9.setVisibility(View.GONE);
                            break;
                        case R.id.btn_fitness_move1:
                            break;
                        case R.id.btn_fitness_move2:
                            // movePlan takes the 1-based button number, unlike deletePlan. The
                            // index arithmetic is worked through in movePlan.
                            movePlan(2);
                            break;
                        case R.id.btn_fitness_move3:
                            movePlan(3);
                            break;
                        case R.id.btn_fitness_move4:
                            movePlan(4);
                            break;
                        case R.id.btn_fitness_move5:
                            movePlan(5);
                            break;
                        case R.id.btn_fitness_move6:
                            movePlan(6);
                            break;
                        case R.id.btn_fitness_move7:
                            movePlan(7);
                            break;
                        case R.id.btn_fitness_move8:
                            movePlan(8);
                            break;
                        case R.id.btn_fitness_move9:
                            movePlan(9);
                            break;
                        default:
                            // Third level. Row titles open that plan's dialog and edit triggers
                            // reveal that row's actions. Any other id, such as the header, the
                            // plan list or the scroll view, reaches the default and just leaves
                            // the actions hidden.
                            switch (id) {
                                case R.id.planname1:
                                    // The row number is passed as text. openPlan parses it to
                                    // compare against each entry's exercise_num.
                                    openPlan("1");
                                    break;
                                case R.id.planname1_edit:
                                    showPlanActions(1);
                                    break;
                                case R.id.planname2:
                                    openPlan("2");
                                    break;
                                case R.id.planname2_edit:
                                    showPlanActions(2);
                                    break;
                                case R.id.planname3:
                                    openPlan("3");
                                    break;
                                case R.id.planname3_edit:
                                    showPlanActions(3);
                                    break;
                                case R.id.planname4:
                                    openPlan("4");
                                    break;
                                case R.id.planname4_edit:
                                    showPlanActions(4);
                                    break;
                                case R.id.planname5:
                                    openPlan("5");
                                    break;
                                case R.id.planname5_edit:
                                    showPlanActions(5);
                                    break;
                                case R.id.planname6:
                                    openPlan("6");
                                    break;
                                case R.id.planname6_edit:
                                    showPlanActions(6);
                                    break;
                                case R.id.planname7:
                                    openPlan("7");
                                    break;
                                case R.id.planname7_edit:
                                    showPlanActions(7);
                                    break;
                                case R.id.planname8:
                                    openPlan("8");
                                    break;
                                case R.id.planname8_edit:
                                    showPlanActions(8);
                                    break;
                                case R.id.planname9:
                                    openPlan("9");
                                    break;
                                case R.id.planname9_edit:
                                    showPlanActions(9);
                                    break;
                                default:
                                    hideAllActions();
                                    break;
                            }
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The layout is inflated once and reused until a fragment is destroyed. Each call then
        // re-binds the same views' click listeners to the newest fragment and re-assigns the
        // static row fields.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fitness_view, container, false);
        }
        View view = rootView;
        // The hidden bar is set INVISIBLE on every view creation, including when the layout is
        // reused.
        view.findViewById(R.id.ll_hidden_bar).setVisibility(View.INVISIBLE);
        // The header and the list background also route to onClick. There they reach the innermost
        // default and only hide the row actions.
        view.findViewById(R.id.exercise_header).setOnClickListener(this);
        view.findViewById(R.id.layout_plans).setOnClickListener(this);
        view.findViewById(R.id.scroll_plans).setOnClickListener(this);
        this.tabataButton = view.findViewById(R.id.btn_tabata);
        this.emomButton = view.findViewById(R.id.btn_emom);
        this.amrapButton = view.findViewById(R.id.btn_amrap);
        this.createPlanLayout = view.findViewById(R.id.btn_create_plan);
        TextView createPlanText = view.findViewById(R.id.create_plan_text);
        // Typefaces are taken from the ThemeAssets singleton each time they are applied.
        this.tabataButton.setTypeface(ThemeAssets.getInstance().helveticaBold);
        this.emomButton.setTypeface(ThemeAssets.getInstance().helveticaBold);
        this.amrapButton.setTypeface(ThemeAssets.getInstance().helveticaBold);
        createPlanText.setTypeface(ThemeAssets.getInstance().helveticaBold);

        // These static assignments point the shared row fields at the current layout. When
        // rootView is reused, the lookups find the same views again and only the click target
        // changes to this instance.
        planName1 = view.findViewById(R.id.planname1);
        planName1.setOnClickListener(this);
        planEdit1 = view.findViewById(R.id.planname1_edit);
        planEdit1.setOnClickListener(this);
        planName2 = view.findViewById(R.id.planname2);
        planName2.setOnClickListener(this);
        planEdit2 = view.findViewById(R.id.planname2_edit);
        planEdit2.setOnClickListener(this);
        planName3 = view.findViewById(R.id.planname3);
        planName3.setOnClickListener(this);
        planEdit3 = view.findViewById(R.id.planname3_edit);
        planEdit3.setOnClickListener(this);
        planName4 = view.findViewById(R.id.planname4);
        planName4.setOnClickListener(this);
        planEdit4 = view.findViewById(R.id.planname4_edit);
        planEdit4.setOnClickListener(this);
        planName5 = view.findViewById(R.id.planname5);
        planName5.setOnClickListener(this);
        planEdit5 = view.findViewById(R.id.planname5_edit);
        planEdit5.setOnClickListener(this);
        planName6 = view.findViewById(R.id.planname6);
        planName6.setOnClickListener(this);
        planEdit6 = view.findViewById(R.id.planname6_edit);
        planEdit6.setOnClickListener(this);
        planName7 = view.findViewById(R.id.planname7);
        planName7.setOnClickListener(this);
        planEdit7 = view.findViewById(R.id.planname7_edit);
        planEdit7.setOnClickListener(this);
        planName8 = view.findViewById(R.id.planname8);
        planName8.setOnClickListener(this);
        planEdit8 = view.findViewById(R.id.planname8_edit);
        planEdit8.setOnClickListener(this);
        planName9 = view.findViewById(R.id.planname9);
        planName9.setOnClickListener(this);
        planEdit9 = view.findViewById(R.id.planname9_edit);
        planEdit9.setOnClickListener(this);

        planName1.setTypeface(ThemeAssets.getInstance().helveticaMedium);
        planName2.setTypeface(ThemeAssets.getInstance().helveticaMedium);
        planName3.setTypeface(ThemeAssets.getInstance().helveticaMedium);
        planName4.setTypeface(ThemeAssets.getInstance().helveticaMedium);
        planName5.setTypeface(ThemeAssets.getInstance().helveticaMedium);
        planName6.setTypeface(ThemeAssets.getInstance().helveticaMedium);
        planName7.setTypeface(ThemeAssets.getInstance().helveticaMedium);
        planName8.setTypeface(ThemeAssets.getInstance().helveticaMedium);
        planName9.setTypeface(ThemeAssets.getInstance().helveticaMedium);

        // Edit triggers start GONE. The refreshPlanList call near the end of this method shows the
        // ones whose slot holds a plan.
        planEdit1.setVisibility(View.GONE);
        planEdit2.setVisibility(View.GONE);
        planEdit3.setVisibility(View.GONE);
        planEdit4.setVisibility(View.GONE);
        planEdit5.setVisibility(View.GONE);
        planEdit6.setVisibility(View.GONE);
        planEdit7.setVisibility(View.GONE);
        planEdit8.setVisibility(View.GONE);
        planEdit9.setVisibility(View.GONE);

        // Each action button is looked up, wired to onClick and hidden. It stays hidden until
        // showPlanActions reveals its row.
        this.moveButton1 = view.findViewById(R.id.btn_fitness_move1);
        this.moveButton1.setOnClickListener(this);
        this.moveButton1.setVisibility(View.GONE);
        this.deleteButton1 = view.findViewById(R.id.btn_fitness_delete1);
        this.deleteButton1.setOnClickListener(this);
        this.deleteButton1.setVisibility(View.GONE);

        this.moveButton2 = view.findViewById(R.id.btn_fitness_move2);
        this.moveButton2.setOnClickListener(this);
        this.moveButton2.setVisibility(View.GONE);
        this.deleteButton2 = view.findViewById(R.id.btn_fitness_delete2);
        this.deleteButton2.setOnClickListener(this);
        this.deleteButton2.setVisibility(View.GONE);

        this.moveButton3 = view.findViewById(R.id.btn_fitness_move3);
        this.moveButton3.setOnClickListener(this);
        this.moveButton3.setVisibility(View.GONE);
        this.deleteButton3 = view.findViewById(R.id.btn_fitness_delete3);
        this.deleteButton3.setOnClickListener(this);
        this.deleteButton3.setVisibility(View.GONE);

        this.moveButton4 = view.findViewById(R.id.btn_fitness_move4);
        this.moveButton4.setOnClickListener(this);
        this.moveButton4.setVisibility(View.GONE);
        this.deleteButton4 = view.findViewById(R.id.btn_fitness_delete4);
        this.deleteButton4.setOnClickListener(this);
        this.deleteButton4.setVisibility(View.GONE);

        this.moveButton5 = view.findViewById(R.id.btn_fitness_move5);
        this.moveButton5.setOnClickListener(this);
        this.moveButton5.setVisibility(View.GONE);
        this.deleteButton5 = view.findViewById(R.id.btn_fitness_delete5);
        this.deleteButton5.setOnClickListener(this);
        this.deleteButton5.setVisibility(View.GONE);

        this.moveButton6 = view.findViewById(R.id.btn_fitness_move6);
        this.moveButton6.setOnClickListener(this);
        this.moveButton6.setVisibility(View.GONE);
        this.deleteButton6 = view.findViewById(R.id.btn_fitness_delete6);
        this.deleteButton6.setOnClickListener(this);
        this.deleteButton6.setVisibility(View.GONE);

        this.deleteButton7 = view.findViewById(R.id.btn_fitness_delete7);
        this.deleteButton7.setOnClickListener(this);
        this.deleteButton7.setVisibility(View.GONE);
        this.moveButton7 = view.findViewById(R.id.btn_fitness_move7);
        this.moveButton7.setOnClickListener(this);
        this.moveButton7.setVisibility(View.GONE);

        this.deleteButton8 = view.findViewById(R.id.btn_fitness_delete8);
        this.deleteButton8.setOnClickListener(this);
        this.deleteButton8.setVisibility(View.GONE);
        this.moveButton8 = view.findViewById(R.id.btn_fitness_move8);
        this.moveButton8.setOnClickListener(this);
        this.moveButton8.setVisibility(View.GONE);

        this.deleteButton9 = view.findViewById(R.id.btn_fitness_delete9);
        this.deleteButton9.setOnClickListener(this);
        this.deleteButton9.setVisibility(View.GONE);
        this.moveButton9 = view.findViewById(R.id.btn_fitness_move9);
        this.moveButton9.setOnClickListener(this);
        this.moveButton9.setVisibility(View.GONE);

        this.deleteButton1.setTypeface(ThemeAssets.getInstance().helveticaMedium);
        this.deleteButton2.setTypeface(ThemeAssets.getInstance().helveticaMedium);
        this.deleteButton3.setTypeface(ThemeAssets.getInstance().helveticaMedium);
        this.deleteButton4.setTypeface(ThemeAssets.getInstance().helveticaMedium);
        this.deleteButton5.setTypeface(ThemeAssets.getInstance().helveticaMedium);
        this.deleteButton6.setTypeface(ThemeAssets.getInstance().helveticaMedium);
        this.deleteButton7.setTypeface(ThemeAssets.getInstance().helveticaMedium);
        this.deleteButton8.setTypeface(ThemeAssets.getInstance().helveticaMedium);
        this.deleteButton9.setTypeface(ThemeAssets.getInstance().helveticaMedium);
        this.moveButton1.setTypeface(ThemeAssets.getInstance().helveticaMedium);
        this.moveButton2.setTypeface(ThemeAssets.getInstance().helveticaMedium);
        this.moveButton3.setTypeface(ThemeAssets.getInstance().helveticaMedium);
        this.moveButton4.setTypeface(ThemeAssets.getInstance().helveticaMedium);
        this.moveButton5.setTypeface(ThemeAssets.getInstance().helveticaMedium);
        this.moveButton6.setTypeface(ThemeAssets.getInstance().helveticaMedium);
        this.moveButton7.setTypeface(ThemeAssets.getInstance().helveticaMedium);
        this.moveButton8.setTypeface(ThemeAssets.getInstance().helveticaMedium);
        this.moveButton9.setTypeface(ThemeAssets.getInstance().helveticaMedium);

        planNumber1 = view.findViewById(R.id.iv_num1);
        planNumber2 = view.findViewById(R.id.iv_num2);
        planNumber3 = view.findViewById(R.id.iv_num3);
        planNumber4 = view.findViewById(R.id.iv_num4);
        planNumber5 = view.findViewById(R.id.iv_num5);
        planNumber6 = view.findViewById(R.id.iv_num6);
        planNumber7 = view.findViewById(R.id.iv_num7);
        planNumber8 = view.findViewById(R.id.iv_num8);
        planNumber9 = view.findViewById(R.id.iv_num9);

        int defaultSize = TextDrawable.DEFAULT_VALUE;
        TextDrawable.Builder builder1 = new TextDrawable.Builder();
        // The badge text size is 16 points converted to pixels using the application's display
        // metrics, and the int cast drops the fraction. A point is 1/72 inch, so on a display with
        // an xdpi of 320, 16 × 320 / 72 ≈ 71.1 gives 71 px.
        builder1.fontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, 16.0f, DebugApp.appInstance.getResources().getDisplayMetrics());
        // Each badge is a TextDrawable of its digit, drawn in fully opaque dark grey (RGB 30, 30,
        // 30).
        TextDrawable number1 = builder1.build("1", Color.argb(255, 30, 30, 30));
        TextDrawable.Builder builder2 = new TextDrawable.Builder();
        builder2.fontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, 16.0f, DebugApp.appInstance.getResources().getDisplayMetrics());
        TextDrawable number2 = builder2.build("2", Color.argb(255, 30, 30, 30));
        TextDrawable.Builder builder3 = new TextDrawable.Builder();
        builder3.fontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, 16.0f, DebugApp.appInstance.getResources().getDisplayMetrics());
        TextDrawable number3 = builder3.build("3", Color.argb(255, 30, 30, 30));
        TextDrawable.Builder builder4 = new TextDrawable.Builder();
        builder4.fontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, 16.0f, DebugApp.appInstance.getResources().getDisplayMetrics());
        TextDrawable number4 = builder4.build("4", Color.argb(255, 30, 30, 30));
        TextDrawable.Builder builder5 = new TextDrawable.Builder();
        builder5.fontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, 16.0f, DebugApp.appInstance.getResources().getDisplayMetrics());
        TextDrawable number5 = builder5.build("5", Color.argb(255, 30, 30, 30));
        TextDrawable.Builder builder6 = new TextDrawable.Builder();
        builder6.fontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, 16.0f, DebugApp.appInstance.getResources().getDisplayMetrics());
        TextDrawable number6 = builder6.build("6", Color.argb(255, 30, 30, 30));
        TextDrawable.Builder builder7 = new TextDrawable.Builder();
        builder7.fontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, 16.0f, DebugApp.appInstance.getResources().getDisplayMetrics());
        TextDrawable number7 = builder7.build("7", Color.argb(255, 30, 30, 30));
        TextDrawable.Builder builder8 = new TextDrawable.Builder();
        builder8.fontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, 16.0f, DebugApp.appInstance.getResources().getDisplayMetrics());
        TextDrawable number8 = builder8.build("8", Color.argb(255, 30, 30, 30));
        TextDrawable.Builder builder9 = new TextDrawable.Builder();
        builder9.fontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, 16.0f, DebugApp.appInstance.getResources().getDisplayMetrics());
        TextDrawable number9 = builder9.build("9", Color.argb(255, 30, 30, 30));
        planNumber1.setImageDrawable(number1);
        planNumber2.setImageDrawable(number2);
        planNumber3.setImageDrawable(number3);
        planNumber4.setImageDrawable(number4);
        planNumber5.setImageDrawable(number5);
        planNumber6.setImageDrawable(number6);
        planNumber7.setImageDrawable(number7);
        planNumber8.setImageDrawable(number8);
        planNumber9.setImageDrawable(number9);
        // Badges start INVISIBLE here, but the refreshPlanList call below makes all nine visible
        // again during this same call.
        planNumber1.setVisibility(View.INVISIBLE);
        planNumber2.setVisibility(View.INVISIBLE);
        planNumber3.setVisibility(View.INVISIBLE);
        planNumber4.setVisibility(View.INVISIBLE);
        planNumber5.setVisibility(View.INVISIBLE);
        planNumber6.setVisibility(View.INVISIBLE);
        planNumber7.setVisibility(View.INVISIBLE);
        planNumber8.setVisibility(View.INVISIBLE);
        planNumber9.setVisibility(View.INVISIBLE);

        // These buttons are wired last. They share onClick with every other view in the layout.
        this.tabataButton.setOnClickListener(this);
        this.emomButton.setOnClickListener(this);
        this.amrapButton.setOnClickListener(this);
        this.createPlanLayout.setOnClickListener(this);

        getChildFragmentManager().beginTransaction();

        ConfigStore.getInstance();
        // Failures while filling the rows are printed so the view is still returned. In that case
        // the rows may be only partly drawn.
        try {
            refreshPlanList();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // bleConnector is assigned only here. Every onClick path that reads its scanning flag
        // therefore depends on this instance having completed onCreateView.
        this.bleConnector = BleConnector.getInstance();

        return rootView;
    }

    /** The static view goes with this fragment, so the next one inflates its own in its activity. */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        rootView = null;
    }

    /**
     * Swaps two neighbouring entries in exercise_plan, saves the array and redraws the rows. It
     * then sends the whole reordered array to the device on a new thread.
     */
    public final void movePlan(int position) {
        try {
            ConfigStore.getInstance();
            JSONArray jsonArray = ConfigStore.config.getJSONObject("sefix").getJSONArray("exercise_plan");
            // Entries are copied as text, so the saved array holds JSON strings rather than
            // objects. refreshPlanList and openPlan re-parse those strings.
            int length = jsonArray.length();
            Object[] plans = new Object[length];
            for (int index = 0; index < length; index++) {
                plans[index] = jsonArray.get(index).toString();
            }
            // Swap the entry at length - position with the one after it
            int from = length - position;
            // With 9 entries and position 3, from is 6 and to is 7, so those two indexes trade
            // places; with position 9, indexes 0 and 1 trade. Both indexes stay in range only for
            // positions 2 to length. Outside that range, ArrayIndexOutOfBoundsException is thrown,
            // which this method's JSONException catch does not handle, so it reaches onClick's
            // catch.
            Object moved = plans[from];
            int to = from + 1;
            plans[from] = plans[to];
            plans[to] = moved;
            // The swapped copy becomes a new JSONArray and is saved through
            // ConfigStore.setExercisePlan. The rows are then redrawn from ConfigStore.config.
            JSONArray array = new JSONArray(plans);
            ConfigStore.getInstance();
            ConfigStore.setExercisePlan(array);
            refreshPlanList();
            // planParams is filled on the calling thread before the worker starts. The worker
            // reads planParams and planOrderCode from the fragment when it runs.
            planParams.put("exercise_plan", array);
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    // Each move starts its own thread, and sendJson runs there rather than on the
                    // main thread.
                    FitnessFragment fragment = FitnessFragment.this;
                    BleConnector connector = fragment.bleConnector;
                    String code = fragment.planOrderCode;
                    connector.sendJson(fragment.planParams, code);
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a caught JSONException. With a scan active it hides all actions; with no
        // scan it shows the progress dialog instead.
        showPlanActions(0);
    }

    /**
     * Clears one plan by replacing its array entry with the string "{}", saves and redraws. It
     * then sends the device the plan number that was removed.
     */
    public final void deletePlan(int index) {
        try {
            ConfigStore.getInstance();
            JSONArray jsonArray = ConfigStore.config.getJSONObject("sefix").getJSONArray("exercise_plan");
            jsonArray.length();
            // put replaces the entry in place and keeps the array's length, so other plans keep
            // their positions. index is the 0-based array position, not the exercise_num. In
            // org.json, an index past the end pads the array with nulls, and a negative index
            // throws JSONException.
            jsonArray.put(index, "{}");
            ConfigStore.getInstance();
            // The array saved here is the same object fetched from ConfigStore.config above, now
            // changed in place.
            ConfigStore.setExercisePlan(jsonArray);
            refreshPlanList();
            planParams.put("exercise_plan", jsonArray);
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    // The array index is 0-based but the device number is 1-based. For example,
                    // deleteButton3 calls deletePlan(2), which sends exercise_num 3. map39
                    // is shared PreferenceStore state and is modified on this background thread.
                    PreferenceStore.getInstance().map39.put("exercise_num", index + 1);
                    BleConnector connector = FitnessFragment.this.bleConnector;
                    String command = PreferenceStore.getInstance().key3A;
                    connector.sendJson(PreferenceStore.getInstance().map39, command);
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showPlanActions(0);
    }

    /**
     * Finds the plan whose exercise_num equals the tapped row number and shows an InfoFormDialog
     * for it. Plans named after a preset kind show that kind's stored settings; any other plan
     * lists its own items.
     */
    public final void openPlan(String number) throws JSONException {
        if (!bleConnector.scanning) {
            ((MainActivity) getContext()).showProgressDialog();
            return;
        }
        ConfigStore.getInstance();
        JSONArray jsonArray = ConfigStore.config.getJSONObject("sefix").getJSONArray("exercise_plan");
        int length = jsonArray.length();
        // The loop does not stop at a match. If several entries share the row's exercise_num, each
        // one builds and shows its own dialog.
        for (int i = 0; i < length; i++) {
            if (jsonArray.get(i).toString().equals("null") || jsonArray.get(i).toString().equals("{}")
                    || jsonArray.get(i).toString().equals("")) {
                continue;
            }
            JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
            // parseInt would throw NumberFormatException for non-numeric text. onClick only passes
            // "1" to "9".
            if (Integer.parseInt(number) != jsonObject.getInt("exercise_num")) {
                continue;
            }
            Intent intent = new Intent(getActivity(), BellavioActivity.class);
            ConfigStore.getInstance();
            ConfigStore.config.getJSONObject("sefix").getJSONArray("exercise_plan").length();
            String string = jsonObject.getString("exercise_name");
            // Names are compared upper-cased, so "tabata", "Tabata" and "TABATA" all become
            // "TABATA". Names that match no preset keep their original case.
            String upperName = string.toUpperCase();
            if (upperName.equals("TABATA")) {
                string = "TABATA";
            }
            if (upperName.equals("EMOM")) {
                string = "EMOM";
            }
            if (upperName.equals("AMRAP")) {
                string = "AMRAP";
            }
            InfoFormDialog dialog = new InfoFormDialog(getActivity());
            int planType;
            // Each kind has two accepted labels, and both lead to the same preset dialog. -1 marks
            // a plan that is shown from its own item list.
            switch (string) {
                case "TABATA":
                    planType = 0;
                    break;
                case "Tabata":
                    planType = 1;
                    break;
                case "EMOM":
                    planType = 2;
                    break;
                case "Emom":
                    planType = 3;
                    break;
                case "AMRAP":
                    planType = 4;
                    break;
                case "Amrap":
                    planType = 5;
                    break;
                default:
                    planType = -1;
                    break;
            }
            if (planType == 0 || planType == 1) {
                showTabataPlan(dialog, number);
            } else if (planType == 2 || planType == 3) {
                showEmomPlan(dialog, number);
            } else if (planType == 4 || planType == 5) {
                showAmrapPlan(dialog, number);
            } else {
                // For a custom plan, the title is ellipsized with the argument 15.0f and the round
                // count comes from the plan entry. Each item then adds two text rows.
                dialog.setMessage(PreferenceStore.ellipsize(string, 15.0f));
                dialog.roundsView.setText("Training Rounds: " + jsonObject.getInt("exercise_round"));
                JSONArray items = jsonObject.getJSONArray("exercise_item");
                int itemCount = items.length();
                ViewGroup group = dialog.findViewById(R.id.plan_items);
                // All name rows share one params object and all time rows share another. The
                // margins set below therefore apply to every row of that kind. 355 dp is the fixed
                // width, and the height wraps the content.
                LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(355.0f), LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(355.0f), LinearLayout.LayoutParams.WRAP_CONTENT);
                for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
                    JSONObject item = new JSONObject(items.get(itemIndex).toString());
                    TextView nameView = new TextView(getActivity());
                    TextView timeView = new TextView(getActivity());
                    nameView.setLayoutParams(nameParams);
                    nameView.setGravity(Gravity.CENTER_VERTICAL);
                    timeView.setLayoutParams(timeParams);
                    timeView.setGravity(Gravity.CENTER_VERTICAL);
                    nameView.setText(item.getString("item_name"));
                    // item_time is stored as mmss
                    int itemTime = item.getInt("item_time");
                    // For item_time 130, minutes is 1 and the seconds are 30, giving "1m30s". A
                    // value of 45 gives "45s", and 100 gives "1m0s".
                    int minutes = itemTime / 100;
                    String timeText;
                    if (minutes > 0) {
                        timeText = minutes + "m" + itemTime % 100 + "s";
                    } else {
                        timeText = itemTime % 100 + "s";
                    }
                    timeView.setText(timeText);
                    // Item names are near-black and times mid-grey, at 17 and 15 points, both set
                    // in the medium typeface from ThemeAssets.
                    nameView.setTextColor(Color.argb(255, 17, 17, 17));
                    timeView.setTextColor(Color.argb(255, 119, 119, 119));
                    nameView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 17.0f);
                    timeView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 15.0f);
                    nameView.setTypeface(ThemeAssets.getInstance().helveticaMedium);
                    timeView.setTypeface(ThemeAssets.getInstance().helveticaMedium);
                    int nameTopMargin = DimensionUtils.dpToPx(20.0f);
                    // LinearLayout.LayoutParams extends MarginLayoutParams, so this branch runs
                    // for every item. The 20 dp top margin is converted by DimensionUtils.dpToPx.
                    if (nameView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) nameView.getLayoutParams()).setMargins(0, nameTopMargin, 0, 0);
                        nameView.requestLayout();
                    }
                    int timeTopMargin = DimensionUtils.dpToPx(11.0f);
                    if (timeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) timeView.getLayoutParams()).setMargins(0, timeTopMargin, 0, 0);
                        timeView.requestLayout();
                    }
                    // Each item appends its name row and then its time row, so the list alternates
                    // name, time, name, time.
                    group.addView(nameView);
                    group.addView(timeView);
                }
                // PlanClickListener receives the BellavioActivity intent built above, the row
                // number and the parsed plan entry.
                dialog.setClickListeners(new PlanClickListener(this, dialog, intent, number, jsonObject));
                // The dialog window is anchored to the bottom of the screen before it is shown,
                // the same as in the three preset dialogs.
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.show();
            }
        }
    }

    // Stored times are mmss numbers; shown as mm:ss
    private static String formatTime(String time) {
        // Pads a number of one to four digits into mm:ss. "5" becomes "00:05", "45" becomes
        // "00:45", "130" becomes "01:30" and "1230" becomes "12:30". Empty strings and strings
        // longer than four characters come back unchanged.
        int length = time.length();
        if (length == 1) {
            time = "00:0" + time;
        } else if (length == 2) {
            time = "00:" + time;
        } else if (length == 3) {
            time = "0" + time.substring(0, 1) + ":" + time.substring(1);
        } else if (length == 4) {
            time = time.substring(0, 2) + ":" + time.substring(2);
        }
        return time;
    }

    /**
     * Fills the AMRAP panel from the preset stored under sefix.amrap, not from the plan entry. The
     * row number is passed only to the click listener.
     */
    private void showAmrapPlan(InfoFormDialog dialog, String number) throws JSONException {
        dialog.showPanel(dialog.amrapPanel);
        dialog.setMessage("AMRAP");
        ConfigStore.getInstance();
        // exercise_time is read as an int and then formatted, so formatTime supplies the leading
        // zeros an int drops. For example, 500 is shown as "05:00".
        String exerciseTime = formatTime(String.valueOf(ConfigStore.config.getJSONObject("sefix").getJSONObject("amrap")
                .getInt("exercise_time")));
        dialog.amrapTimeView.setText(exerciseTime);
        ConfigStore.getInstance();
        int rounds = ConfigStore.config.getJSONObject("sefix").getJSONObject("amrap").getInt("exercise_round");
        dialog.amrapRoundsView.setText(String.valueOf(rounds));
        ConfigStore.getInstance();
        String roundInterval = formatTime(String.valueOf(ConfigStore.config.getJSONObject("sefix").getJSONObject("amrap")
                .getInt("round_interval")));
        dialog.amrapIntervalView.setText(roundInterval);
        // The round count appears twice: in the panel's own field and in the shared roundsView
        // line.
        dialog.roundsView.setText("Training Rounds: " + rounds);
        dialog.setClickListeners(new AmrapClickListener(this, dialog, number));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * Follows the AMRAP dialog's pattern using the emom preset, but reads no round interval.
     */
    private void showEmomPlan(InfoFormDialog dialog, String number) throws JSONException {
        dialog.showPanel(dialog.emomPanel);
        dialog.setMessage("EMOM");
        ConfigStore.getInstance();
        String exerciseTime = formatTime(String.valueOf(ConfigStore.config.getJSONObject("sefix").getJSONObject("emom")
                .getInt("exercise_time")));
        dialog.emomTimeView.setText(exerciseTime);
        ConfigStore.getInstance();
        int rounds = ConfigStore.config.getJSONObject("sefix").getJSONObject("emom").getInt("exercise_round");
        dialog.emomRoundsView.setText(String.valueOf(rounds));
        dialog.roundsView.setText("Training Rounds: " + rounds);
        dialog.setClickListeners(new EmomClickListener(this, dialog, number));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * Fills the Tabata panel from the preset stored under sefix.tabata, including up to eight
     * named actions. The row number is passed only to the click listener.
     */
    private void showTabataPlan(InfoFormDialog dialog, String number) throws JSONException {
        dialog.showPanel(dialog.tabataPanel);
        dialog.setMessage("TABATA");
        ConfigStore.getInstance();
        String exerciseTime = formatTime(String.valueOf(ConfigStore.config.getJSONObject("sefix").getJSONObject("tabata")
                .getInt("exercise_time")));
        dialog.tabataTimeView.setText(exerciseTime);
        ConfigStore.getInstance();
        String resetTime = formatTime(String.valueOf(ConfigStore.config.getJSONObject("sefix").getJSONObject("tabata")
                .getInt("reset_time")));
        dialog.tabataRestView.setText(resetTime);
        ConfigStore.getInstance();
        // action_num sets how many of the eight action rows are shown and named.
        int actionCount = ConfigStore.config.getJSONObject("sefix").getJSONObject("tabata").getInt("action_num");
        dialog.tabataActionsView.setText(String.valueOf(actionCount));
        View[] actionRows = {dialog.inputField1, dialog.inputField2, dialog.inputField3, dialog.inputField4,
                dialog.inputField5, dialog.inputField6, dialog.inputField7, dialog.inputField8};
        // Only counts 1..8 change the rows
        if (actionCount >= 1 && actionCount <= 8) {
            // With action_num 3, rows 0 to 2 become VISIBLE and rows 3 to 7 become GONE. A count
            // outside 1..8 leaves every row's visibility as it already was.
            for (int row = 0; row < actionRows.length; row++) {
                actionRows[row].setVisibility(row < actionCount ? View.VISIBLE : View.GONE);
            }
        }
        ConfigStore.getInstance();
        int rounds = ConfigStore.config.getJSONObject("sefix").getJSONObject("tabata").getInt("exercise_round");
        dialog.tabataRoundsView.setText(String.valueOf(rounds));
        ConfigStore.getInstance();
        String roundInterval = formatTime(String.valueOf(ConfigStore.config.getJSONObject("sefix").getJSONObject("tabata")
                .getInt("round_interval")));
        dialog.tabataIntervalView.setText(roundInterval);
        ConfigStore.getInstance();
        JSONArray actionNames = ConfigStore.config.getJSONObject("sefix").getJSONObject("tabata")
                .getJSONArray("exercise_name");
        // Names are taken from the tabata exercise_name array by position. That array needs at
        // least action_num entries; otherwise getString throws JSONException, which propagates
        // through openPlan to onClick's catch.
        TextView[] actionNameViews = {dialog.inputFieldAlt1, dialog.inputFieldAlt2, dialog.inputFieldAlt3, dialog.inputFieldAlt4,
                dialog.inputFieldAlt5, dialog.inputFieldAlt6, dialog.inputFieldAlt7, dialog.inputFieldAlt8};
        if (actionCount >= 1 && actionCount <= 8) {
            for (int row = 0; row < actionCount; row++) {
                actionNameViews[row].setText(actionNames.getString(row));
            }
        }
        dialog.roundsView.setText("Training Rounds: " + rounds);
        // TabataClickListener receives the row number. The settings shown in the dialog come from
        // the shared tabata preset, not from the plan entry.
        dialog.setClickListeners(new TabataClickListener(this, dialog, number));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }
}
