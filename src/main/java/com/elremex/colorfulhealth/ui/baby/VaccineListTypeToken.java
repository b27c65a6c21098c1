/*
 * Gson TypeToken subclass that captures List<UserVaccineDose>, so getType() can drive parsing of a
 * JSON array of doses.
 */
package com.elremex.colorfulhealth.ui.baby;

import com.elremex.colorfulhealth.entity.UserVaccineDose;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class VaccineListTypeToken extends TypeToken<List<UserVaccineDose>> {
    final BabyCareUI babyCareUI;

    VaccineListTypeToken(BabyCareUI babyCareUI) {

        this.babyCareUI = babyCareUI;
    }
}
