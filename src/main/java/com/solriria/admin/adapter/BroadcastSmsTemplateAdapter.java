/*
 * Binds SMS templates to rows that show a name, the content and a review state, and lets a user
 * delete a template after confirming. Deletion runs through the activity given by setActivity: it
 * shows that activity's progress loading and sends a RemoveTemplateReq through
 * Solriria.getSession() with the activity as the callback. setSystem decides, for every row at
 * once, whether the delete control is shown.
 */
package com.solriria.admin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.solriria.admin.activity.BaseActivity;
import com.solriria.admin.dialog.ConfirmDialog;
import com.work.api.open.Solriria;
import com.work.api.open.model.RemoveTemplateReq;
import com.work.api.open.model.client.OpenTemplate;

import java.util.List;

public class BroadcastSmsTemplateAdapter extends BaseQuickAdapter<OpenTemplate, BaseViewHolder> {
    /**
     * Must be set through setActivity before any delete is confirmed, because both the dialog and
     * the request use it.
     */
    private BaseActivity mActivity;
    /**
     * Defaults to true, so the delete control stays hidden until setSystem(false) is called.
     */
    private boolean isSystem = true;
    public BroadcastSmsTemplateAdapter(List<OpenTemplate> data) {
        super(R.layout.adapter_broadcast_sms_template, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OpenTemplate item) {
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.content, item.getContent());
        ImageView view = helper.getView(R.id.status_icon);
        TextView view1 = helper.getView(R.id.status);
        int checkStatus = item.getCheckStatus();
        // Code 1 shows the in-review icon with blue text, and code 2 the approved icon with green
        // text. Any other value, including 0, shows the rejected icon with text_broadcast_sms_0 in
        // red.
        switch (checkStatus) {
            case 1:
                view.setImageResource(R.mipmap.icon_shenhezhong);
                view1.setText(R.string.text_broadcast_sms_1);
                view1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2da0f0));
                break;
            case 2:
                view.setImageResource(R.mipmap.shenpi_pizhun);
                view1.setText(R.string.text_broadcast_sms_2);
                view1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_40d4b6));
                break;
            default:
                view.setImageResource(R.mipmap.shenpi_foujue);
                view1.setText(R.string.text_broadcast_sms_0);
                view1.setTextColor(ContextCompat.getColor(getContext(), R.color.red_error));
                break;
        }
        View view2 = helper.getView(R.id.delete);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is removed until the dialog's confirm button is pressed, and the request
                // carries only this row's id.
                new ConfirmDialog().setContent(R.string.text_broadcast_sms_delete)
                        .setOnConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RemoveTemplateReq req = new RemoveTemplateReq();
                                req.setIds(item.getId());
                                mActivity.showProgressLoading(false, false);
                                Solriria.getSession().removeTemplate(req, mActivity);
                            }
                        }).show(mActivity.getSupportFragmentManager(), "delete_template");
            }
        });
        // Uses INVISIBLE rather than GONE, so the hidden delete control still keeps its space in
        // the row.
        view2.setVisibility(isSystem ? View.INVISIBLE : View.VISIBLE);
    }

    public void setSystem(boolean system) {
        isSystem = system;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public BroadcastSmsTemplateAdapter setActivity(BaseActivity activity) {
        mActivity = activity;
        return this;
    }
}
