/*
 * Validates the notify form and saves it: an unchanged form or a missing user name stops early,
 * and the SMS fields are checked only when SMS reminders are switched on.
 */
package com.elremex.colorfulhealth.ui.medication;

import android.view.View;

import com.elremex.colorfulhealth.util.common.PhoneUtil;

class SaveNotifyClickListener implements View.OnClickListener {

    final OtherNotifyUI notifyUI;

    SaveNotifyClickListener(OtherNotifyUI notifyUI) {
        this.notifyUI = notifyUI;
    }

    @Override
    public void onClick(View v) {
        // When checkModified returns false the click ends without saving and without any further
        // checks.
        if (!notifyUI.checkModified())
            return;
        if (!notifyUI.checkInput(notifyUI.usernameEdit.getText(), "请输入用药人！"))
            return;
        notifyUI.notifyInfo.setUsername(notifyUI.usernameEdit.getText().toString());

        // With SMS on (value 1) the phone must be non-empty and pass PhoneUtil.isMobileNumber, and
        // the message must be filled in; each field is written to notifyInfo as soon as it passes,
        // so a later failure can leave earlier fields already updated.
        if (notifyUI.notifyInfo.getSmsIsopened() == 1) {
            String phoneStr = notifyUI.phoneEdit.getText().toString();
            if (phoneStr.equals("") || !PhoneUtil.isMobileNumber(phoneStr)) {
                notifyUI.showToast("请输入正确的手机号!");
                return;
            }

            notifyUI.notifyInfo.setSmsto(phoneStr);
            if (!notifyUI.checkInput(notifyUI.smsEdit.getText(), "请输入短信提醒内容!"))
                return;
            notifyUI.notifyInfo.setSmscontent(notifyUI.smsEdit.getText().toString());
            notifyUI.saveInfo();
        } else {
            notifyUI.saveInfo();
        }

    }
}
