/*
 * Shows one trip's diagnostic readings as a form of labelled text values. launcherOBDDetail puts a
 * title, an end time and an IMEI into the intent, and onInitValue reads them back and sends an
 * AddVehicleReq carrying the IMEI and time to getOBDDetail. onInitView binds the 34 value views,
 * and onResult copies each field of the returned OpenTravelReport into its view.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.widget.TextView;

import com.solriria.admin.R;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.AddVehicleReq;
import com.work.api.open.model.GetOBDDetailResp;
import com.work.api.open.model.client.OpenTravelReport;
import com.work.util.ToastUtil;

public class OBDReportDetailActivity extends BaseActivity {

    /**
     * Extra keys shared by launcherOBDDetail and onInitValue; the IMEI uses the class's simple
     * name as its key instead.
     */
    private static final String TITLE = "title";
    private static final String END_TIME = "endTime";

    /**
     * Each field below is bound in onInitView and written only in onResult, one field per getter
     * of the returned report.
     */
    private TextView mTravelId; // 行程id
    private TextView mTotalMiles; // 总里程（KM）
    private TextView mTotalVol; // 总油量（L）
    private TextView mUreaPer; // 尿素百分比（SCR）
    private TextView mVin; // VIN码
    private TextView mFaultCode; // 故障码
    private TextView mEngineLoad; // 发动机负荷（%）
    private TextView mCoolTemp; // 冷却液温度（℃）
    private TextView mMapPressure; // 进气歧管绝对压力(千帕)
    private TextView mIntelTemp; // 进气温度（℃）
    private TextView mMaxWaterTemp; // 单次行程最高水温(℃)
    private TextView mHighRotateTime; // 经济工况转速次数（次）
    private TextView mHighRotateSeconds; // 经济工况转速时长（秒）
    private TextView mMaxRotate; // 单次行程最大转速(转/分钟)
    private TextView mSlowRotateTime; // 怠速行驶次数（次）
    private TextView mSlowRotateSecondsLong; // 怠速最长行驶时间（秒）
    private TextView mSlowRotateSeconds; // 怠速行驶时长（秒）
    private TextView mCostSpeed; // 单次行程平均油耗
    private TextView mAvgCost; // 单次行程平均百公里平均油耗（L/100KM）
    private TextView mTotalCost; // 累计油耗（L）
    private TextView mTotalTravelMiles; // 单次行程总里程（km）
    private TextView mTiredSeconds; // 疲劳驾驶时长（S/秒）
    private TextView mAvgSpeed; // 单次行程平均车辆速度（km/h）
    private TextView mMaxSpeed; // 单次行程最大速度（km/h）
    private TextView mRushAddSpeedTimes; // 单次行程急加速次数
    private TextView mRushMinusSpeed; // 单次行程急减速次数
    private TextView mRushRotateTimes; // 单次行程急加减速指数
    private TextView mRushChangeRoadTime; // 单次行程急变道次数
    private TextView mRushHaltTime; // 单次行程急刹车次数
    private TextView mBatteryVoltage; // 电瓶电压
    private TextView mMaxElePressure; // 单次行程实时EGR开度电子电压（V）最大
    private TextView mIntAirFlow; // 进气气体流量（kg/s）	total air flow
    private TextView mThPosition; // 节气门位置(%)
    private TextView mFireAngle; // 点火提前角(degree)

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        // onResult writes into these views, so they must be bound before a response can arrive, or
        // its setText calls would hit null fields.
        mTravelId = findViewById(R.id.travel_id);
        mTotalMiles = findViewById(R.id.total_miles);
        mTotalVol = findViewById(R.id.total_vol);
        mUreaPer = findViewById(R.id.urea_per);
        mVin = findViewById(R.id.vin);
        mFaultCode = findViewById(R.id.fault_code);
        mEngineLoad = findViewById(R.id.engine_load);
        mCoolTemp = findViewById(R.id.cool_temp);
        mMapPressure = findViewById(R.id.map_pressure);
        mIntelTemp = findViewById(R.id.intel_temp);
        mMaxWaterTemp = findViewById(R.id.max_water_temp);
        mHighRotateTime = findViewById(R.id.high_rotate_time);
        mHighRotateSeconds = findViewById(R.id.high_rotate_seconds);
        mMaxRotate = findViewById(R.id.max_rotate);
        mSlowRotateTime = findViewById(R.id.slow_rotate_time);
        mSlowRotateSecondsLong = findViewById(R.id.slow_rotate_seconds_long);
        mSlowRotateSeconds = findViewById(R.id.slow_rotate_seconds);
        mCostSpeed = findViewById(R.id.cost_speed);
        mAvgCost = findViewById(R.id.avg_cost);
        mTotalCost = findViewById(R.id.total_cost);
        mTotalTravelMiles = findViewById(R.id.total_travel_miles);
        mTiredSeconds = findViewById(R.id.tired_seconds);
        mAvgSpeed = findViewById(R.id.avg_speed);
        mMaxSpeed = findViewById(R.id.max_speed);
        mRushAddSpeedTimes = findViewById(R.id.rush_add_speed_times);
        mRushMinusSpeed = findViewById(R.id.rush_minus_speed);
        mRushRotateTimes = findViewById(R.id.rush_rotate_times);
        mRushChangeRoadTime = findViewById(R.id.rush_change_road_time);
        mRushHaltTime = findViewById(R.id.rush_halt_time);
        mBatteryVoltage = findViewById(R.id.battery_voltage);
        mMaxElePressure = findViewById(R.id.max_ele_pressure);
        mIntAirFlow = findViewById(R.id.int_air_flow);
        mThPosition = findViewById(R.id.th_position);
        mFireAngle = findViewById(R.id.fire_angle);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        // The title comes from the launcher, not from the response, so it shows before the data
        // loads.
        setTitleName(getIntent().getStringExtra(TITLE));
        // The request uses AddVehicleReq only for its imei and time fields.
        AddVehicleReq req = new AddVehicleReq();
        // A missing extra makes getStringExtra return null, and that null is sent as it is.
        req.setImei(getIntent().getStringExtra(OBDReportDetailActivity.class.getSimpleName()));
        req.setTime(getIntent().getStringExtra(END_TIME));
        showProgressLoading();
        Solriria.getSession().getOBDDetail(req, this);
    }

    /**
     * Opens this screen. The three strings are stored under the keys onInitValue reads back, so
     * any string left null is sent as null in the request.
     */
    public static void launcherOBDDetail(BaseActivity activity, String imei, String title, String endTime) {
        Intent intent = new Intent(activity, OBDReportDetailActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(END_TIME, endTime);
        intent.putExtra(OBDReportDetailActivity.class.getSimpleName(), imei);
        activity.startActivity(intent);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            if (resp instanceof GetOBDDetailResp) {
                // One report object carries every reading, and no totals row is stripped from it
                // as in the report list screen.
                OpenTravelReport detail = ((GetOBDDetailResp) resp).getData();

                // Values are copied straight from the getters, with no formatting, unit or
                // rounding added here.
                mTravelId.setText(detail.getTravelID());
                mTotalMiles.setText(detail.getTotalMiles());
                mTotalVol.setText(detail.getTotalVol());
                mUreaPer.setText(detail.getUreaPer());
                mVin.setText(detail.getVin());
                mFaultCode.setText(detail.getFaultCode());
                mEngineLoad.setText(detail.getEngineLoad());
                mCoolTemp.setText(detail.getCoolTemp());
                mMapPressure.setText(detail.getMapPressure());
                mIntelTemp.setText(detail.getInTelTemp());
                mMaxWaterTemp.setText(detail.getTravelMaxWaterTemp());
                // Count and duration getters fill separate views, such as getHighRotateTimes and
                // getHighRotateSeconds, so swapping the getters in one pair would show counts as
                // seconds.
                mHighRotateTime.setText(detail.getHighRotateTimes());
                mHighRotateSeconds.setText(detail.getHighRotateSeconds());
                mMaxRotate.setText(detail.getTravelMaxRotate());
                mSlowRotateTime.setText(detail.getSlowRotateTimes());
                mSlowRotateSecondsLong.setText(detail.getLongSlowRotateSeconds());
                mSlowRotateSeconds.setText(detail.getSlowRotateSeconds());
                // The three oil-cost getters have close names: getTravelOilCostSpeed,
                // getAvgTravelOilCost and getTotalTravelOilCost each feed a different view.
                mCostSpeed.setText(detail.getTravelOilCostSpeed());
                mAvgCost.setText(detail.getAvgTravelOilCost());
                mTotalCost.setText(detail.getTotalTravelOilCost());
                mTotalTravelMiles.setText(detail.getTotalTravelMiles());
                mTiredSeconds.setText(detail.getTiredSeconds());
                mAvgSpeed.setText(detail.getTravelAvgSpeed());
                mMaxSpeed.setText(detail.getTravelMaxSpeed());
                mRushAddSpeedTimes.setText(detail.getTravelRushAddSpeedTimes());
                mRushMinusSpeed.setText(detail.getTravelRushMinusSpeedTimes());
                mRushRotateTimes.setText(detail.getTravelRushRotateTimes());
                mRushChangeRoadTime.setText(detail.getTravelRushChangeRoadTimes());
                mRushHaltTime.setText(detail.getTravelRushHaltTimes());
                // Uses the getter getBatterVoltage as it is spelled.
                mBatteryVoltage.setText(detail.getBatterVoltage());
                mMaxElePressure.setText(detail.getTravelMaxElePressure());
                mIntAirFlow.setText(detail.getIntAirFlow());
                mThPosition.setText(detail.getThPosition());
                mFireAngle.setText(detail.getFireAngle());
            }
        } else {
            // On failure the views keep their layout defaults, and only the server's message is
            // shown.
            ToastUtil.warning(this, resp.getMessage());
        }
    }
}
