/*
 * Shows one scheduling record. requestData loads it by the TYPE_ID extra. onResult fills the fixed
 * fields, hides the city, assign-type and plate rows when their values are empty, and rebuilds a
 * list of custom field rows. A custom field of type 7 is drawn as a horizontal image strip from a
 * semicolon-separated string. Other types become name/value text rows, which are skipped when the
 * value is empty. The bottom layout stays visible only when the screen is started with EDITOR set
 * to true.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solriria.admin.R;
import com.solriria.admin.adapter.DetailImageAdapter;
import com.solriria.admin.fragment.BaseFragment;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.divider.VerticalDividerItemDecoration;
import com.work.api.open.Solriria;
import com.work.api.open.model.GetSchedulingFromIdReq;
import com.work.api.open.model.GetSchedulingFromIdResp;
import com.work.api.open.model.client.OpenCustomize;
import com.work.api.open.model.client.OpenScheduling;
import com.work.util.PhoneUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ApprovalVehicleDetailActivity extends ApprovalDetailActivity implements View.OnClickListener {
    /**
     * These extra keys are shared by launcherApprovalDetail and by the reads in this screen, so
     * both sides agree on the names.
     */
    public static final String TYPE = "type";
    public static final String TYPE_ID = "type_id";
    public static final String EDITOR = "editor";
    private TextView mCityName;
    private TextView mOrderType;
    private TextView mAssignType;
    private TextView mVehicle;
    private TextView mSettledName;
    private TextView mContactsName;
    private TextView mContactsPhone;
    private TextView mStartPoint;
    private TextView mEndPoint;
    private TextView mStartDate;
    private TextView mStartTime;
    private TextView mEndDate;
    private TextView mEndTime;
    private TextView mRemark;

    private View mCityNameLayout;
    private View mSchAssignTypeLayout;
    private View mVehicleLayout;
    private View mCustomTitleLayout;
    private LinearLayout mCustomLayout;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mCityNameLayout = findViewById(R.id.city_name_layout);
        mCityName = findViewById(R.id.city_name);
        mOrderType = findViewById(R.id.order_type);
        mSchAssignTypeLayout = findViewById(R.id.sch_assign_type_layout);
        mAssignType = findViewById(R.id.sch_assign_type);
        mVehicle = findViewById(R.id.vehicle);
        mVehicleLayout = findViewById(R.id.vehicle_layout);
        mSettledName = findViewById(R.id.settlement_name);
        mContactsName = findViewById(R.id.contacts_name);
        mContactsPhone = findViewById(R.id.contact_phone);
        mStartPoint = findViewById(R.id.start_point);
        mEndPoint = findViewById(R.id.end_point);
        mStartDate = findViewById(R.id.s_date);
        mStartTime = findViewById(R.id.s_time);
        mEndDate = findViewById(R.id.e_date);
        mEndTime = findViewById(R.id.e_time);
        mRemark = findViewById(R.id.remark);
        mCustomTitleLayout = findViewById(R.id.custom_title_layout);
        mCustomLayout = findViewById(R.id.custom_layout);

        View bottomLayout = findViewById(R.id.bottom_layout);
        // EDITOR defaults to false, so a launch without the extra also hides the bottom layout.
        if (!getIntent().getBooleanExtra(EDITOR, false)) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void requestData() {
        super.requestData();
        GetSchedulingFromIdReq getSchedulingFromIdReq = new GetSchedulingFromIdReq();
        getSchedulingFromIdReq.setId(getIntent().getStringExtra(TYPE_ID));
        Solriria.getSession().getSchedulingFromId(getSchedulingFromIdReq, this);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            if (resp instanceof GetSchedulingFromIdResp) {
                // Declared final so the dial listener below can read the phone number from this
                // reply.
                final OpenScheduling openScheduling = ((GetSchedulingFromIdResp) resp).getData();

                String cityName = openScheduling.getCityName();
                if (TextUtils.isEmpty(cityName)) {
                    mCityNameLayout.setVisibility(View.GONE);
                } else {
                    mCityNameLayout.setVisibility(View.VISIBLE);
                    mCityName.setText(cityName);
                }
                mOrderType.setText(openScheduling.getOrderType());
                if (TextUtils.isEmpty(openScheduling.getSchAssignTypeName())) {
                    mSchAssignTypeLayout.setVisibility(View.GONE);
                } else {
                    mSchAssignTypeLayout.setVisibility(View.VISIBLE);
                    mAssignType.setText(openScheduling.getSchAssignTypeName());
                }
                if (!TextUtils.isEmpty(openScheduling.getPlateNo())) {
                    mVehicleLayout.setVisibility(View.VISIBLE);
                    mVehicle.setText(openScheduling.getPlateNo());
                } else {
                    mVehicleLayout.setVisibility(View.GONE);
                }
                mSettledName.setText(openScheduling.getSettlementName());
                mContactsName.setText(openScheduling.getContactsName());
                mContactsPhone.setText(openScheduling.getContactsPhone());
                // The listener is set again on every load and dials the number from the latest
                // reply.
                mContactsPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhoneUtils.dial(ApprovalVehicleDetailActivity.this, openScheduling.getContactsPhone());
                    }
                });
                mStartPoint.setText(openScheduling.getStartStop());
                mEndPoint.setText(openScheduling.getEndStop());
                mStartDate.setText(openScheduling.getStartDate());
                mStartTime.setText(openScheduling.getStartTime());
                mEndDate.setText(openScheduling.getEndDate());
                mEndTime.setText(openScheduling.getEndTime());
                mRemark.setText(openScheduling.getRemark());

                // Earlier rows are removed first, so a repeated load does not duplicate the custom
                // fields.
                List<OpenCustomize> openCustomizeList = openScheduling.getOpenExtend().getCustomize();
                mCustomLayout.removeAllViews();
                for (OpenCustomize openCustomize : openCustomizeList) {
                    View view = null;
                    DetailImageAdapter detailImageAdapter;
                    RecyclerView recyclerView;
                    // A type 7 layout is inflated even when the image string is empty. Its name
                    // row is still added, with no strip.
                    if (openCustomize.getType() == 7) {
                        view = mInflater.inflate(R.layout.scheduling_customize_detail_img, mCustomLayout, false);
                        String imgValue = openCustomize.getImage();
                        if (!TextUtils.isEmpty(imgValue)) {
                            // For example, "a.jpg;b.jpg" gives two items. The copy into an
                            // ArrayList gives the adapter a resizable list, because Arrays.asList
                            // returns a fixed-size one.
                            String[] imageValues = imgValue.split(";");
                            detailImageAdapter = new DetailImageAdapter(new ArrayList<String>(Arrays.asList(imageValues)));
                            recyclerView = view.findViewById(R.id.other_recycler_view);
                            // This uses a horizontal layout with reverseLayout set to true, so
                            // items are placed starting from the end edge.
                            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, true));
                            // The transparent divider, dp_10 wide, only adds spacing between
                            // images.
                            VerticalDividerItemDecoration itemDecoration = new VerticalDividerItemDecoration.Builder(this).color(Color.TRANSPARENT).sizeResId(R.dimen.dp_10).build();
                            recyclerView.addItemDecoration(itemDecoration);
                            recyclerView.setAdapter(detailImageAdapter);
                        }
                    } else {
                        String value = openCustomize.getValue();
                        // A text field with an empty value gets no row at all.
                        if (TextUtils.isEmpty(value)) continue;
                        view = mInflater.inflate(R.layout.scheduling_customize_text, mCustomLayout, false);
                        ((TextView) view.findViewById(R.id.value)).setText(value);
                    }
                    ((TextView) view.findViewById(R.id.name)).setText(openCustomize.getName());
                    mCustomLayout.addView(view);
                }
                // The section title is shown only if at least one row was added. For example, when
                // every field is text with an empty value, it stays hidden.
                mCustomTitleLayout.setVisibility(mCustomLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);

                loadData(openScheduling);
            }
        }
    }

    /**
     * Request code 0 returns the result to the launching fragment.
     */
    public static void launcherApprovalDetail(BaseFragment target, String typeId, int type, boolean isEditor) {
        Intent intent = new Intent(target.getActivity(), ApprovalVehicleDetailActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(TYPE_ID, typeId);
        intent.putExtra(EDITOR, isEditor);
        target.startActivityForResult(intent, 0);
    }
}
