/*
 * Takes the hour picked in a DatePickerView and writes it into the fragment's shared currentTime
 * Calendar as HOUR_OF_DAY. It then logs the resulting time as HH:mm:ss.
 */
package app.alarm.listeners;

import android.util.Log;

import com.privilor.Beta.ui.fragment.CountDownFragment;
import com.privilor.Beta.ui.model.time.DatePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class CountDownHourListener
implements DatePickerView.OnPickListener {
    public final CountDownFragment fragment;

    public CountDownHourListener(CountDownFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPick(String value) {
        // substring(0, length) is the whole string, so "07" parses to 7. A non-numeric pick throws
        // NumberFormatException here, before the Calendar changes.
        System.out.println("***** year: " + value + " " + Integer.parseInt(value.substring(0, value.length())));
        this.fragment.currentTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(value.substring(0, value.length())));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        Date date = this.fragment.currentTime.getTime();
        Log.d("jjjjj3", "" + simpleDateFormat.format(date));
    }
}
