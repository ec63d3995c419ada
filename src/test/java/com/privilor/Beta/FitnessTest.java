/*
 * Drives the app's Fitness tab and its Tabata, EMOM, AMRAP, custom plan, calendar and reminder
 * screens under Robolectric, and checks both the UI and the JSON that reaches the clock held by
 * app.host. Each plan test first calls fitness(), which launches the app and connects. It then
 * seeds or creates a plan and clicks through dialogs fetched with latest(). It follows each screen
 * the test starts with next() and waits on the clock's plans array, commands object or lastJson. A
 * plan in slot n sits at plans[n - 1] and carries exercise_num n. The @After hook holds the next
 * test back until the screens' worker threads have ended.
 */
package com.privilor.Beta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.alarm.InfoFormDialog;
import app.config.ConfigStore;
import app.config.PreferenceStore;

import app.alarm.DateRangeDialog;
import app.alarm.DateRangeDialog2;
import app.alarm.TimePickerDialog;

import com.privilor.Beta.ui.activity.AmrapActivity;
import com.privilor.Beta.ui.activity.BellavioActivity;
import com.privilor.Beta.ui.activity.CalendarActivity;
import com.privilor.Beta.ui.activity.EmomActivity;
import com.privilor.Beta.ui.activity.EmomStartActivity;
import com.privilor.Beta.ui.activity.RemindersActivity;
import com.privilor.Beta.ui.activity.TabataActivity;
import com.privilor.Beta.ui.activity.TabataStartActivity;
import com.privilor.Beta.ui.fragment.FitnessFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

/** The Fitness tab and the Tabata, EMOM, AMRAP and custom plan screens, from the start with the stand-in clock. */
@RunWith(RobolectricTestRunner.class)
public class FitnessTest {
    /**
     * A fresh launcher per test instance; main is set by fitness() or by the tests that open the
     * main screen themselves.
     */
    private final AppLaunch app = new AppLaunch();
    private MainActivity main;

    /** The screens' countdown and tip threads end before the next test: they finish and dismiss from their thread. */
    @After
    public void workersEnd() {
        // Scans the stack of every live thread and returns only once no frame belongs to a class
        // in the app.bellavio or app.alarm packages.
        AppLaunch.waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> java.util.Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith("app.bellavio.") || frame.getClassName().startsWith("app.alarm."))));
    }

    /**
     * Launches, grants permissions, opens the main screen and connects, in that order, and returns
     * the first fragment, which the tests use as the Fitness tab.
     */
    private FitnessFragment fitness() {
        app.launch();
        app.answerPermissions(true);
        main = app.openMain();
        app.connect();
        // Clears what startup launched, so the next() calls in a test see only the activities that
        // test started.
        shadowOf(main).clearNextStartedActivities();
        return (FitnessFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * Puts a plan JSON in slot number (1-based, so 1 goes to plans[0]) and pushes all slots. The
     * wait is always on row 1 becoming visible, and every call here passes 1.
     */
    private void clockHolds(int number, String plan) throws Exception {
        app.host.clock.plans[number - 1] = new JSONObject(plan);
        app.host.clock.sendAll();
        AppLaunch.waitFor(() -> FitnessFragment.planName1.getVisibility() == View.VISIBLE);
    }

    /** Opens the activity that the given activity started, as Android would. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent the activity sent and checks that it targets type. Building the screen
        // from that same intent hands the extras, such as plan_data, to the new screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void fitnessTabShowsPlansOpensStartsEditsAndDeletesThem() throws Exception {
        FitnessFragment fitness = fitness();
        // Item times in these assertions read as minutes times 100 plus seconds: 130 shows as
        // 1m30s, a 2-minute pick is sent as 200, and 45 seconds stays 45.
        clockHolds(1, "{\"exercise_num\":1,\"exercise_name\":\"Legs\",\"exercise_round\":2,\"round_interval\":10,"
                + "\"exercise_item\":[{\"item_name\":\"Squat\",\"item_time\":130,\"item_type\":1}]}");
        assertEquals("Legs", FitnessFragment.planName1.getText().toString());
        assertEquals(View.VISIBLE, FitnessFragment.planEdit1.getVisibility());
        // Row 2 is free, so its name is hidden while its number stays shown.
        assertEquals(View.INVISIBLE, FitnessFragment.planName2.getVisibility());
        assertEquals(View.VISIBLE, FitnessFragment.planNumber2.getVisibility());

        FitnessFragment.planName1.performClick();
        InfoFormDialog dialog = (InfoFormDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Legs", dialog.messageView.getText().toString());
        // The dialog's item list; its last child holds the time of the last item.
        ViewGroup items = dialog.findViewById(2131296937);
        assertEquals("1m30s", ((TextView) items.getChildAt(items.getChildCount() - 1)).getText().toString());
        dialog.startButton.performClick(); // start
        // Starting sends the plan under exercise_plan00 whatever its slot; the custom plan test
        // sees the same key.
        AppLaunch.waitFor(() -> app.host.clock.commands.has("exercise_plan00"));
        assertEquals("Legs", app.host.clock.commands.getJSONObject("exercise_plan00").getString("exercise_name"));
        // The dialog closes itself after the start, so the later cancel click must leave it
        // closed.
        AppLaunch.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        dialog.cancelView.performClick(); // cancel
        assertFalse(dialog.isShowing());

        FitnessFragment.planName1.performClick();
        ((InfoFormDialog) ShadowDialog.getLatestDialog()).confirmView.performClick(); // edit
        BellavioActivity editor = next(main, BellavioActivity.class);
        // The editor receives the slot number as a string, "1" for the first slot.
        assertEquals("1", editor.getIntent().getStringExtra("plan_data"));

        // Edit mode must be on before the row's delete button does anything.
        FitnessFragment.planEdit1.performClick();
        fitness.deleteButton1.performClick();
        AppLaunch.waitFor(() -> app.host.clock.plans[0] == null);
        assertNull(app.host.clock.plans[0]);
        // Deleting sends only the slot's exercise_num to the clock and leaves "{}" in the stored
        // plan list at that index.
        assertEquals("{\"exercise_num\":1}", app.host.clock.lastJson);
        assertEquals(View.INVISIBLE, FitnessFragment.planName1.getVisibility());
        assertEquals("{}", ConfigStore.config.getJSONObject("sefix").getJSONArray("exercise_plan").getString(0));
    }

    /**
     * Casts the latest dialog to whatever type the caller assigns it to; a wrong type fails with
     * ClassCastException at that assignment.
     */
    @SuppressWarnings("unchecked")
    private static <T extends android.app.Dialog> T latest() {
        return (T) ShadowDialog.getLatestDialog();
    }

    @Test
    public void tabataSetsStartsOpensTrainingSavesToASlotAndDeletesIt() throws Exception {
        FitnessFragment fitness = fitness();
        // A plan named Tabata with empty fields seeds slot 1, so the later save to slot 2 can be
        // checked against a slot that is taken.
        clockHolds(1, "{\"exercise_num\":1,\"exercise_name\":\"Tabata\",\"exercise_round\":\"\","
                + "\"round_interval\":\"\",\"exercise_item\":\"\"}");
        fitness.tabataButton.performClick();
        TabataActivity tabata = next(main, TabataActivity.class);
        // Opened from the tab button the screen names no slot, so there is nothing to load.
        assertEquals(View.GONE, tabata.loadButton.getVisibility());

        tabata.exerciseTimeView.performClick();
        TimePickerDialog time = latest();
        time.secondPicker.selectValue("45", "sec");
        time.confirmButton.performClick();
        assertEquals("00:45", tabata.exerciseTimeView.getText().toString());
        tabata.roundsView.performClick();
        ((DateRangeDialog2) latest()).confirmButton.performClick();
        assertEquals("1", tabata.roundsView.getText().toString());
        tabata.actionNumberView.performClick();
        DateRangeDialog2 count = latest();
        // Index 1 means two exercises, so exactly two name fields show.
        count.numberPicker.selectIndex(1);
        count.confirmButton.performClick();
        assertEquals(View.VISIBLE, tabata.exerciseNameTwo.getVisibility());
        assertEquals(View.GONE, tabata.exerciseNameThree.getVisibility());
        tabata.exerciseNameOne.setText("Squat");
        tabata.exerciseNameTwo.setText("Jump");

        tabata.startButton.performClick();
        AppLaunch.waitFor(() -> app.host.clock.commands.has("tabata"));
        JSONObject sent = app.host.clock.commands.getJSONObject("tabata");
        // A start carries tabata_switch 1, while the saved copy below carries 0.
        assertEquals(1, sent.getInt("tabata_switch"));
        assertEquals(45, sent.getInt("exercise_time"));
        assertEquals(2, sent.getInt("action_num"));
        assertEquals("[\"Squat\",\"Jump\"]", sent.getJSONArray("exercise_name").toString());
        // The training screen is started after the command goes out, so the test waits for it
        // before opening it.
        AppLaunch.waitFor(() -> shadowOf(tabata).peekNextStartedActivity() != null);
        next(tabata, TabataStartActivity.class);

        tabata.presetView.performClick();
        DateRangeDialog slot = latest();
        // Index 1 picks slot 2: plans[1], exercise_num 2 and the key exercise_plan02.
        slot.dayPicker.selectIndex(1);
        slot.okButton.performClick();
        AppLaunch.waitFor(() -> app.host.clock.plans[1] != null);
        JSONObject saved = (JSONObject) app.host.clock.plans[1];
        assertEquals(0, saved.getInt("tabata_switch"));
        assertEquals(2, saved.getInt("exercise_num"));
        assertEquals("[\"Squat\",\"Jump\"]", saved.getJSONArray("exercise_name").toString());
        assertEquals(new JSONObject(app.host.clock.lastJson).keys().next(), "exercise_plan02");
        // Slot 1 reads null here even though clockHolds filled it.
        assertNull(app.host.clock.plans[0]);
        assertEquals("TABATA", FitnessFragment.planName2.getText().toString());
        assertEquals(View.INVISIBLE, FitnessFragment.planName1.getVisibility());
        JSONObject stored = ConfigStore.getInstance().config.getJSONObject("sefix").getJSONObject("tabata");
        assertEquals("[\"Squat\",\"Jump\"]", stored.getJSONArray("exercise_name").toString());
        // The Tabata screen closes itself after a save to a slot.
        AppLaunch.waitFor(tabata::isFinishing);
        assertTrue(tabata.isFinishing());

        FitnessFragment.planName2.performClick();
        InfoFormDialog dialog = latest();
        // The info dialog shows the second exercise name of the saved plan.
        assertEquals("Jump", dialog.inputFieldAlt2.getText().toString());
        dialog.confirmView.performClick();
        TabataActivity slotTwo = next(main, TabataActivity.class);
        assertEquals("Jump", slotTwo.exerciseNameTwo.getText().toString());
        // On a screen opened from a saved slot, loadButton removes that slot and closes the
        // screen.
        slotTwo.loadButton.performClick();
        AppLaunch.waitFor(() -> app.host.clock.plans[1] == null);
        assertNull(app.host.clock.plans[1]);
        assertEquals(View.INVISIBLE, FitnessFragment.planName2.getVisibility());
        assertTrue(slotTwo.isFinishing());
    }

    @Test
    public void emomAndAmrapStartSaveToASlotAndDelete() throws Exception {
        FitnessFragment fitness = fitness();
        clockHolds(1, "{\"exercise_num\":1,\"exercise_name\":\"EMOM\",\"exercise_round\":\"\","
                + "\"round_interval\":\"\",\"exercise_item\":\"\"}");
        fitness.emomButton.performClick();
        EmomActivity emom = next(main, EmomActivity.class);
        emom.exerciseTimeText.performClick();
        TimePickerDialog time = latest();
        time.minutePicker.selectValue("2", "min");
        time.confirmButton.performClick();
        assertEquals("02:00", emom.exerciseTimeText.getText().toString());
        emom.startButton.performClick();
        AppLaunch.waitFor(() -> app.host.clock.commands.has("emom"));
        // exercise_round 10 was never changed, so it is the screen's starting value.
        assertEquals("{\"emom_switch\":1,\"exercise_time\":200,\"exercise_round\":10}",
                app.host.clock.commands.getJSONObject("emom").toString());
        AppLaunch.waitFor(() -> shadowOf(emom).peekNextStartedActivity() != null);
        next(emom, EmomStartActivity.class);
        emom.saveText.performClick();
        DateRangeDialog slot = latest();
        // Index 2 picks slot 3, so the saved plan carries exercise_num 3 and the start flag drops
        // to 0.
        slot.dayPicker.selectIndex(2);
        slot.okButton.performClick();
        AppLaunch.waitFor(() -> app.host.clock.plans[2] != null);
        assertEquals("{\"emom_switch\":0,\"exercise_time\":200,\"exercise_round\":10,\"exercise_num\":3}",
                app.host.clock.plans[2].toString());
        assertNull(app.host.clock.plans[0]);
        assertEquals("EMOM", FitnessFragment.planName3.getText().toString());

        FitnessFragment.planName3.performClick();
        ((InfoFormDialog) latest()).confirmView.performClick();
        EmomActivity slotThree = next(main, EmomActivity.class);
        assertEquals("02:00", slotThree.exerciseTimeText.getText().toString());
        // A screen opened from a slot offers delete; one opened from the tab button hides it, as
        // checked for AMRAP below.
        slotThree.deleteButton.performClick();
        AppLaunch.waitFor(() -> app.host.clock.plans[2] == null);
        assertEquals(View.INVISIBLE, FitnessFragment.planName3.getVisibility());

        fitness.amrapButton.performClick();
        AmrapActivity amrap = next(main, AmrapActivity.class);
        assertEquals(View.GONE, amrap.deleteButton.getVisibility());
        amrap.roundsView.performClick();
        DateRangeDialog2 rounds = latest();
        // Index 4 means 5 rounds, the exercise_round checked after the save.
        rounds.numberPicker.selectIndex(4);
        rounds.confirmButton.performClick();
        amrap.modeButton.performClick();
        ((DateRangeDialog) latest()).okButton.performClick();
        AppLaunch.waitFor(() -> app.host.clock.plans[0] != null);
        assertEquals(5, ((JSONObject) app.host.clock.plans[0]).getInt("exercise_round"));
        amrap.startButton.performClick();
        AppLaunch.waitFor(() -> app.host.clock.commands.has("amrap"));
        // The start goes out wrapped under its own amrap key, with 1000 for 10 minutes and 100 for
        // 1 minute by the same times encoding.
        assertEquals("{\"amrap\":{\"amrap_switch\":1,\"exercise_time\":1000,\"exercise_round\":5,\"round_interval\":100}}",
                app.host.clock.lastJson);
        AppLaunch.waitFor(amrap::isFinishing);
        assertTrue(amrap.isFinishing());
        assertEquals("AMRAP", FitnessFragment.planName1.getText().toString());
        FitnessFragment.planName1.performClick();
        assertEquals("5", ((InfoFormDialog) latest()).amrapRoundsView.getText().toString());
        ((InfoFormDialog) latest()).confirmView.performClick();
        next(main, AmrapActivity.class).deleteButton.performClick();
        AppLaunch.waitFor(() -> app.host.clock.plans[0] == null);
        assertEquals(View.INVISIBLE, FitnessFragment.planName1.getVisibility());
    }

    @Test
    public void customPlanRowsStartSaveToASlotEditAndDelete() throws Exception {
        FitnessFragment fitness = fitness();
        fitness.createPlanLayout.performClick();
        BellavioActivity plan = next(main, BellavioActivity.class);
        ViewGroup rows = plan.findViewById(2131297057);
        // A new plan holds only the preparation row; rows added later follow it.
        assertEquals(1, rows.getChildCount()); // the preparation row
        plan.exerciseNameEdit.setText("Legs");
        plan.addActionButton.performClick();
        plan.addRestButton.performClick();
        plan.addActionButton.performClick();
        // leftButtons count the added items only, so index 2 removes the second action, leaving
        // preparation, action and rest.
        plan.leftButtons.get(2).performClick();
        assertEquals(3, rows.getChildCount());
        // The first item's right button sets that action's time to 45 seconds; the rest keeps 10.
        plan.rightButtons.get(0).performClick();
        TimePickerDialog time = latest();
        time.secondPicker.selectValue("45", "sec");
        time.confirmButton.performClick();
        assertEquals("00:45", plan.rightButtons.get(0).getText().toString());
        plan.roundView.performClick();
        DateRangeDialog2 rounds = latest();
        // Index 2 means 3 rounds.
        rounds.numberPicker.selectIndex(2);
        rounds.confirmButton.performClick();

        plan.saveText.performClick();
        DateRangeDialog slot = latest();
        // Index 3 picks slot 4, so exercise_num is 4 and the name shows in row 4.
        slot.dayPicker.selectIndex(3);
        slot.okButton.performClick();
        AppLaunch.waitFor(() -> app.host.clock.plans[3] != null);
        String items = "[{\"item_name\":\"Action\",\"item_time\":45,\"item_type\":1},"
                + "{\"item_name\":\"Rest\",\"item_time\":10,\"item_type\":2}]";
        JSONObject saved = new JSONObject(app.host.clock.plans[3].toString());
        assertEquals(4, saved.getInt("exercise_num"));
        assertEquals(3, saved.getInt("exercise_round"));
        assertEquals(items, saved.getJSONArray("exercise_item").toString());
        assertEquals("Legs", FitnessFragment.planName4.getText().toString());
        plan.startButton.performClick();
        AppLaunch.waitFor(() -> app.host.clock.commands.has("exercise_plan00"));
        JSONObject started = app.host.clock.commands.getJSONObject("exercise_plan00");
        assertEquals("Legs", started.getString("exercise_name"));
        // The preparation row is sent as preparation_time, not as an item, which is why
        // exercise_item holds two entries.
        assertEquals(10, started.getInt("preparation_time"));
        assertEquals(items, started.getJSONArray("exercise_item").toString());
        AppLaunch.waitFor(plan::isFinishing);
        assertTrue(plan.isFinishing());

        FitnessFragment.planName4.performClick();
        ((InfoFormDialog) latest()).confirmView.performClick();
        BellavioActivity edit = next(main, BellavioActivity.class);
        assertEquals("Legs", edit.exerciseNameEdit.getText().toString());
        assertEquals("3", edit.roundView.getText().toString());
        // Reopening the slot rebuilds all three rows: preparation, action and rest.
        assertEquals(3, ((ViewGroup) edit.findViewById(2131297057)).getChildCount());
        assertEquals(View.VISIBLE, edit.deleteButton.getVisibility());
        edit.deleteButton.performClick();
        AppLaunch.waitFor(() -> app.host.clock.plans[3] == null);
        assertNull(app.host.clock.plans[3]);
        assertEquals(View.INVISIBLE, FitnessFragment.planName4.getVisibility());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void deletingAPlanAfterTheLinkDropsShowsTheNoticeAndKeepsTheEditor() throws Exception {
        fitness();
        clockHolds(1, "{\"exercise_num\":1,\"exercise_name\":\"Legs\",\"exercise_round\":2,\"round_interval\":10,"
                + "\"exercise_item\":[{\"item_name\":\"Squat\",\"item_time\":30,\"item_type\":1}]}");
        FitnessFragment.planName1.performClick();
        ((InfoFormDialog) latest()).confirmView.performClick();
        BellavioActivity edit = next(main, BellavioActivity.class);
        // Drops the link before the delete, so the delete cannot reach the clock.
        app.host.drop();
        AppLaunch.idle(10);
        edit.deleteButton.performClick();
        // With no link the delete shows a dialog, keeps the editor open and leaves row 1 as it
        // was.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(edit.isFinishing());
        assertEquals("Legs", FitnessFragment.planName1.getText().toString());
    }

    /** Extras without the screen's own plan entry, as another caller may send them, name no saved plan. */
    @Test
    public void screensOpenedWithoutTheirPlanEntryOfferNoPlanToLoadOrDelete() {
        // "00" is not the slot form that opening a saved plan sends ("1" and so on), so the
        // screens treat it as naming no plan.
        Intent other = new Intent().putExtra("plan_data", "00");
        assertEquals(View.GONE, Robolectric.buildActivity(TabataActivity.class, other).setup().get().loadButton.getVisibility());
        assertEquals(View.GONE, Robolectric.buildActivity(EmomActivity.class, other).setup().get().deleteButton.getVisibility());
        assertEquals(View.GONE, Robolectric.buildActivity(AmrapActivity.class, other).setup().get().deleteButton.getVisibility());
    }

    @Test
    public void calendarShowsTheMonthWithMarksPagesAndExitsAndRemindersOpens() {
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        java.util.Calendar today = java.util.Calendar.getInstance();
        String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        int month = today.get(java.util.Calendar.MONTH);
        // The title is the three-letter month and the year of the device's current date.
        assertEquals(months[month] + " " + today.get(java.util.Calendar.YEAR), calendar.titleView.getText().toString());
        // Reads the calendar's private marks map by reflection; nine days are marked.
        Map<String, ?> marks = ReflectionHelpers.getField(calendar.calendarView, "schemes");
        assertEquals(9, marks.size());
        calendar.nextView.performClick();
        // One step forward, then two back, lands one month before today. Adding 11 keeps the index
        // in range: in January, month 0 gives index 11, "Dec".
        assertEquals(months[(month + 1) % 12], calendar.titleView.getText().toString().substring(0, 3));
        calendar.prevView.performClick();
        calendar.prevView.performClick();
        assertEquals(months[(month + 11) % 12], calendar.titleView.getText().toString().substring(0, 3));
        calendar.findViewById(R.id.exit).performClick();
        assertTrue(calendar.isFinishing());
        RemindersActivity reminders = Robolectric.buildActivity(RemindersActivity.class).setup().get();
        assertTrue(reminders.findViewById(2131296973).isLongClickable());
    }

    /** The value a number wheel shows. */
    private static String shown(Object wheel) {
        // Reads the wheel's private list and index, so the value is what the wheel shows without
        // any scroll.
        List<String> data = ReflectionHelpers.getField(wheel, "data");
        return data.get((Integer) ReflectionHelpers.getField(wheel, "selectedIndex"));
    }

    @Test
    public void numberDialogsReturnTheValueTheyShowWithoutAScrollAndATimeOfZeroIsRefused() throws Exception {
        app.launch();
        app.answerPermissions(true);
        main = app.openMain();
        TabataActivity tabata = Robolectric.buildActivity(TabataActivity.class).setup().get();
        tabata.roundsView.performClick();
        DateRangeDialog2 rounds = latest();
        // The rounds wheel opens on 1 and hands back 1 when confirmed at once.
        assertEquals("1", shown(rounds.numberPicker));
        rounds.confirmButton.performClick();
        assertEquals("1", tabata.roundsView.getText().toString());

        tabata.exerciseTimeView.performClick();
        TimePickerDialog time = latest();
        // A time of 00:00 is refused: the dialog stays open and the field keeps its starting
        // 00:20.
        time.confirmButton.performClick(); // 00:00
        assertTrue(time.isShowing());
        assertEquals("00:20", tabata.exerciseTimeView.getText().toString());

        tabata.presetView.performClick();
        DateRangeDialog slot = latest();
        // The slot wheel opens on 1, so an immediate confirm saves to the first slot.
        assertEquals("1", shown(slot.dayPicker));
        slot.okButton.performClick();
        JSONObject first = new JSONObject(ConfigStore.config.getJSONObject("sefix").getJSONArray("exercise_plan").getString(0));
        assertEquals(1, first.getInt("exercise_num"));
        assertEquals("TABATA", FitnessFragment.planName1.getText().toString());
    }

    @Test
    public void freeSlotsShowNoPlanAndAPlanShowsInTheRowOfItsNumber() throws Exception {
        app.launch();
        app.answerPermissions(true);
        main = app.openMain();
        // The returned store is not used; the call only runs getInstance before the static setter.
        ConfigStore.getInstance();
        // Holds "{}", null, an empty string and one real plan. The real plan sits at index 3 but
        // carries exercise_num 5.
        ConfigStore.setExercisePlan(new JSONArray("[\"{}\",null,\"\",{\"exercise_num\":5,\"exercise_name\":\"Morning stretch and mobility\"}]"));
        FitnessFragment.refreshPlanList();
        TextView[] names = {FitnessFragment.planName1, FitnessFragment.planName2, FitnessFragment.planName3, FitnessFragment.planName4};
        for (TextView name : names) {
            assertEquals(View.INVISIBLE, name.getVisibility());
        }
        // Rows follow exercise_num, not list position, so row 5 shows the plan while rows 1 to 4
        // stay empty.
        assertEquals(View.VISIBLE, FitnessFragment.planName5.getVisibility());
        assertEquals(View.VISIBLE, FitnessFragment.planEdit5.getVisibility());
        // A free row still shows its number.
        assertEquals(View.VISIBLE, FitnessFragment.planNumber1.getVisibility());
        // The row shows the long name cut by ellipsize at 18f, not the full text.
        assertEquals(PreferenceStore.ellipsize("Morning stretch and mobility", 18f), FitnessFragment.planName5.getText().toString());
    }

    @Test
    public void reservedNamesAreRefusedInAnyCaseAndAPlanHoldsAtMost40Rows() {
        fitness().createPlanLayout.performClick();
        BellavioActivity plan = next(main, BellavioActivity.class);
        // Names are matched ignoring case and outer spaces, so " emom " is refused like EMOM. Each
        // refusal shows a notice and opens no slot dialog.
        for (String name : new String[]{"Tabata", " emom ", "AMRAP"}) {
            plan.exerciseNameEdit.setText(name);
            plan.saveText.performClick();
            assertEquals("Sorry,this name is used!", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog() instanceof DateRangeDialog);
        }
        // A reserved word inside a longer name is accepted, and the slot dialog opens.
        plan.exerciseNameEdit.setText("Tabata legs");
        plan.saveText.performClick();
        assertTrue(latest() instanceof DateRangeDialog);

        ViewGroup rows = plan.findViewById(2131297057);
        // The 41st add is refused with a notice: 40 items plus the preparation row make 41 rows.
        for (int i = 0; i < 41; i++) {
            plan.addActionButton.performClick();
        }
        assertEquals("Sorry,This quantity is not more than 40!", ShadowToast.getTextOfLatestToast());
        assertEquals(41, rows.getChildCount());
        // Removing the first item and adding a rest brings the list back to 40 items. The rest
        // comes last, at index 39, with type 2.
        plan.leftButtons.get(0).performClick();
        plan.addRestButton.performClick();
        assertEquals(41, rows.getChildCount());
        assertEquals(Integer.valueOf(2), plan.itemTypes.get(39));
    }
}
