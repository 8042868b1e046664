/*
 * Builds a list of driver and vehicle rows for one scheduling item and saves them as a driver
 * assignment. The footer button opens SchedulingDriverActivity with request code 3, passing on the
 * time window and order type that launcherAssignDriver stored in the intent. Each OpenDriver sent
 * back is appended unless its id is already listed. Save joins the vehicle ids and driver ids into
 * comma strings and sends AssignDriverReq with the item id; on success the screen returns
 * Constants.ReloadCode and finishes.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solriria.admin.R;
import com.solriria.admin.adapter.SchedulingDriverVehicleAdapter;
import com.solriria.admin.utils.Constants;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.divider.HorizontalDividerItemDecoration;
import com.work.api.open.Solriria;
import com.work.api.open.model.AssignDriverReq;
import com.work.api.open.model.client.OpenDriver;
import com.work.util.ToastUtil;

import java.util.List;

public class SchedulingAssignDriverActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Holds the picked rows in the order they were added; its data is read when saving.
	 */
	protected SchedulingDriverVehicleAdapter mAddDriverVehicleAdapter;

	@Override
	public View onCustomContentView() {
		return createRefreshRecyclerView();
	}

	@Override
	public View onCustomTitleRight(TextView textView) {
		textView.setText(R.string.label_save);
		return textView;
	}

	@Override
	public void onRightClickListener(View v) {
		super.onRightClickListener(v);
		List<OpenDriver> list = mAddDriverVehicleAdapter.getData();
		// With nothing picked, save does nothing: no request and no message.
		if (list.size()==0){
			return;
		}
		StringBuilder vehicleIdBuilder = new StringBuilder();
		StringBuilder driverIdBuilder= new StringBuilder();
		// Every row adds a vehicle id, but a driver id is added only when it is non-empty, so the
		// two joined lists can differ in length.
		for (OpenDriver item : list){
			vehicleIdBuilder.append(item.getVehicleId()).append(",");
			String driverId = item.getId();
			// Falls back to getDriverId when the row's own id is empty.
			if (TextUtils.isEmpty(driverId)) {
				driverId = item.getDriverId();
			}
			if (!TextUtils.isEmpty(driverId)) {
				driverIdBuilder.append(driverId).append(",");
			}
		}

		// Cuts the trailing comma; for example, rows with vehicles v1 and v2 give "v1,v2", and an
		// empty builder gives "".
		String vehicleIds = vehicleIdBuilder.length() > 0 ? vehicleIdBuilder.substring(0,vehicleIdBuilder.length()-1) : "";
		String driverId = driverIdBuilder.length() > 0 ? driverIdBuilder.substring(0,driverIdBuilder.length()-1) : "";
		AssignDriverReq req = new AssignDriverReq();
		// The item being assigned is read from the extra keyed by this class's simple name, as
		// launcherAssignDriver stores it.
		req.setId(getIntent().getStringExtra(SchedulingAssignDriverActivity.class.getSimpleName()));
		req.setDriverId(driverId);
		req.setVehicleId(vehicleIds);
		// Progress that can't be cancelled, shown until onResult runs.
		showProgressLoading(false,false);
		Solriria.getSession().assignDriver(req,this);
	}

	@Override
	public void onInitView() throws Exception {
		super.onInitView();
		RecyclerView recyclerView = getRecyclerView();
		mAddDriverVehicleAdapter = new SchedulingDriverVehicleAdapter(null);
		recyclerView.setAdapter(mAddDriverVehicleAdapter);
		recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.background_color).build());
		View footerView = LayoutInflater.from(this).inflate(R.layout.footer_scheduling_driver_vehicle,recyclerView,false);
		footerView.findViewById(R.id.add_driver_vehicle_layout).setOnClickListener(this);
		// The footer row carries the add button handled by onClick.
		mAddDriverVehicleAdapter.addFooterView(footerView);
	}

	@Override
	public void onInitValue() throws Exception {
		super.onInitValue();
	}

	@Override
	public boolean isPullDownLoad() {
		return false;
	}

	@Override
	public boolean isPullUpLoad() {
		return false;
	}

	@Override
	public void onClick(View v) {
		// Passes the stored window and order type through; request code 3 is the one
		// onActivityResult accepts.
		SchedulingDriverActivity.launcherScheduling(this,getIntent().getStringExtra("s_date"),getIntent().getStringExtra("s_time"),
				getIntent().getStringExtra("e_date"),getIntent().getStringExtra("e_time"),getIntent().getStringExtra("orderType"),3);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning without a pick gives null data, which is ignored.
		if (data==null) {
			return;
		}
		if (requestCode == 3){
			OpenDriver driver = (OpenDriver) data.getSerializableExtra(SchedulingDriverActivity.class.getSimpleName());
			for (OpenDriver item : mAddDriverVehicleAdapter.getData()){
				// A driver whose id is already in the list is refused with a message instead of
				// being added twice.
				if (driver.getId().equals(item.getId())) {
					ToastUtil.info(this, R.string.text_select_scheduling_driver_already);
					return;
				}
			}
			mAddDriverVehicleAdapter.addData(driver);
		}
	}

	@Override
	public void onResult(RequestWork req,ResponseWork resp) throws Exception{
		super.onResult(req, resp);
		if (resp.isSuccess()){
			// ReloadCode tells the calling screen to reload its data.
			setResult(Constants.ReloadCode);
			this.finish();
		}else {
			ToastUtil.warning(this,resp.getMessage());
		}
	}

	public static void launcherAssignDriver(BaseActivity activity,String id,String sDate,String sTime,String eDate,String eTime,String orderType){
		Intent intent = new Intent(activity, SchedulingAssignDriverActivity.class);
		intent.putExtra(SchedulingAssignDriverActivity.class.getSimpleName(), id)
				.putExtra("s_date",sDate).putExtra("s_time",sTime)
				.putExtra("e_date",eDate).putExtra("e_time",eTime)
				.putExtra("orderType",orderType);
		// Started for a result so that the caller receives ReloadCode after a save.
		activity.startActivityForResult(intent,0);
	}
}
