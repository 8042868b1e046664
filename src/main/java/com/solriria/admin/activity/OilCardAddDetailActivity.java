/*
 * Form for recording one transaction against an oil card, which arrives through the Intent as a
 * serialized OpenOilCard. The card's type picks the title and whether the volume field is made
 * visible. The deal date starts at today and can be changed with a calendar dialog. Submit sends
 * an AddDetailOilCardReq with the card's id and type, and a successful reply closes the screen
 * with Constants.ReloadCode.
 */
package com.solriria.admin.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solriria.admin.R;
import com.solriria.admin.dialog.CalendarDialog;
import com.solriria.admin.utils.Constants;
import com.solriria.admin.utils.DateUtil;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.AddDetailOilCardReq;
import com.work.api.open.model.client.OpenOilCard;
import com.work.util.ToastUtil;

//添加油卡明细
public class OilCardAddDetailActivity extends BaseActivity implements View.OnClickListener {
    private CalendarDialog mCalendar;
    private EditText mNumber, mAmount, mVolume, mDealDate, mRemark;
    private OpenOilCard mOpenOilCard;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mNumber = findViewById(R.id.card_number);
        mAmount = findViewById(R.id.amount);
        mVolume = findViewById(R.id.volume);
        mDealDate = findViewById(R.id.deal_date);
        mRemark = findViewById(R.id.remark);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        // The card must be in the Intent under this class's simple name, because every later step
        // reads from it.
        mOpenOilCard = (OpenOilCard)
                getIntent().getSerializableExtra(OilCardAddDetailActivity.class.getSimpleName());
        // Only a type other than 1 makes the volume field visible here, along with the second
        // title.
        if (mOpenOilCard.getType() == 1) {
            setTitleName(R.string.activity_oilcardadddetail1);
        } else {
            setTitleName(R.string.activity_oilcardadddetail2);
            mVolume.setVisibility(View.VISIBLE);
        }
        mNumber.setText(mOpenOilCard.getCardNumber());
        // The deal date defaults to the current time, formatted by DateUtil.
        mDealDate.setText(DateUtil.getYYYY_MM_DD(System.currentTimeMillis()));
        mDealDate.setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            // Any successful reply closes the screen, and ReloadCode tells the caller to refresh.
            setResult(Constants.ReloadCode);
            finish();
        } else {
            ToastUtil.warning(this, resp.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deal_date:
            case R.id.date:
                // The dialog is built on the first tap and reused for every later one.
                if (mCalendar == null) {
                    mCalendar = CalendarDialog.newInstance(this, false);
                    mCalendar.setOnCalendarDateListener(new CalendarDialog.OnCalendarDateListener() {
                        @Override
                        public void onSelectDate(int year, int month, int day) {
                            super.onSelectDate(year, month, day);
                            mCalendar.dismiss();
                            // The month from the calendar is raised by one before formatting, so a
                            // month value of 0 becomes 1.
                            mDealDate.setText(DateUtil.getYYYMMDDForStr(year, month + 1, day));
                        }
                    });
                }
                mCalendar.show(getSupportFragmentManager(), "date");
                break;
            case R.id.submit:
                String amount = mAmount.getText().toString().trim();
                // Only the amount is required. Volume and remark may be empty and are then sent as
                // empty strings.
                if (TextUtils.isEmpty(amount)) {
                    ToastUtil.error(this, mAmount.getHint());
                    return;
                }
                AddDetailOilCardReq request = new AddDetailOilCardReq();
                request.setOilCardId(mOpenOilCard.getId());
                request.setAmount(amount);
                request.setVolume(mVolume.getText().toString().trim());
                // The date is sent exactly as shown in the field, without trimming.
                request.setDealDate(mDealDate.getText().toString());
                request.setRemark(mRemark.getText().toString().trim());
                // The card's type is sent with the request; it is the same value that chose the
                // title and the volume field.
                request.setType(mOpenOilCard.getType());
                showProgressLoading(false, false);
                Solriria.getSession().addDetailOilCard(request, this);
                break;
            default:
                break;
        }
    }
}
