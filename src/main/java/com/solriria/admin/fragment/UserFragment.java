/*
 * Builds the user page: a header with nickname and company, and a menu list whose rows depend on
 * the CarOA flag and on whether the user's phone equals one fixed number. On every resume the
 * fragment requests a token update. The returned user replaces the stored one and refreshes the
 * header and the SMS and violation balances shown on their rows. Row clicks are dispatched by
 * title to a help web page, a referral dialog fetched once over the network, two share actions
 * through ShareWxFactory, or the row's own Intent. Balances and divider spacing address rows by
 * index, so the order rows are added in onInitView must stay in step with those indexes.
 */
package com.solriria.admin.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.SolririaApplication;
import com.solriria.admin.R;
import com.solriria.admin.activity.SchOrderActivity;
import com.solriria.admin.activity.SettingActivity;
import com.solriria.admin.activity.UserSmsActivity;
import com.solriria.admin.activity.UserViolationActivity;
import com.solriria.admin.activity.WebActivity;
import com.solriria.admin.adapter.UserAdapter;
import com.solriria.admin.dialog.ConfirmDialog;
import com.solriria.admin.dialog.ReferralDialog;
import com.solriria.admin.factory.ShareWxFactory;
import com.solriria.admin.model.MenuParam;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.divider.FlexibleDividerDecoration;
import com.pull.refresh.divider.HorizontalDividerItemDecoration;
import com.work.api.open.Solriria;
import com.work.api.open.model.GetReferralResp;
import com.work.api.open.model.UpdateTokenResp;
import com.work.util.SizeUtils;
import com.pelrono.db.UserDao;
import com.pelrono.db.model.User;

import java.util.ArrayList;
import java.util.List;

public class UserFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, FlexibleDividerDecoration.SizeProvider
{
    private TextView mNickname;
    private TextView mCompany;
    private UserAdapter mAdapter;
    private ReferralDialog mReferralDialog;

    @Override
    public void onInitView() throws Exception
    {
        super.onInitView();
        mNickname = findViewById(R.id.nickname);
        mCompany = findViewById(R.id.company);
        RecyclerView userList = findViewById(R.id.user_list);
        userList.setLayoutManager(new LinearLayoutManager(mActivity));
        List<MenuParam> data = new ArrayList<>();
        String phone = getUser().getPhone();
        // The operation row is added only when the phone is not the fixed number and CarOA is off;
        // when present it is always index 0, which shifts every later row by one.
        if (!"18888888888".equals(phone) && !SolririaApplication.isCarOA())
        {
            data.add(new MenuParam(R.mipmap.my_zhinan, R.string.label_operation, new Intent()));
        }
        data.add(new MenuParam(R.mipmap.my_sms, R.string.label_user_sms, new Intent(mActivity, UserSmsActivity.class)));
        // The fixed phone number also drops the violation row, so onResult must check the row
        // title before writing a violation balance.
        if (!"18888888888".equals(phone))
        {
            data.add(new MenuParam(R.mipmap.my_violation, R.string.label_user_violation, new Intent(mActivity, UserViolationActivity.class)));
        }
        if (!SolririaApplication.isCarOA())
        {
            data.add(new MenuParam(R.mipmap.my_sch_order, R.string.label_user_sch_order, new Intent(mActivity, SchOrderActivity.class)));
        }
        // These rows carry an empty but non-null Intent, so onItemClick takes its Intent branch
        // and handles them by title; startActivity is only reached for rows that are not matched
        // by title.
        data.add(new MenuParam(R.mipmap.my_fenxiang, R.string.label_share_admin_app, new Intent()));
        data.add(new MenuParam(R.mipmap.my_fenxiang, R.string.label_share_driver_app, new Intent()));
        data.add(new MenuParam(R.mipmap.my_referral, R.string.label_referral, new Intent()));
        data.add(new MenuParam(R.mipmap.my_setting, R.string.label_setting, new Intent(mActivity, SettingActivity.class)));
        // mAdapter is read by position in onSetUser, onResult and onItemClick, so all three depend
        // on the order of the list built above.
        userList.setAdapter(mAdapter = new UserAdapter(data));
        // Passing this as the SizeProvider makes the decoration ask dividerSize for each divider's
        // height.
        userList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity).sizeProvider(this).colorResId(R.color.background_color).build());
        mAdapter.setOnItemClickListener(this);
        // Clicks on the setting view are handled in onClick, which only checks a permission bit.
        findViewById(R.id.setting).setOnClickListener(this);
        if (SolririaApplication.isCarOA())
        {
            ImageView logo = findViewById(R.id.user_logo);
            // The logo view is null-checked because the layout may not contain it.
            if (logo != null)
            {
                logo.setImageResource(R.mipmap.my_logo_cargo);
            }
        }
    }


    @Override
    public void onInitValue() throws Exception
    {
        super.onInitValue();
        onSetUser();
    }

    /**
     * Copies nickname and company into the header and stores the SMS balance as the SMS row's
     * value, then notifies the adapter so the row is redrawn.
     */
    private void onSetUser()
    {
        User user = getUser();
        mNickname.setText(user.getNickname());
        mCompany.setText(user.getCompany());
        MenuParam menuParam;
        // The SMS row is at index 0 with CarOA or for the fixed phone number, and at 1 otherwise,
        // because the operation row comes first there.
        if (SolririaApplication.isCarOA() || "18888888888".equals(user.getPhone()))
        {
            menuParam = mAdapter.getItem(0);
        }
        else
        {
            menuParam = mAdapter.getItem(1);
        }
        if (menuParam != null)
        {
            menuParam.setValue(user.getSmsBalance());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v.getId() == R.id.setting)
        {
            // moduleRead is a decimal integer string used as a bit set; null or empty skips the
            // check entirely.
            String moduleRead = getUser().getModuleRead();
            if (!TextUtils.isEmpty(moduleRead))
            {
                int moduleReadBits = Integer.parseInt(moduleRead);
                // Bit 10 has the value 1024: "1024" or "1025" leaves it set and nothing is shown,
                // while "3" gives 3 & 1024 = 0 and the confirm dialog appears; a non-numeric
                // string makes Integer.parseInt throw NumberFormatException.
                if ((moduleReadBits & (1 << 10)) <= 0)
                {
                    new ConfirmDialog().setContent(R.string.toast_super_manager).setHiddenCancel(true).show(getChildFragmentManager(), "manager");
                }
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The response is delivered back to onResult of this fragment as an UpdateTokenResp.
        Solriria.getSession().updateToken(this);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception
    {
        super.onResult(req, resp);
        if (resp.isSuccess())
        {
            if (resp instanceof UpdateTokenResp)
            {
                User user = ((UpdateTokenResp) resp).getData();
                UserDao userDao = getUserDao();
                // Deleting all rows before inserting leaves the returned user as the only stored
                // user.
                userDao.deleteAll();
                userDao.insert(user);
                onSetUser();
                // Violation sits at index 1 under CarOA (after SMS) and at index 2 otherwise
                // (after operation and SMS).
                MenuParam menuParam;
                if (SolririaApplication.isCarOA())
                {
                    menuParam = mAdapter.getItem(1);
                }
                else
                {
                    menuParam = mAdapter.getItem(2);
                }
                // The title check covers the fixed-phone case: with the violation row removed,
                // index 2 holds the schedule-order row (or index 1 a share row under CarOA), so no
                // balance is written.
                if (menuParam != null && menuParam.getTitle() == R.string.label_user_violation)
                {
                    menuParam.setValue(user.getWzBalance());
                    mAdapter.notifyDataSetChanged();
                }
            }
            else if (resp instanceof GetReferralResp)
            {
                GetReferralResp res = (GetReferralResp) resp;
                // mReferralDialog already exists here because onItemClick creates it before
                // sending the referral request.
                mReferralDialog.setReferralVal(res.getData());
                mReferralDialog.show(getChildFragmentManager(), "referral");
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position)
    {
        MenuParam menuParam = mAdapter.getItem(position);
        if (menuParam != null)
        {
            // A row without an Intent is opened only if its Fragment is a DialogFragment;
            // otherwise the click does nothing.
            if (menuParam.getIntent() == null)
            {
                Fragment fragment = menuParam.getFragment();
                if (fragment != null && fragment instanceof DialogFragment)
                {
                    ((DialogFragment) fragment).show(getChildFragmentManager(), "share_app");
                }
            }
            else
            {
                if (menuParam.getTitle() == R.string.label_operation)
                {
                    WebActivity.launcherWeb(mActivity, R.string.label_operation, R.string.solriria_help_web);
                }
                else if (menuParam.getTitle() == R.string.label_referral)
                {
                    // The dialog is created once and kept, so the fetched referral value survives
                    // later clicks.
                    if (mReferralDialog == null)
                    {
                        mReferralDialog = new ReferralDialog();
                    }
                    // The first click (empty value) shows a progress indicator and requests the
                    // value; onResult then stores it and shows the dialog. Later clicks show the
                    // dialog straight away.
                    if (TextUtils.isEmpty(mReferralDialog.getReferralVal()))
                    {
                        showProgressLoading(false, false);
                        Solriria.getSession().getReferral(this);
                    }
                    else
                    {
                        mReferralDialog.show(getChildFragmentManager(), "referral");
                    }
                }
                else if (menuParam.getTitle() == R.string.label_share_admin_app)
                {
                    // Under CarOA the CarOA page string and launcher icon are chosen; otherwise
                    // the default ones. The description string is the same in both cases.
                    ShareWxFactory.getInstance(getContext()).shareWxWeb(getResources().getString(SolririaApplication.isCarOA() ? R.string.share_wx_manager_page_caroa : R.string.share_wx_manager_page), getResources().getString(R.string.share_wx_manager_desc), SolririaApplication.isCarOA() ? R.mipmap.ic_launcher_caroa : R.mipmap.ic_launcher);
                }
                else if (menuParam.getTitle() == R.string.label_share_driver_app)
                {
                    ShareWxFactory.getInstance(getContext()).shareWxWeb(getResources().getString(SolririaApplication.isCarOA() ? R.string.share_wx_driver_page_caroa : R.string.share_wx_driver_page), getResources().getString(R.string.share_wx_driver_desc), SolririaApplication.isCarOA() ? R.mipmap.ic_launcher_driver_caroa : R.mipmap.ic_launcher_driver);
                }
                else
                {
                    startActivity(menuParam.getIntent());
                }
            }
        }
    }

    @Override
    public int dividerSize(int position, RecyclerView parent)
    {
        // Sizes are in dp and converted to pixels below: 10 dp after a group's last row, 1 dp
        // elsewhere.
        int space = 1;
        if (SolririaApplication.isCarOA())
        {
            // With the full CarOA list (SMS, violation, two shares, referral, setting), positions
            // 1 and 3 fall after violation and after the driver share.
            if (position == 1 || position == 3)
            {
                space = 10;
            }
        }
        else
        {
            // With the full list (operation, SMS, violation, schedule order, two shares, referral,
            // setting), positions 0, 3 and 5 fall after operation, schedule order and the driver
            // share.
            if (position == 0 || position == 3 || position == 5)
            {
                space = 10;
            }
        }
        return SizeUtils.dp2px(mActivity, space);
    }
}
