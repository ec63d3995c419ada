/*
 * Handles the info dialog buttons for a plan given both as a string and as a JSON object. Confirm
 * closes the dialog and starts the supplied intent with the string under "plan_data". Start sends
 * the JSON object through FitnessFragment.sendPlan while the fragment's bleConnector is scanning,
 * and shows the notice dialog otherwise. Cancel closes the dialog.
 */
package app.alarm.listeners;

import android.content.Intent;
import android.view.View;

import com.privilor.Beta.R;
import com.privilor.Beta.ui.fragment.FitnessFragment;

import app.alarm.InfoFormDialog;

import org.json.JSONObject;

public final class PlanClickListener implements View.OnClickListener {
    public final Intent intent;
    public final JSONObject planObject;
    public final String planData;
    public final FitnessFragment fragment;
    public final InfoFormDialog dialog;

    public PlanClickListener(FitnessFragment fragment, InfoFormDialog dialog, Intent intent, String data, JSONObject planObject) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.intent = intent;
        this.planData = data;
        this.planObject = planObject;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.dlg_btn_cfm: {
                if (this.dialog != null && this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }
                // The same Intent object is reused on every confirm, so each click overwrites this
                // extra with the same value.
                intent.putExtra("plan_data", this.planData);
                this.fragment.startActivity(intent);
            }
            break;
            case R.id.dlg_btn_start: {
                // Start leaves the info dialog open whether or not the plan is sent.
                if (!this.fragment.bleConnector.scanning) {
                    FitnessFragment.showNoticeDialog(this.fragment);
                    return;
                }
                FitnessFragment.sendPlan(this.fragment, this.planObject);
                return;
            }
            case R.id.dlg_btn_cnl: {
                if (this.dialog != null && this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }
                break;
            }
        }
    }
}
