/*
 * Lists orders filtered by the status picked in the toolbar menu, lets the user tick orders, and
 * withdraws the amount of the ticked orders that have status 2. requestData resets the selection,
 * the total label and the withdraw button, then sends the list request. onResult shows the sum and
 * the rows, and after a successful withdraw it loads again. The row checkbox listener and the
 * select-all box both edit the adapter's selection set, and each change runs checkedEmbody.
 * checkedEmbody rebuilds the button state and its tag of comma-joined ids, which the confirm
 * dialog sends in WithDrawReq.
 */
package com.solriria.admin.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solriria.admin.R;
import com.solriria.admin.adapter.SchOrderAdapter;
import com.solriria.admin.dialog.ConfirmDialog;
import com.solriria.admin.model.MenuParam;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.ListSchOrderReq;
import com.work.api.open.model.ListSchOrderResp;
import com.work.api.open.model.WithDrawReq;
import com.work.api.open.model.client.OpenOrder;
import com.work.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SchOrderActivity extends FloatToolbarActivity<SchOrderAdapter> {

	private TextView mTotal;

	private TextView mSchOrderEmbody;

	private CheckBox mSelectAll;

	@Override
	public void onInitView() throws Exception {
		super.onInitView();
		setTitleName(R.string.label_user_sch_order);
		setMore(true);
	}

	@Override
	public void onInitValue() throws Exception {
		super.onInitValue();
		mSchOrderEmbody.setOnClickListener(this);
	}

	@Override
	protected void requestData() {
		super.requestData();
		// The selection is cleared before checkedEmbody runs, so the button falls back to disabled
		// with no tag.
		getAdapter().getSelectOrder().clear();
		getAdapter().clear();
		// The total label reads the currency text followed by 0 until the response arrives.
		String total = getString(R.string.text_rmb)+0;
		mTotal.setText(total);
		checkedEmbody();
		mSelectAll.setChecked(false);
		ListSchOrderReq req = new ListSchOrderReq();
		// The status filter comes from the menu value returned by getReportType.
		req.setOrderStatus(getReportType());
		Solriria.getSession().listSchOrder(req,this);
	}


	@Override
	protected View onHeaderView() {
		// Inflated against the refresh view for its layout params but not attached, because the
		// base class places the returned header.
		View view = LayoutInflater.from(this).inflate(R.layout.header_sch_order,getPullToRefreshBase(),false);
		mTotal = view.findViewById(R.id.total);
		view.findViewById(R.id.sms_btn).setOnClickListener(this);
		mSelectAll = view.findViewById(R.id.select_all);
		mSchOrderEmbody = view.findViewById(R.id.sch_order_embody);
		mSelectAll.setOnClickListener(this);
		mSchOrderEmbody.setOnClickListener(this);
		return view;
	}

	@Override
	protected List<MenuParam> getMenuParam() {
		List<MenuParam> menuParams = new ArrayList<>();
		menuParams.add(new MenuParam(R.string.label_sch_order_27,"27"));
		menuParams.add(new MenuParam(R.string.label_sch_order_1,"1"));
		menuParams.add(new MenuParam(R.string.label_sch_order_2,"2"));
		menuParams.add(new MenuParam(R.string.label_sch_order_8,"8"));
		menuParams.add(new MenuParam(R.string.label_sch_order_16,"16"));
		return menuParams;
	}

	@Override
	protected SchOrderAdapter onAdapter() {
		final SchOrderAdapter mAdapter = new SchOrderAdapter(null);
		mAdapter.setCheckedListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each row's tag holds its OpenOrder, and a tap toggles that order in or out of
				// the selection.
				OpenOrder item = (OpenOrder) v.getTag();
				if (mAdapter.getSelectOrder().contains(item)){
					mAdapter.getSelectOrder().remove(item);
				}else {
					mAdapter.getSelectOrder().add(item);
				}
				// The select-all box follows whether every row is selected; for example, 3 of 3
				// checks it and 2 of 3 unchecks it.
				mSelectAll.setChecked(mAdapter.getSelectOrder().size()==mAdapter.getData().size());
				checkedEmbody();
			}
		});
		return mAdapter;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.sms_btn:
				// Information dialog with the cancel button hidden, so it only shows a remark.
				new ConfirmDialog().setContent(R.string.text_sch_order_remark).setHiddenCancel(true).show(getSupportFragmentManager(),"sch_order");
				break;
			case R.id.sch_order_embody:
				new ConfirmDialog().setContent(R.string.text_embody_dialog).setOnConfirmListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showProgressLoading(false,false);
						// The ids come from the tag written by checkedEmbody, which sets it only
						// when the button is enabled.
						String ids = (String) mSchOrderEmbody.getTag();
						WithDrawReq req = new WithDrawReq();
						req.setIds(ids);
						Solriria.getSession().withDraw(req,SchOrderActivity.this);
					}
				}).show(getSupportFragmentManager(),"embody");
				break;
			case R.id.select_all:
				// The selection is rebuilt from scratch: it is emptied, then filled with every row
				// if the box is now checked, and notifyDataSetChanged redraws the row checkboxes.
				getAdapter().getSelectOrder().clear();
				if (mSelectAll.isChecked()){
					getAdapter().getSelectOrder().addAll(getAdapter().getData());
				}
				getAdapter().notifyDataSetChanged();
				checkedEmbody();
				break;
		}
	}

	private void checkedEmbody() {
		// Starts from disabled, untagged and the plain label, and enables the button only if the
		// selected status-2 orders sum to more than zero.
		mSchOrderEmbody.setEnabled(false);
		mSchOrderEmbody.setTag(null);
		mSchOrderEmbody.setText(R.string.label_sch_order_embody);
		if (getAdapter().getSelectOrder().size()>0) {
			double total = 0;
			StringBuilder builder = new StringBuilder();
			for (OpenOrder item : getAdapter().getSelectOrder()){
				// Only status-2 orders count. For example, selected amounts 10 (status 2), 5
				// (status 1) and 20 (status 2) give a total of 30.0 and the ids of the first and
				// third orders.
				if (item.getOrderStatus()==2){
					total += item.getAmount();
					builder.append(item.getId()).append(",");
				}
			}
			if (total>0){
				mSchOrderEmbody.setEnabled(true);
				String s = getString(R.string.label_sch_order_embody)+getString(R.string.text_rmb)+total;
				mSchOrderEmbody.setText(s);
				// Drops the trailing comma; total > 0 means at least one id was appended, so the
				// builder is not empty.
				mSchOrderEmbody.setTag(builder.substring(0,builder.length()-1));
			}

		}

	}

	@Override
	public void onResult(RequestWork req,ResponseWork resp) throws Exception{
		super.onResult(req, resp);
		if(resp.isSuccess()){
			if (resp instanceof ListSchOrderResp){
				ListSchOrderResp listSchOrderResp = (ListSchOrderResp) resp;
				List<OpenOrder> list = listSchOrderResp.getData();
				double total = 0;
				// The header total sums every returned row, whatever its status or selection
				// state.
				for (OpenOrder item : list){
					total += item.getAmount();
				}
				String text = getString(R.string.text_rmb)+total;
				mTotal.setText(text);
				getAdapter().setNewData(list);
			}else if (req instanceof WithDrawReq){
				requestData();
				ToastUtil.success(this,R.string.toast_embody_success);
			}
		}else {
			ToastUtil.warning(this,resp.getMessage());
		}
	}
}
