/*
 * Loads one dispatch task by id and shows it as label and value rows, followed by its custom
 * fields. The static helpers addRow, addRows, addCustomize, time and moreView also build the goods
 * screens. mOpenScheduling is filled by the load reply, and the bottom bar and title menu do
 * nothing useful until it is set. Every status change, delete or return with ReloadCode sets that
 * result for the caller, then reloads the task or finishes.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solriria.admin.R;
import com.solriria.admin.adapter.DetailImageAdapter;
import com.solriria.admin.adapter.SchedulingTaskAdapterDriverAdapter;
import com.solriria.admin.dialog.ConfirmDialog;
import com.solriria.admin.factory.PopMenuHelper;
import com.solriria.admin.factory.ShareWxFactory;
import com.solriria.admin.utils.Constants;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.GetSchedulingFromIdReq;
import com.work.api.open.model.GetSchedulingFromIdResp;
import com.work.api.open.model.GetSharePathReq;
import com.work.api.open.model.GetSharePathResp;
import com.work.api.open.model.RemoveSchedulingReq;
import com.work.api.open.model.UpdateStatusReq;
import com.work.api.open.model.client.OpenCustomize;
import com.work.api.open.model.client.OpenDriver;
import com.work.api.open.model.client.OpenExtend;
import com.work.api.open.model.client.OpenScheduling;
import com.work.util.SizeUtils;
import com.work.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One dispatch task, loaded by the id under this class's simple name, shown as label and value
 * rows like the approval detail. The bottom bar offers the next step of the task's status; the
 * title menu edits, shows the history or deletes it. Any change returns ReloadCode.
 */
public class SchedulingTaskDetailActivity extends BaseActivity {

    private LinearLayout mContent;
    private View mActionLayout;
    private View mCancel;
    private View mAssign;
    private TextView mNext;
    private PopMenuHelper mMenu;
    /**
     * Null until the first load succeeds; the buttons, menu and share text all read it.
     */
    private OpenScheduling mOpenScheduling;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mContent = findViewById(R.id.content);
        mActionLayout = findViewById(R.id.action_layout);
        mCancel = findViewById(R.id.cancel_task);
        mAssign = findViewById(R.id.assign_driver);
        mNext = findViewById(R.id.next_status);
        mCancel.setOnClickListener(this);
        mAssign.setOnClickListener(this);
        mNext.setOnClickListener(this);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        // The task loads as soon as the screen's values are set up.
        requestData();
    }

    @Override
    public View onCustomTitleRight(TextView view) {
        // The same "more" icon is used by other screens through moreView.
        return moreView(this);
    }

    static View moreView(BaseActivity activity) {
        ImageView imageView = new ImageView(activity);
        // Left, top and bottom padding widen the tap area; the right side has none.
        imageView.setPadding(SizeUtils.dp2px(activity, 15), SizeUtils.dp2px(activity, 10), 0, SizeUtils.dp2px(activity, 10));
        imageView.setImageResource(R.mipmap.nav_caozuo_more);
        return imageView;
    }

    /**
     * One label and value row, as the approval detail draws its custom fields.
     */
    static View addRow(LinearLayout layout, CharSequence label, CharSequence value) {
        // Inflated with its parent for layout params but not attached, then added at the end of
        // the layout.
        View row = LayoutInflater.from(layout.getContext()).inflate(R.layout.scheduling_customize_text, layout, false);
        ((TextView) row.findViewById(R.id.name)).setText(label);
        ((TextView) row.findViewById(R.id.value)).setText(value);
        layout.addView(row);
        // The row is returned so that callers can attach a click listener.
        return row;
    }

    /**
     * Rows for the labels of the array whose value is not empty.
     */
    static void addRows(LinearLayout layout, int labelsRes, CharSequence... values) {
        // Values pair with labels by position, so callers must pass them in the array's order.
        String[] labels = layout.getResources().getStringArray(labelsRes);
        for (int i = 0; i < labels.length; i++) {
            // A null or empty value skips its label entirely, so no blank rows appear.
            if (!TextUtils.isEmpty(values[i])) {
                addRow(layout, labels[i], values[i]);
            }
        }
    }

    /**
     * Custom fields: text with a value as a row, images (type 7, ';'-separated) as a picture row.
     */
    static void addCustomize(LinearLayout layout, OpenExtend extend) {
        if (extend == null || extend.getCustomize() == null) {
            // A task with no extension or no custom fields adds nothing.
            return;
        }
        for (OpenCustomize customize : extend.getCustomize()) {
            if (customize.getType() != 7) {
                // Text fields with no value are skipped, the same as in addRows.
                if (!TextUtils.isEmpty(customize.getValue())) {
                    addRow(layout, customize.getName(), customize.getValue());
                }
            } else if (!TextUtils.isEmpty(customize.getImage())) {
                View view = LayoutInflater.from(layout.getContext()).inflate(R.layout.scheduling_customize_detail_img, layout, false);
                ((TextView) view.findViewById(R.id.name)).setText(customize.getName());
                RecyclerView images = view.findViewById(R.id.other_recycler_view);
                images.setLayoutManager(new LinearLayoutManager(layout.getContext(), RecyclerView.HORIZONTAL, false));
                // A ';'-separated list, e.g. "a;b", gives two pictures; the ArrayList gives the
                // adapter a list it can change.
                images.setAdapter(new DetailImageAdapter(new ArrayList<>(Arrays.asList(customize.getImage().split(";")))));
                layout.addView(view);
            }
        }
    }

    static String time(String date, String time) {
        // Worked: date "D" with time "T" gives "D T"; an empty date returns just the time, and an
        // empty time returns just the date.
        return TextUtils.isEmpty(date) ? time : TextUtils.isEmpty(time) ? date : date + " " + time;
    }

    private void requestData() {
        showProgressLoading();
        GetSchedulingFromIdReq req = new GetSchedulingFromIdReq();
        // The id arrives as an intent extra under this class's simple name.
        req.setId(getIntent().getStringExtra(SchedulingTaskDetailActivity.class.getSimpleName()));
        Solriria.getSession().getSchedulingFromId(req, this);
    }

    private void updateStatus(int status) {
        UpdateStatusReq req = new UpdateStatusReq();
        // Uses the loaded task's id, so it is only called after a load.
        req.setIds(mOpenScheduling.getId());
        req.setSchedulingStatus(status);
        showProgressLoading(false, false);
        // Progress is shown without blocking, and the reply is handled in onResult as an
        // UpdateStatusReq.
        Solriria.getSession().updateStatus(req, this);
    }

    @Override
    public void onRightClickListener(View v) {
        if (mMenu == null) {
            // The menu is built once and anchored to the view of the first tap.
            mMenu = new PopMenuHelper(R.menu.scheduling_task_detail, v, new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // The task is read when an item is tapped, so a task that has not loaded yet
                    // gives an error toast.
                    if (mOpenScheduling == null) {
                        ToastUtil.error(SchedulingTaskDetailActivity.this, R.string.toast_menu_editor_fail);
                        return false;
                    }
                    // The id is final so the delete dialog's listener can use it later.
                    final String id = mOpenScheduling.getId();
                    switch (item.getItemId()) {
                        case R.id.editor:
                            // The add screen edits when the id is under its base class's name.
                            startActivityForResult(new Intent(SchedulingTaskDetailActivity.this, SchedulingTaskAddActivity.class)
                                    .putExtra(SchedulingTaskAddKnockOffActivity.class.getSimpleName(), id), 0);
                            break;
                        case R.id.history:
                            // The history screen is started without waiting for a result.
                            startActivity(new Intent(SchedulingTaskDetailActivity.this, SchedulingOperationsHistoryActivity.class)
                                    .putExtra(SchedulingOperationsHistoryActivity.class.getSimpleName(), id));
                            break;
                        case R.id.share:
                            GetSharePathReq share = new GetSharePathReq();
                            share.setId(id);
                            showProgressLoading(false, false);
                            // The reply brings the share path, and onResult sends it with the
                            // route text.
                            Solriria.getSession().getSharePath(share, SchedulingTaskDetailActivity.this);
                            break;
                        case R.id.delete:
                            new ConfirmDialog().setContent(R.string.text_delete_scheduling).setOnConfirmListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    RemoveSchedulingReq req = new RemoveSchedulingReq();
                                    req.setIds(id);
                                    showProgressLoading(false, false);
                                    // The delete request goes out only after the user confirms.
                                    Solriria.getSession().removeScheduling(req, SchedulingTaskDetailActivity.this);
                                }
                            }).show(getSupportFragmentManager(), "delete");
                            break;
                    }
                    // Returning false reports that the click was not consumed, whichever item was
                    // chosen.
                    return false;
                }
            });
        }
        mMenu.showMenu(this);
    }

    @Override
    public void onClick(View v) {
        // Before the first load none of the buttons acts.
        if (mOpenScheduling == null) {
            return;
        }
        OpenScheduling s = mOpenScheduling;
        switch (v.getId()) {
            case R.id.cancel_task:
                new ConfirmDialog().setContent(R.string.text_cancel_scheduling).setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling sets status 32, which is over 8, so the next load hides the
                        // bar.
                        updateStatus(32);
                    }
                }).show(getSupportFragmentManager(), "cancel");
                break;
            case R.id.assign_driver:
                // Assigning passes the task's times and order type to the driver picker.
                SchedulingAssignDriverActivity.launcherAssignDriver(this, s.getId(), s.getStartDate(), s.getStartTime(),
                        s.getEndDate(), s.getEndTime(), s.getOrderType());
                break;
            case R.id.next_status:
                // Assigned (2) starts, running (4) finishes, and a finished task (8) is closed
                // with its mileage and fees on the knock-off screen.
                if (s.getSchedulingStatus() == 8) {
                    startActivityForResult(new Intent(this, SchedulingKnockOffActivity.class)
                            .putExtra(SchedulingTaskAddKnockOffActivity.class.getSimpleName(), s.getId()), 0);
                } else {
                    // Worked: 2 times 2 gives 4 (started), and 4 times 2 gives 8 (finished).
                    updateStatus(s.getSchedulingStatus() * 2);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Constants.ReloadCode) {
            // The result is passed on so that the list behind this screen reloads as well.
            setResult(resultCode);
            requestData();
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (!resp.isSuccess()) {
            ToastUtil.warning(this, resp.getMessage());
        } else if (resp instanceof GetSchedulingFromIdResp) {
            // The field is set before the rows are drawn, so the buttons act on this task.
            OpenScheduling s = mOpenScheduling = ((GetSchedulingFromIdResp) resp).getData();
            StringBuilder drivers = new StringBuilder();
            if (s.getSons() != null) {
                for (OpenDriver son : s.getSons()) {
                    // Each sub-driver becomes "name plate" on its own line; an empty name adds no
                    // space and an empty plate adds nothing.
                    drivers.append(drivers.length() > 0 ? "\n" : "").append(TextUtils.isEmpty(son.getDriverName()) ? "" : son.getDriverName() + " ")
                            .append(TextUtils.isEmpty(son.getPlateNo()) ? "" : son.getPlateNo());
                }
            }
            // Old rows are removed so that a reload does not draw the task twice.
            mContent.removeAllViews();
            addRows(mContent, R.array.scheduling_task_detail, getString(SchedulingTaskAdapterDriverAdapter.getStatus(s.getSchedulingStatus())),
                    s.getOrderType(), s.getCityName(), s.getSchAssignTypeName(), drivers, s.getSettlementName(), s.getCustomerName(),
                    s.getContactsName(), s.getContactsPhone(), s.getStartStop(), s.getEndStop(), time(s.getStartDate(), s.getStartTime()),
                    time(s.getEndDate(), s.getEndTime()), s.getJobFee(), s.getDriverFee(), s.getDriverMessage(), s.getRemark());
            addCustomize(mContent, s.getOpenExtend());
            int status = s.getSchedulingStatus();
            // Worked: status 1 shows cancel and assign; 2 shows those and start; 4 shows finish; 8
            // shows knock off; 16 and above hide the bar.
            mActionLayout.setVisibility(status <= 8 ? View.VISIBLE : View.GONE);
            mCancel.setVisibility(status <= 2 ? View.VISIBLE : View.GONE);
            mAssign.setVisibility(status <= 2 ? View.VISIBLE : View.GONE);
            mNext.setVisibility(status >= 2 ? View.VISIBLE : View.GONE);
            // Any shown status other than 2 or 4 (that is, 8) gets the knock-off label.
            mNext.setText(status == 2 ? R.string.label_scheduling_start : status == 4 ? R.string.label_scheduling_finish
                    : R.string.label_scheduling_knock_off);
        } else if (resp instanceof GetSharePathResp) {
            ShareWxFactory.getInstance(this).shareWxAppOrderDetail(((GetSharePathResp) resp).getData().getPath(),
                    getString(R.string.text_scheduling_share, mOpenScheduling.getStartStop(), mOpenScheduling.getEndStop()));
        } else if (req instanceof RemoveSchedulingReq) {
            setResult(Constants.ReloadCode);
            // After a delete the screen closes, and the caller reloads because of ReloadCode.
            finish();
        } else if (req instanceof UpdateStatusReq) {
            setResult(Constants.ReloadCode);
            // After a status change the task reloads, which redraws the rows and the bar.
            requestData();
        }
    }
}
