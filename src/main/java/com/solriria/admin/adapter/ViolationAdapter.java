/*
 * Binds one traffic violation to a row: its time, points and fine (each passed with its raw value
 * and a dark colour to a text helper), area, handled status, act and organ. The handled status
 * turns blue only when it matches the localized "handled" text.
 */
package com.solriria.admin.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.work.api.open.model.client.OpenViolation;
import com.work.util.StringUtils;

import java.util.List;

public class ViolationAdapter extends BaseQuickAdapter<OpenViolation, BaseViewHolder> {

    public ViolationAdapter(List<OpenViolation> data) {
        this(R.layout.adapter_violation, data);
    }

    /**
     * Package-private so that a subclass in this package can reuse the binding with another
     * layout.
     */
    ViolationAdapter(int layoutResId, List<OpenViolation> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenViolation item) {
        helper.setText(R.id.date, item.getTime());
        String fen = getContext().getResources().getString(R.string.text_violation_fen, item.getFen());
        helper.setText(R.id.fen, StringUtils.getTextHeight(fen, item.getFen(), ContextCompat.getColor(getContext(), R.color.color_333333)));
        String money = getContext().getResources().getString(R.string.text_violation_money, item.getMoney());
        helper.setText(R.id.money, StringUtils.getTextHeight(money, item.getMoney(), ContextCompat.getColor(getContext(), R.color.color_333333)));
        helper.setText(R.id.area, item.getArea());
        TextView handleText = helper.getView(R.id.handled);
        // Compares against the resource string in the current locale, so a status in any other
        // wording is shown in the default colour.
        if (getContext().getResources().getString(R.string.text_violation_handled).equals(item.getHandled())) {
            handleText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2da0f0));
        } else {
            handleText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        }
        handleText.setText(item.getHandled());

        helper.setText(R.id.act, item.getAct());
        helper.setText(R.id.organ, item.getOrgan());

    }
}
