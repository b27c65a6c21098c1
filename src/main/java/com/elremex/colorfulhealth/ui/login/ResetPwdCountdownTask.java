/*
 * Timer tick for the reset-password screen that hands its countdown updater to the screen's
 * handler, so the button updates run there.
 */
package com.elremex.colorfulhealth.ui.login;

import java.util.TimerTask;

class ResetPwdCountdownTask extends TimerTask {

    final ResetPwdUI resetPwdUi;

    ResetPwdCountdownTask(ResetPwdUI resetpwdui) {
        super();
        resetPwdUi = resetpwdui;
    }

    public void run() {
        resetPwdUi.getHandler().post(resetPwdUi.countdownUpdater);
    }
}
