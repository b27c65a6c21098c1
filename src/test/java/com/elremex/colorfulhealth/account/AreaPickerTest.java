/*
 * Drives AreaSelector2UI from the area field of CompleteInfoUI. It clicks down from province to
 * city, checks that the back button climbs one level per press, filters the list by search text,
 * then picks a district from the results. The picker's result is handed back to CompleteInfoUI,
 * whose area field must then show all three names. rowOf is the shared wait: it polls the list's
 * adapter until a row with the wanted level and display name appears.
 */
package com.elremex.colorfulhealth.account;

import static com.elremex.colorfulhealth.AppHost.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elremex.colorfulhealth.AppHost;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.entity.ZoneSelectorItem;
import com.elremex.colorfulhealth.ui.login.CompleteInfoUI;
import com.elremex.colorfulhealth.ui.pregnant.AreaSelector2UI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCloseGuard;

import java.util.Arrays;

/**
 * S7 地区选择：省 → 市 → 区（导入的地区），返回键上一级，搜索过滤；调用界面显示所选地区
 */
@RunWith(RobolectricTestRunner.class)
public class AreaPickerTest {

    /** 等列表显示 level 级的、名为 name 的一行，返回它的位置 */
    static int rowOf(ListView list, int level, String name) {
        // This one-element array lets the lambda passed to idleUntil hand the found position back
        // out. The return is reached only after the assertion passed, so it is never -1.
        int[] at = {-1};
        assertTrue("没有 " + name, idleUntil(() -> {
            ListAdapter rows = list.getAdapter();
            for (int i = 0; i < rows.getCount(); i++) {
                ZoneSelectorItem item = (ZoneSelectorItem) rows.getItem(i);
                // Levels run down the hierarchy as the test clicks through them: 0 is the province
                // row, 1 the city row, 2 the district row.
                if (item.getLevel() == level && item.getShowName().equals(name)) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        }, AppHost.WAIT));
        return at[0];
    }

    @Test
    public void provinceCityDistrictIsPickedAndShownByTheCaller() {
        AppHost.startApp();
        CompleteInfoUI info = RegisterTest.openCompleteInfo(AppHost.newMobile());
        info.findViewById(R.id.activity_register_input_area).performClick();
        // The request is peeked, so it stays in the queue. It is kept so the picker's result can
        // be replayed into CompleteInfoUI at the end.
        Intent request = shadowOf(info).peekNextStartedActivityForResult().intent;
        AreaSelector2UI picker = AppHost.next(info, AreaSelector2UI.class);
        ListView list = (ListView) picker.findViewById(R.id.area_list);

        list.performItemClick(null, rowOf(list, 0, "北京市"), 0);
        list.performItemClick(null, rowOf(list, 1, "北京市"), 0);
        rowOf(list, 2, "东城区");
        picker.findViewById(R.id.back).performClick();
        rowOf(list, 1, "北京市");
        picker.findViewById(R.id.back).performClick();
        rowOf(list, 0, "北京市");

        ((EditText) picker.findViewById(R.id.search_eidt)).setText("朝阳");
        // A search hit is a district-level row whose display name carries its parent in
        // parentheses.
        int row = rowOf(list, 2, "朝阳区(北京市)");
        // Every remaining row must contain the search text, so the filter drops non-matching rows
        // at every level.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertTrue(((ZoneSelectorItem) list.getAdapter().getItem(i)).getShowName().contains("朝阳"));
        }
        // 搜索用过的游标都已关闭
        assertTrue(ShadowCloseGuard.getErrors().stream()
                .noneMatch(t -> Arrays.toString(t.getStackTrace()).contains("ZoneInfoDao.searchZones")));
        // Clicking a district row finishes the picker at once.
        list.performItemClick(null, row, 0);
        assertTrue(picker.isFinishing());

        // The picker's result code and intent are passed to CompleteInfoUI by hand with
        // receiveResult.
        shadowOf(info).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The area field joins the three names with single spaces, province first.
        assertEquals("北京市 北京市 朝阳区",
                ((TextView) info.findViewById(R.id.activity_register_input_area)).getText().toString());
    }
}
