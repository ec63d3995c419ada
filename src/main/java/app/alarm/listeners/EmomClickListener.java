/*
 * Handles the three buttons of an EMOM info dialog. Confirm closes the dialog and opens
 * EmomActivity with the plan string. Start sends the EMOM plan stored in ConfigStore to the device
 * through FitnessFragment.sendPlan, but only while the fragment's bleConnector reports scanning.
 * Cancel only closes the dialog.
 */
package app.alarm.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.privilor.Beta.R;
import com.privilor.Beta.ui.activity.EmomActivity;
import com.privilor.Beta.ui.fragment.FitnessFragment;

import app.alarm.InfoFormDialog;
import app.config.ConfigStore;

import org.json.JSONException;
import org.json.JSONObject;

public final class EmomClickListener implements View.OnClickListener {
    public final String planData;
    public final FitnessFragment fragment;
    public final InfoFormDialog dialog;

    public EmomClickListener(FitnessFragment fragment, InfoFormDialog dialog, String data) {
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
                Intent intent = new Intent(this.fragment.getActivity(), EmomActivity.class);
                Bundle bundle = new Bundle();
                // EmomActivity gets the plan string under the "emom" key of the extras bundle.
                bundle.putString("emom", this.planData);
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
                JSONObject emomPlan = null;
                try {
                    ConfigStore.getInstance();
                    // If the "sefix" or "emom" key is missing, the exception is printed and
                    // sendPlan still runs with a null plan.
                    emomPlan = ConfigStore.config.getJSONObject("sefix").getJSONObject("emom");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                FitnessFragment.sendPlan(this.fragment, emomPlan);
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
