/*
 * Walks every dose list in the map, stamps each dose with the current master id and the given id
 * as text, saves it through the vaccine-dose DAO and then registers a pregnancy reminder for it.
 */
package com.elremex.colorfulhealth.ui.pregnant;

import com.elremex.colorfulhealth.entity.UserVaccineDose;
import com.elremex.colorfulhealth.manager.AppManager;
import com.elremex.colorfulhealth.manager.MasterManager;
import com.elremex.colorfulhealth.manager.NotifyManager;

import java.util.List;
import java.util.Map;

/**
 * 保存产检列表，并为每项添加提醒
 */
class DoseMapTask implements Runnable {
	final PregnantUI ui;
	final Map<String, List<UserVaccineDose>> doseMap;
	final int id;

	DoseMapTask(PregnantUI ui, Map<String, List<UserVaccineDose>> doseMap, int id) {
		this.ui = ui;
		this.doseMap = doseMap;
		this.id = id;
	}

	@Override
	public void run() {
		for (String key : doseMap.keySet()) {
			List<UserVaccineDose> doses = doseMap.get(key);
			for (UserVaccineDose dose : doses) {
				dose.setUserId(MasterManager.getInstance().getMasterId());
				// Both ids are set before saveDose so the saved record and the reminder carry
				// them; an id of 5 is stored as "5".
				dose.setBabyId("" + id);
				AppManager.getInstance().getDatabase().getVaccineDoseDao()
						.saveDose(dose);
				NotifyManager.getInstance().addPregnantNotify(dose);
			}
		}
	}
}
