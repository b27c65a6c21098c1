/*
 * Runs one countdown step for the register screen's auth-code button each time the timer task
 * posts it. It decrements the shared countdown and shows the new value in parentheses on the
 * button.
 */
package com.elremex.colorfulhealth.ui.login;

import com.elremex.colorfulhealth.R;

class RegisterCountdownUpdater implements Runnable {

    final RegisterUI registerUi;

    RegisterCountdownUpdater(RegisterUI registerui) {
        registerUi = registerui;
    }

    public void run() {
        if (registerUi.countdownTimer != null) {
            registerUi.countdown--;
            registerUi.authCodeButton.setText((new StringBuilder())
                    .append("\u91CD\u65B0\u53D1\u9001(").append(registerUi.countdown).append(")").toString());
            // At 1 the step leaves 0, so the "(0)" label is replaced at once; clearing
            // countdownTimer makes any step still queued do nothing.
            if (registerUi.countdown < 1) {
                registerUi.countdownTimer.cancel();
                registerUi.countdownTimer = null;
                registerUi.authCodeButton.setEnabled(true);
                registerUi.authCodeButton.setText(R.string.get_authcode);
            }
        }
    }
}
