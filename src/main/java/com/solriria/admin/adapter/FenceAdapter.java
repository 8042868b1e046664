/*
 * Binds each geofence to a list row showing its name, optional group, location with radius, alarm
 * type and time windows. The alarm number becomes text through FenceDetailActivity.AlarmContent
 * before it is passed to StringUtils.getTextHeight with a color. The check-vehicle button opens
 * FenceVehicleActivity for that fence through the activity passed to the constructor. When the
 * fence has an entry start time, both entry and exit windows are shown; otherwise a single
 * all-times line is shown.
 */
package com.solriria.admin.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.solriria.admin.activity.BaseActivity;
import com.solriria.admin.activity.FenceDetailActivity;
import com.solriria.admin.activity.FenceVehicleActivity;
import com.solriria.admin.utils.DateUtil;
import com.work.api.open.model.client.OpenFence;
import com.work.util.StringUtils;

import java.util.List;

public class FenceAdapter extends BaseQuickAdapter<OpenFence, BaseViewHolder> {

    /**
     * Kept so the vehicle screen is launched from a BaseActivity rather than from the adapter's
     * own context.
     */
    private final BaseActivity mActivity;

    public FenceAdapter(BaseActivity activity, List<OpenFence> data) {
        super(R.layout.adapter_fence, data);
        mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OpenFence item) {

        helper.setText(R.id.plate_no,item.getFenceName());

        TextView group_name = helper.getView(R.id.group_name);
        // Views are recycled between rows, so visibility is set in both branches; otherwise a
        // hidden group label could carry over to a row that has a group.
        if (TextUtils.isEmpty(item.getGroupName())) {
            group_name.setVisibility(View.GONE);
        } else {
            group_name.setVisibility(View.VISIBLE);
            group_name.setText(item.getGroupName());
        }

        helper.setText(R.id.location, getContext().getString(R.string.text_fence_location, item.getAddress(), item.getRadius()));


        int alarm     = item.getAlarm();
        String content = FenceDetailActivity.AlarmContent(getContext(), alarm);

        helper.setText(R.id.in_out, StringUtils.getTextHeight(getContext().getString(R.string.text_fence_in_out, content), content, ContextCompat.getColor(getContext(), R.color.color_333333)));
        // A new listener is set on every bind so that a recycled button always opens the fence
        // currently bound to it.
        helper.getView(R.id.check_vehicle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FenceVehicleActivity.launcherFenceDetail(mActivity, item.getId(), item.getFenceName());
            }
        });

        TextView enter_content = helper.getView(R.id.enter_content), out_content = helper.getView(R.id.out_content);

        String enterBeginTime = item.getEnterBeginTime();/*进围栏开始时间*/

        String enterEndTime = item.getEnterEndTime();/*进围栏结束时间*/

        String outBeginTime = item.getOutBeginTime();/*出围栏开始时间*/

        String outEndTime = item.getOutEndTime();/*出围栏结束时间*/

        // Only the entry start time decides the layout: if it is empty, the exit row is hidden and
        // the entry row shows the all-times text, even when exit times are set.
        if (TextUtils.isEmpty(enterBeginTime)) {
            out_content.setVisibility(View.GONE);
            enter_content.setText(R.string.text_fence_time_all);
        } else {
            out_content.setVisibility(View.VISIBLE);

            // 进围栏
            long enterBegin = DateUtil.getLongTime(enterBeginTime), enterEnd = DateUtil.getLongTime(enterEndTime);
            // If enterBegin parses to a larger value than enterEnd, the end text becomes "+1/" +
            // enterEndTime, marking an end on the following day; equal or ascending values print
            // both times unchanged.
            enter_content.setText(enterBegin > enterEnd ? getContext().getString(R.string.text_enter_time, enterBeginTime, "+1/" + enterEndTime) : getContext().getString(R.string.text_enter_time, enterBeginTime, enterEndTime));

            // 出围栏
            long outBegin = DateUtil.getLongTime(outBeginTime), outEnd = DateUtil.getLongTime(outEndTime);
            // The exit window follows the same rule: a parsed start later than the parsed end gets
            // the "+1/" prefix on the end time.
            out_content.setText(outBegin > outEnd ? getContext().getString(R.string.text_out_time, outBeginTime, "+1/" + outEndTime) : getContext().getString(R.string.text_out_time, outBeginTime, outEndTime));
        }

    }

}
