package com.elremex.colorfulhealth.ui.baby;

class BabyListErrorCallback implements com.a.a.w {

    final BabyListUI ui;

    BabyListErrorCallback(BabyListUI ui) {
        this.ui = ui;
    }

    @Override
    public void a(com.a.a.ac errorResponse) {
        ui.showToast((CharSequence) "操作失败");
        ui.dismissLoading();
    }
}
