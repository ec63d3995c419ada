/*
 * onCreate starts a main-thread tick that redraws the elapsed time as mm:ss every second from
 * startTime. onDestroy removes the tick, and that is the only thing that ends the loop.
 */
package com.privilor.Beta.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.privilor.Beta.R;

import java.util.Locale;

/**
 * The training screen that the Tabata start opens once the clock has been told to start. The clock
 * runs the session; this screen shows the time since the start and returns on "Back".
 */
public class TabataStartActivity extends AppCompatActivity implements View.OnClickListener {
    public TextView titleView;
    public TextView timeView;
    /**
     * Read from elapsedRealtime, a monotonic clock, so a change of wall-clock time does not affect
     * the display.
     */
    public long startTime;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // For example, 125000 ms elapsed gives 125 s, shown as 02:05; minutes are not wrapped
            // into hours, so one hour shows 60:00.
            long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
            timeView.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            // Repeated one-second delays drift slightly, but each tick recomputes the text from
            // startTime, so the shown time stays correct.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training);
        titleView = findViewById(R.id.training_title);
        titleView.setText("TABATA");
        timeView = findViewById(R.id.training_time);
        findViewById(R.id.training_back).setOnClickListener(this);
        startTime = SystemClock.elapsedRealtime();
        // A post without delay draws 00:00 on the next pass of the main loop rather than a second
        // later.
        handler.post(tick);
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    public void onDestroy() {
        // Without this the tick would keep posting after the screen closes and would keep the
        // activity reachable.
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
