/*
 * Shows a pick list of remind types and hands the chosen one back to the caller. onInitView puts
 * an empty adapter on the refresh RecyclerView. onInitValue shows progress and asks the session
 * for the list, with this activity as the callback. onResult fills the adapter and only then
 * attaches the click listener, so nothing can be picked before data arrives. A click puts the item
 * into the result Intent and closes the screen.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.R;
import com.solriria.admin.adapter.RemindTypeAdapter;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.divider.HorizontalDividerItemDecoration;
import com.work.api.open.Solriria;
import com.work.api.open.model.ListRemindTypeReq;
import com.work.api.open.model.ListRemindTypeResp;
import com.work.api.open.model.client.OpenRemind;
import com.work.util.ToastUtil;

public class RemindTypeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener{

	private RemindTypeAdapter mAdapter;

	@Override
	public View onCustomContentView() {return createRefreshRecyclerView();}

	@Override
	public boolean isPullDownLoad(){ return false;}

	@Override
	public void onInitView() throws Exception {
		super.onInitView();
		// The adapter starts with null data; the rows are set later in onResult.
		mAdapter = new RemindTypeAdapter(null);
		RecyclerView mRecyclerView = getRecyclerView();
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.background_color).build());
		mRecyclerView.setAdapter(mAdapter);
	}

	@Override
	public void onInitValue() throws Exception {
		super.onInitValue();
		showProgressLoading();
		ListRemindTypeReq req = new ListRemindTypeReq();
		Solriria.getSession().listRemindType(req,this);
		// Turns off further loading, so this single request is the only source of rows.
		setMore(false);
	}

	@Override
	public void onResult(RequestWork req,ResponseWork resp) throws Exception{
		super.onResult(req, resp);
		if (resp.isSuccess()){
			if (resp instanceof ListRemindTypeResp){
				ListRemindTypeResp typeResp = (ListRemindTypeResp) resp;
				mAdapter.setNewData(typeResp.getData());
				// The listener is attached only after a successful load, so rows can't be clicked
				// while the list is still empty.
				mAdapter.setOnItemClickListener(this);
			}
		}else {
			ToastUtil.warning(this,resp.getMessage());
		}
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		OpenRemind item = mAdapter.getItem(position);
		if (item != null){
			// Result code 0; the caller reads the item from the extra keyed by this class's simple
			// name.
			setResult(0,new Intent().putExtra(RemindTypeActivity.class.getSimpleName(),item));
			finish();
		}
	}
}
