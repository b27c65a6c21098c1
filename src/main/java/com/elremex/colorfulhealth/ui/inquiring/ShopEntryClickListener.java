/*
 * Click handler for the shop-entry button that only shows a toast on the drugstore detail screen
 * and opens nothing.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import android.view.View;

/**
 * @ClassName: ShopEntryClickListener
 * @Description: “进入该药店商城”按钮，药店信息里没有商城地址，提示暂未开放
 */
class ShopEntryClickListener
implements View.OnClickListener {
    final DrugStoreDetailUI ui;

    ShopEntryClickListener(DrugStoreDetailUI drugStoreDetailUI) {
        this.ui = drugStoreDetailUI;
    }

    @Override
    public void onClick(View view) {
        this.ui.showToast("该药店商城暂未开放");
    }
}
