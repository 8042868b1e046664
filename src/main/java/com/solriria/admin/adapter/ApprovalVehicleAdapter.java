/*
 * Binds vehicle approval records to list rows and supplies the approve and veto flow that the
 * cost, leave and maintenance adapters reuse by calling editor at the end of their own convert.
 * One adapter-wide approvalStatus, set through setApprovalStatus, decides for every row whether it
 * shows the agree and veto buttons or a read-only result. Tapping a button opens an EditorDialog.
 * Confirming it shows the fragment's progress loading and sends an ApprovalVetoReq or
 * ApprovalApproveReq through Solriria.getSession(), with the fragment as the callback.
 */
package com.solriria.admin.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.solriria.admin.dialog.EditorDialog;
import com.solriria.admin.fragment.BaseFragment;
import com.solriria.admin.utils.DateUtil;
import com.work.api.open.Solriria;
import com.work.api.open.model.ApprovalApproveReq;
import com.work.api.open.model.ApprovalVetoReq;
import com.work.api.open.model.client.OpenApproval;
import com.work.util.StringUtils;

import java.util.List;

public class ApprovalVehicleAdapter extends BaseQuickAdapter<OpenApproval, BaseViewHolder> {

    /**
     * Applies to every row, not to each item. It stays 0 until setApprovalStatus is called, and 0
     * makes rows show the result view.
     */
    private int approvalStatus;
    /**
     * Hosts the dialog through its child fragment manager, shows progress and receives the network
     * callbacks.
     */
    private BaseFragment mFragment;
    public ApprovalVehicleAdapter(BaseFragment fragment, List<OpenApproval> data) {
        this(fragment, R.layout.adapter_approval_vehicle, data);
    }
    /**
     * Package-private so that subclasses in this package can bind their own layout and still keep
     * editor and showEditor. Because editor looks up editor_layout, status_layout, veto, agree,
     * status and status_icon by id, a subclass layout needs those views.
     */
    ApprovalVehicleAdapter(BaseFragment fragment, int layoutResId, List<OpenApproval> data) {
        super(layoutResId, data);
        mFragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenApproval item) {
        // The date view gets the raw start date string, while s_date and e_date go through
        // DateUtil.getMM_dd.
        helper.setText(R.id.date, item.getStartDate());
        helper.setText(R.id.name, StringUtils.getTextHeight(getContext().getString(R.string.text_applicant_name, item.getApplicantName()), item.getApplicantName(), ContextCompat.getColor(getContext(), R.color.color_333333)));
        helper.setText(R.id.s_date, DateUtil.getMM_dd(item.getStartDate()));
        helper.setText(R.id.s_time, item.getStartTime());
        helper.setText(R.id.start_point, item.getStartName());
        helper.setText(R.id.e_date, DateUtil.getMM_dd(item.getEndDate()));
        helper.setText(R.id.e_time, item.getEndTime());
        helper.setText(R.id.end_point, item.getEndName());
        helper.setText(R.id.order_type, StringUtils.getTextHeight(getContext().getString(R.string.text_order_type_people, item.getOrderType()), item.getOrderType(), ContextCompat.getColor(getContext(), R.color.color_333333)));
        String plateNo = item.getPlateNo();
        TextView view = helper.getView(R.id.plate_no);
        // An empty or null plate number hides the plate line; otherwise the line is filled through
        // the text_order_type_plate_no format.
        if (TextUtils.isEmpty(plateNo)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(StringUtils.getTextHeight(getContext().getString(R.string.text_order_type_plate_no, plateNo), plateNo, ContextCompat.getColor(getContext(), R.color.color_333333)));
        }

        editor(helper, item);
    }

    /**
     * Builds the bottom of a row from the adapter-wide approvalStatus. A value of 1 shows the
     * editor buttons and hides the status area, and any other value does the reverse. Listeners
     * are set again on each bind, so a recycled row acts on its current item.
     */
    protected void editor(BaseViewHolder helper, final OpenApproval item) {
        View view = helper.getView(R.id.editor_layout);
        View view1 = helper.getView(R.id.status_layout);
        if (approvalStatus == 1) {
            view.setVisibility(View.VISIBLE);
            view1.setVisibility(View.GONE);
            helper.getView(R.id.veto).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showEditor(R.string.label_veto_title, item);
                }
            });
            helper.getView(R.id.agree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showEditor(R.string.label_agree_title, item);
                }
            });
        } else {
            view.setVisibility(View.GONE);
            view1.setVisibility(View.VISIBLE);
            // Only an item approval status of 4 counts as agreed, giving the agree text, green
            // color and approval icon. Any other value, for example 3, shows the veto text, the
            // red color and the veto icon.
            helper.setText(R.id.status, item.getApprovalStatus() == 4 ? R.string.label_agree : R.string.label_veto);
            helper.setTextColor(R.id.status, ContextCompat.getColor(getContext(), item.getApprovalStatus() == 4 ? R.color.color_40d4b6 : R.color.color_FF0033));
            helper.setImageResource(R.id.status_icon, item.getApprovalStatus() == 4 ? R.mipmap.shenpi_pizhun : R.mipmap.shenpi_foujue);
        }
    }

    /**
     * Holds the most recently opened dialog; the confirm listener reads the entered remark from
     * it.
     */
    private EditorDialog mEditor;

    /**
     * Creates a new dialog on each tap. The title resource also chooses the action:
     * label_veto_title leads to a veto request, and any other title leads to an approval.
     */
    private void showEditor(final int title, final OpenApproval openApproval) {
        mEditor = EditorDialog.approvalEditorDialog();
        mEditor.setTitleResId(title);
        mEditor.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first. The request then carries its entered remark plus the
                // item's type and typeId.
                mEditor.dismiss();
                if (title == R.string.label_veto_title) {
                    ApprovalVetoReq req = new ApprovalVetoReq();
                    req.setRemark(mEditor.value());
                    req.setType(openApproval.getType());
                    req.setTypeId(openApproval.getTypeId());
                    mFragment.showProgressLoading(false, false);
                    Solriria.getSession().approvalVeto(req, mFragment);
                } else {
                    ApprovalApproveReq req = new ApprovalApproveReq();
                    req.setRemark(mEditor.value());
                    req.setType(openApproval.getType());
                    req.setTypeId(openApproval.getTypeId());
                    mFragment.showProgressLoading(false, false);
                    Solriria.getSession().approvalApprove(req, mFragment);
                }
            }
        });
        // Shown with the tag "editor" in the fragment's child fragment manager.
        mEditor.show(mFragment.getChildFragmentManager(), "editor");
    }


    /**
     * Read only while rows bind, so rows that are already bound keep their current bottom area
     * until they are bound again.
     */
    public void setApprovalStatus(int approvalStatus) {
        this.approvalStatus = approvalStatus;
    }
}
