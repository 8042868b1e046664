/*
 * Lists oil cards and wires each row's three buttons to card actions run through the activity
 * given by setActivity. That activity must be set before any tap, since every action goes through
 * it. The left and right buttons open OilCardAddDetailActivity with the card marked as type 1 or
 * type 2. The third button shows a popup menu to edit, list or delete the card. Delete asks for
 * confirmation and calls removeOilCard on the Solriria session. On success it removes the card's
 * row; on failure it shows the server's message.
 */
package com.solriria.admin.adapter;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.solriria.admin.activity.BaseActivity;
import com.solriria.admin.activity.OilCardAddActivity;
import com.solriria.admin.activity.OilCardAddDetailActivity;
import com.solriria.admin.activity.OilCardDetailActivity;
import com.solriria.admin.dialog.ConfirmDialog;
import com.solriria.admin.factory.PopMenuHelper;
import com.http.network.listener.OnResultDataListener;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.AddOilCardReq;
import com.work.api.open.model.client.OpenOilCard;
import com.work.util.ToastUtil;

import java.util.List;

/**
 *          油卡
 */

public class OilCardAdapter extends BaseQuickAdapter<OpenOilCard, BaseViewHolder> {
    /**
     * Host activity used to start screens, show and dismiss the loading indicator, and supply the
     * fragment manager for the confirm dialog. It is not set by the constructor.
     */
    private BaseActivity mActivity;

    public OilCardAdapter(@Nullable List<OpenOilCard> data) {
        super(R.layout.adapter_oilcard, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OpenOilCard item) {
        helper.setText(R.id.name, item.getCardNumber());
        helper.setText(R.id.number, item.getCardholder());
        // The balance is appended directly after the text_rmb text, with no separator.
        helper.setText(R.id.money, getContext().getString(R.string.text_rmb) + item.getCurMoney());
        StringBuilder builder = new StringBuilder();
        // Card type codes "1" and "2" pick named labels. Any other value, null included, falls
        // back to the text_oil_card_type_ label.
        if("1".equals(item.getCardType())){
            builder.append(getContext().getString(R.string.text_oil_card_type_1));
        }else if("2".equals(item.getCardType())){
            builder.append(getContext().getString(R.string.text_oil_card_type_2));
        }else{
            builder.append(getContext().getString(R.string.text_oil_card_type_));
        }
        builder.append("/");
        // The summary reads card type / binding type / binding object. Binding type "1" picks
        // bind_type_1 and anything else picks bind_type_. So a type "2" card with binding type "0"
        // reads as the type_2 text/the bind_type_ text/its binding object.
        int ss = "1".equals(item.getBindingType()) ? R.string.text_oil_card_bind_type_1 : R.string.text_oil_card_bind_type_;
        builder.append(getContext().getString(ss));
        builder.append("/");
        builder.append(item.getBindingObject());
        helper.setText(R.id.content, builder);
        helper.getView(R.id.btn_l_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setType changes the bound card object itself before it goes into the Intent, so
                // the list item also keeps the new type after the screen opens.
                item.setType(1);
                mActivity.startActivityForResult(new Intent(getContext(), OilCardAddDetailActivity.class)
                        .putExtra(OilCardAddDetailActivity.class.getSimpleName(), item), 0);
            }
        });
        helper.getView(R.id.btn_r_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setType(2);
                // Both detail buttons use request code 0 and differ only in the type set on the
                // card.
                mActivity.startActivityForResult(new Intent(getContext(), OilCardAddDetailActivity.class)
                        .putExtra(OilCardAddDetailActivity.class.getSimpleName(), item), 0);
            }
        });

        final View btn_s_layout = helper.getView(R.id.btn_s_layout);
        // Clearing the tag on every bind matters because row views are recycled. A cached helper
        // from an earlier card would otherwise carry a menu listener bound to that card's item.
        btn_s_layout.setTag(null);
        btn_s_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu helper is built on the first tap and cached in the view's tag, so later
                // taps on the same bound card reuse it.
                PopMenuHelper mPopMenuHelper = (PopMenuHelper) btn_s_layout.getTag();
                if (mPopMenuHelper == null) {
                    mPopMenuHelper = new PopMenuHelper(R.menu.oil_card, btn_s_layout,
                            new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(final MenuItem item1) {
                                    switch (item1.getItemId()) {
                                        // Edit passes only the card id and waits for a result.
                                        // List passes the whole card and starts its screen without
                                        // a result request.
                                        case R.id.editor://编辑
                                            mActivity.startActivityForResult(new Intent(mActivity, OilCardAddActivity.class)
                                                    .putExtra(OilCardAddActivity.class.getSimpleName(), item.getId()), 0);
                                            break;
                                        case R.id.list:
                                            mActivity.startActivity(new Intent(mActivity, OilCardDetailActivity.class)
                                                    .putExtra(OilCardDetailActivity.class.getSimpleName(), item));
                                            break;
                                        case R.id.delete://删除
                                            new ConfirmDialog().setContent(R.string.text_oil_card_delete_dialog)
                                                    .setOnConfirmListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // The loading indicator is shown before the request
                                                            // and dismissed first in the callback, on both
                                                            // success and failure.
                                                            mActivity.showProgressLoading(false, false);
                                                            // AddOilCardReq also serves for removal, with setIds
                                                            // carrying this card's id.
                                                            AddOilCardReq request = new AddOilCardReq();
                                                            request.setIds(item.getId());
                                                            Solriria.getSession().removeOilCard(request, new OnResultDataListener() {
                                                                @Override
                                                                public void onResult(RequestWork req, ResponseWork resp) {
                                                                    mActivity.dismissProgress();
                                                                    if(resp.isSuccess()){
                                                                        // The card is looked up when the response arrives, so
                                                                        // its row is removed from wherever it sits at that
                                                                        // time.
                                                                        int position = getData().indexOf(item);
                                                                        if (position >= 0) {
                                                                            remove(position);
                                                                        }
                                                                    }else{
                                                                        // On failure the row stays in place and the server's
                                                                        // message appears as a warning toast.
                                                                        ToastUtil.warning(mActivity, resp.getMessage());
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    })
                                                    .show(mActivity.getSupportFragmentManager(), "delete");
                                            break;
                                    }
                                    // Every branch, including an unmatched id, returns false to
                                    // PopupMenu.
                                    return false;
                                }
                            });
                    btn_s_layout.setTag(mPopMenuHelper);
                }
                // The menu is shown on every tap, whether the helper was just built or reused from
                // the tag.
                mPopMenuHelper.showMenu(getContext());
            }
        });
    }

    /**
     * Must be called before any button is tapped, because every click handler in convert goes
     * through this activity.
     */
    public void setActivity(BaseActivity activity) {
        mActivity = activity;
    }
}
