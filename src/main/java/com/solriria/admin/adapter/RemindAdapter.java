/*
 * Shows reminder records and lets the user mark one complete. Each row is labelled by driver name,
 * or by plate number when there is no driver name, and shows whether an SMS is sent and the
 * reminder content. Type 1 rows are date based, showing a period and a next date. Any other type
 * is mileage based, showing an interval and a target mileage. The complete button's enabled state
 * is set by that measure, and a tap confirms in a dialog before sending the completion request.
 */
package com.solriria.admin.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.solriria.admin.activity.BaseActivity;
import com.solriria.admin.dialog.ConfirmDialog;
import com.solriria.admin.utils.DateUtil;
import com.work.api.open.Solriria;
import com.work.api.open.model.RemindDoneReq;
import com.work.api.open.model.client.OpenRemind;
import com.work.util.StringUtils;

import java.util.List;

public class RemindAdapter extends BaseQuickAdapter<OpenRemind, BaseViewHolder> {

    public RemindAdapter(List<OpenRemind> data) {
        super(R.layout.adapter_remind, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OpenRemind item) {
        // A non-empty driver name takes precedence over the plate number for the row's label.
        if (TextUtils.isEmpty(item.getDriverName())) {
            String plate = getContext().getString(R.string.text_expense_plate_no, item.getPlateNo());
            helper.setText(R.id.plate_no, StringUtils.getTextHeight(
                    plate,
                    item.getPlateNo(),
                    ContextCompat.getColor(getContext(), R.color.color_333333)
            ));
        } else {
            String name = getContext().getString(R.string.text_expense_driver_name, item.getDriverName());
            helper.setText(R.id.plate_no, StringUtils.getTextHeight(
                    name,
                    item.getDriverName(),
                    ContextCompat.getColor(getContext(), R.color.color_333333)
            ));
        }

        // A needSms of 1 shows the yes label, and any other value shows the no label.
        helper.setText(R.id.send_sms, item.getNeedSms() == 1 ? R.string.text_remind_yes : R.string.text_remind_no);
        helper.setText(R.id.content, item.getContent());
        Button button = helper.getView(R.id.complete);
        if (item.getType() == 1) {
            helper.setText(R.id.period, StringUtils.getTextHeight(
                    getContext().getString(R.string.text_remind_period, item.getPeriod()),
                    item.getPeriod(),
                    ContextCompat.getColor(getContext(), R.color.color_333333)
            ));
            helper.setText(R.id.next_date, StringUtils.getTextHeight(
                    getContext().getString(R.string.text_remind_next_date, item.getNextDate()),
                    item.getNextDate(),
                    ContextCompat.getColor(getContext(), R.color.color_333333)
            ));
            // The button is enabled when DateUtil.formatDayNumber of the next date is 30 or less.
            // A result of 31 or more disables it.
            if (DateUtil.formatDayNumber(item.getNextDate()) > 30) {
                button.setEnabled(false);
            } else {
                button.setEnabled(true);
            }
        } else {
            helper.setText(R.id.period, StringUtils.getTextHeight(
                    getContext().getString(R.string.text_remind_km, String.valueOf(item.getIntervalMileage())),
                    String.valueOf(item.getIntervalMileage()),
                    ContextCompat.getColor(getContext(), R.color.color_333333)
            ));
            helper.setText(R.id.next_date, StringUtils.getTextHeight(
                    getContext().getString(R.string.text_remind_next_mileage, String.valueOf(item.getMileage())),
                    String.valueOf(item.getMileage()),
                    ContextCompat.getColor(getContext(), R.color.color_333333)
            ));
            // The button is enabled only when the target mileage is below the total travelled. For
            // example a target of 10000 with 10500 travelled enables it, while 10000 against 10000
            // leaves it disabled.
            if (item.getMileage() < item.getTotalTravel()) {
                button.setEnabled(true);
            } else {
                button.setEnabled(false);
            }
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext() is cast to BaseActivity, so the list must be hosted where that
                // holds, or this tap throws a ClassCastException.
                final BaseActivity activity = (BaseActivity) getContext();
                ConfirmDialog dialog = new ConfirmDialog();
                dialog.setContent(R.string.text_remind_complete_dialog)
                        .setOnConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.showProgressLoading();
                                RemindDoneReq request = new RemindDoneReq();
                                request.setIds(item.getId());
                                // Only the reminder id is sent, and the adapter's data is not
                                // changed here. The reply goes to the activity passed as the
                                // second argument.
                                Solriria.getSession().remindDone(request, activity);
                            }
                        })
                        .show(activity.getSupportFragmentManager(), "complete");
            }
        });
    }
}
