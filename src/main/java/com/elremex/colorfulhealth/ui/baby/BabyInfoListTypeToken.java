/*
 * Gson TypeToken subclass that captures the generic type List<BabyInfo>, so getType() can drive
 * parsing of a JSON array of babies.
 */
package com.elremex.colorfulhealth.ui.baby;

import com.elremex.colorfulhealth.entity.BabyInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BabyInfoListTypeToken extends TypeToken<List<BabyInfo>> {
    final BabyListUI babyListUI;

    BabyInfoListTypeToken(BabyListUI babyListUI) {

        this.babyListUI = babyListUI;
    }
}
