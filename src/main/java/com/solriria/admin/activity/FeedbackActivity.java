/*
 * Sends user feedback with text, a type and up to three attached pictures. Submitting runs onClick
 * as a loop: each pass finds the first picture whose path does not start with "http", uploads it
 * through OSSHelper and returns. The upload callback then swaps in the returned URL and calls
 * onClick again. Once every picked path is a URL, the AddFeedbackReq goes out, and a successful
 * reply shows a toast and closes the screen.
 */
package com.solriria.admin.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.solriria.admin.R;
import com.solriria.admin.adapter.OtherImageAdapter;
import com.solriria.admin.factory.GalleryImageFactory;
import com.solriria.admin.factory.OSSHelper;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.pull.refresh.divider.VerticalDividerItemDecoration;
import com.work.api.open.Solriria;
import com.work.api.open.model.AddFeedbackReq;
import com.work.util.ToastUtil;

import java.util.List;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private RadioGroup mTypeGroup;
    private EditText mContent;

    private OtherImageAdapter mImageAdapter;
    private OSSHelper mOSSHelper;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // The layout is horizontal with reverseLayout set to true, so items are laid out from the
        // end of the row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        recyclerView.setLayoutManager(layoutManager);
        VerticalDividerItemDecoration itemDecoration = new VerticalDividerItemDecoration.Builder(this)
                .color(Color.TRANSPARENT)
                .sizeResId(R.dimen.dp_10)
                .build();
        recyclerView.addItemDecoration(itemDecoration);
        // This adapter's image list is the only source of the attachments read in onClick.
        mImageAdapter = GalleryImageFactory.onSelectMultiImage(3);
        recyclerView.setAdapter(mImageAdapter);

        mTypeGroup = findViewById(R.id.type_group);
        mContent = findViewById(R.id.content);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // 判断反馈内容
        String content = mContent.getText().toString().trim();
        // Empty text stops here before any upload, and the field's hint becomes the error text.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.error(this, mContent.getHint().toString());
            return;
        }
        // This runs on every pass, including the passes re-entered from an upload callback.
        showProgressLoading(false, null, 0, false);


        // Slots without a picture stay empty strings and are sent that way.
        String pic1 = "", pic2 = "", pic3 = "";
        List<PhotoInfo> imageDataList = mImageAdapter.getImageDataList();
        if (imageDataList != null) {
            if (imageDataList.size() > 0) {
                pic1 = imageDataList.get(0).getPhotoPath();
                if (imageDataList.size() > 1) {
                    pic2 = imageDataList.get(1).getPhotoPath();
                }
                if (imageDataList.size() > 2) {
                    pic3 = imageDataList.get(2).getPhotoPath();
                }
            }

            // upload local images first; each success re-enters onClick
            if (!TextUtils.isEmpty(pic1) && !pic1.startsWith("http")) {
                // For example, with two local pictures, pass one uploads picture 0 and returns.
                // Pass two sees its URL and uploads picture 1. Pass three finds that both paths
                // start with http and submits.
                onUploadImage(imageDataList.get(0));
                return;
            }
            if (!TextUtils.isEmpty(pic2) && !pic2.startsWith("http")) {
                onUploadImage(imageDataList.get(1));
                return;
            }
            if (!TextUtils.isEmpty(pic3) && !pic3.startsWith("http")) {
                onUploadImage(imageDataList.get(2));
                return;
            }
        }


        AddFeedbackReq request = new AddFeedbackReq();
        request.setContent(content);
        // The type is 1 when select_type_1 is checked and 2 otherwise, including when no button is
        // checked.
        request.setType(mTypeGroup.getCheckedRadioButtonId() == R.id.select_type_1 ? 1 : 2);
        request.setPic1(pic1);
        request.setPic2(pic2);
        request.setPic3(pic3);
        Solriria.getSession().addFeedback(request, this);
    }

    private void onUploadImage(final PhotoInfo photoInfo) {
        // The helper is created on the first upload and reused. Its listener is replaced before
        // each put so the callback updates the right PhotoInfo.
        if (mOSSHelper == null) {
            mOSSHelper = new OSSHelper(this);
        }
        mOSSHelper.setOnOSSUploadFileListener(new OSSHelper.OnOSSUploadFileListener() {
            @Override
            public void onSuccess(String url, String key) {
                if (photoInfo != null) {
                    photoInfo.setPhotoPath(url);
                }
                // onClick does not read its View argument, so null is passed to re-run validation
                // and then the next upload or the submit.
                onClick(null);
            }

            @Override
            public void onError() {
                ToastUtil.error(FeedbackActivity.this, R.string.toast_file_upload_error);
                // A failed upload ends the loop: the progress indicator goes away and nothing is
                // submitted. Pictures already uploaded keep their URLs for the next tap.
                dismissProgress();
            }
        });
        String photoPath = photoInfo.getPhotoPath();
        mOSSHelper.asyncPut(photoPath);
    }


    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            if (req instanceof AddFeedbackReq) {
                ToastUtil.success(this, R.string.toast_feedback_success);
                finish();
            }
        } else {
            ToastUtil.warning(this, resp.getMessage());
        }

    }
}
