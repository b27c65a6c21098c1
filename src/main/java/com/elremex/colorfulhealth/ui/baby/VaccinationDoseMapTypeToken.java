package com.elremex.colorfulhealth.ui.baby;

import com.elremex.colorfulhealth.entity.UserVaccineDose;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * Holds the generic type map from string keys to lists of vaccine doses, so that Gson can rebuild
 * this nested type from JSON.
 */
class VaccinationDoseMapTypeToken extends TypeToken<Map<String, List<UserVaccineDose>>> {

    final VaccinationUI ui;

    VaccinationDoseMapTypeToken(VaccinationUI ui) {
        this.ui = ui;
    }
}
