/*
 * Background task behind VaccinationUI.saveDoseMap. For every age group in the map it stamps each
 * dose with the master id and the current baby's id, saves it through the vaccine dose DAO and
 * schedules a vaccination notification.
 */
package com.elremex.colorfulhealth.ui.baby;

import com.elremex.colorfulhealth.entity.UserVaccineDose;
import com.elremex.colorfulhealth.manager.AppManager;
import com.elremex.colorfulhealth.manager.MasterManager;
import com.elremex.colorfulhealth.manager.NotifyManager;

import java.util.List;
import java.util.Map;

class VaccineSaveTask implements Runnable {
    final VaccinationUI vaccinationUI;
    final Map<String, List<UserVaccineDose>> doseMap;

    VaccineSaveTask(VaccinationUI vaccinationUI, Map<String, List<UserVaccineDose>> doseMap) {

        this.vaccinationUI = vaccinationUI;
        this.doseMap = doseMap;
    }

    @Override
    public void run() {
        for(String key: doseMap.keySet()) {
            // Read from the activity for each group while the task runs, not when it was created,
            // so a baby switched mid-run leaves later groups under the new id.
            int babyId = vaccinationUI.babyInfo.getBabyId();
            List<UserVaccineDose> doses = doseMap.get(key);
            for(UserVaccineDose dose : doses) {
                dose.setUserId(MasterManager.getInstance().getMasterId());
                dose.setBabyId(""+babyId);
                AppManager.getInstance().getDatabase().getVaccineDoseDao()
                        .saveDose(dose);
                NotifyManager.getInstance().addVaccinationNotify(dose);
            }
        }
    }
}
