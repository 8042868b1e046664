/*
 * Binds each question to a row from adapter_question that shows only its title, with no click
 * handling or other state kept here.
 */
package com.solriria.admin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solriria.admin.R;
import com.work.api.open.model.client.OpenQuestion;

import java.util.List;

public class QuestionAdapter extends BaseQuickAdapter<OpenQuestion, BaseViewHolder> {

    public QuestionAdapter(List<OpenQuestion> data) {
        super(R.layout.adapter_question, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenQuestion item) {
        helper.setText(R.id.title, item.getTitle());
    }
}
