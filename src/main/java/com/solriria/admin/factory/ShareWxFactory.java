/*
 * Sends requests to WeChat through one IWXAPI: login authorization, sharing mini-program cards or
 * web pages into a chat, and launching a mini-program. A lazily created singleton holds the API
 * and the context used for resources. Its constructor picks the app ID and rewrites the static
 * mini-program user name according to SolririaApplication.isCarOA(), and the instance methods
 * later read that name. Each share builds a media object and wraps it in a WXMediaMessage with a
 * title, description and thumbnail. It then sends a SendMessageToWX.Req tagged by
 * buildTransaction. Only wxLogin returns the result of sendReq; the other methods discard it.
 */
package com.solriria.admin.factory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.solriria.admin.SolririaApplication;
import com.solriria.admin.R;
import com.solriria.admin.utils.Util;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.work.api.open.model.client.OpenShare;

public class ShareWxFactory {

    /**
     * Created on the first getInstance call and then kept; later calls ignore their context
     * argument.
     */
    private static ShareWxFactory INSTANCE = null;
    /**
     * Rewritten by the constructor according to the CarOA flag, then used as the target of every
     * mini-program share and of the one-argument openWxApp.
     */
    private static String WX_USERNAME = "YOUR_WX_MINI_PROGRAM_USERNAME";
    /**
     * Not changed in this class; callers can pass it to openWxApp(username, path) to open that
     * mini-program instead of WX_USERNAME.
     */
    public static String WX_ADMIN_USERNAME = "YOUR_WX_ADMIN_MINI_PROGRAM_USERNAME";

    private static final int THUMB_SIZE = 150;

    private final IWXAPI mWxApi;
    private final Context mContext;

    /**
     * The app ID resource is chosen by the same flag as the user name, so the two stay matched as
     * long as the flag does not change between the two calls.
     */
    private ShareWxFactory(Context context) {
        mContext = context;
        WX_USERNAME = SolririaApplication.isCarOA() ? "YOUR_WX_CAROA_MINI_PROGRAM_USERNAME" : "YOUR_WX_MINI_PROGRAM_USERNAME";
        String appId = context.getResources().getString(SolririaApplication.isCarOA() ? R.string.wx_app_id_caroa : R.string.wx_app_id);
        mWxApi = WXAPIFactory.createWXAPI(context, appId);
    }

    /**
     * Returns the cached instance, so every later share uses the resources of the context given on
     * the first call.
     */
    public static ShareWxFactory getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new ShareWxFactory(context);
        }
        return INSTANCE;
    }

    /**
     * false when the request does not reach WeChat (not installed).
     */
    public boolean wxLogin() {
        final SendAuth.Req req = new SendAuth.Req();
        // The fixed state value is sent with the request and is returned in WeChat's response,
        // which lets the response handler recognise this login.
        req.scope = "snsapi_userinfo";
        req.state = "wx_login";
        return mWxApi.sendReq(req);
    }

    /**
     * Shares a mini-program card into a chat, using the app name as the description and the app
     * icon as the thumbnail.
     */
    public void shareWxApp(String path, String title) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.userName = WX_USERNAME;
        miniProgramObj.path = path;
        miniProgramObj.webpageUrl = "https://www.company.example";
        miniProgramObj.miniprogramType = 0;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;
        msg.description = mContext.getResources().getString(R.string.wx_app_name);
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.solriria);
        msg.setThumbImage(bmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        mWxApi.sendReq(req);
    }

    /**
     * Same as shareWxApp, except that the description repeats the title.
     */
    public void shareWxAppOrderDetail(String path, String title) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.userName = WX_USERNAME;
        miniProgramObj.path = path;
        miniProgramObj.webpageUrl = "https://www.company.example";
        miniProgramObj.miniprogramType = 0;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;
        msg.description = title;
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.solriria);
        msg.setThumbImage(bmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        mWxApi.sendReq(req);
    }

    public void openWxApp(String path) {
        openWxApp(WX_USERNAME, path);
    }

    /**
     * A null or empty path leaves req.path unset.
     */
    public void openWxApp(String username, String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = username;
        if (!TextUtils.isEmpty(path)) {
            req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        }
        req.miniprogramType = 0;// 可选打开 开发版、体验版和正式版
        mWxApi.sendReq(req);
    }


    /**
     * Shares a link card titled with the app name. The image at resId is decoded and scaled to
     * exactly 150 by 150 pixels, ignoring its aspect ratio, before it is converted to thumbData.
     */
    public void shareWxWeb(String webUrl, String desc, int resId) {
        WXWebpageObject webObj = new WXWebpageObject();
        webObj.webpageUrl = webUrl;

        WXMediaMessage msg = new WXMediaMessage(webObj);
        msg.title = mContext.getResources().getString(R.string.app_name);
        msg.description = desc;
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), resId);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        mWxApi.sendReq(req);

    }

    /**
     * The share token is appended as a query parameter: a path of pages/loc with the token abc
     * becomes pages/loc?shareToken=abc. A null token is concatenated as the text null.
     */
    public void shareVehicleLocation(OpenShare openShare, String title) {
        String pagePath = openShare.getPath();
        String shareToken = openShare.getShareToken();
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.userName = WX_USERNAME;
        miniProgramObj.path = pagePath + "?shareToken=" + shareToken;
        miniProgramObj.webpageUrl = "https://www.company.example";
        miniProgramObj.miniprogramType = 0;// 可选打开 开发版、体验版和正式版
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;
        msg.description = msg.title;
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.share_mini);
        msg.setThumbImage(bmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        mWxApi.sendReq(req);
    }

    /**
     * Tags a request with its type followed by the current time in milliseconds, so two requests
     * of the same type differ unless they are sent in the same millisecond. A null type yields the
     * time alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
