/*
 * Form for creating an oil card or, when the Intent carries a card id, editing an existing one. In
 * edit mode onInitValue fetches the card by id, and onResult fills every field from it; in add
 * mode the binding radio group listener is attached right away. The binding field names a driver
 * or a vehicle: its text is what the user sees, and its tag holds the picked OpenDriver or
 * OpenVehicle, whose id is sent as the binding id. DriverActivity or VehicleActivity does the
 * picking, and the choice comes back in onActivityResult. Submit sends an add or an update
 * depending on whether the id extra is present.
 */
package com.solriria.admin.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.solriria.admin.R;
import com.solriria.admin.utils.Constants;
import com.solriria.admin.view.MaterialEditTextClear;
import com.http.network.model.RequestWork;
import com.http.network.model.ResponseWork;
import com.work.api.open.Solriria;
import com.work.api.open.model.AddOilCardReq;
import com.work.api.open.model.GetOilCardFromIdReq;
import com.work.api.open.model.GetOilCardFromIdResp;
import com.work.api.open.model.client.OpenDriver;
import com.work.api.open.model.client.OpenOilCard;
import com.work.api.open.model.client.OpenVehicle;
import com.work.util.ToastUtil;

//添加油卡
public class OilCardAddActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell a driver pick
     * from a vehicle pick.
     */
    private static final int DRIVER = 1;
    private static final int VEHICLE = 2;

    private RadioGroup mTypeGroup, mBindingGroup;
    private EditText mCardNumber, mCardMoney;
    private EditText mCardHolder, mCardPhone;
    /**
     * The text shows the chosen driver's user name or vehicle's plate number, and the tag carries
     * the matching object.
     */
    private MaterialEditTextClear mDriverNamePlateNo;
    private EditText mRemark;

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        mTypeGroup = findViewById(R.id.type_group);
        mCardNumber = findViewById(R.id.card_number);
        mCardMoney = findViewById(R.id.card_money);
        mCardHolder = findViewById(R.id.card_holder);
        mCardPhone = findViewById(R.id.card_phone);
        mBindingGroup = findViewById(R.id.type_binding);
        mDriverNamePlateNo = findViewById(R.id.driver_name_plate_no);
        mRemark = findViewById(R.id.remark);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        mDriverNamePlateNo.setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        //回显
        String id = getIntent().getStringExtra(OilCardAddActivity.class.getSimpleName());
        if (!TextUtils.isEmpty(id)) {
            showProgressLoading();
            setTitleName(R.string.activity_oilcardeditor);
            GetOilCardFromIdReq request = new GetOilCardFromIdReq();
            request.setId(id);
            Solriria.getSession().getOilCardFromId(request, this);
        } else {
            // In add mode the listener is attached now. In edit mode it waits until onResult has
            // set the stored binding, so the check() calls there do not clear it.
            mBindingGroup.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Switching the binding type changes the hint and label and clears both text and tag. This
        // way a driver picked earlier is not sent as a vehicle binding, or the reverse.
        mDriverNamePlateNo.setHint(checkedId == R.id.oil_binding_type_1
                ? R.string.hint_expense_driver : R.string.hint_expense_vehicle);
        mDriverNamePlateNo.setFloatingLabelText(getString(checkedId == R.id.oil_binding_type_1
                ? R.string.label_expense_driver : R.string.label_expense_vehicle));
        mDriverNamePlateNo.setText(null);
        mDriverNamePlateNo.setTag(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.driver_name_plate_no:
                if (mBindingGroup.getCheckedRadioButtonId() == R.id.oil_binding_type_1) {
                    // Both pickers get a true flag under StickyRecyclerActivity's simple name, and
                    // their answer is read under the same key in onActivityResult.
                    startActivityForResult(new Intent(this,
                            DriverActivity.class)
                            .putExtra(StickyRecyclerActivity.class
                                    .getSimpleName(), true), DRIVER);
                } else {
                    startActivityForResult(new Intent(this,
                            VehicleActivity.class)
                            .putExtra(StickyRecyclerActivity.class
                                    .getSimpleName(), true), VEHICLE);
                }
                break;
            case R.id.submit:
                int cardType;
                // The two radio buttons map to card types 1 and 2. Any other checked button, or
                // none, gives 3.
                switch (mTypeGroup.getCheckedRadioButtonId()) {
                    case R.id.oil_card_type_1:
                        cardType = 1;
                        break;
                    case R.id.oil_card_type_2:
                        cardType = 2;
                        break;
                    default:
                        cardType = 3;
                        break;
                }
                String cardNumber = mCardNumber.getText().toString().trim();
                // Card number, amount and binding are required; a failed check shows that field's
                // hint as the error and stops. Holder, phone and remark may be empty.
                if (TextUtils.isEmpty(cardNumber)) {
                    ToastUtil.error(this, mCardNumber.getHint());
                    return;
                }
                String cardMoney = mCardMoney.getText().toString().trim();
                if (TextUtils.isEmpty(cardMoney)) {
                    ToastUtil.error(this, mCardMoney.getHint());
                    return;
                }
                // The text is checked, not the tag. Text and tag are set together in
                // onActivityResult and in onResult.
                if (TextUtils.isEmpty(mDriverNamePlateNo.getText().toString())) {
                    ToastUtil.error(this, mDriverNamePlateNo.getHint());
                    return;
                }
                AddOilCardReq request = new AddOilCardReq();
                request.setCardType(cardType);
                request.setCardNumber(cardNumber);
                request.setCardMoney(cardMoney);
                request.setCardholder(mCardHolder.getText().toString().trim());
                request.setCarderPhone(mCardPhone.getText().toString().trim());
                // The binding type sent (1 for driver, 2 for vehicle) follows the radio group, and
                // the tag is cast to the matching class.
                if (mBindingGroup.getCheckedRadioButtonId() == R.id.oil_binding_type_1) {
                    request.setBindingType(1);
                    OpenDriver openDriver = (OpenDriver) mDriverNamePlateNo.getTag();
                    request.setBindingId(openDriver.getId());
                } else {
                    request.setBindingType(2);
                    OpenVehicle openVehicle = (OpenVehicle) mDriverNamePlateNo.getTag();
                    request.setBindingId(openVehicle.getId());
                }
                request.setRemark(mRemark.getText().toString().trim());
                String id = getIntent().getStringExtra(OilCardAddActivity.class.getSimpleName());
                showProgressLoading(false, false);
                // An update reuses the same AddOilCardReq with the card id added.
                if (TextUtils.isEmpty(id)) {
                    Solriria.getSession().addOilCard(request, this);
                } else {
                    request.setId(id);
                    Solriria.getSession().updateOilCard(request, this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a result gives null data, which leaves the current binding
        // unchanged.
        if (data == null) {
            return;
        }
        if (requestCode == DRIVER) {
            OpenDriver openDriver = (OpenDriver) data.getSerializableExtra(StickyRecyclerActivity.class
                    .getSimpleName());
            mDriverNamePlateNo.setText(openDriver.getUserName());
            mDriverNamePlateNo.setTag(openDriver);
        } else if (requestCode == VEHICLE) {
            OpenVehicle openVehicle = (OpenVehicle) data.getSerializableExtra(StickyRecyclerActivity.class
                    .getSimpleName());
            mDriverNamePlateNo.setText(openVehicle.getPlateNo());
            mDriverNamePlateNo.setTag(openVehicle);
        }
    }

    @Override
    public void onResult(RequestWork req, ResponseWork resp) throws Exception {
        super.onResult(req, resp);
        if (resp.isSuccess()) {
            // This tests the request, not the response, so the replies to both add and update
            // (both AddOilCardReq) finish with ReloadCode. That result code makes OilCardActivity
            // reload its list.
            if (req instanceof AddOilCardReq) {
                setResult(Constants.ReloadCode);
                finish();
            } else if (resp instanceof GetOilCardFromIdResp) {
                GetOilCardFromIdResp getOilCardFromIdResp = (GetOilCardFromIdResp) resp;
                OpenOilCard openOilCard = getOilCardFromIdResp.getData();
                if (openOilCard != null) {
                    // The card type arrives here as a string, though it is sent as an int. "1" and
                    // "2" pick their buttons, and anything else picks oil_card_type_.
                    switch (openOilCard.getCardType()) {
                        case "1":
                            mTypeGroup.check(R.id.oil_card_type_1);
                            break;
                        case "2":
                            mTypeGroup.check(R.id.oil_card_type_2);
                            break;
                        default:
                            mTypeGroup.check(R.id.oil_card_type_);
                            break;
                    }
                    mCardNumber.setText(openOilCard.getCardNumber());
                    mCardMoney.setText(openOilCard.getCardMoney());
                    mCardHolder.setText(openOilCard.getCardholder());
                    mCardPhone.setText(openOilCard.getCarderPhone());
                    // Only the binding id and display name come back, so an OpenDriver or
                    // OpenVehicle is built from them and put in the tag, in the same shape a
                    // picker leaves there.
                    if ("1".equals(openOilCard.getBindingType())) {
                        OpenDriver openDriver = new OpenDriver();
                        openDriver.setId(openOilCard.getBindingId());
                        openDriver.setUserName(openOilCard.getBindingObject());
                        mBindingGroup.check(R.id.oil_binding_type_1);
                        mDriverNamePlateNo.setText(openDriver.getUserName());
                        mDriverNamePlateNo.setTag(openDriver);
                    } else {
                        OpenVehicle openVehicle = new OpenVehicle();
                        openVehicle.setId(openOilCard.getBindingId());
                        openVehicle.setPlateNo(openOilCard.getBindingObject());
                        mBindingGroup.check(R.id.oil_binding_type_2);
                        mDriverNamePlateNo.setText(openVehicle.getPlateNo());
                        mDriverNamePlateNo.setTag(openVehicle);
                    }
                    // Hint and label are set by hand here because onCheckedChanged was not
                    // attached while check() ran above.
                    mDriverNamePlateNo.setHint(mBindingGroup.getCheckedRadioButtonId() == R.id.oil_binding_type_1
                            ? R.string.hint_expense_driver : R.string.hint_expense_vehicle);
                    mDriverNamePlateNo.setFloatingLabelText(getString(mBindingGroup.getCheckedRadioButtonId() == R.id.oil_binding_type_1
                            ? R.string.label_expense_driver : R.string.label_expense_vehicle));
                    mBindingGroup.setOnCheckedChangeListener(this);
                    mRemark.setText(openOilCard.getRemark());
                }
            }
        } else {
            ToastUtil.warning(this, resp.getMessage());
        }
        // The listener is attached after any fetch reply, so the binding type can still be changed
        // when the fetch failed or returned no card.
        if (req instanceof GetOilCardFromIdReq) {
            mBindingGroup.setOnCheckedChangeListener(this);
        }
    }
}
