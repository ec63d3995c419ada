/*
 * Handles the three buttons of an AMRAP info dialog. Confirm closes the dialog and opens
 * AmrapActivity with the plan string. Start sends the AMRAP plan stored in ConfigStore to the
 * device through FitnessFragment.sendPlan, but only while the fragment's bleConnector reports
 * scanning. Cancel only closes the dialog.
 */
package app.alarm.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.privilor.Beta.R;
import com.privilor.Beta.ui.activity.AmrapActivity;
import com.privilor.Beta.ui.fragment.FitnessFragment;

import app.alarm.InfoFormDialog;
import app.config.ConfigStore;

import org.json.JSONException;
import org.json.JSONObject;

public final class AmrapClickListener implements View.OnClickListener {
    public final String planData;
    public final FitnessFragment fragment;
    public final InfoFormDialog dialog;

    public AmrapClickListener(FitnessFragment fragment, InfoFormDialog dialog, String data) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.planData = data;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.dlg_btn_cfm: {
                // The dialog may be null or already closed, so dismiss runs only when it is
                // showing.
                if (this.dialog != null && this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }
                Intent intent = new Intent(this.fragment.getActivity(), AmrapActivity.class);
                Bundle bundle = new Bundle();
                // AmrapActivity gets the plan string under the "amrap" key of the extras bundle.
                bundle.putString("amrap", this.planData);
                intent.putExtras(bundle);
                this.fragment.startActivity(intent);
            }
            break;

            case R.id.dlg_btn_start: {
                // With no scan running, the notice dialog is shown instead and nothing is sent.
                // The info dialog stays open in both branches.
                if (!this.fragment.bleConnector.scanning) {
                    FitnessFragment.showNoticeDialog(this.fragment);
                    return;
                }
                JSONObject amrapPlan = null;
                try {
                    ConfigStore.getInstance();
                    // If the "sefix" or "amrap" key is missing, the exception is printed and
                    // sendPlan still runs with a null plan.
                    amrapPlan = ConfigStore.config.getJSONObject("sefix").getJSONObject("amrap");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                FitnessFragment.sendPlan(this.fragment, amrapPlan);
            }
            break;

            case R.id.dlg_btn_cnl: {
                if (this.dialog != null && this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }
            }
            break;
        }
    }
}
