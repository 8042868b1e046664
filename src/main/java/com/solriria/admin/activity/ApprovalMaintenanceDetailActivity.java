/*
 * Shows one maintenance record for approval. requestData sends three requests keyed by the
 * "type_id" extra: one for the record and two list requests tagged 0 and 1. onResult routes each
 * reply by response class and tag into the header fields, the repairs list or the works list.
 * Before either list reaches MaintenanceRepairerWorkAdapter, a caption row built from string
 * resources is put at its front. When the "type" extra is absent (-1), the title bar shows a more
 * icon whose menu edits the loaded record in MaintenanceAddActivity or deletes it after
 * confirmation. Both actions report Constants.ReloadCode to the caller.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solriria.admin.R;
import com.solriria.admin.adapter.MaintenanceRepairerWorkAdapter;
import com.solriria.admin.dialog.ConfirmDialog;
import com.solriria.admin.factory.PopMenuHelper;
import com.solriria.admin.fragment.BaseFragment;
import com.solriria.admin.utils.Constants;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.divider.HorizontalDividerItemDecoration;
import com.work.api.open.Solriria;
import com.work.api.open.model.GetMaintenanceFromIdReq;
import com.work.api.open.model.GetMaintenanceFromIdResp;
import com.work.api.open.model.MaintenanceRepairsWorksReq;
import com.work.api.open.model.MaintenanceRepairsWorksResp;
import com.work.api.open.model.RemoveContactReq;
import com.work.api.open.model.client.OpenMaintenance;
import com.work.util.SizeUtils;
import com.work.util.ToastUtil;

import java.util.List;

public class ApprovalMaintenanceDetailActivity extends ApprovalDetailActivity
{
    private TextView mVehicle;
    private TextView mTypeName;
    private TextView mAmount;
    private TextView mStartDate;
    private TextView mEndDate;
    private TextView mSTime;
    private TextView mETime;

    private TextView mReason;
    private TextView mRepairer;
    /**
     * Null until the record reply arrives. The menu listener checks it, so an edit or delete
     * chosen before loading shows a toast instead of acting.
     */
    private OpenMaintenance mOpenMaintenance;
    private RecyclerView mRepairsView;
    private View mRepairsViewHorizontal;
    private View mRepairsViewTitle;
    private RecyclerView mWorksView;
    private View mWorksViewHorizontal;
    private View mWorksViewTitle;

    /**
     * Both lists get a vertical LinearLayoutManager and a divider in background_color. The title
     * and divider views found here are shown or hidden per reply in onResult.
     */
    @Override
    public void onInitView() throws Exception
    {
        super.onInitView();
        mTypeName = findViewById(R.id.type_name);
        mVehicle = findViewById(R.id.vehicle);
        mAmount = findViewById(R.id.amount);
        mStartDate = findViewById(R.id.s_date);
        mEndDate = findViewById(R.id.e_date);
        mReason = findViewById(R.id.reason);
        mRepairer = findViewById(R.id.repairer);
        mSTime = findViewById(R.id.s_time);
        mETime = findViewById(R.id.e_time);

        mRepairsViewHorizontal = findViewById(R.id.repairer_list_horizontal);
        mRepairsViewTitle = findViewById(R.id.repairer_list_title);
        mRepairsView = findViewById(R.id.repairer_list);
        mRepairsView.setLayoutManager(new LinearLayoutManager(this));
        mRepairsView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.background_color).build());

        mWorksViewHorizontal = findViewById(R.id.works_list_horizontal);
        mWorksViewTitle = findViewById(R.id.works_list_title);
        mWorksView = findViewById(R.id.works_list);
        mWorksView.setLayoutManager(new LinearLayoutManager(this));
        mWorksView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.background_color).build());
    }

    /**
     * All three requests use the same id, because repairsWorksReq copies it from
     * getMaintenanceFromIdReq. Both list replies arrive as MaintenanceRepairsWorksResp, so the
     * last argument (0 for repairs, 1 for works) is the tag onResult reads back through
     * getPositionParams(0) to tell them apart.
     */
    @Override
    protected void requestData()
    {
        super.requestData();
        GetMaintenanceFromIdReq getMaintenanceFromIdReq = new GetMaintenanceFromIdReq();
        getMaintenanceFromIdReq.setId(getIntent().getStringExtra("type_id"));
        Solriria.getSession().getMaintenanceFromId(getMaintenanceFromIdReq, this);

        MaintenanceRepairsWorksReq repairsWorksReq = new MaintenanceRepairsWorksReq();
        repairsWorksReq.setMaintenanceId(getMaintenanceFromIdReq.getId());
        Solriria.getSession().listRepairs(repairsWorksReq, this, 0);
        Solriria.getSession().listWorks(repairsWorksReq, this, 1);
    }

    /**
     * requestCode is not checked, so any child that returns ReloadCode counts, such as the editor
     * started from the menu. The code is passed on to this screen's caller and the whole screen is
     * fetched again. Other result codes go only to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Constants.ReloadCode)
        {
            setResult(Constants.ReloadCode);
            requestData();
        }
    }

    /**
     * -1 means the "type" extra was not set, as with the BaseActivity launcher overload. Only then
     * does a more icon, padded 15dp on the left and 10dp top and bottom, replace the default right
     * view.
     */
    @Override
    public View onCustomTitleRight(TextView rightButton)
    {
        int type = getIntent().getIntExtra("type", -1);
        if (type == -1)
        {
            ImageView rightView = new ImageView(this);
            rightView.setPadding(SizeUtils.dp2px(this, 15), SizeUtils.dp2px(this, 10), 0, SizeUtils.dp2px(this, 10));
            rightView.setImageResource(R.mipmap.nav_caozuo_more);
            return rightView;
        } else
        {
            return super.onCustomTitleRight(rightButton);
        }
    }

    private PopMenuHelper mMenu;

    /**
     * The check matches onCustomTitleRight, so the menu opens only where its icon is shown. The
     * PopMenuHelper is built on the first click, anchored to that click's view, and reused
     * afterwards.
     */
    @Override
    public void onRightClickListener(View v)
    {
        super.onRightClickListener(v);
        if (getIntent().getIntExtra("type", -1) != -1)
        {
            return;
        }
        if (mMenu == null)
        {
            mMenu = new PopMenuHelper(R.menu.detail, v, new PopupMenu.OnMenuItemClickListener()
            {
                @Override
                public boolean onMenuItemClick(MenuItem item)
                {
                    if (mOpenMaintenance == null)
                    {
                        ToastUtil.error(ApprovalMaintenanceDetailActivity.this, R.string.toast_menu_editor_fail);
                        return false;
                    }
                    // The id is captured as final so the confirm listener below removes the record
                    // that was loaded when the menu item was picked.
                    final String id = mOpenMaintenance.getId();
                    switch (item.getItemId())
                    {
                        case R.id.editor:
                            // The editor gets the id under its simple class name as the extra key.
                            // Its ReloadCode result comes back through onActivityResult with
                            // request code 0.
                            startActivityForResult(
                                    new Intent(ApprovalMaintenanceDetailActivity.this,
                                            MaintenanceAddActivity.class).putExtra(MaintenanceAddActivity.class.getSimpleName(), id),
                                    0);
                            break;
                        case R.id.delete:
                            new ConfirmDialog().setContent(R.string.text_delete_maintenance).setOnConfirmListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    // The removal uses a RemoveContactReq carrying the single id.
                                    // The progress loader stays up until the reply, and on success
                                    // onResult closes the screen.
                                    RemoveContactReq openCarRemoveReq = new RemoveContactReq();
                                    openCarRemoveReq.setIds(id);
                                    ApprovalMaintenanceDetailActivity.this.showProgressLoading(false, false);
                                    Solriria.getSession().removeMaintenance(openCarRemoveReq, ApprovalMaintenanceDetailActivity.this);
                                }
                            }).show(getSupportFragmentManager(), "delete");
                            break;
                    }
                    return false;
                }
            });
        }
        mMenu.showMenu(this);
    }

    /**
     * The fragment launcher passes the type, the id and the editor flag. Request code 0 routes the
     * result to the fragment.
     */
    public static void launcherApprovalDetail(BaseFragment target, String typeId, int type, boolean isEditor)
    {
        Intent intent = new Intent(target.getActivity(), ApprovalMaintenanceDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("type_id", typeId);
        intent.putExtra("editor", isEditor);
        target.startActivityForResult(intent, 0);
    }

    /**
     * This overload never sets "type", so the screen reads -1 and offers the edit and delete menu.
     */
    public static void launcherApprovalDetail(BaseActivity target, String typeId)
    {
        Intent intent = new Intent(target, ApprovalMaintenanceDetailActivity.class);
        intent.putExtra("type_id", typeId);
        intent.putExtra("editor", false);
        target.startActivityForResult(intent, 0);
    }

    /**
     * super runs first, so BaseActivity's handling of code -1 applies to every reply. Failed
     * replies are otherwise ignored.
     */
    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception
    {
        super.onResult(req, resp);
        if (resp.isSuccess())
        {
            if (resp instanceof GetMaintenanceFromIdResp)
            {
                mOpenMaintenance = ((GetMaintenanceFromIdResp) resp).getData();

                // Types 1 and 2 have their own labels. Any other value, for example 3 or 0, shows
                // label_maintenance_4.
                switch (mOpenMaintenance.getMaintenanceType())
                {
                    case 1:
                        mTypeName.setText(R.string.label_maintenance_1);
                        break;
                    case 2:
                        mTypeName.setText(R.string.label_maintenance_2);
                        break;
                    default:
                        mTypeName.setText(R.string.label_maintenance_4);
                        break;
                }
                mVehicle.setText(mOpenMaintenance.getPlateNo());
                mAmount.setText(mOpenMaintenance.getAmount());
                mStartDate.setText(mOpenMaintenance.getStartDate());
                mEndDate.setText(mOpenMaintenance.getEndDate());
                mReason.setText(mOpenMaintenance.getReason());
                mRepairer.setText(mOpenMaintenance.getRepairer());
                mSTime.setText(mOpenMaintenance.getStartTime());
                mETime.setText(mOpenMaintenance.getEndTime());
                // The loaded record also goes to the parent's loadData.
                loadData(mOpenMaintenance);

            } else if (resp instanceof MaintenanceRepairsWorksResp)
            {
                List<OpenMaintenance> openMaintenances = ((MaintenanceRepairsWorksResp) resp).getData();
                // Tag 0 fills the repairs list and tag 1 fills the works list. Any other tag is
                // ignored.
                int position = (int) resp.getPositionParams(0);
                if (position == 0)
                {
                    // An empty or null list hides both the title and the divider and clears the
                    // rows of an earlier load (an edit may have removed them all).
                    if (openMaintenances == null || openMaintenances.size() == 0)
                    {
                        mRepairsViewTitle.setVisibility(View.GONE);
                        mRepairsViewHorizontal.setVisibility(View.GONE);
                        mRepairsView.setAdapter(null);
                    } else
                    {
                        mRepairsViewTitle.setVisibility(View.VISIBLE);
                        mRepairsViewHorizontal.setVisibility(View.VISIBLE);
                        // A fresh OpenMaintenance filled with column captions is inserted at index
                        // 0, so the adapter draws it as the first row. For example, 3 repairs
                        // become 4 rows. The insert changes the list held by the response.
                        OpenMaintenance openMaintenance = new OpenMaintenance();
                        openMaintenance.setRepairName(getString(R.string.label_maintenance_r_name));
                        openMaintenance.setRepairModel(getString(R.string.label_maintenance_r_model));
                        openMaintenance.setRepairDate(getString(R.string.label_maintenance_r_date));
                        openMaintenance.setWorkFee(getString(R.string.label_maintenance_r_fee));
                        openMaintenance.setPrice(getString(R.string.label_maintenance_r_price));
                        openMaintenance.setQuantity(getString(R.string.label_maintenance_r_quantity));
                        openMaintenance.setAmount(getString(R.string.label_maintenance_r_amount));
                        openMaintenances.add(0, openMaintenance);
                        mRepairsView.setAdapter(new MaintenanceRepairerWorkAdapter(openMaintenances, position, false));
                    }
                } else if (position == 1)
                {
                    if (openMaintenances == null || openMaintenances.size() == 0)
                    {
                        mWorksViewTitle.setVisibility(View.GONE);
                        mWorksViewHorizontal.setVisibility(View.GONE);
                        mWorksView.setAdapter(null);
                    } else
                    {
                        mWorksViewTitle.setVisibility(View.VISIBLE);
                        mWorksViewHorizontal.setVisibility(View.VISIBLE);
                        // The works caption row sets only three fields: name, date (reusing the
                        // repairs date label) and amount (from the expense label).
                        OpenMaintenance openMaintenance = new OpenMaintenance();
                        openMaintenance.setWorkName(getString(R.string.label_maintenance_w_name));
                        openMaintenance.setWorkDate(getString(R.string.label_maintenance_r_date));
                        openMaintenance.setAmount(getString(R.string.label_expense_amount));
                        openMaintenances.add(0, openMaintenance);
                        mWorksView.setAdapter(new MaintenanceRepairerWorkAdapter(openMaintenances, position, false));
                    }
                }
            } else if (req instanceof RemoveContactReq)
            {
                setResult(Constants.ReloadCode);
                finish();
            }
        }
    }


}
