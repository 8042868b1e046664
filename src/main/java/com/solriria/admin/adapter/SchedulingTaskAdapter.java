package com.solriria.admin.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.solriria.admin.activity.BaseActivity;
import com.solriria.admin.activity.SchedulingCargoActivity;
import com.work.api.open.Solriria;
import com.work.api.open.model.SetGrabingReq;
import com.work.api.open.model.UpdateStatusReq;
import com.work.api.open.model.client.OpenRoute;
import com.work.api.open.model.client.OpenScheduling;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One row per task: order type and status (for plain tasks with the start and end, through
 * SchedulingItemAdapter), the stops from start through the waypoints to the
 * end with their dates and times, and the drivers with their own status. On the cargo screen the
 * rows are goods (item type 4) or goods tasks (any other type) and use the cargo status labels.
 * Plain tasks offer the next step as a button: a task waiting for a driver (status 1) can be
 * opened for grabbing, an assigned task (2) started and a running task (4) finished. The replies
 * go to the activity, which reloads the list.
 */
public class SchedulingTaskAdapter extends BaseQuickAdapter<OpenScheduling, BaseViewHolder> {

    private final BaseActivity mActivity;
    private final boolean isCargo;
    private int mSchedulingItemType;
    private boolean isChecked;
    private final List<OpenScheduling> mSelectData = new ArrayList<>();

    public SchedulingTaskAdapter(BaseActivity activity, List<OpenScheduling> data) {
        super(R.layout.adapter_scheduling_task, data);
        mActivity = activity;
        isCargo = activity instanceof SchedulingCargoActivity;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OpenScheduling item) {
        CheckBox checked = helper.getView(R.id.checked);
        checked.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        checked.setChecked(mSelectData.contains(item));
        checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectData.contains(item)) {
                    mSelectData.remove(item);
                } else {
                    mSelectData.add(item);
                }
            }
        });
        // Plain tasks show their order type with the start and end in the item row below.
        helper.setText(R.id.order_type, isCargo ? item.getOrderType() : null);
        if (!isCargo) {
            helper.setText(R.id.status, SchedulingTaskAdapterDriverAdapter.getStatus(item.getSchedulingStatus()));
        } else if (mSchedulingItemType == 4) {
            helper.setText(R.id.status, SchedulingTaskAdapterDriverAdapter.getStatus(item.getGoodsStatus(), true));
        } else {
            helper.setText(R.id.status, SchedulingTaskAdapterDriverAdapter.getCargoStatus(item.getTaskStatus()));
        }

        // A tap on the inner lists counts as a tap on the row.
        View.OnTouchListener rowTouch = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return helper.itemView.onTouchEvent(event);
            }
        };
        RecyclerView itemView = helper.getView(R.id.item_view);
        itemView.setVisibility(isCargo ? View.GONE : View.VISIBLE);
        if (!isCargo) {
            itemView.setLayoutManager(new LinearLayoutManager(getContext()));
            itemView.setOnTouchListener(rowTouch);
            // Days count from the task's own start day, so a task ending the next day shows "+1/".
            SchedulingItemAdapter itemAdapter = new SchedulingItemAdapter(new ArrayList<>(Collections.singletonList(item)));
            itemAdapter.setDate(item.getStartDate());
            itemView.setAdapter(itemAdapter);
        }

        RecyclerView waysView = helper.getView(R.id.ways_view);
        waysView.setLayoutManager(new LinearLayoutManager(getContext()));
        waysView.setOnTouchListener(rowTouch);
        waysView.setAdapter(createWaysAdapter(item));

        RecyclerView driverView = helper.getView(R.id.driver_view);
        driverView.setLayoutManager(new LinearLayoutManager(getContext()));
        driverView.setOnTouchListener(rowTouch);
        SchedulingTaskAdapterDriverAdapter driverAdapter = new SchedulingTaskAdapterDriverAdapter(item.getSons());
        driverAdapter.setCargo(isCargo);
        driverAdapter.setTaskStatus(mSchedulingItemType != 4);
        driverView.setAdapter(driverAdapter);

        TextView grab = helper.getView(R.id.grab);
        TextView next = helper.getView(R.id.next_status);
        int status = isCargo ? 0 : item.getSchedulingStatus();
        grab.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        grab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetGrabingReq req = new SetGrabingReq();
                req.setIds(item.getId());
                mActivity.showProgressLoading(false, false);
                Solriria.getSession().setGrabing(req, mActivity);
            }
        });
        final int nextStatus = status == 2 ? 4 : status == 4 ? 8 : 0;
        next.setVisibility(nextStatus != 0 ? View.VISIBLE : View.GONE);
        next.setText(nextStatus == 4 ? R.string.label_scheduling_start : R.string.label_scheduling_finish);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateStatusReq req = new UpdateStatusReq();
                req.setIds(item.getId());
                req.setSchedulingStatus(nextStatus);
                mActivity.showProgressLoading(false, false);
                Solriria.getSession().updateStatus(req, mActivity);
            }
        });
        helper.getView(R.id.action_layout).setVisibility(status == 1 || nextStatus != 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Start, waypoints, end. The dates and times show only when the route has one for every
     * waypoint, for example start 08:00, one waypoint 09:30 and end 11:00.
     */
    private SchedulingWaysAdapter createWaysAdapter(OpenScheduling item) {
        OpenRoute route = item.getRouteDetail();
        List<String> ways = route != null && route.getWaysNames() != null ? route.getWaysNames() : new ArrayList<String>();
        List<String> points = new ArrayList<>();
        points.add(item.getStartStop());
        points.addAll(ways);
        points.add(item.getEndStop());
        SchedulingWaysAdapter adapter = new SchedulingWaysAdapter(points);
        List<String> arrDates = route != null && route.getArrDates() != null ? route.getArrDates() : new ArrayList<String>();
        List<String> arrTimes = route != null && route.getArrTimes() != null ? route.getArrTimes() : new ArrayList<String>();
        if (arrDates.size() == ways.size()) {
            List<String> dates = new ArrayList<>();
            dates.add(item.getStartDate());
            dates.addAll(arrDates);
            dates.add(item.getEndDate());
            adapter.setArrDates(dates);
        }
        if (arrTimes.size() == ways.size()) {
            List<String> times = new ArrayList<>();
            times.add(item.getStartTime());
            times.addAll(arrTimes);
            times.add(item.getEndTime());
            adapter.setArrTimes(times);
        }
        return adapter;
    }

    public void setSchedulingItemType(int schedulingItemType) {
        mSchedulingItemType = schedulingItemType;
    }

    public int getSchedulingItemType() {
        return mSchedulingItemType;
    }

    /**
     * Turns the row checkboxes on or off; turning them off drops the selection.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
        mSelectData.clear();
        notifyDataSetChanged();
    }

    public boolean isChecked() {
        return isChecked;
    }

    public List<OpenScheduling> getSelectData() {
        return mSelectData;
    }
}
