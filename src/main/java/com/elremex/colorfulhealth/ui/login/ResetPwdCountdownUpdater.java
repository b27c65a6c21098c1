/*
 * Runs one countdown step for the reset-password screen, posted by its timer task. Each step
 * decrements the shared countdown and puts it in parentheses on the auth-code button.
 */
package com.elremex.colorfulhealth.ui.login;

import com.elremex.colorfulhealth.R;

class ResetPwdCountdownUpdater implements Runnable {

    final ResetPwdUI resetPwdUi;

    ResetPwdCountdownUpdater(ResetPwdUI resetpwdui) {
        resetPwdUi = resetpwdui;
    }

    public void run() {
        if (resetPwdUi.countdownTimer != null) {
            resetPwdUi.countdown--;
            resetPwdUi.authCodeButton.setText((new StringBuilder())
                    .append("\u91CD\u65B0\u53D1\u9001(").append(resetPwdUi.countdown).append(")").toString());
            // For example, countdown 1 becomes 0. The timer is then cancelled and nulled, the
            // button re-enabled, and its text reset, so later queued steps stop at the null check.
            if (resetPwdUi.countdown < 1) {
                resetPwdUi.countdownTimer.cancel();
                resetPwdUi.countdownTimer = null;
                resetPwdUi.authCodeButton.setEnabled(true);
                resetPwdUi.authCodeButton.setText(R.string.get_authcode);
            }
        }
    }
}
