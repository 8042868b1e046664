/*
 * Lists cargo items for one day on top of SchedulingTaskActivity. Item type 4 lists goods; type 3
 * lists goods tasks with task type 2, and any other type lists them with task type 1. Paging moves
 * mOffset in steps of 40, and only the newest request's answer is applied. Editing the search text
 * reloads from the first page, while switching the radio group clears the search without causing a
 * reload of its own. In type 4 a multi-select mode shows a bottom bar whose confirm sends the
 * selection to SchedulingCargoDriverActivity.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.R;
import com.solriria.admin.dialog.ConfirmDialog;
import com.solriria.admin.factory.PopMenuHelper;
import com.solriria.admin.model.MenuParam;
import com.solriria.admin.utils.Constants;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.PullToRefreshBase;
import com.work.api.open.Solriria;
import com.work.api.open.model.ListGoodsReq;
import com.work.api.open.model.ListGoodsResp;
import com.work.api.open.model.client.OpenScheduling;
import com.work.util.KeyboardUtils;
import com.work.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SchedulingCargoActivity extends SchedulingTaskActivity implements TextWatcher {

    private PopMenuHelper mMenu;

    private View mBottomLayout;

    /**
     * Offset sent with each list request: 0 is the first page and each pull-up adds 40.
     */
    private int mOffset = 0;
    /**
     * The most recent list request. Answers to any other are ignored.
     */
    private ListGoodsReq mLastReq;

    /**
     * Request code for the add screen, checked in onActivityResult.
     */
    private static final int CARGO_ADD_ORDER = 1;

    @Override
    public int onCustomContentId() {
        return R.layout.activity_schedulingcargo;
    }

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mBottomLayout = findViewById(R.id.bottom_menu);
        TextView cancel = findViewById(R.id.cancel);
        TextView confirm = findViewById(R.id.confirm);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        setMore(true);
        // The screen opens on item type 3, the goods task list with task type 2.
        mAdapter.setSchedulingItemType(3);
        // 关联 文本 提示
        mSearch.addTextChangedListener(this);
        mSearch.setHint(R.string.hint_search_cargo_task);
        mTaskCountLayout.setVisibility(View.GONE);
    }

    @Override
    public void onRightClickListener(View v) {
        // The popup menu is built on the first tap and reused afterwards.
        if (mMenu==null){
            mMenu = new PopMenuHelper(R.menu.cargo, mRightView, new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()){
                        case R.id.add:
                            mBottomLayout.setVisibility(View.GONE);
                            mAdapter.setChecked(false);
                            // Leaves multi-select before opening the add screen.
                            startActivityForResult(new Intent(SchedulingCargoActivity.this,SchedulingCargoAddActivity.class),CARGO_ADD_ORDER);
                            break;
                        case R.id.driver:
                            // Picking goods for a driver works only in type 4; other types show a
                            // one-button notice.
                            if (mAdapter.getSchedulingItemType()==4) {
                                mAdapter.setChecked(true);
                                mBottomLayout.setVisibility(View.VISIBLE);
                                ToastUtil.info(SchedulingCargoActivity.this,R.string.toast_goods_select);
                            }else {
                                new ConfirmDialog().setContent(R.string.text_goods_select).setConfirmTextResId(R.string.label_know).setHiddenCancel(true).show(getSupportFragmentManager(),"'goods_select'");
                            }
                            break;
                    }
                    return false;
                }
            });
        }
        mMenu.showMenu(SchedulingCargoActivity.this);
    }

    @Override
    protected void restData() {
        // Reset before super so the reload starts at the first page.
        mOffset = 0;
        super.restData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mOffset = 0;
        super.onPullDownToRefresh(refreshView);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // The offset moves on by one page before the request; for example, two pull-ups give 80.
        mOffset += 40;
        requestData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Constants.ReloadCode) {
            // A reload from the add screen outside type 5 switches the radio group to
            // scheduling_order; every other case is left to the base class.
            if (requestCode == CARGO_ADD_ORDER) {
                if (mAdapter.getSchedulingItemType()!=5){
                    mSchedulingType.check(R.id.scheduling_order);
                }else {
                    super.onActivityResult(requestCode,resultCode,data);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // 清空文本
        mSearch.removeTextChangedListener(this);
        mSearch.setText(null);
        KeyboardUtils.hideSoftInput(mSearch);
        mSearch.post(new Runnable() {
            @Override
            public void run() {
                mSearch.addTextChangedListener(SchedulingCargoActivity.this);
            }
        });
        super.onCheckedChanged(group, checkedId);
    }

    @Override
    protected void requestData() {
        // A first-page load replaces the list, so selection mode and the bottom bar are closed.
        if (mOffset==0){
            mAdapter.setChecked(false);
            mBottomLayout.setVisibility(View.GONE);
        }
        ListGoodsReq req = new ListGoodsReq();
        req.setOffset(mOffset);
        String date = getYmd();
        // The same date is used for both ends, so the request covers that one day.
        req.setFromDate(date);
        req.setToDate(date);
        String keyword = mSearch.getText().toString().trim();
        req.setKeyword(keyword);
        // The selected status is sent both as the goods status and, for task lists, as the task
        // status.
        String status = mSelectStatusDialog.value();
        req.setGoodsStatus(status);
        // Stored before sending so that onResult can tell this request from older ones.
        mLastReq = req;
        if (mAdapter.getSchedulingItemType() == 3) {
            req.setTaskType(2);
            req.setTaskStatus(status);
            Solriria.getSession().listGoodsTask(req,this);
        }  else if (mAdapter.getSchedulingItemType()==4){
            Solriria.getSession().listGoods(req,this);
        } else {
            req.setTaskType(1);
            req.setTaskStatus(status);
            Solriria.getSession().listGoodsTask(req, this);
        }
    }

    @Override
    protected List<MenuParam> getStatusParams() {
        List<MenuParam> params = new ArrayList<>();
        // Type 4 offers eight goods statuses, and the other types offer five task statuses. The
        // two lists use the same first label but send different values.
        if (mAdapter.getSchedulingItemType()==4){
            params.add(new MenuParam(R.string.label_scheduling_status_127,"127"));
            params.add(new MenuParam(R.string.label_scheduling_status_1,"1"));
            params.add(new MenuParam(R.string.label_scheduling_status_2,"2"));
            params.add(new MenuParam(R.string.label_scheduling_status_4,"4"));
            params.add(new MenuParam(R.string.label_scheduling_status_8,"8"));
            params.add(new MenuParam(R.string.label_scheduling_status_32,"32"));
            params.add(new MenuParam(R.string.label_scheduling_cargo_16,"16"));
            params.add(new MenuParam(R.string.label_scheduling_status_64,"64"));
        }else {
            params.add(new MenuParam(R.string.label_scheduling_status_127, "15"));
            params.add(new MenuParam(R.string.label_select_scheduling_cargo_1, "1"));
            params.add(new MenuParam(R.string.label_select_scheduling_cargo_2, "2"));
            params.add(new MenuParam(R.string.label_select_scheduling_cargo_4, "4"));
            params.add(new MenuParam(R.string.label_select_scheduling_cargo_8, "8"));
        }
        return params;
    }

    @Override
    public void onResult(RequestWork req,ResponseWork resp) throws Exception{
        super.onResult(req, resp);
        if (resp.isSuccess()){
            if (resp instanceof ListGoodsResp){
                // Answers to superseded requests are dropped so that old pages can't overwrite
                // newer results.
                if (req != mLastReq) {
                    return;
                }
                ListGoodsResp listGoodsResp = (ListGoodsResp) resp;
                List<OpenScheduling> list = listGoodsResp.getData();
                // Offset 0 replaces the rows; a later page is appended.
                if (mOffset==0){
                    mAdapter.setNewData(list);
                }else {
                    mAdapter.addData(list);
                }
                // Loading more stays enabled until a page comes back empty.
                setMore(list.size()!=0);
            }
        }else {
            // A failed newest request moves the offset back one page so the next pull-up asks for
            // the same page again; for example, 80 becomes 40.
            if (req == mLastReq && mOffset > 0) mOffset -= 40;
            ToastUtil.warning(this,resp.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.cancel:
                mBottomLayout.setVisibility(View.GONE);
                mAdapter.setChecked(false);
                break;
            case R.id.confirm:
                List<OpenScheduling> list = mAdapter.getSelectData();
                // Confirm needs at least one selected item; otherwise it only shows a hint.
                if (list == null || list.size() == 0){
                    ToastUtil.info(this,R.string.toast_goods_select);
                    return;
                }
                // After handing the selection over, the screen leaves selection mode.
                SchedulingCargoDriverActivity.launcherCargoDriver(this,list);
                mBottomLayout.setVisibility(View.GONE);
                mAdapter.setChecked(false);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        OpenScheduling item = mAdapter.getItem(position);
        if (item!=null){
            // type==4
            if (mAdapter.getSchedulingItemType()==4){
                // In selection mode a tap doesn't open the detail screen.
                if (!mAdapter.isChecked()){
                    startActivityForResult(new Intent(this, SchedulingCargoGoodsDetailActivity.class).putExtra(SchedulingCargoGoodsDetailActivity.class.getSimpleName(), item.getId()), 0);
                }
            }else {
                // Types other than 4 open the goods list for the tapped task's id.
                startActivityForResult(new Intent(this, SchedulingCargoGoodsListActivity.class).putExtra(SchedulingCargoGoodsListActivity.class.getSimpleName(), item.getId()), 0);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves selection mode, and only a second press closes the screen.
        if (mAdapter.isChecked()) {
            mBottomLayout.setVisibility(View.GONE);
            mAdapter.setChecked(false);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any text change reloads from offset 0, with the keyword read in requestData.
        restData();
    }

    @Override
    protected boolean isSearch() {
        return true;
    }
}
