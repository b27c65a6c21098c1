/*
 * Shows one drugstore's name, address, phone and description, taken from a serializable KEY_DATA
 * extra, with a footer button that leads into the store's shop. onCreate finishes at once when the
 * extra is missing, so injectViews and showDrugstore only ever run with a non-null drugstore.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.util.inject.ViewInject;
import com.elremex.colorfulhealth.entity.DrugstoreInfo;

public class DrugStoreDetailUI extends BaseActivity {
    @ViewInject(R.id.name)
    private TextView nameView;
    @ViewInject(R.id.address)
    private TextView addressView;
    @ViewInject(R.id.phone)
    private TextView phoneView;
    @ViewInject(R.id.description)
    private TextView descriptionView;

    /**
     * Footer button relabeled in injectViews; its click is handled by ShopEntryClickListener.
     */
    @ViewInject(R.id.foot_addbtn)
    private TextView shopButton;

    DrugstoreInfo drugstoreInfo;

    public static void startDetail(Context context, DrugstoreInfo drugstoreInfo) {
        Intent intent = new Intent(context, DrugStoreDetailUI.class);
        intent.putExtra("KEY_DATA", drugstoreInfo);
        context.startActivity(intent);
    }

    private void injectViews() {
        shopButton.setText("进入该药店商城");
        shopButton.setOnClickListener(new ShopEntryClickListener(this));
    }

    private void showDrugstore() {
        nameView.setText(drugstoreInfo.getName());
        // String concatenation turns a null address or phone into the text "null" after the label.
        addressView.setText("地址：" + drugstoreInfo.getAddress());
        phoneView.setText("电话：" + drugstoreInfo.getPhone());
        descriptionView.setText(drugstoreInfo.getDescription());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drugstore_detail_ui);
        drugstoreInfo = (DrugstoreInfo) getIntent().getSerializableExtra("KEY_DATA");
        // Closes the screen and skips view setup, since showDrugstore dereferences the drugstore.
        if (drugstoreInfo == null) {
            finish();
            return;
        }
        injectViews();
        showDrugstore();
    }

}
