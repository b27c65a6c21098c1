/*
 * Receives a zone map for the area selector's second column and stores it by level. Its keys are
 * then shown as the secondary items.
 */
package com.elremex.colorfulhealth.ui;

import com.elremex.colorfulhealth.entity.ZoneInfo;
import com.elremex.colorfulhealth.task.DataCallback;

import java.util.ArrayList;
import java.util.Map;

class ZoneListCallback implements DataCallback<Map<String, ZoneInfo>>
{
    final AreaSelectorUI areaSelector;

    ZoneListCallback(AreaSelectorUI areaSelectorUI)
    {
        super();
        areaSelector = areaSelectorUI;
    }

    @Override
    public void onResult(Map<String, ZoneInfo> result)
    {
        if (result != null)
        {
            final ArrayList<String> resultList = new ArrayList<String>(
                    result.keySet());

            // While the selector is not in its second level, the map holds cities and its names
            // are kept as the current city names. Otherwise it holds districts.
            if (!areaSelector.inSecondLevel)
            {
                areaSelector.cityMap = result;
                areaSelector.currentCityNames = resultList;
            } else
            {
                areaSelector.districtMap = result;
            }

            // A null result skips this, so the secondary list keeps its previous items.
            areaSelector.setSecondaryItems(resultList);
        }

    }
}
