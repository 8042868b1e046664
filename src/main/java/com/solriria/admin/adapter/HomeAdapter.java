/*
 * Binds home menu entries to grid cells, each with a title, an icon loaded through ImageHelper, a
 * count badge and a remind marker.
 */
package com.solriria.admin.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.solriria.admin.view.BadgeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.work.api.open.model.client.OpenMenu;
import com.work.util.SizeUtils;
import com.pelrono.factory.ImageHelper;

import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<OpenMenu, BaseViewHolder> {

    /**
     * A pixel margin computed once from 25dp and reused. The value 0 means it has not been
     * computed yet.
     */
    private int badgeMarginH;

    public HomeAdapter(List<OpenMenu> data) {
        super(R.layout.adapter_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenMenu item) {
        helper.setText(R.id.title, item.getName());
        SimpleDraweeView icon = helper.getView(R.id.icon);
        ImageHelper.getInstance().loadImageWork(icon, item.getIcon());

        BadgeView badge = helper.getView(R.id.badge);
        // The badge is hidden first because cells are recycled. A cell whose item has a count of 0
        // must not keep the badge from its earlier item.
        badge.hide(false);
        badge.setBadgePosition(2);
        if (badgeMarginH == 0) {
            // 设置位置
            badgeMarginH = SizeUtils.dp2px(getContext(), 25.0F);
        }
        badge.setBadgeMargin(badgeMarginH, 0);
        // Only positive counts show a badge; for example, a count of 3 shows "3" and a count of 0
        // leaves it hidden.
        if (item.getCount() > 0) {
            // 有数据就展示红色角标
            badge.setText(String.valueOf(item.getCount()));
            badge.show(true);
        }

        helper.getView(R.id.remind).setVisibility(item.getRemind() ? View.VISIBLE : View.GONE);
    }
}
