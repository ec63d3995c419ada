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
 * Form dialog with four panels; showPanel keeps one of them visible. defaultPanel is the one shown
 * first.
 */
public final class InfoFormDialog extends Dialog {
    public TextView messageView;
    public TextView optionOneView;
    public TextView optionTwoView;
    public TextView optionThreeView;
    public Button actionButton;
    public LinearLayout firstPanel;
    public LinearLayout secondPanel;
    public LinearLayout thirdPanel;
    public LinearLayout defaultPanel;
    public TextView rowLabel1;
    public TextView rowLabel2;
    public TextView rowLabel3;
    public TextView rowLabel4;
    public TextView rowLabel5;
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
    public TextView valueView1, valueView2, valueView3, valueView4, valueView5;

    public InfoFormDialog(FragmentActivity context) {
        super(context, R.style.dialog_translucent);
        View dialogView = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_showplan, null);
        this.messageView = dialogView.findViewById(R.id.plan_sheet_title);
        this.optionOneView = dialogView.findViewById(R.id.dlg_btn_cfm);
        this.optionTwoView = dialogView.findViewById(R.id.plan_sheet_rounds);
        this.optionThreeView = dialogView.findViewById(R.id.dlg_btn_cnl);
        this.actionButton = dialogView.findViewById(R.id.dlg_btn_start);
        this.actionButton.setTypeface(ThemeAssets.getInstance().helveticaBold);
        this.firstPanel = dialogView.findViewById(R.id.plan_tabata);
        this.secondPanel = dialogView.findViewById(R.id.plan_emom);
        this.thirdPanel = dialogView.findViewById(R.id.plan_amrap);
        this.defaultPanel = dialogView.findViewById(R.id.plan_custom);
        // Only optionTwoView gets a typeface here. optionOneView and optionThreeView keep the
        // layout's.
        this.messageView.setTypeface(ThemeAssets.getInstance().helveticaBold);
        this.optionTwoView.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        // The labels below are styled and not kept. Only views stored in fields can be changed
        // later.
        TextView nameLabel = dialogView.findViewById(R.id.tabata_rest_label);
        nameLabel.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        TextView birthdayLabel = dialogView.findViewById(R.id.tabata_time_label);
        birthdayLabel.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        TextView genderLabel = dialogView.findViewById(R.id.tabata_actions_label);
        genderLabel.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        TextView heartRateLabel = dialogView.findViewById(R.id.tabata_rounds_label);
        heartRateLabel.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        TextView bloodSugarLabel = dialogView.findViewById(R.id.tabata_interval_label);
        bloodSugarLabel.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.rowLabel1 = dialogView.findViewById(R.id.tabata_time);
        this.rowLabel1.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.rowLabel2 = dialogView.findViewById(R.id.tabata_rest);
        this.rowLabel2.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.rowLabel3 = dialogView.findViewById(R.id.tabata_actions);
        this.rowLabel3.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.rowLabel4 = dialogView.findViewById(R.id.tabata_rounds);
        this.rowLabel4.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.rowLabel5 = dialogView.findViewById(R.id.tabata_interval);
        this.rowLabel5.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.inputField1 = dialogView.findViewById(R.id.action1);
        this.inputField2 = dialogView.findViewById(R.id.action2);
        this.inputField3 = dialogView.findViewById(R.id.action3);
        this.inputField4 = dialogView.findViewById(R.id.action4);
        this.inputField5 = dialogView.findViewById(R.id.action5);
        this.inputField6 = dialogView.findViewById(R.id.action6);
        this.inputField7 = dialogView.findViewById(R.id.action7);
        this.inputField8 = dialogView.findViewById(R.id.action8);
        // The Alt fields use the same ids as inputField1 to inputField8, so each resolves to the
        // same EditText as its counterpart. Text set through one shows in the other.
        this.inputFieldAlt1 = dialogView.findViewById(R.id.action1);
        this.inputFieldAlt2 = dialogView.findViewById(R.id.action2);
        this.inputFieldAlt3 = dialogView.findViewById(R.id.action3);
        this.inputFieldAlt4 = dialogView.findViewById(R.id.action4);
        this.inputFieldAlt5 = dialogView.findViewById(R.id.action5);
        this.inputFieldAlt6 = dialogView.findViewById(R.id.action6);
        this.inputFieldAlt7 = dialogView.findViewById(R.id.action7);
        this.inputFieldAlt8 = dialogView.findViewById(R.id.action8);
        TextView label1 = dialogView.findViewById(R.id.amrap_interval_label);
        label1.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        TextView label2 = dialogView.findViewById(R.id.amrap_time_label);
        label2.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        TextView label3 = dialogView.findViewById(R.id.amrap_rounds_label);
        label3.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.valueView1 = dialogView.findViewById(R.id.amrap_time);
        this.valueView1.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.valueView2 = dialogView.findViewById(R.id.amrap_rounds);
        this.valueView2.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.valueView3 = dialogView.findViewById(R.id.amrap_interval);
        this.valueView3.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        TextView label4 = dialogView.findViewById(R.id.emom_time_label);
        label4.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        TextView label5 = dialogView.findViewById(R.id.emom_rounds_label);
        label5.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.valueView4 = dialogView.findViewById(R.id.plan_emom_time);
        this.valueView4.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.valueView5 = dialogView.findViewById(R.id.emom_rounds);
        this.valueView5.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        // 0 is View.VISIBLE and 8 is View.GONE. GONE panels also take no layout space.
        this.defaultPanel.setVisibility(0);
        this.firstPanel.setVisibility(8);
        this.secondPanel.setVisibility(8);
        this.thirdPanel.setVisibility(8);
        this.setContentView(dialogView);
    }

    /**
     * Hides all four panels, then shows panel. Passing a layout other than these four leaves all
     * four hidden. A null panel throws NullPointerException after the hiding is done.
     */
    public final void showPanel(LinearLayout panel) {
        this.defaultPanel.setVisibility(8);
        this.firstPanel.setVisibility(8);
        this.secondPanel.setVisibility(8);
        this.thirdPanel.setVisibility(8);
        panel.setVisibility(0);
    }

    /**
     * optionOneView, optionTwoView, optionThreeView and actionButton share one listener, which
     * must switch on the clicked View.
     */
    public final void setClickListeners(View.OnClickListener listener) {
        this.optionThreeView.setOnClickListener(listener);
        this.optionOneView.setOnClickListener(listener);
        this.optionTwoView.setOnClickListener(listener);
        this.actionButton.setOnClickListener(listener);
    }

    /**
     * The bold typeface is applied again on each call, matching what the constructor set.
     */
    public final void setMessage(String text) {
        this.messageView.setText(text);
        this.messageView.setTypeface(ThemeAssets.getInstance().helveticaBold);
    }
}
