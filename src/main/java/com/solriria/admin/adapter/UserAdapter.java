/*
 * Binds menu rows with an icon, a title, a value and a "more" arrow. The arrow shows when the row
 * carries an intent or a fragment to open. Rows are recognised by their icon resource: the SMS and
 * violation rows render their value as a count with a suffix in a highlight color, and all other
 * rows show the plain value in gray.
 */
package com.solriria.admin.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.solriria.admin.model.MenuParam;

import java.util.List;

public class UserAdapter extends BaseQuickAdapter<MenuParam,BaseViewHolder> {


    public UserAdapter(List<MenuParam> data) {
        super(R.layout.adapter_user,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuParam item) {
        helper.setImageResource(R.id.icon,item.getIcon());
        helper.setText(R.id.title,item.getTitle());

        ImageView more = helper.getView(R.id.more);

        more.setVisibility(item.getIntent()!=null || item.getFragment()!= null? View.VISIBLE : View.GONE);

        // Rows are identified by icon resource, so giving either of these rows a different icon
        // changes how it is drawn.
        if (item.getIcon() == R.mipmap.my_sms) {
            helper.setTextColor(R.id.value,ContextCompat.getColor(getContext(),R.color.color_2da0f0));
            // An empty or null value shows as "0". For example, an empty SMS value becomes "0"
            // followed by the SMS suffix string.
            helper.setText(R.id.value,((!TextUtils.isEmpty(item.getValue()))?item.getValue() : "0") + getContext().getString(R.string.label_user_label_etc));
        }else if (item.getIcon() == R.mipmap.my_violation) {
            helper.setTextColor(R.id.value,ContextCompat.getColor(getContext(),R.color.color_2da0f0));
            helper.setText(R.id.value,((!TextUtils.isEmpty(item.getValue()))?item.getValue() : "0") + getContext().getString(R.string.label_user_label_violation));
        }else {
            // Color is set in every branch because a recycled row may still carry the highlight
            // color from an SMS or violation row.
            helper.setTextColor(R.id.value,ContextCompat.getColor(getContext(),R.color.color_999999));
            helper.setText(R.id.value,item.getValue());
        }
    }
}
