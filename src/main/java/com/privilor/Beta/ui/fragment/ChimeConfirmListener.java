package com.privilor.Beta.ui.fragment;

import android.view.View;

import app.alarm.ChimeDialog;
import app.config.ConfigStore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Confirm action of the chime dialog. It saves the shared selected flags to ConfigStore and closes
 * the dialog through cancel(), whose OnCancelListener sends them to the device.
 */
public final class ChimeConfirmListener implements View.OnClickListener {

    public ChimeConfirmListener(ChimeDialog chimeDialog, boolean[] selected) {
        this.chimeDialog = chimeDialog;
        this.selected = selected;
    }

    public final ChimeDialog chimeDialog;
    public final boolean[] selected;
    @Override
    public void onClick(View v) {
        // Does nothing once the dialog is closed, so a late second tap saves nothing.
        if (chimeDialog.isShowing()) {
            ArrayList<Integer> chime = new ArrayList<>();
            for (int i=0;i<24; i++) {
                if (selected[i]) {
                    // Flags at indexes 0 and 14 give [100, 1500].
                    chime.add((i+1)*100);
                }
            }
            JSONArray chime_hour = new JSONArray(chime);
            try {
                ConfigStore.setChime(chime_hour);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.chimeDialog.cancel();
        }

    }
}
