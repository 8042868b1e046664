// Stand-in for PickerView's TimePickerView: a dialog with the platform DatePicker (when year, month
// or day is picked) and TimePicker (when hours or minutes are), starting at now; 确定 hands the
// chosen Date to the listener, 取消 closes it.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private final String mTitle;
    private final boolean[] mType;
    private final int mSubmitColor, mCancelColor;

    public TimePickerView(Context context, OnTimeSelectListener listener, String title, boolean[] type, int submitColor, int cancelColor) {
        mContext = context;
        mListener = listener;
        mTitle = title;
        mType = type;
        mSubmitColor = submitColor;
        mCancelColor = cancelColor;
    }

    public void show() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(mContext);
        final TimePicker timePicker = new TimePicker(mContext);
        timePicker.setIs24HourView(true);
        // Any of year, month or day adds the whole DatePicker, so all three fields show, while
        // PickerView shows a wheel only for each field set to true.
        if (mType[0] || mType[1] || mType[2]) layout.addView(datePicker);
        if (mType[3] || mType[4]) layout.addView(timePicker);
        final View view = layout;
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar c = Calendar.getInstance();
                        // The seconds flag, type[5], is never read, so seconds are always 0, while
                        // PickerView shows a seconds wheel when that flag is true.
                        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                mType[3] ? timePicker.getHour() : 0, mType[4] ? timePicker.getMinute() : 0, 0);
                        c.set(Calendar.MILLISECOND, 0);
                        if (mListener != null) mListener.onTimeSelect(c.getTime(), view);
                    }
                })
                .show();
        if (mSubmitColor != 0) dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mSubmitColor);
        if (mCancelColor != 0) dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mCancelColor);
    }
}
