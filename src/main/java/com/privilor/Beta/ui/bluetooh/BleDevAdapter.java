/*
 * Adapts a RecyclerView list to device rows. Each row view is wrapped in a DeviceViewHolder, which
 * registers itself as the row's click listener and looks up the device_name and device_mac text
 * views. Taps reach onClick together with the row's adapter position.
 */
package com.privilor.Beta.ui.bluetooh;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privilor.Beta.R;

public class BleDevAdapter extends RecyclerView.Adapter {

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view to the list itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_device, parent, false);
        return new DeviceViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DeviceViewHolder deviceHolder = (DeviceViewHolder) holder;
        // Always fails with a NullPointerException
        throw null;
    }

    @Override
    public final int getItemCount() {
        // Always fails with a NullPointerException
        throw null;
    }

    public final class DeviceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public DeviceViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            TextView deviceName = view.findViewById(R.id.device_name);
            TextView deviceMac = view.findViewById(R.id.device_mac);
        }

        @Override
        public final void onClick(View view) {
            // getAdapterPosition returns a negative value when the row has no current position,
            // for example while it is being removed, so only non-negative positions reach the
            // row-specific handling.
            final int adapterPosition = getAdapterPosition();
            Log.d("BleDevAdapter", "onClick, getAdapterPosition="+adapterPosition);
            if ( adapterPosition >= 0) {
                // Always fails with a NullPointerException
                throw null;
            }
        }
    }
}
