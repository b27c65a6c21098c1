/*
 * Timer tick for the update-info screen that posts its countdown updater to the screen's handler,
 * so the resend button changes there.
 */
package com.elremex.colorfulhealth.ui.login;

import java.util.TimerTask;

class UpdateRegCountdownTask extends TimerTask {

    final UpdateRegInfoUI updateRegUi;

    UpdateRegCountdownTask(UpdateRegInfoUI updateregui) {
        super();
        updateRegUi = updateregui;
    }

    public void run() {
        updateRegUi.getHandler().post(updateRegUi.countdownUpdater);
    }
}
