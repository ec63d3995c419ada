/*
 * Shows the add_alarm_clock layout with its timer_label text cleared, since setText(null) leaves
 * the TextView empty. It keeps no state and attaches no listeners, so the fragment only displays
 * that layout.
 */
package com.privilor.Beta.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.privilor.Beta.R;

public class MyFragment extends Fragment {
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.add_alarm_clock, container, false);

    TextView text = (TextView) view.findViewById(R.id.timer_label);
    text.setText(null);
    return view;
  }
  
}
