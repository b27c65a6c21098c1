package com.elremex.colorfulhealth.ui.baby;

import com.elremex.colorfulhealth.entity.UserVaccineDose;
import com.elremex.colorfulhealth.manager.AppManager;
import com.elremex.colorfulhealth.manager.MasterManager;
import com.elremex.colorfulhealth.manager.NotifyManager;

import java.util.List;
import java.util.Map;
import java.util.Set;

class VaccineSaveTask implements Runnable {
    final VaccinationUI vaccinationUI;
    final Map doseMap;

    VaccineSaveTask(VaccinationUI vaccinationUI, Map doseMap) {

        this.vaccinationUI = vaccinationUI;
        this.doseMap = doseMap;
    }

    @Override
    public void run() {
        for(String key: (Set<String>) doseMap.keySet()) {
            int babyId = vaccinationUI.babyInfo.getBabyId();
            List<UserVaccineDose> doses = (List<UserVaccineDose>) doseMap.get(key);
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
