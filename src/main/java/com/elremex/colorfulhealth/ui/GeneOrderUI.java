/*
 * Collects a gene-test order: name, address, phone, age, ID number and notes. Tapping the address
 * field opens the delivery-address chooser. A result under request code 103 fills the address,
 * name and phone fields. On submit, submitOrder checks the required fields in a fixed order and
 * stops at the first empty one with a toast. Otherwise it signs every field, plus the check name
 * taken from the launching intent, into a URL for API 1029 and queues a ChRequest. The server
 * reply goes to OrderSubmitCallback.
 */
package com.elremex.colorfulhealth.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.elremex.chwp.config.AppContext;
import com.elremex.chwp.net.ApiResponse;
import com.elremex.chwp.net.ChRequest;
import com.elremex.chwp.util.StringUtils;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.base.LibraryAdapter;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.util.inject.ViewInject;
import com.elremex.colorfulhealth.entity.ShoppingAddressInfo;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.ui.more.ChoiceMyDeliveryAddressUI;

import java.util.HashMap;
import java.util.Map;

public class GeneOrderUI extends BaseActivity implements View.OnClickListener {

    private CHActionBar actionBar;
    @ViewInject(id = R.id.gene_order_name_et)
    private EditText nameEdit;
    @ViewInject(id = R.id.gene_order_area_info_tv)
    private TextView areaInfoText;
    @ViewInject(id = R.id.gene_order_other_et)
    private EditText otherEdit;
    @ViewInject(id = R.id.gene_order_phone_et)
    private EditText phoneEdit;
    @ViewInject(id = R.id.gene_order_age_et)
    private EditText ageEdit;
    @ViewInject(id = R.id.gene_order_id_et)
    private EditText idNumberEdit;
    @ViewInject(id = R.id.gene_order_submit_bt)
    private Button submitButton;
    /**
     * Taken from the "KEY_DATA" extra in initData; it may be null, so every use goes through
     * nullToEmpty.
     */
    private String checkName;

    private void initData() {
        checkName = getIntent().getStringExtra("KEY_DATA");
    }

    private void initViews() {
        actionBar = getHeaderBar();
        areaInfoText.setOnClickListener(this);
        ageEdit.addTextChangedListener(new MaxLength3Watcher(this));
        phoneEdit.addTextChangedListener(new MaxLength11Watcher(this));
        submitButton.setOnClickListener(this);
    }

    private Response.Listener<ApiResponse> createCallback() {

        return new OrderSubmitCallback(this);
    }

    /**
     * The required fields are checked in this order: name, phone, age, ID number. The address and
     * notes may be empty, so an order can go out with "addr" as an empty string.
     */
    void submitOrder() {

        Map<String, Object> params = new HashMap<String, Object>();

        if (TextUtils.isEmpty(nameEdit.getText())) {
            showToast(R.string.common_input_incomplete);
            return;
        }
        params.put("name", nameEdit.getText().toString());

        // Trimmed because the address is shown text built in onActivityResult rather than typed
        // input.
        params.put("addr", areaInfoText.getText().toString().trim());

        if (TextUtils.isEmpty(phoneEdit.getText())) {
            showToast(R.string.common_input_incomplete);
            return;
        }
        params.put("mobile", phoneEdit.getText().toString());

        if (TextUtils.isEmpty(ageEdit.getText())) {
            showToast(R.string.common_input_incomplete);
            return;
        }
        params.put("age", ageEdit.getText().toString());

        if (TextUtils.isEmpty(idNumberEdit.getText())) {
            showToast(R.string.common_input_incomplete);
            return;
        }
        params.put("id_number", idNumberEdit.getText().toString());

        params.put("comment", otherEdit.getText().toString());
        // A missing check name is sent as an empty string rather than omitted.
        params.put("check_name", StringUtils.nullToEmpty(checkName).toString());

        // Signs the parameters for API 1029 under the method name "submitGeneOrder".
        String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), 1029,
                "submitGeneOrder", params);

        LibraryAdapter.log(" submitGeneOrder ", StringUtils.nullToEmpty(checkName).toString());

        showToast2(R.string.common_submiting);
        addRequest(new ChRequest(url, null, createCallback(),
                createErrorListener()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 103 is handled here; every other code goes to the base class.
        if (requestCode == 103) {
            // 收货地址

            if (resultCode == RESULT_OK) {
                if (data != null) {
                    ShoppingAddressInfo shoppingAddress = (ShoppingAddressInfo) data
                            .getSerializableExtra("shopping_address");
                    if (shoppingAddress != null) {
                        // Area and detail address are joined with no separator, e.g. area "A
                        // District" and address "No. 5" become "A DistrictNo. 5".
                        areaInfoText.setText(shoppingAddress.getArea()
                                + shoppingAddress.getAddress());
                        // Choosing an address also overwrites any name and phone the user has
                        // already typed.
                        nameEdit.setText(shoppingAddress.getUserName());
                        phoneEdit.setText(shoppingAddress.getPhoneNumner());
                    }
                }
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        default:
            break;
        case R.id.gene_order_area_info_tv:
            // Opens the address chooser from the current activity; the chosen address comes back
            // through onActivityResult.
            ChoiceMyDeliveryAddressUI.launch(currentActivity, true);
            break;
        case R.id.gene_order_submit_bt:
            submitOrder();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gene_order_ui);
        initData();
        initViews();
    }
}
