/*
 * Shows a driver's name, phone and a status label chosen by two flags. Cargo with task status uses
 * the cargo mapping of the task status. Cargo without it uses the general mapping of the task
 * status with the cargo wording for 16. Non-cargo uses the general mapping of the scheduling
 * status. The public static mappers turn a status code into a string resource id.
 */
package com.solriria.admin.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.work.api.open.model.client.OpenDriver;

import java.util.List;

public class SchedulingTaskAdapterDriverAdapter extends BaseQuickAdapter<OpenDriver, BaseViewHolder> {

    private boolean isCargo;
    private boolean isTaskStatus;

    public SchedulingTaskAdapterDriverAdapter(List<OpenDriver> data) {
        super(R.layout.adapter_scheduling_task_driver, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenDriver item) {
        helper.setText(R.id.driver_name, item.getDriverName());
        TextView phone = helper.getView(R.id.driver_phone);
        phone.setText(item.getDriverPhone());

        // Both flags are read on each bind, so they should be set before rows are shown.
        if (isCargo) {
            if (isTaskStatus) {
                helper.setText(R.id.status, getCargoStatus(item.getTaskStatus()));
            } else {
                helper.setText(R.id.status, getStatus(item.getTaskStatus(), true));
            }
        } else {
            helper.setText(R.id.status, getStatus(item.getSchedulingStatus(), false));
        }
    }

    /**
     * Shorthand for the non-cargo mapping.
     */
    public static int getStatus(int status) {
        return getStatus(status, false);
    }

    /**
     * Maps the codes 8, 4, 2 and 1 to their cargo labels; any other code, including 0, gets
     * label_scheduling_status.
     */
    public static int getCargoStatus(int status) {
        switch (status) {
            case 8:
                return R.string.label_select_scheduling_cargo_8;

            case 4:
                return R.string.label_select_scheduling_cargo_4;

            case 2:
                return R.string.label_select_scheduling_cargo_2;

            case 1:
                return R.string.label_select_scheduling_cargo_1;
        }
        return R.string.label_scheduling_status;
    }

    /**
     * Maps 1, 2, 4, 8, 16, 32 and 64 to their labels, and only 16 depends on isCargo. Any other
     * code falls to the default and shows the same label as 64.
     */
    public static int getStatus(int status, boolean isCargo) {
        switch (status) {
            case 1:

                return R.string.text_scheduling_status_1;
            case 2:

                return R.string.text_scheduling_status_2;
            case 4:

                return R.string.text_scheduling_status_4;
            case 8:

                return R.string.text_scheduling_status_8;
            case 16:
                if (isCargo) {
                    return R.string.text_scheduling_cargo_16;
                } else {
                    return R.string.text_scheduling_status_16;
                }

            case 32:

                return R.string.text_scheduling_status_32;

            case 64:

                return R.string.text_scheduling_status_64;

            default:

                return R.string.text_scheduling_status_64;
        }
    }

    public void setCargo(boolean cargo) {
        isCargo = cargo;
    }

    public void setTaskStatus(boolean taskStatus) {
        isTaskStatus = taskStatus;
    }
}
