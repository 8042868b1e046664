/*
 * Binds one record per row, with a layout that depends on a report type shared by the whole
 * adapter. Type "1" shows billing type and number. Type "2" shows three groups of total, success
 * and fail counts. Type "3" shows recipient, status, send and receive times, count, fee and
 * content. Type "4" shows phone, an optional B number, start and end times, seconds and fee. Each
 * bind first hides every optional section and then reveals only the sections for the current type,
 * so any other type, including null, leaves only the date visible.
 */
package com.solriria.admin.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.solriria.admin.utils.DateUtil;
import com.work.api.open.model.client.OpenSmsWz;
import com.work.util.StringUtils;

import java.util.List;

public class UserSmsAdapter extends BaseQuickAdapter<OpenSmsWz, BaseViewHolder> {

    /**
     * Set through setReportType and null until then; while it is null, rows show only the date.
     */
    private String reportType;

    public UserSmsAdapter(List<OpenSmsWz> data) {
        super(R.layout.adapter_user_sms,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenSmsWz item) {
        // The date is written first, and types "3" and "4" may overwrite it with other text.
        helper.setText(R.id.date,item.getDate());

        View layout1 = helper.getView(R.id.layout1);
        View layout2 = helper.getView(R.id.layout2);
        View layout3 = helper.getView(R.id.layout3);
        View layout4 = helper.getView(R.id.layout4);
        View layout5 = helper.getView(R.id.layout5);
        View layout6 = helper.getView(R.id.layout6);
        TextView status = helper.getView(R.id.status);
        // Every optional section is hidden on each bind because views are recycled. Without this,
        // a row could keep sections left from a record of another type.
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);
        layout4.setVisibility(View.GONE);
        layout5.setVisibility(View.GONE);
        layout6.setVisibility(View.GONE);
        status.setVisibility(View.GONE);
        // The comparisons put the constant first, so a null report type matches no branch instead
        // of throwing.
        if ("1".equals(reportType)) {
            helper.setText(R.id.label1,StringUtils.getTextHeight(getContext().getString(R.string.text_user_sms_type,item.getBillingType()),item.getBillingType(),ContextCompat.getColor(getContext(),R.color.color_333333)));
            helper.setText(R.id.label2, StringUtils.getTextHeight(getContext().getString(R.string.text_user_sms_number,item.getSmsNo()),item.getSmsNo(),ContextCompat.getColor(getContext(),R.color.color_333333)));
            layout1.setVisibility(View.VISIBLE);
        }else if("2".equals(reportType)) {
            // Types "2" and "3" reveal layout4 in the same way, and the labels inside it are
            // refilled for each record.
            layout2.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.VISIBLE);
            layout4.setVisibility(View.VISIBLE);
            // The three groups reuse the same success and fail strings; only the string for each
            // group's total differs.
            helper.setText(R.id.label3, StringUtils.getTextHeight(getContext().getString(R.string.text_user_sms_num_s,item.getSendSms()),item.getSendSms(),ContextCompat.getColor(getContext(),R.color.color_333333)));
            helper.setText(R.id.label4, StringUtils.getTextHeight(getContext().getString(R.string.text_user_sms_success,item.getSmsSuccess()),item.getSmsSuccess(),ContextCompat.getColor(getContext(),R.color.color_333333)));
            helper.setText(R.id.label5, StringUtils.getTextHeight(getContext().getString(R.string.text_user_sms_fail,item.getSmsFailed()),item.getSmsFailed(),ContextCompat.getColor(getContext(),R.color.color_333333)));
            helper.setText(R.id.label6, StringUtils.getTextHeight(getContext().getString(R.string.text_user_ttl_num_s,item.getSendTtl()),item.getSendTtl(),ContextCompat.getColor(getContext(),R.color.color_333333)));
            helper.setText(R.id.label7, StringUtils.getTextHeight(getContext().getString(R.string.text_user_sms_success,item.getTtlSuccess()),item.getTtlSuccess(),ContextCompat.getColor(getContext(),R.color.color_333333)));
            helper.setText(R.id.label8, StringUtils.getTextHeight(getContext().getString(R.string.text_user_sms_fail,item.getTtlFailed()),item.getTtlFailed(),ContextCompat.getColor(getContext(),R.color.color_333333)));
            helper.setText(R.id.label9, StringUtils.getTextHeight(getContext().getString(R.string.text_user_ttl_wz_s,item.getWzCheck()),item.getWzCheck(),ContextCompat.getColor(getContext(),R.color.color_333333)));
            helper.setText(R.id.label10, StringUtils.getTextHeight(getContext().getString(R.string.text_user_sms_success,item.getWzSuccess()),item.getWzSuccess(),ContextCompat.getColor(getContext(),R.color.color_333333)));
            helper.setText(R.id.label11, StringUtils.getTextHeight(getContext().getString(R.string.text_user_sms_fail,item.getWzFailed()),item.getWzFailed(),ContextCompat.getColor(getContext(),R.color.color_333333)));
        }else if ("3".equals(reportType)) {
            // The variable named countryNumber holds the phone. A non-empty country code is put in
            // front in brackets, so code 44 and phone 123 give "(+44)123".
            String countryNumber = item.getPhone();
            helper.setText(R.id.date,!TextUtils.isEmpty(item.getCountryNumber()) ? "(+"+item.getCountryNumber()+")"+countryNumber : countryNumber);

            // Status is hidden by the reset, so it must be made visible again here before its text
            // is set.
            status.setVisibility(View.VISIBLE);
            status.setText(item.getStatus());
            layout1.setVisibility(View.VISIBLE);

            // Times are reformatted to month-day hour-minute only when present. An empty or null
            // time is passed unchanged into the label.
            String sendTime = item.getSendTime();
            if (!TextUtils.isEmpty(sendTime)) {
                sendTime = DateUtil.getMM_DD_HH_mm(sendTime);
            }
            String receiverTime = item.getReceiveTime();
            if (!TextUtils.isEmpty(receiverTime)) {
                receiverTime = DateUtil.getMM_DD_HH_mm(receiverTime);
            }

            // Whether it was converted or not, each time is passed both into the formatted string
            // and as the highlighted value.
            helper.setText(R.id.label1,StringUtils.getTextHeight(getContext().getString(R.string.text_user_sms_send,sendTime),sendTime,ContextCompat.getColor(getContext(),R.color.color_333333)));
            helper.setText(R.id.label2,StringUtils.getTextHeight(getContext().getString(R.string.text_user_sms_receive,receiverTime),receiverTime,ContextCompat.getColor(getContext(),R.color.color_333333)));

            layout4.setVisibility(View.VISIBLE);
            helper.setText(R.id.label12,StringUtils.getTextHeight(getContext().getString(R.string.text_user_sms_send_num,item.getCount()),item.getCount(),ContextCompat.getColor(getContext(),R.color.color_333333)));
            helper.setText(R.id.label13,StringUtils.getTextHeight(getContext().getString(R.string.text_user_sms_price_num,item.getFee()),item.getFee(),ContextCompat.getColor(getContext(),R.color.color_333333)));

            // layout5 shows free text with a caption; here it holds the message content with the
            // content caption.
            layout5.setVisibility(View.VISIBLE);
            helper.setText(R.id.label14,item.getContent());
            helper.setText(R.id.label15,R.string.text_user_sms_label_content);

        }else if ("4".equals(reportType)) {
            // The date view shows a caption, not a date. It defaults to the phone label and
            // switches to the B label when a B number exists, while the phone itself, with any
            // country prefix, goes into the status view.
            String phoneTxt = item.getPhone();
            helper.setText(R.id.date,R.string.label_user_sms_phone);
            if (!TextUtils.isEmpty(item.getCountryNumber())) {
                phoneTxt = "(+"+item.getCountryNumber()+")"+ phoneTxt;
            }
            if (!TextUtils.isEmpty(item.getPhoneB())) {
                helper.setText(R.id.date,R.string.label_user_sms_b);
                // layout5 is shown only when a B number exists, so records without one keep it
                // hidden as the reset left it.
                layout5.setVisibility(View.VISIBLE);
                helper.setText(R.id.label14,item.getPhoneB());
                helper.setText(R.id.label15,R.string.text_user_sms_label_phone_b);
            }
            layout1.setVisibility(View.VISIBLE);
            // Unlike type "3", start and end times here keep seconds, and they are converted only
            // when non-empty.
            String startTime = item.getStartTime();
            if (!TextUtils.isEmpty(startTime)) {
                startTime = DateUtil.getMM_DD_HH_mm_ss(startTime);
            }
            String endTime = item.getEndTime();

            if (!TextUtils.isEmpty(endTime)) {
                endTime = DateUtil.getMM_DD_HH_mm_ss(endTime);
            }

            status.setVisibility(View.VISIBLE);
            status.setText(phoneTxt);

            helper.setText(R.id.label1,StringUtils.getTextHeight(getContext().getString(R.string.text_user_sms_start_time,startTime),startTime,ContextCompat.getColor(getContext(),R.color.color_333333)));
            helper.setText(R.id.label2,StringUtils.getTextHeight(getContext().getString(R.string.text_user_sms_end_time,endTime),endTime,ContextCompat.getColor(getContext(),R.color.color_333333)));

            layout4.setVisibility(View.VISIBLE);
            // label12 shows seconds here, where type "3" shows the count; label13 shows the fee in
            // both types.
            helper.setText(R.id.label12,StringUtils.getTextHeight(getContext().getString(R.string.text_user_sms_seconds,item.getSeconds()),item.getSeconds(),ContextCompat.getColor(getContext(),R.color.color_333333)));
            helper.setText(R.id.label13,StringUtils.getTextHeight(getContext().getString(R.string.text_user_sms_price_num,item.getFee()),item.getFee(),ContextCompat.getColor(getContext(),R.color.color_333333)));
        }
    }

    /**
     * Rows already bound keep their sections until they are bound again, so refresh the list after
     * changing the type.
     */
    public void setReportType(String reportType) {
        this.reportType = reportType;
    }
}
