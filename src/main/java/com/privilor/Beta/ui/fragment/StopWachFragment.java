/*
 * Runs an on-screen stopwatch and sends start, stop and reset commands over BleConnector. Start
 * marks stopwatchState as running, records lapStart and posts a TickHandler message. Each tick
 * then redraws the time and posts the next one 10 ms later while the stopwatch runs. Stop adds the
 * current span to lapTotal and freezes the display. Lap resets the stopwatch and, when listener is
 * set, switches the activity back to the DigitalclockFragment screen. Each command is the JSON
 * {"stopwatch": n} prefixed by headerCode, typeCode and two length parts. A rightward fling on
 * layoutLeft performs a lap click.
 */
package com.privilor.Beta.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.ble.BleConnector;
import app.listener.StopWatchListener;
import app.config.PreferenceStore;
import app.config.ThemeAssets;
import app.timer.Stopwatch;

import com.privilor.Beta.MainActivity;
import com.privilor.Beta.R;
import com.privilor.Beta.ui.model.time.TimeView;

import java.util.Date;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class StopWachFragment extends Fragment implements OnClickListener,OnTouchListener {
    public BleConnector bleConnector;
    public TextView startText;
    public TextView stopText;
    public TextView lapText;
    public TimeView timeView;
    public TickHandler handler;
    public StopWatchCallback listener;
    public Stopwatch stopwatchState;

    /**
     * This map is reused by every command, and its single "stopwatch" key is overwritten each
     * time. Its toString gives the form {stopwatch=1}, which the org.json parser accepts, since it
     * allows unquoted names and '=' as a separator. The result is {"stopwatch":1}.
     */
    public LinkedHashMap<String, Object> payload = new LinkedHashMap<String, Object>();
    /**
     * These two prefix parts go, in this order, at the start of every command string, ahead of the
     * length parts.
     */
    public String headerCode = PreferenceStore.decodeHex("7F");
    public String typeCode = PreferenceStore.decodeHex("01");
    public View rootView;
    /**
     * This UI flag is separate from stopwatchState.running. Start sets it only after the scanning
     * check passes. Lap sends command 0 and clears it only when it is set, and stop never touches
     * it.
     */
    public boolean running = false;
    public GestureDetector gestureDetector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // rootView lasts as long as this fragment instance and is inflated only once. The views,
        // handler and stopwatchState are looked up or replaced on every call, so a recreated view
        // starts from a new Stopwatch.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.stop_watch_viewpager, container, false);
        }
        bleConnector = BleConnector.getInstance();
        TextView lbItem = (TextView) rootView.findViewById(R.id.func);
        lbItem.setTypeface(ThemeAssets.getInstance().helveticaBold);
        startText = (TextView) rootView.findViewById(R.id.start);
        stopText = (TextView) rootView.findViewById(R.id.stop);
        lapText = (TextView) rootView.findViewById(R.id.lap);
        startText.setOnClickListener(this);
        stopText.setOnClickListener(this);
        lapText.setOnClickListener(this);
        stopText.setVisibility(View.GONE);
        timeView = (TimeView) rootView.findViewById(R.id.time);
        handler = new TickHandler(this);
        gestureDetector = new GestureDetector(getActivity(), gestureListener);
        LinearLayout layout= (LinearLayout) rootView.findViewById(R.id.layoutLeft);
        layout.setOnTouchListener(this);
        layout.setLongClickable(true);
        SystemClock.elapsedRealtime();
        stopwatchState = new Stopwatch();

        return rootView;
    }

    /**
     * The shown value is lapTotal + elapsedTime. While the stopwatch runs, elapsedTime is
     * refreshed as now minus lapStart. Example: lapTotal 5000 with lapStart 2000 ms ago shows
     * 7000. When it is stopped, the stored elapsedTime is used as it is.
     */
    public void updateElapsedTime() {
        if (stopwatchState.running) {
            stopwatchState.elapsedTime = new Date().getTime() - stopwatchState.lapStart;
        }
        if (stopwatchState.running) {
            stopwatchState.elapsedTime = new Date().getTime() - stopwatchState.lapStart;
        }
        Long t = stopwatchState.lapTotal + stopwatchState.elapsedTime;
        timeView.setTime(t);
    }


    /**
     * Direction comes from the x positions of the down and up events. A move of more than 50 px to
     * the right at any nonzero horizontal speed performs a lap click. Example: down at x=100 and
     * up at x=180 gives rightDistance 80, which triggers a lap. A leftward fling is only logged.
     * The method returns false in all cases.
     */
    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            if (e1 == null || e2 == null) return false;
               float leftDistance = e1.getX() - e2.getX();
                float rightDistance = e2.getX() - e1.getX();

               if ((leftDistance > 50) &&Math.abs(velocityX) > 0) {
                    // 向左手势
                    Log.i("StopWatch", "向左手势");
                } else if ((rightDistance > 50) &&Math.abs(velocityX) > 0) {
                   // 向右手势
                    Log.i("StopWatch", "向右手势");
                    lapText.performClick();
                }
            return false;
        }
    };

    /**
     * The fragment is held as an explicit field. Each message redraws the time and, while
     * stopwatchState.running is true, posts the next message after 10 ms. Once running turns
     * false, the chain ends after one more redraw.
     */
    public static final class TickHandler extends Handler {
        public StopWachFragment stopWachFragment;

        public TickHandler(StopWachFragment stopWachFragment) {
            this.stopWachFragment = stopWachFragment;
        }

        @Override
        public void handleMessage(Message m) {
            super.handleMessage(m);
            stopWachFragment.updateElapsedTime();
            if (stopWachFragment.stopwatchState.running) {
                Message message = obtainMessage();
                sendMessageDelayed(message, 10);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String mapStr = "";
        JSONObject mJSONObject = null;
        switch (id) {
            // When running, the span since lapStart is added to lapTotal and elapsedTime is
            // zeroed, which freezes the display at lapTotal. Example: lapTotal 3000 with lapStart
            // 1200 ms ago becomes 4200. When not running, the stopwatch is reset and redrawn.
            // Command 2 is sent in both cases.
            case R.id.stop: {
                if (stopwatchState.running) {
                    stopwatchState.running = false;
                    long lapTotal = stopwatchState.lapTotal;
                    Date mDate = new Date();
                    long span = mDate.getTime() - stopwatchState.lapStart;
                    stopwatchState.lapTotal = lapTotal + span;
                    stopwatchState.elapsedTime = 0;
                } else {
                    if (!stopwatchState.running) {
                        stopwatchState.reset();
                    }
                    updateElapsedTime();
                }

                payload.put("stopwatch",2);
                mapStr = payload.toString();

                try {
                    mJSONObject = new JSONObject(mapStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // jsonLen is the byte length in the platform default charset. It is split into
                // jsonLen / 128 and jsonLen % 128, and each part goes through
                // PreferenceStore.toHex and then decodeHex. Example: {"stopwatch":2} is 15 bytes,
                // giving a section count of 0 and a body length of 15. A 200-byte body would give
                // 1 and 72.
                int jsonLen = mJSONObject.toString().getBytes().length;
                String bodyLen = PreferenceStore.decodeHex(PreferenceStore.toHex(jsonLen % 128));
                String sectionCount = PreferenceStore.decodeHex(PreferenceStore.toHex(jsonLen / 128));
                String stopWatchHeader = headerCode + typeCode + sectionCount + bodyLen;
                bleConnector.writeString(stopWatchHeader + mJSONObject.toString());

                startText.setVisibility(View.VISIBLE);
                stopText.setVisibility(View.GONE);

            }
            break;
            // Both branches end in reset() and a redraw, so lap always zeroes the stopwatch. The
            // running branch first stops it, which ends the tick chain.
            case R.id.lap: {
                if (stopwatchState.running) {

                    stopwatchState.running = false;
                    long lapTotal = stopwatchState.lapTotal;
                    Date mDate = new Date();
                    long span = mDate.getTime() - stopwatchState.lapStart;
                    stopwatchState.lapTotal = lapTotal + span;
                    stopwatchState.elapsedTime = 0;
                    if (!stopwatchState.running) {
                        stopwatchState.reset();
                    }
                    updateElapsedTime();
                }
                else {
                    if (!stopwatchState.running) {
                        stopwatchState.reset();
                    }
                    updateElapsedTime();
                }

                if (running) {
                    payload.put("stopwatch", 0);
                    mapStr = payload.toString();

                    try {
                        mJSONObject = new JSONObject(mapStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    int jsonLen = mJSONObject.toString().getBytes().length;
                    String bodyLen = PreferenceStore.decodeHex(PreferenceStore.toHex(jsonLen % 128));
                    String sectionCount = PreferenceStore.decodeHex(PreferenceStore.toHex(jsonLen / 128));
                    String stopWatchHeader = headerCode + typeCode + sectionCount + bodyLen;
                    if (bleConnector == null)
                        System.out.println("bluetoothLib null");

                    bleConnector.writeString(stopWatchHeader + mJSONObject.toString());

                    // When listener is set, the block below at once shows start again and hides
                    // stop.
                    startText.setVisibility(View.GONE);
                    stopText.setVisibility(View.VISIBLE);
                    running = false;
                }

                // This returns to the clock screen. It hides every fragment, shows the control
                // panel, then adds the shared DigitalclockFragment on first use or shows the one
                // the activity already holds, and commits. It needs listener to be a
                // StopWatchListener.
                if (listener != null) {
                    startText.setVisibility(View.VISIBLE);
                    stopText.setVisibility(View.GONE);
                    StopWatchListener mStopWatchListener = (StopWatchListener) listener;
                    FragmentTransaction fts = mStopWatchListener.activity.fragmentManager.beginTransaction();
                    mStopWatchListener.activity.hideAllFragments(fts);
                    System.out.println("mStopWachFragment: " + " exit");
                    mStopWatchListener.activity.controlPanel.setVisibility(View.VISIBLE);
                    if(mStopWatchListener.activity.digitalClockFragment == null){
                        mStopWatchListener.activity.digitalClockFragment = DigitalclockFragment.getInstance();
                        fts.add(R.id.content, mStopWatchListener.activity.digitalClockFragment);
                    }else{
                        fts.show(mStopWatchListener.activity.digitalClockFragment);
                    }
                    fts.commit();
                }
            }
            break;
            case R.id.start: {
                // When bleConnector.scanning is false, only a progress dialog is shown and no
                // command is sent. This needs getContext() to be a MainActivity.
                if(!bleConnector.scanning) {
                    ((MainActivity) getContext()).showProgressDialog();
                    break;
                }

                running = true;
                startText.setVisibility(View.GONE);
                stopText.setVisibility(View.VISIBLE);

                // Command 1 is sent before timing starts, and it is sent even when the stopwatch
                // is already running.
                payload.put("stopwatch",1);
                mapStr = payload.toString();
                try {
                    mJSONObject = new JSONObject(mapStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                System.out.println("map_str: " + mapStr.toString());
                int jsonLen = mJSONObject.toString().getBytes().length;
                int len = jsonLen % 128;
                String bodyLen = PreferenceStore.decodeHex(PreferenceStore.toHex(len));
                String sectionCount = PreferenceStore.decodeHex(PreferenceStore.toHex(jsonLen / 128));
                String stopWatchHeader = headerCode + typeCode + sectionCount + bodyLen;
                System.out.println("len %128: " + len);
                System.out.println("jsonObject.toString(): " +mJSONObject.toString().length());
                System.out.println("jsonObject.toString().getBytes(): " + mJSONObject.toString().getBytes().length);
                bleConnector.writeString(stopWatchHeader + mJSONObject.toString());

                // Timing starts only from the stopped state, with lapStart set to now and the
                // first tick 10 ms later. The return leaves the method just as the break would.
                if (!stopwatchState.running) {
                    stopwatchState.running = true;
                    stopwatchState.lapStart = new Date().getTime();
                    Message message = handler.obtainMessage();
                    handler.sendMessageDelayed(message, 10);
                    return;
                }
            }
            break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A running stopwatch's pending tick would keep rescheduling itself for a fragment that is
        // gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch on layoutLeft is fed to gestureDetector so that flings reach
        // gestureListener.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * The listener field has this empty type, but the lap case casts it to StopWatchListener. Any
     * object assigned to listener must therefore also be a StopWatchListener, or the cast throws
     * ClassCastException.
     */
    public interface StopWatchCallback {

    }
}
