/*
 * Shows the reminders layout with no title bar and a light status bar, and sends touches on its
 * root layout to a GestureDetector that uses RemindersFlingListener. onClick has an empty body,
 * and no view in the shown code is given this class as its click listener.
 */
package com.privilor.Beta.ui.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.privilor.Beta.R;

public class RemindersActivity
  extends AppCompatActivity
  implements View.OnClickListener,View.OnTouchListener
{
  public GestureDetector gestureDetector;
  public RemindersFlingListener gestureListener = new RemindersFlingListener();

  @Override
  public void onClick(View view) {
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    setContentView(R.layout.avtivity_reminders);
    this.gestureDetector = new GestureDetector(this, this.gestureListener);
    LinearLayout linearLayout = findViewById(R.id.reminders_layout);
    linearLayout.setOnTouchListener(this);
    // Long-clickable makes the layout consume ACTION_DOWN when onTouch returns false, so the rest
    // of the gesture still reaches the detector.
    linearLayout.setLongClickable(true);
  }

 @Override
 public final boolean onTouch(View view, MotionEvent motionEvent) {
	    return gestureDetector.onTouchEvent(motionEvent);
	  }

}
