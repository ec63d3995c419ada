/*
 * Click listener for a number picker on the TABATA screen: reset and cancel close it, and pick
 * writes the chosen number into the target TextView, passes it to setVisibleFields for the
 * action-number view, and closes the picker.
 */
package app.bellavio.listeners;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.privilor.Beta.R;
import com.privilor.Beta.ui.activity.TabataActivity;

import app.alarm.DateRangeDialog2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 数值选择弹窗的确定/取消监听器，确定时把选中的数字写入 TextView。
 */
public final class TimeSetClickListener implements View.OnClickListener {
    public final TabataActivity activity;
    public final DateRangeDialog2 dialog;
    public final TextView textView;

    public TimeSetClickListener(TabataActivity activity, DateRangeDialog2 dialog, TextView textView) {
        this.activity = activity;
        this.dialog = dialog;
        this.textView = textView;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.data_text_reset2:
                this.dialog.dismiss();
                return;
            case R.id.data_text_cancel2:
                this.dialog.dismiss();
                return;
            // 确定
            case R.id.data_text_pick2:
                // The number is the two-digit seconds field of the picker's calendar parsed to an
                // int, so "07" becomes 7 and is shown as "7" without the leading zero.
                DateFormat dateFormat = new SimpleDateFormat("ss", Locale.CHINA);
                Log.d("jjjjj", "" + dateFormat.format(this.dialog.currentCalendar.getTime()));
                int num = Integer.parseInt(dateFormat.format(this.dialog.currentCalendar.getTime()));
                System.out.println(" numAction " + num + " " + dateFormat.format(this.dialog.currentCalendar.getTime()));
                this.textView.setText(num + "");
                // Only the TextView with id R.id.action_number also passes the picked number to
                // setVisibleFields.
                if (this.textView.getId() == R.id.action_number) {
                    this.activity.setVisibleFields(num);
                }
                this.dialog.dismiss();
                return;
            default:
                return;
        }
    }
}
