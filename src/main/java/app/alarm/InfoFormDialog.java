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
        super(context, 2131755841);
        View dialogView = LayoutInflater.from(this.getContext()).inflate(2131492933, null);
        this.messageView = dialogView.findViewById(2131296939);
        this.optionOneView = dialogView.findViewById(2131296936);
        this.optionTwoView = dialogView.findViewById(2131296935);
        this.optionThreeView = dialogView.findViewById(2131296938);
        this.actionButton = dialogView.findViewById(2131297038);
        this.actionButton.setTypeface(ThemeAssets.getInstance().helveticaBold);
        this.firstPanel = dialogView.findViewById(2131296792);
        this.secondPanel = dialogView.findViewById(2131296787);
        this.thirdPanel = dialogView.findViewById(2131296781);
        this.defaultPanel = dialogView.findViewById(2131296790);
        // Only optionTwoView gets a typeface here. optionOneView and optionThreeView keep the
        // layout's.
        this.messageView.setTypeface(ThemeAssets.getInstance().helveticaBold);
        this.optionTwoView.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        // The labels below are styled and not kept. Only views stored in fields can be changed
        // later.
        TextView nameLabel = dialogView.findViewById(2131296595);
        nameLabel.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        TextView birthdayLabel = dialogView.findViewById(2131296593);
        birthdayLabel.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        TextView genderLabel = dialogView.findViewById(2131296568);
        genderLabel.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        TextView heartRateLabel = dialogView.findViewById(2131296597);
        heartRateLabel.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        TextView bloodSugarLabel = dialogView.findViewById(2131296591);
        bloodSugarLabel.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.rowLabel1 = dialogView.findViewById(2131296592);
        this.rowLabel1.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.rowLabel2 = dialogView.findViewById(2131296594);
        this.rowLabel2.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.rowLabel3 = dialogView.findViewById(2131296567);
        this.rowLabel3.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.rowLabel4 = dialogView.findViewById(2131296596);
        this.rowLabel4.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.rowLabel5 = dialogView.findViewById(2131296590);
        this.rowLabel5.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.inputField1 = dialogView.findViewById(2131296559);
        this.inputField2 = dialogView.findViewById(2131296560);
        this.inputField3 = dialogView.findViewById(2131296561);
        this.inputField4 = dialogView.findViewById(2131296562);
        this.inputField5 = dialogView.findViewById(2131296563);
        this.inputField6 = dialogView.findViewById(2131296564);
        this.inputField7 = dialogView.findViewById(2131296565);
        this.inputField8 = dialogView.findViewById(2131296566);
        // The Alt fields use the same ids as inputField1 to inputField8, so each resolves to the
        // same EditText as its counterpart. Text set through one shows in the other.
        this.inputFieldAlt1 = dialogView.findViewById(2131296559);
        this.inputFieldAlt2 = dialogView.findViewById(2131296560);
        this.inputFieldAlt3 = dialogView.findViewById(2131296561);
        this.inputFieldAlt4 = dialogView.findViewById(2131296562);
        this.inputFieldAlt5 = dialogView.findViewById(2131296563);
        this.inputFieldAlt6 = dialogView.findViewById(2131296564);
        this.inputFieldAlt7 = dialogView.findViewById(2131296565);
        this.inputFieldAlt8 = dialogView.findViewById(2131296566);
        TextView label1 = dialogView.findViewById(2131296571);
        label1.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        TextView label2 = dialogView.findViewById(2131296570);
        label2.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        TextView label3 = dialogView.findViewById(2131296602);
        label3.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.valueView1 = dialogView.findViewById(2131296569);
        this.valueView1.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.valueView2 = dialogView.findViewById(2131296603);
        this.valueView2.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.valueView3 = dialogView.findViewById(2131296601);
        this.valueView3.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        TextView label4 = dialogView.findViewById(2131296584);
        label4.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        TextView label5 = dialogView.findViewById(2131296586);
        label5.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.valueView4 = dialogView.findViewById(2131296583);
        this.valueView4.setTypeface(ThemeAssets.getInstance().helveticaRegular);
        this.valueView5 = dialogView.findViewById(2131296585);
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
