package com.solriria.admin.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solriria.admin.R;
import com.solriria.admin.dialog.EditorDialog;
import com.solriria.admin.utils.Constants;
import com.http.network.model.ClientModel;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pelrono.android.BaseHomeActivity;
import com.work.api.open.Solriria;
import com.work.api.open.model.ApprovalApproveReq;
import com.work.api.open.model.ApprovalVetoReq;
import com.work.util.ToastUtil;

/**
 * Base of the approval detail screens. The intent carries "type" (approval type), "type_id" (the
 * record id) and "editor" (true for a pending approval). Subclasses load the record in
 * requestData and pass it to loadData; the approve/veto bar shows for a pending approval once the
 * record is loaded. A subclass layout without its own bottom_layout gets the shared bar appended.
 */
public abstract class ApprovalDetailActivity extends BaseActivity {

    private View mBottomLayout;
    private ClientModel mData;
    private EditorDialog mEditor;

    @Override
    public View onCustomContentView() {
        int layoutId = onCustomContentId();
        if (layoutId == 0) {
            layoutId = BaseHomeActivity.findLayoutId(this, getClass(), ApprovalDetailActivity.class);
        }
        View content = getLayoutInflater().inflate(layoutId, null);
        if (content.findViewById(R.id.bottom_layout) != null) {
            return content;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        getLayoutInflater().inflate(R.layout.layout_approval_detail_bar, root);
        return root;
    }

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mBottomLayout = findViewById(R.id.bottom_layout);
        mBottomLayout.setVisibility(View.GONE);
        findViewById(R.id.veto).setOnClickListener(this);
        findViewById(R.id.agree).setOnClickListener(this);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        requestData();
    }

    /**
     * Subclasses send their load requests after calling super.
     */
    protected void requestData() {
        showProgressLoading();
    }

    /**
     * Called by subclasses with the loaded record; a pending approval can be decided from then on.
     */
    protected void loadData(ClientModel data) {
        mData = data;
        mBottomLayout.setVisibility(isEditor() ? View.VISIBLE : View.GONE);
    }

    protected boolean isEditor() {
        return getIntent().getBooleanExtra("editor", false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (mData == null) {
            return;
        }
        if (v.getId() == R.id.veto) {
            showEditor(R.string.label_veto_title);
        } else if (v.getId() == R.id.agree) {
            showEditor(R.string.label_agree_title);
        }
    }

    /**
     * The title also selects the action: label_veto_title vetoes, label_agree_title approves.
     */
    private void showEditor(final int title) {
        mEditor = EditorDialog.approvalEditorDialog();
        mEditor.setTitleResId(title);
        mEditor.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.dismiss();
                int type = getIntent().getIntExtra("type", 0);
                String typeId = getIntent().getStringExtra("type_id");
                showProgressLoading(false, false);
                if (title == R.string.label_veto_title) {
                    ApprovalVetoReq req = new ApprovalVetoReq();
                    req.setRemark(mEditor.value());
                    req.setType(type);
                    req.setTypeId(typeId);
                    Solriria.getSession().approvalVeto(req, ApprovalDetailActivity.this);
                } else {
                    ApprovalApproveReq req = new ApprovalApproveReq();
                    req.setRemark(mEditor.value());
                    req.setType(type);
                    req.setTypeId(typeId);
                    Solriria.getSession().approvalApprove(req, ApprovalDetailActivity.this);
                }
            }
        });
        mEditor.show(getSupportFragmentManager(), "editor");
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (!resp.isSuccess()) {
            ToastUtil.warning(this, resp.getMessage());
        } else if (req instanceof ApprovalApproveReq || req instanceof ApprovalVetoReq) {
            ToastUtil.success(this, resp.getMessage());
            setResult(Constants.ReloadCode);
            finish();
        }
    }
}
