/*
 * Handles the buttons of a time-picker dialog tied to one TextView: cancel and a tap on the title
 * close the dialog, and OK writes the picked time back as mm:ss.
 */
package com.privilor.Beta.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.privilor.Beta.R;

import app.alarm.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 根据用户选择的时间更新对应的 TextView 显示并关闭对话框
 */

public final class TabataDialogClickListener implements View.OnClickListener {
    // 时间选择对话框实例
    private final TimePickerDialog dialog;
    // 用于显示选定时间的 TextView
    private final TextView textView;

    // 构造函数，接收时间选择对话框和 TextView 作为参数
    public TabataDialogClickListener(TimePickerDialog timePickerDialog, TextView textView) {
        this.dialog = timePickerDialog;
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                // 取消操作，关闭对话框
                this.dialog.dismiss();
                break;
            case R.id.ok:
                // 确认操作，获取并格式化时间，设置到 textView 中
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss", Locale.CHINA);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("");
                stringBuilder.append(simpleDateFormat.format(this.dialog.selectedTime.getTime()));
                String time = stringBuilder.toString();

                // A zero time is refused: the method returns before setText and dismiss, so the
                // dialog stays open and the view keeps its old value.
                if (time.equals("00:00")) {
                    // 如果时间为 00:00，直接返回
                    return;
                }

                // 设置选定的时间到 textView 中
                this.textView.setText(time);

                // 关闭对话框
                this.dialog.dismiss();
                break;
            case R.id.time_picker_dialog_title:
                // 关闭对话框
                this.dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
