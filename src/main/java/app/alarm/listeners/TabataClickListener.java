/*
 * Handles the three buttons of a Tabata info dialog. Confirm closes the dialog and opens
 * TabataActivity with the plan string. Start sends the Tabata plan stored in ConfigStore through
 * FitnessFragment.sendPlan, but only while the fragment's bleConnector reports scanning. Cancel
 * only closes the dialog.
 */
package app.alarm.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.privilor.Beta.R;
import com.privilor.Beta.ui.activity.TabataActivity;
import com.privilor.Beta.ui.fragment.FitnessFragment;

import app.alarm.InfoFormDialog;
import app.config.ConfigStore;

import org.json.JSONException;
import org.json.JSONObject;

public final class TabataClickListener implements View.OnClickListener {
    public final String planData;
    public final FitnessFragment fragment;
    public final InfoFormDialog dialog;

    public TabataClickListener(FitnessFragment fragment, InfoFormDialog dialog, String data) {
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
                Intent intent = new Intent(this.fragment.getActivity(), TabataActivity.class);
                Bundle bundle = new Bundle();
                // TabataActivity gets the plan string under the "tabata" key of the extras bundle.
                bundle.putString("tabata", this.planData);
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
                JSONObject tabataPlan = null;
                try {
                    ConfigStore.getInstance();
                    tabataPlan = ConfigStore.config.getJSONObject("sefix").getJSONObject("tabata");
                    // sendPlan sits inside the try, so a missing "sefix" or "tabata" key skips
                    // sending entirely.
                    FitnessFragment.sendPlan(this.fragment, tabataPlan);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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
