/*
 * Loads one message by the id passed in its intent and shows its title, creation time and content,
 * with phone numbers and links in the content made clickable. The request is sent from
 * onInitValue, and onResult fills the views when the response arrives.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solriria.admin.R;
import com.solriria.admin.utils.SplitUtil;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.GetMessageFromIdReq;
import com.work.api.open.model.GetMessageFromIdResp;
import com.work.api.open.model.client.OpenMessage;
import com.work.util.PhoneUtils;
import com.work.util.StringUtils;
import com.work.util.ToastUtil;

import java.util.List;

public class MessageDetailActivity extends BaseActivity {

    private TextView mTitle;
    private TextView mDateTime;
    private TextView mContent;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mTitle = findViewById(R.id.title);
        mDateTime = findViewById(R.id.date_time);
        mContent = findViewById(R.id.content);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        showProgressLoading();
        GetMessageFromIdReq req = new GetMessageFromIdReq();
        // Id extra set by MessageActivity.intentDetail; getStringExtra returns null if the extra
        // is absent.
        req.setId(getIntent().getStringExtra(MessageDetailActivity.class.getSimpleName()));
        Solriria.getSession().getMessageFromId(req, this);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            if (resp instanceof GetMessageFromIdResp) {
                OpenMessage openMessage = ((GetMessageFromIdResp) resp).getData();
                mTitle.setText(openMessage.getTitle());
                mDateTime.setText(openMessage.getGmtCreated());

                String text = openMessage.getContent();
                // URLs are appended to the number list so a single span pass marks both kinds of
                // text.
                List<String> phoneNumbers = SplitUtil.getNumbers(text);
                List<String> url = SplitUtil.getUrls(text);
                if (url.size() > 0) {
                    phoneNumbers.addAll(url);
                }
                if (phoneNumbers.size() > 0) {
                    mContent.setText(StringUtils.getClickSpan(text, phoneNumbers, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each span's matched text arrives as the view tag. Text starting with
                            // "http" opens through an ACTION_VIEW intent, and any other text is
                            // dialed as a phone number.
                            final String data = (String) v.getTag();
                            if (data.startsWith("http")) {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(data);
                                intent.setData(content_url);
                                startActivity(intent);
                            } else PhoneUtils.dial(MessageDetailActivity.this, (String) v.getTag());
                        }
                    }, ContextCompat.getColor(this, R.color.color_44A2FF)));
                    // Without LinkMovementMethod the TextView would not pass taps on to the
                    // clickable spans.
                    mContent.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    // No numbers or links were found, so the content is shown as plain text.
                    mContent.setText(text);
                }
            }
        } else {
            ToastUtil.warning(this, resp.getMessage());
        }
    }
}
