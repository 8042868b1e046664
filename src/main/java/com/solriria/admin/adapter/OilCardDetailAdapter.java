/*
 * Shows oil card records as list rows and lets the user delete one. Each row shows the modified
 * time, a top-up kind with an optional volume, the amount with a currency prefix, an optional
 * remark and the name of whoever updated it. Tapping delete opens a confirm dialog, sends a
 * removal request for that record and drops the row only when the server reports success. The
 * hosting activity must be supplied through setActivity before any delete is tapped, because the
 * click and reply handlers use it for the progress indicator and the dialog's fragment manager.
 */
package com.solriria.admin.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.solriria.admin.activity.BaseActivity;
import com.solriria.admin.dialog.ConfirmDialog;
import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.AddDetailOilCardReq;
import com.work.api.open.model.client.OpenOilCard;
import com.work.util.ToastUtil;

import java.util.List;

public class OilCardDetailAdapter extends BaseQuickAdapter<OpenOilCard, BaseViewHolder> {

    /**
     * Null until setActivity is called. Both the confirm dialog and the server reply go through
     * this field.
     */
    private BaseActivity mActivity;

    public OilCardDetailAdapter(List<OpenOilCard> data) {
        super(R.layout.adapter_oilcard_detail, data);
    }

    public void setActivity(BaseActivity activity) {
        mActivity = activity;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OpenOilCard item) {
        helper.setText(R.id.date, item.getGmtModified());
        // A type of 1 selects the first label, and every other value selects the second.
        String type = getContext().getString(item.getType() == 1 ? R.string.label_oil_card_add_1 : R.string.label_oil_card_add_2);
        // The volume is appended only when present and not exactly "0.00". For example "30.00"
        // gives the label followed by "(30.00L)". Text such as "0" or "0.0" is still appended,
        // since only the exact string "0.00" is skipped.
        if (!TextUtils.isEmpty(item.getVolume()) && !"0.00".equals(item.getVolume())) {
            type = type + "(" + item.getVolume() + "L)";
        }
        helper.setText(R.id.type, type);
        helper.setText(R.id.money, getContext().getString(R.string.text_rmb) + item.getAmount());
        TextView content = helper.getView(R.id.content);
        // An empty remark collapses the view with GONE so it takes no space in the row.
        if (!TextUtils.isEmpty(item.getRemark())) {
            content.setText(item.getRemark());
            content.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.GONE);
        }
        helper.setText(R.id.record, item.getUpdateName());
        helper.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog dialog = new ConfirmDialog();
                dialog.setContent(R.string.text_oil_card_detail_delete_dialog).setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The progress indicator is shown before the request and dismissed first
                        // thing in the reply, on failure and success alike.
                        mActivity.showProgressLoading(false, false);
                        AddDetailOilCardReq request = new AddDetailOilCardReq();
                        // Only this record's id is sent.
                        request.setIds(item.getId());
                        Solriria.getSession().removeDetailOilCard(request, new OnResultDataListener() {
                            @Override
                            public void onResult(RequestWork request, ResponseWork response) {
                                mActivity.dismissProgress();
                                // On failure the server's message is shown as a warning and the
                                // row stays in the list.
                                if (!response.isSuccess()) {
                                    ToastUtil.warning(getContext(), response.getMessage());
                                    return;
                                }
                                // The row is looked up by its record when the reply arrives,
                                // not by the position of the holder that showed it.
                                int position = getData().indexOf(item);
                                if (position >= 0) {
                                    remove(position);
                                }
                            }
                        });
                    }
                }).show(mActivity.getSupportFragmentManager(), "delete");
            }
        });
    }
}
