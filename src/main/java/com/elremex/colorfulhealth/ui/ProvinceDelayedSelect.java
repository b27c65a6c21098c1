/*
 * Runnable that asks the area selector, reached through the province callback that created it, to
 * load the zones of one stored province id when it runs.
 */
package com.elremex.colorfulhealth.ui;

class ProvinceDelayedSelect implements Runnable
{
    final ProvinceSelectCallback outerCallback;
    final int provinceId;

    ProvinceDelayedSelect(ProvinceSelectCallback provinceSelectCallback, int provinceId)
    {
        super();
        outerCallback = provinceSelectCallback;
        this.provinceId = provinceId;
    }

    @Override
    public void run()
    {
        outerCallback.areaSelector.loadZones(provinceId);
    }
}
