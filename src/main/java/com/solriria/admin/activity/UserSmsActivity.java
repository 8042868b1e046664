/*
 * Shows the user's SMS balance and a paged list of one of four record kinds chosen from the menu,
 * codes "1" to "4". Each code calls a different session endpoint with the same ListBillReq, and
 * every page comes back as a ListBillResp that is appended to the adapter. Pages step by 40
 * through mOffset, which moves back when a list request fails. Each time the screen resumes, a
 * token update runs, and its response refreshes the balance in the header.
 */
package com.solriria.admin.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solriria.admin.R;
import com.solriria.admin.adapter.UserSmsAdapter;
import com.solriria.admin.dialog.ConfirmDialog;
import com.solriria.admin.model.MenuParam;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.PullToRefreshBase;
import com.work.api.open.Solriria;
import com.work.api.open.model.ListBillReq;
import com.work.api.open.model.ListBillResp;
import com.work.api.open.model.UpdateTokenResp;
import com.work.api.open.model.client.OpenSmsWz;
import com.work.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class UserSmsActivity extends FloatToolbarActivity<UserSmsAdapter> {
    private TextView mTotal;
    /**
     * Offset of the next page, in steps of 40: 0, then 40, then 80.
     */
    private int mOffset = 0;

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        setTitleName(R.string.label_my_sms);
        TextView rightTitle = findViewById(R.id.right_title);
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText(R.string.label_etc);
        setMore(true);
    }

    @Override
    protected void requestData() {
        super.requestData();
        ListBillReq req = new ListBillReq();
        req.setFromDate(getStartDate());
        req.setToDate(getEndDate());
        req.setOffset(mOffset);
        // A type outside "1" to "4" sends no request.
        String type = getReportType();
        if ("1".equals(type))
            Solriria.getSession().listBilling(req, this);
        else if ("2".equals(type))
            Solriria.getSession().listSms(req, this);
        else if ("3".equals(type))
            Solriria.getSession().listSendSms(req, this);
        else if ("4".equals(type))
            Solriria.getSession().listSendTts(req, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The UpdateTokenResp handled in onResult carries the current balance, so the figure is
        // refreshed after returning from the purchase page.
        Solriria.getSession().updateToken(this);
    }

    @Override
    public void onMenuClick(MenuParam menuParam) {
        String type = getReportType();
        if ("1".equals(type)) {
        } else if ("2".equals(type)) {
        }
        // Going back to offset 0 with paging on makes the newly chosen kind load from its first
        // page.
        mOffset = 0;
        setMore(true);
        super.onMenuClick(menuParam);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        mOffset += 40;
        requestData();
    }

    @Override
    public void onRightClickListener(View v) {
        ShoppingWebActivity.launcherShopping(this, 0, "SMS");
    }

    @Override
    protected View onHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_user_sms, getPullToRefreshBase(), false);
        mTotal = headerView.findViewById(R.id.total);
        // The balance starts from the cached user and is replaced once the token response arrives.
        mTotal.setText(getUser_2().getSmsBalance());
        View smsBtn = headerView.findViewById(R.id.sms_btn);
        smsBtn.setOnClickListener(this);
        return headerView;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.sms_btn) {
            // Shows an explanatory note with only a confirm button, since cancel is hidden.
            new ConfirmDialog().setContent(R.string.text_user_sms_remark).setHiddenCancel(true)
                    .show(getSupportFragmentManager(), "user_sms");
        }
    }

    @Override
    protected List<MenuParam> getMenuParam() {
        List<MenuParam> data = new ArrayList<>();
        data.add(new MenuParam(R.string.label_user_sms_1, "1"));
        data.add(new MenuParam(R.string.label_user_sms_2, "2"));
        data.add(new MenuParam(R.string.label_user_sms_3, "3"));
        data.add(new MenuParam(R.string.label_user_sms_4, "4"));
        return data;
    }

    @Override
    protected UserSmsAdapter onAdapter() {
        return new UserSmsAdapter(null);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            if (resp instanceof ListBillResp) {
                ListBillResp result = (ListBillResp) resp;
                List<OpenSmsWz> data = result.getData();
                // The type is set before rows are added, so the adapter binds them as the current
                // record kind; an empty page ends paging.
                getAdapter().setReportType(getReportType());
                getAdapter().addData(data);
                setMore(data.size() != 0);
            } else if (resp instanceof UpdateTokenResp) {
                UpdateTokenResp result = (UpdateTokenResp) resp;
                mTotal.setText(result.getData().getSmsBalance());
            }
        } else {
            // Undoing the step lets the next pull-up retry the same page, and the offset > 0 check
            // keeps it from going negative.
            if (req instanceof ListBillReq && mOffset > 0) mOffset -= 40;
            ToastUtil.warning(this, resp.getMessage());
        }
    }

    @Override
    public boolean isPullUpLoad() {
        return true;
    }
}
