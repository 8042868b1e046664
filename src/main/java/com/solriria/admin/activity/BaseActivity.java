/*
 * Base for the app's screens. It ties the lifecycle to Umeng push and analytics and writes the
 * token and version into the shared UserApi parameters before super.onInitValue runs. Login state
 * lives in a single User row in the GreenDao store, and an empty token means logged out. isLogin
 * can also show a login prompt or open the login screen. Any response with code -1 logs the user
 * out and opens login. The annotation enables a left-edge parallax swipe back, which subclasses
 * can turn off.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.solriria.admin.SolririaApplication;
import com.solriria.admin.R;
import com.solriria.admin.model.UserApi;
import com.controll.widget.dialog.BaseAlertDialog;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.work.api.open.ApiClient;
import com.work.api.open.Solriria;
import com.work.api.open.model.BaseResp;
import com.work.util.AppUtils;
import com.work.util.ToastUtil;
import com.pelrono.android.TakePhotoActivity;
import com.pelrono.db.GreenDao;
import com.pelrono.db.UserDao;
import com.pelrono.db.model.User;
import com.pelrono.model.DialogModel;

import java.util.List;

@ParallaxBack(edge = ParallaxBack.Edge.LEFT, layout = ParallaxBack.Layout.PARALLAX)
public abstract class BaseActivity extends TakePhotoActivity
{

    @Override
    public void onInitView() throws Exception
    {
        super.onInitView();
        PushAgent.getInstance(this).onAppStart();
        setBackgroundColorResId(R.color.background_color);
    }

    @Override
    public void onInitValue() throws Exception
    {
        // The UserApi object comes from the shared ApiClient config. It is filled before
        // super.onInitValue, so the values are in place for whatever that call does.
        UserApi userApi = (UserApi) ApiClient.getApiConfig().getParamObj();
        if (isLogin())
        {
            // The token is written only when logged in. Otherwise the object keeps its earlier
            // token.
            userApi.setToken(getUser_2().getToken());
        }
        AppUtils.AppInfo appInfo = AppUtils.getAppInfo(this);
        if (appInfo != null)
        {
            // The version string is formatted from text_store_m_channel with the app's
            // versionName. It is skipped if app info is unavailable.
            userApi.setVersion(getString(R.string.text_store_m_channel, appInfo.getVersionName()));
            userApi.setVersionCode(appInfo.getVersionCode());
        }
        super.onInitValue();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
        SolririaApplication application = ((SolririaApplication) getApplication());
        // Each resume resets the application's badge count to 0.
        if (application != null)
            application.topBadgeNumber(0);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public enum LoginTips
    {
        dialog, launch, normal
    }

    public boolean isLogin()
    {
        return isLogin(LoginTips.normal);
    }

    /**
     * When the token is empty, tips picks the side effect: dialog shows the prompt, launch opens
     * the login screen, and normal only returns false.
     */
    public boolean isLogin(LoginTips tips)
    {
        if (TextUtils.isEmpty(getUser_2().getToken()))
        {
            if (tips == LoginTips.dialog)
            {
                loginDialogTips();
            } else if (tips == LoginTips.launch)
            {
                launchLoginForResultActivity();
            }
            return false;
        }
        return true;
    }

    /**
     * NEW_TASK together with CLEAR_TASK empties the task, so the login screen is left as its only
     * activity. The switch uses a fade.
     */
    public void launchLoginForResultActivity()
    {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Always returns a User. If the table is empty it inserts and returns a blank one, whose empty
     * token reads as logged out; otherwise it returns the first row. Each call queries the
     * database.
     */
    public User getUser_2()
    {
        List<User> users = getUserDao().queryBuilder().list();
        User user;
        if (users.size() == 0)
        {
            user = new User();
            getUserDao().insert(user);
        } else
        {
            user = users.get(0);
        }
        return user;
    }

    public UserDao getUserDao()
    {
        return GreenDao.getSession().getUserDao();
    }

    public void loginDialogTips()
    {
        DialogModel dialogModel = new DialogModel();
        dialogModel.setContent(getResources().getString(R.string.tips_please_login));
        // When the shown dialog already has this text, nothing happens, so repeated checks do not
        // stack prompts.
        if (dialogModel.getContent().equals(getDialogContent()))
        {
            return;
        }
        // The first button only dismisses the dialog. The second dismisses it and opens the login
        // screen.
        showDialog(dialogModel, getResources().getString(R.string.label_know), getResources().getString(R.string.label_reset_login))
                .setOnClickDialog(new BaseAlertDialog.OnDialogButton()
                {
                    @Override
                    public void onClickButton()
                    {
                        dismissDialog();
                    }
                }, new BaseAlertDialog.OnDialogButton()
                {
                    @Override
                    public void onClickButton()
                    {
                        dismissDialog();
                        launchLoginForResultActivity();
                    }
                });
    }


    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception
    {
        super.onResult(req, resp);
        // The cast expects every response to be a BaseResp.
        BaseResp baseResp = (BaseResp) resp;
        // The isFinishing check keeps a closing screen from showing the warning and logging out
        // again.
        if (baseResp.getCode() == -1 && !isFinishing())
        {
            ToastUtil.warning(this, baseResp.getMessage());
            quitUser();
            launchLoginForResultActivity();
        }
    }

    /**
     * The alias is deleted with the token before deleteAll. After the rows are gone, getUser_2
     * would insert a blank user and return an empty token.
     */
    public void quitUser()
    {
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.deleteAlias(getUser_2().getToken(), "Solriria", new UTrack.ICallBack()
        {
            @Override
            public void onMessage(boolean b, String s)
            {

            }
        });
        pushAgent.disable(new IUmengCallback()
        {
            @Override
            public void onSuccess()
            {
            }

            @Override
            public void onFailure(String s, String s1)
            {

            }
        });
        getUserDao().deleteAll();
        MobclickAgent.onProfileSignOff();
        Solriria.getSession().logout();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Turns off the swipe-back gesture for this activity.
     */
    protected void disableParallaxBack()
    {
        ParallaxHelper.getParallaxBackLayout(this).setEnableGesture(false);
    }
}
