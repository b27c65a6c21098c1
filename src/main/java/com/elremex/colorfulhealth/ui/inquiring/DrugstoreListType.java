/*
 * Gson type token describing List<DrugstoreInfo> for parsing drugstore list replies; it keeps the
 * list screen that created it.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import com.elremex.colorfulhealth.entity.DrugstoreInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * @ClassName: DrugstoreListType
 * @Description: 药店列表的json gson类
 */
class DrugstoreListType extends TypeToken<List<DrugstoreInfo>> {
    final DrugstoreListUI ui;

    DrugstoreListType(DrugstoreListUI ui) {
        this.ui = ui;
    }
}
