/*
 * Binds home sections, each with a title and a nested four-column grid of its sub-menus backed by
 * HomeAdapter. A tap on a sub-menu opens one of three things: a web page for urls that start with
 * "http", an activity named by the url, or an error toast.
 */
package com.solriria.admin.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.solriria.admin.activity.WebHighActivity;
import com.pull.refresh.divider.HorizontalDividerItemDecoration;
import com.work.api.open.model.client.OpenMenu;
import com.work.util.StringUtils;
import com.work.util.ToastUtil;

import java.util.List;

public class HomeHighAdapter extends BaseQuickAdapter<OpenMenu, BaseViewHolder> {

    public HomeHighAdapter(List<OpenMenu> data) {
        super(R.layout.sticky_home_title, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenMenu item) {
        helper.setText(R.id.title, item.getName());

        RecyclerView   recyclerView = helper.getView(R.id.recycler_view);
        HomeAdapter    adapter      = (HomeAdapter) recyclerView.getAdapter();
        List<OpenMenu> dataSource   = item.getSubMenus();

        // The layout manager, divider and click listener are set only when the nested list has no
        // adapter yet. A recycled section just gets its new data, so dividers are not added twice.
        if (adapter == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));

            recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).color(Color.WHITE).sizeResId(R.dimen.dp_10).build());

            adapter = new HomeAdapter(dataSource);
            recyclerView.setAdapter(adapter);
            // The click listener reads the item from the adapter that reports the click, so it
            // stays correct after setNewData swaps the data.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    OpenMenu openMenu = (OpenMenu) adapter.getItem(position);
                    if (null != openMenu) {

                        String url = openMenu.getUrl();
                        if (TextUtils.isEmpty(url)) {
                            ToastUtil.error(getContext(), R.string.toast_home_function_error);
                            return;
                        }

                        /*webView*/
                        if (url.startsWith("http")) {
                            WebHighActivity.startWebView(getContext(), url);
                            return;
                        }

                        // Any other url is treated as an activity class name in this app, with an
                        // optional "?" part passed along as a string extra.
                        Intent intent = new Intent();
                        /*携带参数*/
                        if (url.contains("?")) {
                            String data = StringUtils.subStr(url, "?", "", 0);
                            url = StringUtils.subStr(url, "", "?", 0);
                            // The extra's key is the class-name part itself and its value is the
                            // text split off around "?".
                            intent.putExtra(url, data);
                        }
                        intent.setClassName(getContext(), url);
                        // Checking resolveActivity first means an unknown class name shows an
                        // error toast. Without it, startActivity would throw.
                        if (getContext().getPackageManager().resolveActivity(intent, 0) == null) {
                            ToastUtil.error(getContext(), R.string.toast_home_function_error);
                        } else {
                            getContext().startActivity(intent);
                        }
                    }
                }
            });
        } else {
            adapter.setNewData(dataSource);
        }

    }

}
