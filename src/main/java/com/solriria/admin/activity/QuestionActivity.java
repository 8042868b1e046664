/*
 * Shows the list of common questions in a refreshable list and opens one question's answer in a
 * dialog. onInitValue asks the session for the whole list once. A row tap sends a lookup by that
 * row's id. Both replies come back through onResult, which tells them apart by response type: the
 * list replaces the adapter data, and the single question becomes a dialog with its title and
 * content.
 */
package com.solriria.admin.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solriria.admin.R;
import com.solriria.admin.adapter.QuestionAdapter;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pelrono.model.DialogModel;
import com.pull.refresh.divider.HorizontalDividerItemDecoration;
import com.work.api.open.Solriria;
import com.work.api.open.model.GetQuestionFromIdReq;
import com.work.api.open.model.GetQuestionFromIdResp;
import com.work.api.open.model.ListQuestionResp;
import com.work.api.open.model.client.OpenQuestion;
import com.work.util.ToastUtil;

/**
 * 常见问题: the list of questions; a tap loads the question and shows its answer in a dialog.
 */
public class QuestionActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private QuestionAdapter mAdapter;

    @Override
    public View onCustomContentView() {
        return createRefreshRecyclerView();
    }

    @Override
    public boolean isPullDownLoad() {
        return false;
    }

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        // The adapter starts empty; rows arrive only when the list reply is handled in onResult.
        mAdapter = new QuestionAdapter(null);
        mAdapter.setOnItemClickListener(this);
        RecyclerView recyclerView = getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.background_color).build());
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        setTitleName(R.string.activity_question);
        showProgressLoading();
        // The session calls back this activity's onResult. setMore(false) follows because the list
        // comes in one reply, with no further pages to load.
        Solriria.getSession().listQuestion(this);
        setMore(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OpenQuestion item = mAdapter.getItem(position);
        // getItem can return null for a position with no row, in which case nothing is sent.
        if (item != null) {
            showProgressLoading();
            GetQuestionFromIdReq req = new GetQuestionFromIdReq();
            req.setId(item.getId());
            // Only the id is sent; the answer text is fetched fresh on each tap rather than taken
            // from the list row.
            Solriria.getSession().getQuestionFromId(req, this);
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        // A failed list reply and a failed lookup reply both end in the warning toast with the
        // server's message.
        if (resp.isSuccess()) {
            if (resp instanceof ListQuestionResp) {
                mAdapter.setNewData(((ListQuestionResp) resp).getData());
            } else if (resp instanceof GetQuestionFromIdResp) {
                OpenQuestion question = ((GetQuestionFromIdResp) resp).getData();
                DialogModel model = new DialogModel();
                model.setTitle(question.getTitle());
                model.setContent(question.getContent());
                showDialog(model, getString(R.string.label_know));
            }
        } else {
            ToastUtil.warning(this, resp.getMessage());
        }
    }
}
