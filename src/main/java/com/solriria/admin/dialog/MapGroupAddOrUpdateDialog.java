/*
 * Collects a group name, chooses between the add and rename calls from the two values set before
 * showing, and reports the server's answer back. The caller sets the node and parent id, then
 * shows the dialog. onInitView reads them to pick the title and prefill, and the same isUpdate
 * test later decides which session call confirm makes. Either request answers to onResult, which
 * re-enables confirm and then either closes and notifies the listener or shows the server message.
 */
package com.solriria.admin.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solriria.admin.R;
import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.VehicleMapGroupReq;
import com.work.api.open.model.client.OpenGroupNode;
import com.work.util.ToastUtil;

/**
 * Names a vehicle group on the map. Without a group it adds a top-level group; a group with a
 * parent id adds a sub-group under it; a group without one renames that group. The confirm
 * listener runs once the server has saved the change.
 */
public class MapGroupAddOrUpdateDialog extends BaseDialog implements View.OnClickListener, OnResultDataListener {

    /**
     * Together with mParentId this picks the mode; it must be set before showing, because a rename
     * reads the node's name in onInitView.
     */
    private OpenGroupNode mGroupNode;
    /**
     * Null or empty means no parent, so a set node is renamed rather than given a sub-group.
     */
    private String mParentId;
    private EditText mEditor;
    private View mConfirm;
    private View.OnClickListener onConfirmClickListener;

    @Override
    public int onCustomContentId() {
        return R.layout.dialog_editor;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        TextView title = findViewById(R.id.title);
        mEditor = findViewById(R.id.editor);
        mConfirm = findViewById(R.id.confirm);
        mEditor.setHint(R.string.hint_map_group_name);
        if (isUpdate()) {
            title.setText(R.string.label_map_group_update);
            mEditor.setText(mGroupNode.getName());
            // Puts the cursor after the prefilled name so typing appends to it.
            mEditor.setSelection(mEditor.getText().length());
        } else {
            title.setText(R.string.label_map_group_add);
        }
    }

    @Override
    public void onInitValue() {
        super.onInitValue();
        findViewById(R.id.cancel).setOnClickListener(this);
        mConfirm.setOnClickListener(this);
    }

    public void setGroupNode(OpenGroupNode groupNode) {
        mGroupNode = groupNode;
    }

    public void setParentId(String parentId) {
        mParentId = parentId;
    }

    public void setOnConfirmClickListener(View.OnClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    /**
     * A new group is not in the drawn tree yet, so the tree has to be built again; a rename
     * updates the existing node.
     */
    public boolean isResetTree() {
        return !isUpdate();
    }

    /**
     * Node and no parent id is a rename; node plus parent id is an add under that parent; no node
     * is an add that sends mParentId as given, which may be null.
     */
    private boolean isUpdate() {
        return mGroupNode != null && TextUtils.isEmpty(mParentId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                // Trimmed, so a name of only spaces counts as empty and keeps the dialog open with
                // a warning.
                String name = mEditor.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.warning(getDialogContext(), R.string.hint_map_group_name);
                    return;
                }
                VehicleMapGroupReq req = new VehicleMapGroupReq();
                req.setName(name);
                // Stays disabled until onResult, so a second tap cannot send the request twice.
                mConfirm.setEnabled(false);
                if (isUpdate()) {
                    // setIds carries the id of the group being renamed.
                    req.setIds(mGroupNode.getId());
                    Solriria.getSession().vehicleGroupUpdate(req, this);
                } else {
                    req.setParentId(mParentId);
                    Solriria.getSession().vehicleGroupAdd(req, this);
                }
                break;
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        // Re-enabled on both outcomes so a failed save can be retried.
        mConfirm.setEnabled(true);
        if (resp.isSuccess()) {
            dismiss();
            if (onConfirmClickListener != null) {
                // The listener is passed the confirm view, not a result; isResetTree tells whether
                // the tree has to be rebuilt.
                onConfirmClickListener.onClick(mConfirm);
            }
        } else {
            ToastUtil.warning(getDialogContext(), resp.getMessage());
        }
    }
}
