/*
 * Loads one goods record by id and shows its fields as rows, with a title menu to edit or delete
 * it. requestData, idReq, editorIntent, remove and showData are protected hooks, so a subclass can
 * load and show another record type through the same menu, reload and result flow. mGoods holds
 * the last loaded record and is what the menu acts on. A change made here or in the editor sets
 * ReloadCode as this screen's result, so the caller refreshes.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.solriria.admin.R;
import com.solriria.admin.adapter.SchedulingTaskAdapterDriverAdapter;
import com.solriria.admin.dialog.ConfirmDialog;
import com.solriria.admin.factory.PopMenuHelper;
import com.solriria.admin.utils.Constants;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.GetGoodFromIdReq;
import com.work.api.open.model.GetGoodFromIdResp;
import com.work.api.open.model.RemoveSchedulingReq;
import com.work.api.open.model.UpdateStatusReq;
import com.work.api.open.model.client.OpenGoods;
import com.work.util.ToastUtil;

/**
 * One goods item, loaded by the id under this class's simple name, with edit and delete in the
 * title menu. SchedulingCargoGoodsListActivity shows a waybill the same way.
 */
public class SchedulingCargoGoodsDetailActivity extends BaseActivity {

    protected LinearLayout mContent;
    /**
     * Null until the first load succeeds; the menu refuses edit and delete while it is null.
     */
    protected OpenGoods mGoods;
    private PopMenuHelper mMenu;

    @Override
    public int onCustomContentId() {
        return R.layout.activity_scheduling_task_detail;
    }

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mContent = findViewById(R.id.content);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        requestData();
    }

    @Override
    public View onCustomTitleRight(TextView view) {
        return SchedulingTaskDetailActivity.moreView(this);
    }

    protected void requestData() {
        // Progress is shown on every load, including reloads after an edit or a status change.
        showProgressLoading();
        Solriria.getSession().getGoodsFromId(idReq(), this);
    }

    /**
     * The id comes under the simple name of the screen that was started.
     */
    protected GetGoodFromIdReq idReq() {
        GetGoodFromIdReq req = new GetGoodFromIdReq();
        // Keyed by getClass().getSimpleName(), so a subclass reads its id under its own class
        // name.
        req.setId(getIntent().getStringExtra(getClass().getSimpleName()));
        return req;
    }

    protected Intent editorIntent(String id) {
        return new Intent(this, SchedulingCargoGoodsEditorActivity.class)
                .putExtra(SchedulingCargoGoodsEditorActivity.class.getSimpleName(), id);
    }

    protected void remove(String id) {
        RemoveSchedulingReq req = new RemoveSchedulingReq();
        req.setIds(id);
        Solriria.getSession().removeGoods(req, this);
    }

    protected void showData(OpenGoods g) {
        // The status code is turned into a string resource first. The other values are passed in a
        // fixed order after R.array.scheduling_goods_detail, and the extension fields are added
        // after them.
        SchedulingTaskDetailActivity.addRows(mContent, R.array.scheduling_goods_detail,
                getString(SchedulingTaskAdapterDriverAdapter.getStatus(g.getGoodsStatus(), true)), g.getGoodsName(),
                g.getGoodsCode(), g.getSpec(), g.getQuantity(), g.getWeight(), g.getPrice(), g.getOrderType(),
                g.getJobFee(), g.getDriverFee(), g.getStartName(), g.getEndName(), g.getContactsName(), g.getContactsPhone(),
                SchedulingTaskDetailActivity.time(g.getStartDate(), g.getStartTime()),
                SchedulingTaskDetailActivity.time(g.getEndDate(), g.getEndTime()), g.getRemark());
        SchedulingTaskDetailActivity.addCustomize(mContent, g.getOpenExtend());
    }

    @Override
    public void onRightClickListener(View v) {
        // The menu is built once and reused. Its listener reads mGoods at click time, so it acts
        // on the latest loaded record.
        if (mMenu == null) {
            mMenu = new PopMenuHelper(R.menu.detail, v, new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (mGoods == null) {
                        ToastUtil.error(SchedulingCargoGoodsDetailActivity.this, R.string.toast_menu_editor_fail);
                        return false;
                    }
                    final String id = mGoods.getId();
                    if (item.getItemId() == R.id.editor) {
                        startActivityForResult(editorIntent(id), 0);
                    } else if (item.getItemId() == R.id.delete) {
                        new ConfirmDialog().setContent(R.string.text_delete_goods).setOnConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showProgressLoading(false, false);
                                remove(id);
                            }
                        }).show(getSupportFragmentManager(), "delete");
                    }
                    return false;
                }
            });
        }
        mMenu.showMenu(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Constants.ReloadCode) {
            // The caller is told to reload as well, and this screen then fetches the edited record
            // again.
            setResult(resultCode);
            requestData();
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (!resp.isSuccess()) {
            ToastUtil.warning(this, resp.getMessage());
        } else if (resp instanceof GetGoodFromIdResp) {
            mGoods = ((GetGoodFromIdResp) resp).getData();
            // Old rows are removed first, because showData only adds rows and a reload would
            // otherwise repeat them.
            mContent.removeAllViews();
            showData(mGoods);
        } else if (req instanceof UpdateStatusReq) {
            // A status change keeps the screen open and reloads the record.
            setResult(Constants.ReloadCode);
            requestData();
        } else {
            // removed
            setResult(Constants.ReloadCode);
            // Any other successful reply, such as a delete, closes the screen after setting
            // ReloadCode.
            finish();
        }
    }
}
