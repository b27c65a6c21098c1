/*
 * Runs one countdown step for the update-info screen's resend button, posted by its timer task.
 * Each step decrements the shared countdown and shows it on the button.
 */
package com.elremex.colorfulhealth.ui.login;

import com.elremex.colorfulhealth.R;

class UpdateRegCountdownUpdater implements Runnable {

    final UpdateRegInfoUI updateRegUi;

    UpdateRegCountdownUpdater(UpdateRegInfoUI updateregui) {
        updateRegUi = updateregui;
    }

    public void run() {
        if (updateRegUi.countdownTimer != null) {
            updateRegUi.countdown--;
            updateRegUi.resendButton.setText((new StringBuilder())
                    .append("\u91CD\u65B0\u53D1\u9001(").append(updateRegUi.countdown).append(")").toString());
            // When the count drops below 1, the timer is cancelled and nulled and the button is
            // re-enabled with its default text. The null makes leftover queued steps no-ops.
            if (updateRegUi.countdown < 1) {
                updateRegUi.countdownTimer.cancel();
                updateRegUi.countdownTimer = null;
                updateRegUi.resendButton.setEnabled(true);
                updateRegUi.resendButton.setText(R.string.get_authcode);
            }
        }
    }
}
