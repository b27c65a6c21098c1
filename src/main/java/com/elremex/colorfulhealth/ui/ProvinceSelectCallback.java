/*
 * Receives the province map for the area selector and stores it on the selector. It works out
 * which province row to show and displays the province names. It then schedules loading that
 * province's zones 100 ms later through ProvinceDelayedSelect.
 */
package com.elremex.colorfulhealth.ui;

import com.elremex.colorfulhealth.entity.ZoneInfo;
import com.elremex.colorfulhealth.task.DataCallback;

import java.util.ArrayList;
import java.util.Map;

class ProvinceSelectCallback implements DataCallback<Map<String, ZoneInfo>>
{
    final AreaSelectorUI areaSelector;

    ProvinceSelectCallback(AreaSelectorUI areaSelectorUI)
    {
        super();
        areaSelector = areaSelectorUI;
    }

    @Override
    public void onResult(Map<String, ZoneInfo> result)
    {
        areaSelector.dismissLoading();
        // A null result still leaves the loading indicator dismissed, but nothing else changes.
        if (result != null)
        {
            areaSelector.provinceMap = result;
            final ArrayList<String> keyList = new ArrayList<String>(
                    areaSelector.provinceMap.keySet());
            if (!keyList.isEmpty())
            {
                // Without a selected zone, provincePosition keeps whatever value it already held.
                if (areaSelector.selectedZone != null)
                {
                    String selectedProvince = areaSelector.selectedZone
                            .getProvinceName();
                    // With keys [A, B, C] and a selected province B, the position becomes 1. A
                    // name missing from the keys gives -1, which is reset to 0.
                    areaSelector.provincePosition = keyList
                            .indexOf(selectedProvince);
                    if (areaSelector.provincePosition < 0)
                    {
                        areaSelector.provincePosition = 0;
                    }
                }

                ZoneInfo provinceZone = areaSelector.provinceMap.get(keyList
                        .get(areaSelector.provincePosition));
                final int provinceId = provinceZone.getProvinceId();

                areaSelector.showItemsAt(new ArrayList<String>(
                        areaSelector.provinceMap.keySet()), areaSelector.provincePosition);
                // The zone load runs 100 ms after the province list is handed to showItemsAt,
                // rather than in the same call.
                areaSelector.getHandler().postDelayed(
                        new ProvinceDelayedSelect(this, provinceId), 100);

            }
        }

    }
}
