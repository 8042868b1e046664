/*
 * Builds the home screen as a recycler list. Its header holds a message button with a badge, two
 * rotating text tickers, a banner and shortcut tiles, and its footer holds contact actions.
 * onInitValue sends several session requests with this fragment as the callback, and onResult
 * dispatches on the response type to fill the menu, start the tickers or banner, show a dialog or
 * update pending counts. Both tickers share one Handler that runs this fragment as a Runnable,
 * reposting every five seconds. When isCarOA is true, the reservation ticker, footer and guide are
 * left out and a bundled banner image is loaded instead.
 */
package com.solriria.admin.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.solriria.admin.BannerHomeLoader;
import com.solriria.admin.SolririaApplication;
import com.solriria.admin.R;
import com.solriria.admin.activity.ExpenseActivity;
import com.solriria.admin.activity.MessageActivity;
import com.solriria.admin.activity.SchedulingCargoActivity;
import com.solriria.admin.activity.SchedulingTaskActivity;
import com.solriria.admin.activity.ServiceWebActivity;
import com.solriria.admin.activity.ShoppingWebActivity;
import com.solriria.admin.activity.WebActivity;
import com.solriria.admin.adapter.HomeHighAdapter;
import com.solriria.admin.dialog.BulletTypeDialog;
import com.solriria.admin.factory.ShareWxFactory;
import com.solriria.admin.utils.DateUtil;
import com.controll.widget.dialog.listener.OnOpenItemClick;
import com.facebook.drawee.view.SimpleDraweeView;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.CountMsgResp;
import com.work.api.open.model.ListBannerBroadCastResp;
import com.work.api.open.model.ListBroadcastReq;
import com.work.api.open.model.ListBroadcastResp;
import com.work.api.open.model.ListDealBroadCastReq;
import com.work.api.open.model.ListDealBroadCastResp;
import com.work.api.open.model.ListUserMenuResp;
import com.work.api.open.model.UpdateCompanyInfoByRegisterReq;
import com.work.api.open.model.UpdateTokenResp;
import com.work.api.open.model.client.OpenBroadcast;
import com.work.api.open.model.client.OpenCount;
import com.work.api.open.model.client.OpenMenu;
import com.work.util.PhoneUtils;
import com.pelrono.factory.ImageHelper;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class HomeFragment extends BaseFragment implements Runnable {

    private View mBroadcastView;
    /**
     * Shown only while the unread message count from CountMsgResp is nonzero.
     */
    private View mBadge;
    // 广播
    private TextSwitcher mBroadcastText;
    // 预约消息
    private TextSwitcher mShoppingSwitcher;
    /**
     * Static banner, hidden once a non-empty banner list arrives and the carousel takes its place.
     */
    private SimpleDraweeView mBannerView;
    private Banner mBannerCastView;
    //适配
    private HomeHighAdapter mAdapter;
    private List<OpenBroadcast> mBroadcastData;
    /**
     * Index of the next broadcast to show; run() wraps it back to 0 at the end of the list.
     */
    private int mBroadcastIndex = 0;
    private List<OpenBroadcast> mDealBroadcastData;
    /**
     * Same role as mBroadcastIndex, but for the reservation list.
     */
    private int mDealBroadcastIndex = 0;
    /**
     * Stays null until the first non-empty list starts the ticker; once it is non-null,
     * broadcastSwitcher will not start a second loop.
     */
    private Handler mBroadcastHandler;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        RecyclerView rv = getRecyclerView();
        rv.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.background_color));

        // Inflated with the refresh view as parent only for layout params and not attached,
        // because the adapter adds it as a header view.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.header_fragment_home, getPullToRefreshBase(), false);
        ImageView message = header.findViewById(R.id.message);
        message.setOnClickListener(this);
        mBadge = header.findViewById(R.id.badge);
        //广播栏初始化
        mBroadcastView = header.findViewById(R.id.broadcast_view);
        mBroadcastText = header.findViewById(R.id.broadcast_text);
        mBroadcastText.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_left));
        mBroadcastText.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_right));
        // The factory makes the text views the switcher alternates between; single-line,
        // ellipsized views keep long broadcast text from wrapping.
        mBroadcastText.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                AppCompatTextView view = new AppCompatTextView(mActivity);
                view.setLines(1);
                view.setTextColor(ContextCompat.getColor(mActivity, R.color.color_ffc107));
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                view.setEllipsize(TextUtils.TruncateAt.END);
                return view;
            }
        });
        //预约广播
        mShoppingSwitcher = header.findViewById(R.id.shopping_text_switcher);
        // This ticker slides in from the bottom and out upward, unlike the broadcast ticker, which
        // slides sideways.
        mShoppingSwitcher.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom));
        mShoppingSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_up));
        mShoppingSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                AppCompatTextView view = new AppCompatTextView(mActivity);
                view.setLines(1);
                view.setTextColor(ContextCompat.getColor(mActivity, R.color.color_999999));
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                view.setEllipsize(TextUtils.TruncateAt.END);
                return view;
            }
        });
        mBannerView = header.findViewById(R.id.banner);
        if (SolririaApplication.isCarOA()) {
            ImageHelper.getInstance().loadImageWork(mBannerView, R.drawable.home_banner_caroa, -1);
        }
        mBannerCastView = header.findViewById(R.id.banner_cast);

        View shoppingView = header.findViewById(R.id.shopping_layout);
        if (SolririaApplication.isCarOA()) {
            // caroa版没有预约广播
            shoppingView.setVisibility(View.GONE);
        }
        // The click listener is attached even when the layout is hidden in CarOA mode.
        shoppingView.setOnClickListener(this);

        View broadcastDelete = header.findViewById(R.id.broadcast_delete);
        broadcastDelete.setOnClickListener(this);

        View task = header.findViewById(R.id.task_layout);
        task.setOnClickListener(this);
        View finance = header.findViewById(R.id.finance_layout);
        finance.setOnClickListener(this);

        final View logo = header.findViewById(R.id.logo);
        logo.setOnClickListener(this);
        if (!SolririaApplication.isCarOA()) {
            // Highlights the logo with a circle and places the guide layout below it with an
            // offset of 20; the label names this guide for the guide library.
            HighlightOptions options = new HighlightOptions.Builder()
                    .setRelativeGuide(new RelativeGuide(R.layout.guide_solriria_service, Gravity.BOTTOM, 20))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .build();
            NewbieGuide.with(this)
                    .setLabel("solriria_service")
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLightWithOptions(logo, HighLight.Shape.CIRCLE, options))
                    .show();
        }
        // The adapter starts with no data; menu rows arrive later through ListUserMenuResp and
        // setNewData.
        mAdapter = new HomeHighAdapter(null);
        mAdapter.addHeaderView(header);

        View footer = LayoutInflater.from(getContext()).inflate(R.layout.footer_home, getPullToRefreshBase(), false);
        View wxAdmin = footer.findViewById(R.id.open_wx_admin);
        wxAdmin.setOnClickListener(this);
        View call = footer.findViewById(R.id.call);
        call.setOnClickListener(this);
        if (!SolririaApplication.isCarOA()) {
            mAdapter.addFooterView(footer);
        }
        rv.setLayoutManager(new LinearLayoutManager(mActivity));
        rv.setAdapter(mAdapter);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        mBroadcastView.setOnClickListener(this);
        getPullToRefreshBase().setBackgroundColor(Color.WHITE);
        // One request dated today serves both the broadcast list and the banner list.
        ListBroadcastReq req1 = new ListBroadcastReq();
        long time = System.currentTimeMillis();
        String timeStr = DateUtil.getYYYY_MM_DD(time);
        req1.setToDate(timeStr);
        Solriria.getSession().listBroadcast(req1, this);
        Solriria.getSession().listBannerBroadCast(req1, this);
        ListDealBroadCastReq req3 = new ListDealBroadCastReq();
        req3.setToDate(timeStr);
        // The start date is the same moment minus 604,800,000 ms (7 × 24 × 3600 × 1000), so the
        // range covers today and the seven days before it.
        timeStr = DateUtil.getYYYY_MM_DD(time - 604800000L);
        // 7天前
        req3.setStartDate(timeStr);
        Solriria.getSession().listDealBroadCast(req3, this);
        // The response to this call decides, in onResult, whether the bullet dialog is shown.
        Solriria.getSession().updateToken(this);
        requestMenu();
    }

    private void requestMenu() {
        //用户模块菜单
        Solriria.getSession().listUserMenu(this);
    }

    /**
     * 自定义内容
     */
    @Override
    public View onCustomContentView() {
        return createRefreshRecyclerView();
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
    public void onResume() {
        super.onResume();
        // Counts are requested on every resume, not just once, so returning to this screen
        // refreshes the badge and the submenu counts.
        Solriria.getSession().countForApproval(this);
        // Autoplay is started or stopped only while the carousel is visible, which happens only
        // after a non-empty banner list has arrived.
        if (mBannerCastView.getVisibility() == View.VISIBLE) {
            mBannerCastView.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBannerCastView.getVisibility() == View.VISIBLE) {
            mBannerCastView.stopAutoPlay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBroadcastHandler != null) {
            // Removes the pending tick so the ticker loop stops posting after the fragment is
            // destroyed.
            mBroadcastHandler.removeCallbacks(this);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.message:
                intent.setClass(mActivity, MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.broadcast_view:
                // The tag holds the broadcast currently on screen, set by run(); before the first
                // tick it is null and the click does nothing.
                OpenBroadcast data = (OpenBroadcast) mBroadcastText.getTag();
                if (data != null) {
                    WebActivity.launcherWeb(mActivity, data.getHtmlContent(), data.getUrl());
                }
                break;
            case R.id.open_wx_admin:
                ShareWxFactory.getInstance(getContext()).openWxApp(ShareWxFactory.WX_ADMIN_USERNAME, null);
                break;
            case R.id.call:
                PhoneUtils.dial(getContext(), getContext().getString(R.string.solriria_contact_service));
                break;
            case R.id.broadcast_delete:
                mBroadcastView.setVisibility(View.GONE);
                break;
            case R.id.finance_layout:
                intent.setClass(mActivity, ExpenseActivity.class);
                startActivity(intent);
                break;
            case R.id.task_layout:
                // An empty module string opens tasks. Otherwise it is parsed as a bit mask:
                // "65537" is 0x00010001, so both bits are set and a picker offers tasks at
                // position 0 and cargo elsewhere.
                String moduleTask = getUser().getModuleRead();
                if (TextUtils.isEmpty(moduleTask)) {
                    //默认没有权限下可查看任务
                    intent.setClass(mActivity, SchedulingTaskActivity.class);
                } else {
                    int mark = Integer.parseInt(moduleTask);
                    if ((mark & 0x00010001) == 0x00010001) {
                        mActivity.showPickerPopup(getResources().getStringArray(R.array.scheduling_items), new OnOpenItemClick() {
                            @Override
                            public void onOpenItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (position == 0) {
                                    startActivity(new Intent(mActivity, SchedulingTaskActivity.class));
                                } else {
                                    startActivity(new Intent(mActivity, SchedulingCargoActivity.class));
                                }
                            }
                        });
                        // The break skips the startActivity below, because the picker callback
                        // starts the chosen screen itself.
                        break;
                    }
                    // With only one of the two bits set, the matching screen opens directly; with
                    // neither, tasks open, as with no permission at all.
                    if ((mark & 0x00010000) == 0x00010000) {
                        intent.setClass(mActivity, SchedulingCargoActivity.class);
                    } else {
                        intent.setClass(mActivity, SchedulingTaskActivity.class);
                    }
                }
                startActivity(intent);
                break;
            case R.id.shopping_layout:
                ShoppingWebActivity.launcherShopping(mActivity, 0);
                break;
            case R.id.logo:
                startActivity(new Intent(mActivity, ServiceWebActivity.class));
                break;
        }
    }


    /**
     * 广播开始
     */
    private void broadcastSwitcher() {
        // Both list responses call this method, and only the first one starts the loop. Each tick
        // reads both lists, so a list that arrives later joins the running rotation.
        if (mBroadcastHandler != null) {
            return;
        }
        mBroadcastHandler = new Handler();
        mBroadcastIndex = 0;
        mDealBroadcastIndex = 0;
        // A delay of 0 shows the first items at once instead of after five seconds.
        mBroadcastHandler.postDelayed(this, 0);
    }

    @Override
    public void run() {
        // Returning here without reposting ends the loop once the activity is gone or finishing.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (mBroadcastData != null && mBroadcastData.size() > 0) {
            // The index stays below the size because it wraps after each step: with three items
            // the ticker shows 0, 1, 2 and then goes back to 0.
            OpenBroadcast beanSwitcher = mBroadcastData.get(mBroadcastIndex);
            mBroadcastText.setText(Html.fromHtml(beanSwitcher.getHtmlContent()));
            mBroadcastText.setTag(beanSwitcher);
            mBroadcastIndex++;
            if (mBroadcastIndex >= mBroadcastData.size()) {
                mBroadcastIndex = 0;
            }
        }
        // 预约广播
        if (mDealBroadcastData != null && mDealBroadcastData.size() > 0) {
            OpenBroadcast beanSwitcher = mDealBroadcastData.get(mDealBroadcastIndex);
            String jetTime = beanSwitcher.getJetTime();
            // The month-day text is formatted from the start date on the first display and stored
            // on the item, so later rounds reuse it.
            if (TextUtils.isEmpty(jetTime)) {
                jetTime = DateUtil.getMM_dd(beanSwitcher.getStartDate());
                beanSwitcher.setJetTime(jetTime);
            }
            // A tab separates the date from the content; this content is set as plain text, while
            // the top ticker parses its content as HTML.
            mShoppingSwitcher.setText(String.format("%s\t%s", jetTime, beanSwitcher.getHtmlContent()));
            mDealBroadcastIndex++;
            if (mDealBroadcastIndex >= mDealBroadcastData.size()) {
                mDealBroadcastIndex = 0;
            }
        }
        // Schedules the next tick in 5000 ms; this repost keeps the loop alive.
        mBroadcastHandler.postDelayed(this, 5 * 1000);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        // Failed responses are ignored, and the screen keeps its current state.
        if (resp.isSuccess()) {
            if (resp instanceof CountMsgResp) {
                OpenCount d = ((CountMsgResp) resp).getData();
                mBadge.setVisibility(d.getMessage() == 0 ? View.GONE : View.VISIBLE);
                List<OpenMenu> data = mAdapter.getData();
                // Counts are matched to submenus by substrings of the URL, checked in the order
                // leave, maintenance, cost, vehicle. A URL containing both "cost" and "vehicle"
                // therefore gets the expense count, and a URL with none of them keeps its old
                // count.
                for (OpenMenu bean : data) {
                    List<OpenMenu> subMenus = bean.getSubMenus();
                    if (subMenus != null && subMenus.size() > 0) {
                        for (OpenMenu menu : subMenus) {
                            if (menu.getUrl().contains("leave")) {
                                menu.setCount(d.getLeave());
                            } else if (menu.getUrl().contains("maintenance")) {
                                menu.setCount(d.getMaintenance());
                            } else if (menu.getUrl().contains("cost")) {
                                //报销费用
                                menu.setCount(d.getExpense());
                            } else if (menu.getUrl().contains("vehicle")) {
                                //调配
                                menu.setCount(d.getScheduling());
                            }
                        }
                    }
                }
                // A single full refresh runs after every count is set, rather than one refresh per
                // item.
                mAdapter.notifyDataSetChanged();
            } else if (resp instanceof ListBroadcastResp) {
                // 广播消息
                mBroadcastData = ((ListBroadcastResp) resp).getData();
                // The broadcast bar is made visible only for a non-empty list; an empty list
                // leaves it as it is.
                if (mBroadcastData.size() > 0) {
                    mBroadcastView.setVisibility(View.VISIBLE);
                    // 开始广播
                    broadcastSwitcher();
                }
            } else if (resp instanceof ListBannerBroadCastResp) {
                // banner
                List<OpenBroadcast> data = ((ListBannerBroadCastResp) resp).getData();
                if (data != null && data.size() > 0) {
                    // The static banner is swapped for the carousel only when the list has items;
                    // otherwise the static banner stays.
                    mBannerView.setVisibility(View.GONE);
                    mBannerCastView.setVisibility(View.VISIBLE);
                    mBannerCastView.setImageLoader(new BannerHomeLoader());
                    mBannerCastView.setImages(data);
                    //设置是否自动轮播（不设置则默认自动）
                    mBannerCastView.isAutoPlay(true);
                    //设置轮播时间
                    mBannerCastView.setDelayTime(5000);
                    mBannerCastView.start();
                    mBannerCastView.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // The position indexes into the list captured from this response; an
                            // item with an empty URL does nothing on click.
                            OpenBroadcast bannerData = data.get(position);
                            if (bannerData != null && !TextUtils.isEmpty(bannerData.getUrl())) {
                                WebActivity.launcherWeb(mActivity, "", bannerData.getUrl());
                            }
                        }
                    });
                }
            } else if (resp instanceof ListDealBroadCastResp) {
                // 交易广播
                mDealBroadcastData = ((ListDealBroadCastResp) resp).getData();
                if (mDealBroadcastData.size() != 0) {
                    mShoppingSwitcher.setVisibility(View.VISIBLE);
                    //广播
                    broadcastSwitcher();
                }
            } else if (resp instanceof ListUserMenuResp) {
                List<OpenMenu> data = ((ListUserMenuResp) resp).getData();
                // Null data keeps the existing menu instead of clearing it.
                if (data != null) {
                    mAdapter.setNewData(data);
                }
            } else if (resp instanceof UpdateTokenResp) {
                // The dialog is shown only when the flag is true, and it is added to the child
                // fragment manager under the tag "bullet".
                boolean bullet = ((UpdateTokenResp) resp).getData().getIsBullet();
                if (bullet) {
                    new BulletTypeDialog().setFragment(HomeFragment.this).show(getChildFragmentManager(), "bullet");
                }
            } else if (req instanceof UpdateCompanyInfoByRegisterReq) {
                //更新公司后,刷新菜单
                requestMenu();
            }
        }
    }


}
