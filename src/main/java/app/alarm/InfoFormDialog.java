/*
 * Builds a workout plan sheet with a title, a rounds line, confirm, cancel and start controls, and
 * four alternative panels for Tabata, EMOM, AMRAP and custom plans. The constructor looks up every
 * view, applies the bold or regular theme typeface, and keeps the value views and eight action
 * inputs in public fields for callers to fill. Panel switching goes through showPanel, and all
 * four clickable controls report to the single listener given to setClickListeners.
 */
package app.alarm;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.config.ThemeAssets;

import com.privilor.Beta.R;

/**
 * Form dialog with four panels; showPanel keeps one of them visible. customPanel is the one shown
 * first.
 */
public final class InfoFormDialog extends Dialog {
    public TextView messageView;
    public TextView confirmView;
    public TextView roundsView;
    public TextView cancelView;
    public Button startButton;
    public LinearLayout tabataPanel;
    public LinearLayout emomPanel;
    public LinearLayout amrapPanel;
    public LinearLayout customPanel;
    /**
     * Value views for the Tabata panel; callers set their text, and the constructor only sets
     * their typefaces.
     */
    public TextView tabataTimeView;
    public TextView tabataRestView;
    public TextView tabataActionsView;
    public TextView tabataRoundsView;
    public TextView tabataIntervalView;
    public EditText inputField1;
    public EditText inputField2;
    public EditText inputField3;
    public EditText inputField4;
    public EditText inputField5;
    public EditText inputField6;
    public EditText inputField7;
    public EditText inputField8;
    public EditText inputFieldAlt1;
    public EditText inputFieldAlt2;
    public EditText inputFieldAlt3;
    public EditText inputFieldAlt4;
    public EditText inputFieldAlt5;
    public EditText inputFieldAlt6;
    public EditText inputFieldAlt7;
    public EditText inputFieldAlt8;
    /**
     * AMRAP and EMOM value views, declared together but looked up and styled in the constructor
     * like the Tabata ones.
     */
    public TextView amrapTimeView, amrapRoundsView, amrapIntervalView, emomTimeView, emomRoundsView;

    public InfoFormDialog(FragmentActivity context) {
        super(context, R.style.dialog_translucent);
        View dialogView = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_showplan, null);
        this.messageView = dialogView.findViewById(R.id.plan_sheet_title);
        this.confirmView = dialogView.findViewById(R.id.dlg_btn_cfm);
        this.roundsView = dialogView.findViewById(R.id.plan_sheet_rounds);
        this.cancelView = dialogView.findViewById(R.id.dlg_btn_cnl);
        this.startButton = dialogView.findViewById(R.id.dlg_btn_start);
        // The start button is the only button made bold here.
        this.startButton.setTypeface(ThemeAssets.getInstance().helveticaBold);
        // The four panels are kept in fields so showPanel can toggle them.
        this.tabataPanel = dialogView.findViewById(R.id.plan_tabata);
        this.emomPanel = dialogView.findViewById(R.id.plan_emom);
        this.amrapPanel = dialogView.findViewById(R.id.plan_amrap);
        this.customPanel = dialogView.findViewById(R.id.plan_custom);
        // Only roundsView gets a typeface here. confirmView and cancelView keep the
        // layout's.
        this.messageView.setTypeface(ThemeAssets.getInstance().helveticaBold);
        this.roundsView.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        // Labels stay in locals: after their typeface is set they are never touched again, so they
        // need no fields.
        TextView tabataRestLabel = dialogView.findViewById(R.id.tabata_rest_label);
        tabataRestLabel.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        TextView tabataTimeLabel = dialogView.findViewById(R.id.tabata_time_label);
        tabataTimeLabel.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        TextView tabataActionsLabel = dialogView.findViewById(R.id.tabata_actions_label);
        tabataActionsLabel.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        TextView tabataRoundsLabel = dialogView.findViewById(R.id.tabata_rounds_label);
        tabataRoundsLabel.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        TextView tabataIntervalLabel = dialogView.findViewById(R.id.tabata_interval_label);
        tabataIntervalLabel.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.tabataTimeView = dialogView.findViewById(R.id.tabata_time);
        this.tabataTimeView.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.tabataRestView = dialogView.findViewById(R.id.tabata_rest);
        this.tabataRestView.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.tabataActionsView = dialogView.findViewById(R.id.tabata_actions);
        this.tabataActionsView.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.tabataRoundsView = dialogView.findViewById(R.id.tabata_rounds);
        this.tabataRoundsView.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.tabataIntervalView = dialogView.findViewById(R.id.tabata_interval);
        this.tabataIntervalView.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        // Eight action inputs, bound in order to action1 through action8.
        this.inputField1 = dialogView.findViewById(R.id.action1);
        this.inputField2 = dialogView.findViewById(R.id.action2);
        this.inputField3 = dialogView.findViewById(R.id.action3);
        this.inputField4 = dialogView.findViewById(R.id.action4);
        this.inputField5 = dialogView.findViewById(R.id.action5);
        this.inputField6 = dialogView.findViewById(R.id.action6);
        this.inputField7 = dialogView.findViewById(R.id.action7);
        this.inputField8 = dialogView.findViewById(R.id.action8);
        // Each Alt field is bound to the same id as its numbered twin, so inputFieldAlt1 and
        // inputField1 are one EditText and text set through either shows in both.
        this.inputFieldAlt1 = dialogView.findViewById(R.id.action1);
        this.inputFieldAlt2 = dialogView.findViewById(R.id.action2);
        this.inputFieldAlt3 = dialogView.findViewById(R.id.action3);
        this.inputFieldAlt4 = dialogView.findViewById(R.id.action4);
        this.inputFieldAlt5 = dialogView.findViewById(R.id.action5);
        this.inputFieldAlt6 = dialogView.findViewById(R.id.action6);
        this.inputFieldAlt7 = dialogView.findViewById(R.id.action7);
        this.inputFieldAlt8 = dialogView.findViewById(R.id.action8);
        // AMRAP labels get the regular typeface, like the Tabata labels.
        TextView amrapIntervalLabel = dialogView.findViewById(R.id.amrap_interval_label);
        amrapIntervalLabel.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        TextView amrapTimeLabel = dialogView.findViewById(R.id.amrap_time_label);
        amrapTimeLabel.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        TextView amrapRoundsLabel = dialogView.findViewById(R.id.amrap_rounds_label);
        amrapRoundsLabel.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.amrapTimeView = dialogView.findViewById(R.id.amrap_time);
        this.amrapTimeView.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.amrapRoundsView = dialogView.findViewById(R.id.amrap_rounds);
        this.amrapRoundsView.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.amrapIntervalView = dialogView.findViewById(R.id.amrap_interval);
        this.amrapIntervalView.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        TextView emomTimeLabel = dialogView.findViewById(R.id.emom_time_label);
        emomTimeLabel.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        TextView emomRoundsLabel = dialogView.findViewById(R.id.emom_rounds_label);
        emomRoundsLabel.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        // The EMOM time view uses the id plan_emom_time, unlike the other value ids.
        this.emomTimeView = dialogView.findViewById(R.id.plan_emom_time);
        this.emomTimeView.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.emomRoundsView = dialogView.findViewById(R.id.emom_rounds);
        this.emomRoundsView.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        // GONE panels also take no layout space.
        this.customPanel.setVisibility(View.VISIBLE);
        this.tabataPanel.setVisibility(View.GONE);
        this.emomPanel.setVisibility(View.GONE);
        this.amrapPanel.setVisibility(View.GONE);
        // Set last, so the starting panel visibility is already in place when the view is
        // attached.
        this.setContentView(dialogView);
    }

    /**
     * Hides all four panels first so the given one ends as the only visible one; for example,
     * showPanel(tabataPanel) leaves customPanel, emomPanel and amrapPanel GONE. Passing a view
     * outside the four hides them all and shows that view.
     */
    public final void showPanel(LinearLayout panel) {
        this.customPanel.setVisibility(View.GONE);
        this.tabataPanel.setVisibility(View.GONE);
        this.emomPanel.setVisibility(View.GONE);
        this.amrapPanel.setVisibility(View.GONE);
        panel.setVisibility(View.VISIBLE);
    }

    /**
     * confirmView, roundsView, cancelView and startButton share one listener, which
     * must switch on the clicked View.
     */
    public final void setClickListeners(View.OnClickListener listener) {
        this.cancelView.setOnClickListener(listener);
        this.confirmView.setOnClickListener(listener);
        this.roundsView.setOnClickListener(listener);
        this.startButton.setOnClickListener(listener);
    }

    /**
     * The typeface is reapplied with each new title, keeping the bold face the constructor set.
     */
    public final void setMessage(String text) {
        this.messageView.setText(text);
        this.messageView.setTypeface(ThemeAssets.getInstance().helveticaBold);
    }
}
