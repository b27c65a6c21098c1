/*
 * Background task that stamps each dose with the current master id and a baby id made from
 * cacheKey, saves it through the vaccine dose DAO and registers a baby care notification. It
 * handles the doses one by one in list order on whatever thread runs it.
 */
package com.elremex.colorfulhealth.ui.baby;

import com.elremex.colorfulhealth.entity.UserVaccineDose;
import com.elremex.colorfulhealth.manager.AppManager;
import com.elremex.colorfulhealth.manager.MasterManager;
import com.elremex.colorfulhealth.manager.NotifyManager;

import java.util.List;

class VaccineCacheSaveTask implements Runnable {
    final VaccineListResponseListener parentListener;
    final List<UserVaccineDose> doses;
    final int cacheKey;

    VaccineCacheSaveTask(VaccineListResponseListener parentListener, List<UserVaccineDose> doses,  int cacheKey) {

        this.parentListener = parentListener;
        this.doses = doses;
        this.cacheKey = cacheKey;
    }

    @Override
    public void run() {
        for(UserVaccineDose dose : doses) {
            dose.setUserId(MasterManager.getInstance().getMasterId());
            // cacheKey is the hash built by VaccineListResponseListener rather than a server baby
            // id; a hash of -1234 is stored as "-1234".
            dose.setBabyId(""+cacheKey);
            AppManager.getInstance().getDatabase().getVaccineDoseDao()
            .saveDose(dose);
            NotifyManager.getInstance().addBabyCareNotify(dose);
        }
    }
}
