/*
 * Shows a referral code set before the dialog opens and fills the signed-up list from a request
 * made in onInitValue. The code is read only in onInitView, so setReferralVal must be called
 * before showing. The reply lands in onResult, which fills the adapter and switches the empty
 * text, or shows the server message.
 */
package com.solriria.admin.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solriria.admin.R;
import com.solriria.admin.adapter.ReferralAdapter;
import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.divider.HorizontalDividerItemDecoration;
import com.work.api.open.Solriria;
import com.work.api.open.model.ListReferralReq;
import com.work.api.open.model.ListReferralResp;
import com.work.util.ToastUtil;

/**
 * The company's referral code and the companies that signed up with it. The code is fetched by
 * the caller (getReferral) and kept here; the list is fetched on every showing.
 */
public class ReferralDialog extends BaseDialog implements View.OnClickListener, OnResultDataListener {

    private String mReferralVal;
    private ReferralAdapter mAdapter;
    private TextView mEmpty;

    @Override
    public void onInitView() {
        super.onInitView();
        TextView referral = findViewById(R.id.code);
        // A null code leaves the text empty, since TextView shows null as empty text.
        referral.setText(mReferralVal);
        mEmpty = findViewById(R.id.empty);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getDialogContext()));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getDialogContext()).colorResId(R.color.background_color).build());
        mAdapter = new ReferralAdapter(null);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onInitValue() {
        super.onInitValue();
        findViewById(R.id.close).setOnClickListener(this);
        // Sent on every showing, so the list is fetched anew each time the dialog opens.
        Solriria.getSession().listReferral(new ListReferralReq(), this);
    }

    public String getReferralVal() {
        return mReferralVal;
    }

    public void setReferralVal(String referralVal) {
        mReferralVal = referralVal;
    }

    @Override
    public void onClick(View v) {
        // Only the close button has this listener, so any click here closes the dialog.
        dismiss();
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        // The reply can come after the dialog was closed; then there is nothing to fill.
        if (getView() == null) {
            return;
        }
        if (resp.isSuccess()) {
            mAdapter.setNewData(((ListReferralResp) resp).getData());
            // The empty text is shown only when the adapter holds no companies after the update.
            mEmpty.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            ToastUtil.warning(getDialogContext(), resp.getMessage());
        }
    }
}
