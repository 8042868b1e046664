/*
 * Lets the user browse SMS templates in tabs and pick one to return to the caller. Tab 0 requests
 * isDefaultTemp 1 and marks the adapter as system, while other tabs request isDefaultTemp 0.
 * requestData loads pages of 40 from mOffset, and onResult adds them to the adapter. Picking a
 * template whose check status is 2 finishes with RESULT_OK and the template as an extra. The
 * title-bar menu opens the add screen, and its ReloadCode result reloads the list.
 */
package com.solriria.admin.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.R;
import com.solriria.admin.adapter.BroadcastSmsTemplateAdapter;
import com.solriria.admin.dialog.ConfirmDialog;
import com.solriria.admin.factory.PopMenuHelper;
import com.solriria.admin.utils.Constants;
import com.google.android.material.tabs.TabLayout;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.PullToRefreshBase;
import com.work.api.open.Solriria;
import com.work.api.open.model.ListTemplateReq;
import com.work.api.open.model.ListTemplateResp;
import com.work.api.open.model.RemoveTemplateReq;
import com.work.api.open.model.client.OpenTemplate;
import com.work.util.SizeUtils;
import com.work.util.ToastUtil;

import java.util.List;

/**
 * 选择短信模板
 */
public class BroadcastSmsTemplateActivity extends TabRecyclerViewActivity<BroadcastSmsTemplateAdapter> {

    private PopMenuHelper mMenu;
    private ImageView mAddView;
    /**
     * Offset of the next page. It grows by 40 on pull-up, goes back to 0 on pull-down or a tab
     * change, and is set back by 40 when a page fails.
     */
    private int mOffset = 0;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        getRecyclerView().setPadding(0, SizeUtils.dp2px(this, 10f), 0, 0);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        showProgressLoading(false, false);
        requestData();
    }

    @Override
    public View onCustomTitleRight(TextView mTitleRight) {
        mAddView = new ImageView(this);
        mAddView.setImageResource(R.mipmap.nav_add);
        return mAddView;
    }

    @Override
    public void onRightClickListener(View titleRight) {
        super.onRightClickListener(titleRight);
        // The popup menu is built on the first tap and reused afterwards.
        if (mMenu == null) {
            mMenu = new PopMenuHelper(R.menu.broadcast_template, mAddView, new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    if (menuItem.getItemId() == R.id.add_template) {
                        Intent addCustomize = new Intent(BroadcastSmsTemplateActivity.this, BroadcastSmsTemplateAddActivity.class);
                        startActivityForResult(addCustomize, 0);
                    }
                    return false;
                }
            });
        }
        mMenu.showMenu(this);
    }

    @Override
    protected String[] tabs() {
        return getResources().getStringArray(R.array.broadcast_sms);
    }

    @Override
    protected BroadcastSmsTemplateAdapter newAdapter() {
        return new BroadcastSmsTemplateAdapter(null).setActivity(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        mOffset = 0;
        mAdapter.clear();
        requestData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        mOffset += 40;
        requestData();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        super.onTabSelected(tab);
        mOffset = 0;
        mAdapter.clear();
        // Turns load-more back on, since an empty last page on the previous tab may have set it to
        // false.
        setMore(true);
        requestData();
    }

    private void requestData() {
        ListTemplateReq req = new ListTemplateReq();
        // The selected tab sets both the request filter and the adapter's system flag, so the two
        // always match.
        req.setIsDefaultTemp(mTabLayout.getSelectedTabPosition() == 0 ? 1 : 0);
        mAdapter.setSystem(mTabLayout.getSelectedTabPosition() == 0);
        req.setOffset(mOffset);
        Solriria.getSession().listTemplate(req, BroadcastSmsTemplateActivity.this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OpenTemplate template = (OpenTemplate)mAdapter.getItem(position);
        if (template != null) {
            // Only a template with check status 2 can be chosen. Any other status shows an
            // information dialog and the screen stays open.
            if (template.getCheckStatus() == 2) {
                Intent intent = new Intent();
                // The extra key is this class's simple name; BroadcastSmsAddActivity reads it with
                // the same key.
                intent.putExtra(BroadcastSmsTemplateActivity.class.getSimpleName(), template);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                new ConfirmDialog().setContent(R.string.text_sms_template_select_1).setHiddenCancel(true)
                        .setConfirmTextResId(R.string.label_know).show(getSupportFragmentManager(), "sms_1");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Constants.ReloadCode) {
            // After a template is added while on tab 0, the screen switches to tab 1, and that
            // tab's onTabSelected reloads its list. On any other tab, doPullRefreshing(0) is
            // called instead.
            if (mTabLayout.getSelectedTabPosition() == 0) {
                TabLayout.Tab tab = mTabLayout.getTabAt(1);
                if (tab != null)
                    tab.select();
            } else {
                doPullRefreshing(0);
            }
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            if (resp instanceof ListTemplateResp) {
                List<OpenTemplate> results = ((ListTemplateResp) resp).getData();
                mAdapter.addData(results);
                setMore(results.size() != 0);
            } else if (req instanceof RemoveTemplateReq) {
                // After a template removal succeeds, doPullRefreshing(0) reloads the list.
                doPullRefreshing(0);
            }
        } else {
            // A failed list page undoes the pull-up step, for example 80 back to 40. An offset
            // below 40 is left as it is.
            if (req instanceof ListTemplateReq && mOffset >= 40) {
                mOffset -= 40;
            }
            ToastUtil.warning(this, resp.getMessage());
        }
    }
}
