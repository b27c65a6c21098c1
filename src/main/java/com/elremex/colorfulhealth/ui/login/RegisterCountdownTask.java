/*
 * Timer tick for the register screen that posts the shared countdown updater to the screen's
 * handler, so view changes run on the handler's thread.
 */
package com.elremex.colorfulhealth.ui.login;

import java.util.TimerTask;

class RegisterCountdownTask extends TimerTask {

    final RegisterUI registerUi;

    RegisterCountdownTask(RegisterUI registerui) {
        super();
        this.registerUi = registerui;
    }

    public void run() {
        registerUi.getHandler().post(registerUi.countdownUpdater);
    }
}
