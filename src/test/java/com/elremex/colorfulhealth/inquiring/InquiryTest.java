/*
 * Drives the inquiry screens end to end under Robolectric against the backend stub that AppHost
 * starts. Before each test, setup runs the loading screen and waits for the two seeded districts'
 * data before resetting the current district. Each test clicks through real views and passes the
 * launching activity and the expected class to AppHost.next, which returns the activity it then
 * inspects. Asynchronous loads are awaited with AppHost.idleUntil, which is bounded by
 * AppHost.WAIT and asserted true so that a timeout fails at the wait itself. Private helpers open
 * the inquiry tab, reach a doctor detail, complete a district pick by handing the picker's result
 * back to its caller, and flatten adapters into plain lists or sets for comparison.
 */
package com.elremex.colorfulhealth.inquiring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elremex.colorfulhealth.AppHost;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.entity.DoctorInfo;
import com.elremex.colorfulhealth.entity.DrugstoreInfo;
import com.elremex.colorfulhealth.entity.HospitalInfo;
import com.elremex.colorfulhealth.entity.ZoneSelectorItem;
import com.elremex.colorfulhealth.manager.LocationManager;
import com.elremex.colorfulhealth.manager.ZoneManager;
import com.elremex.colorfulhealth.ui.LoadingUI;
import com.elremex.colorfulhealth.ui.TabMainUI;
import com.elremex.colorfulhealth.ui.inquiring.CNDoctorListUI;
import com.elremex.colorfulhealth.ui.inquiring.DepartmentSelectorUI;
import com.elremex.colorfulhealth.ui.inquiring.DocterListUI;
import com.elremex.colorfulhealth.ui.inquiring.DoctorDetailUI;
import com.elremex.colorfulhealth.ui.inquiring.DrugStoreDetailUI;
import com.elremex.colorfulhealth.ui.inquiring.DrugstoreListUI;
import com.elremex.colorfulhealth.ui.inquiring.HospitalListUI;
import com.elremex.colorfulhealth.ui.inquiring.MoreDoctorListUI;
import com.elremex.colorfulhealth.ui.inquiring.OrderAppointMentUI;
import com.elremex.colorfulhealth.ui.pregnant.AreaSelector2UI;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * 问诊的工作（issue 7，I1-I7）：问诊首页、科室、医生列表与搜索、医生详情、医院、药店、更多医生。
 * 后台替身的种子：天河区（2343）有 5 位医生、2 家医院、2 家药店，白云区（2344）各 1 个。
 */
@RunWith(RobolectricTestRunner.class)
public class InquiryTest {

    /** 后端替身运行，LoadingUI 打开数据库并导入地区；当前区县回到默认的天河区（LocationManager 的静态状态跨测试保留） */
    @Before
    public void startApp() {
        // The stub must be running before LoadingUI is opened, because loading is the step that
        // fills the database and imports the zones the tests depend on.
        AppHost.startServer();
        LoadingUI loading = AppHost.open(LoadingUI.class,
                new Intent(RuntimeEnvironment.getApplication(), LoadingUI.class));
        assertTrue(AppHost.idleUntil(loading::isFinishing, AppHost.WAIT));
        // Finishing the loading screen alone is not waited on as proof that the import is done;
        // without this wait, getZone(2343) on the next line could be null and a null zone would
        // become current.
        assertTrue(AppHost.idleUntil(() -> ZoneManager.getInstance().getZone(2343) != null, AppHost.WAIT));
        LocationManager.getInstance().setZone(ZoneManager.getInstance().getZone(2343));
    }

    // ---------------- I1 问诊首页 ----------------

    @Test
    public void inquiryHomeShowsDistrictPagesRecommendedDoctorsAndReloadsForAnotherArea() {
        // Built with an ActivityController rather than AppHost.open, so this same instance can
        // later be paused, stopped, restarted and resumed around the district pick.
        ActivityController<TabMainUI> screen = Robolectric.buildActivity(TabMainUI.class,
                new Intent(RuntimeEnvironment.getApplication(), TabMainUI.class)).setup();
        TabMainUI main = screen.get();
        main.findViewById(R.id.activity_tab_main_inquiring_platformlayout).performClick();
        AppHost.idle(100);
        // The tab's fragment is found under the tag "2" after the click; if it were missing,
        // getView on the next line would throw instead of giving a clear assertion failure.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("2");
        View root = home.getView();
        CHActionBar bar = (CHActionBar) root.findViewById(R.id.fragment_inquiring_platform_actionbar);
        assertEquals("天河区", bar.getLeftTextView().getText().toString());

        // 推荐医生：天河区 5 位，每页 4 位 → 2 页 2 个点，翻页换点
        ViewPager pager = (ViewPager) root.findViewById(R.id.recommend_list);
        LinearLayout dots = (LinearLayout) root.findViewById(R.id.point_layout);
        // Five seeded doctors at four per page give ceil(5/4) = 2 pages, so the wait covers both
        // the adapter being set and the full list having arrived.
        assertTrue(AppHost.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2, AppHost.WAIT));
        assertEquals(2, dots.getChildCount());
        // The disabled dot marks the current page: it starts at dot 0, and after moving to page 1
        // dot 0 becomes enabled and dot 1 disabled.
        assertFalse(dots.getChildAt(0).isEnabled());
        pager.setCurrentItem(1);
        AppHost.idle(100);
        assertTrue(dots.getChildAt(0).isEnabled());
        assertFalse(dots.getChildAt(1).isEnabled());
        // pageSizes sorts in descending order, so the 4 + 1 split is checked without depending on
        // the order of the pager's children.
        assertEquals(Arrays.asList(4, 1), pageSizes(pager));

        // 入口
        assertEquals("找药店", ((TextView) root.findViewById(R.id.item_drugstore).findViewById(R.id.select_label)).getText().toString());
        root.findViewById(R.id.recommend_more).performClick();
        assertNotNull(AppHost.next(main, MoreDoctorListUI.class));

        // 点推荐的医生 → 医生详情
        GridView firstPage = page(pager, 4);
        DoctorInfo first = (DoctorInfo) firstPage.getAdapter().getItem(0);
        // A fresh cell is built straight from the adapter, which checks what getView binds without
        // depending on the grid's laid-out children.
        View cell = firstPage.getAdapter().getView(0, null, firstPage);
        assertEquals(first.getName(), ((TextView) cell.findViewById(R.id.name)).getText().toString());
        assertEquals(first.getHospitalName(), ((TextView) cell.findViewById(R.id.hospital)).getText().toString());
        // Without this check, an empty hospital name on both sides would let the comparison above
        // pass trivially.
        assertFalse(first.getHospitalName().isEmpty());
        firstPage.performItemClick(null, 0, 0);
        DoctorDetailUI detail = AppHost.next(main, DoctorDetailUI.class);
        assertEquals(first.getName(), ((TextView) detail.findViewById(R.id.name)).getText().toString());

        // 点区县 → 地区选择 → 白云区：LocationManager 记住，回到首页后推荐医生按新区重新加载
        bar.getLeftTextView().performClick();
        screen.pause().stop();
        pickDistrict(main, "白云区");
        screen.restart().resume();
        assertEquals(2344, LocationManager.getInstance().getZone().getDistrictId());
        // 推送标签跟着区县走：只收新区的推送
        assertTrue(XGPushManager.getTags().contains("2344"));
        assertFalse(XGPushManager.getTags().contains("2343"));
        assertEquals("白云区", bar.getLeftTextView().getText().toString());
        // One doctor in the second district gives a single page and so a single dot. The wait is
        // needed because the reload is asynchronous.
        assertTrue(AppHost.idleUntil(() -> dots.getChildCount() == 1, AppHost.WAIT));
        GridView only = page(pager, 1);
        assertEquals("赵丽", ((DoctorInfo) only.getAdapter().getItem(0)).getName());
    }

    // ---------------- I2 科室 ----------------

    @Test
    public void departmentsShowFirstLevelLeftSecondLevelRightAndSearchOpensDoctors() {
        Activity home = openInquiryHome();
        home.findViewById(R.id.item_office).performClick();
        DepartmentSelectorUI departments = AppHost.next(home, DepartmentSelectorUI.class);
        ListView left = departments.findViewById(R.id.listView1);
        ListView right = departments.findViewById(R.id.listView2);
        assertTrue(AppHost.idleUntil(() -> left.getAdapter().getCount() == 4, AppHost.WAIT));
        assertEquals(Arrays.asList("内科", "儿科", "妇产科", "中医科"), items(left.getAdapter()));
        // Second-level departments are compared as a set, so only their membership is checked and
        // not their order.
        assertEquals(set("心血管内科", "消化内科"), new HashSet<>(items(right.getAdapter())));

        // Position 1 is the second first-level department. The right list is checked with no wait,
        // so this switch is expected to happen synchronously.
        left.performItemClick(null, 1, 1);
        assertEquals(Arrays.asList("小儿内科"), items(right.getAdapter()));

        // 搜索在全部二级科室里找名字，清空后回到当前一级科室的列表
        EditText search = departments.findViewById(R.id.search_eidt);
        // A single character matches second-level names under several first-level departments,
        // which shows that the search spans all of them rather than only the selected one.
        search.setText("内");
        assertTrue(AppHost.idleUntil(() -> right.getAdapter().getCount() == 4, AppHost.WAIT));
        assertEquals(set("心血管内科", "消化内科", "小儿内科", "中医内科"), new HashSet<>(items(right.getAdapter())));
        // Clearing the search must restore the list for the first-level department selected at
        // position 1 (one entry), not the list for the first department.
        search.setText("");
        assertTrue(AppHost.idleUntil(() -> right.getAdapter().getCount() == 1, AppHost.WAIT));

        search.setText("消化");
        // Both the count and the content are awaited, because the cleared list above also had one
        // entry, so a count check alone could pass on the stale list.
        assertTrue(AppHost.idleUntil(() -> right.getAdapter().getCount() == 1
                && "消化内科".equals(right.getAdapter().getItem(0)), AppHost.WAIT));
        right.performItemClick(null, 0, 0);
        DocterListUI doctors = AppHost.next(departments, DocterListUI.class);
        ListView list = doctors.findViewById(R.id.doctor_list);
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getCount() == 1, AppHost.WAIT));
        assertEquals("陈静", ((DoctorInfo) list.getAdapter().getItem(0)).getName());
        // The doctor list's title shows the first-level parent even though the department was
        // reached through search.
        assertEquals("内科", header(doctors).getTitleTextView().getText().toString());
    }

    // ---------------- I3 医生列表与搜索 ----------------

    @Test
    public void districtDoctorListCountsSearchesByNameAndClearingGivesTheCurrentList() {
        Activity home = openInquiryHome();
        home.findViewById(R.id.find_doctor).performClick();
        DocterListUI ui = AppHost.next(home, DocterListUI.class);
        ListView list = ui.findViewById(R.id.doctor_list);
        TextView count = ui.findViewById(R.id.result_info);
        EditText search = ui.findViewById(R.id.search_eidt);
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getCount() == 5, AppHost.WAIT));
        assertEquals("共找到5位医生", count.getText().toString());
        // The current district is shown in the right text of the header.
        assertEquals("天河区", header(ui).getRightTextView().getText().toString());

        // 打字收窄，删字放宽，清空回到全部
        search.setText("张明");
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getCount() == 1, AppHost.WAIT));
        search.setText("张");
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getCount() == 2, AppHost.WAIT));
        assertEquals(set("张明", "张伟"), new HashSet<>(names(list.getAdapter())));
        search.setText("");
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getCount() == 5, AppHost.WAIT));

        list.performItemClick(null, 0, 0);
        assertNotNull(AppHost.next(ui, DoctorDetailUI.class));

        // 换区后列表重新加载；此后清空搜索给回的是白云区的列表，不是旧的
        search.setText("张");
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getCount() == 2, AppHost.WAIT));
        header(ui).getRightButton().performClick();
        pickDistrict(ui, "白云区");
        assertEquals("白云区", header(ui).getRightTextView().getText().toString());
        // The reload is asynchronous, so the wait is on the result-count text changing to one
        // doctor.
        assertTrue(AppHost.idleUntil(() -> "共找到1位医生".equals(count.getText().toString()), AppHost.WAIT));
        search.setText("");
        // A fixed idle is followed by an exact check of the names; a list cached before the switch
        // would show the first district's five doctors.
        AppHost.idle(200);
        assertEquals(Arrays.asList("赵丽"), names(list.getAdapter()));
    }

    @Test
    public void famousChineseDoctorsListWithSearchOpensTheirIntro() {
        // 用药 tab 网页里的名医链接发出这个动作（MedicineWebViewClient），由清单交给 CNDoctorListUI
        Intent link = new Intent("com.health.action.start.chdoctor");
        assertEquals(CNDoctorListUI.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        CNDoctorListUI ui = AppHost.open(CNDoctorListUI.class, link);
        ListView list = ui.findViewById(R.id.doctor_list);
        EditText search = ui.findViewById(R.id.search_eidt);
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getCount() == 2, AppHost.WAIT));
        assertEquals("共找到2位医生", ((TextView) ui.findViewById(R.id.result_info)).getText().toString());
        search.setText("王国");
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getCount() == 1, AppHost.WAIT));
        search.setText("李");
        // A query that matches no one must leave an empty list rather than keep the previous
        // result.
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getCount() == 0, AppHost.WAIT));
        search.setText("王");
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getCount() == 1, AppHost.WAIT));
        search.setText("");
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getCount() == 2, AppHost.WAIT));

        // Position 1 is used so that the detail is matched against the adapter's item 1 after the
        // search has been cleared, not just against the first row.
        list.performItemClick(null, 1, 1);
        DoctorDetailUI detail = AppHost.next(ui, DoctorDetailUI.class);
        assertEquals(((DoctorInfo) list.getAdapter().getItem(1)).getName(),
                ((TextView) detail.findViewById(R.id.name)).getText().toString());
        // For this famous doctor, the consult button carries the online-booking label instead of
        // its usual text.
        assertEquals("在线预约", ((TextView) detail.findViewById(R.id.consult)).getText().toString());
    }

    // ---------------- I4 医生详情 ----------------

    @Test
    public void doctorDetailShowsIntroAndEnablesTheServicesItsConfigurationOffers() {
        DoctorDetailUI detail = openDoctorDetail("李红", false);
        TextView skill = detail.findViewById(R.id.dorctor_skill);
        // The skill text is filled in asynchronously, so it is awaited before its exact value is
        // checked.
        assertTrue(AppHost.idleUntil(() -> skill.getText().length() > 0, AppHost.WAIT));
        assertEquals("小儿呼吸道感染、腹泻", skill.getText().toString());
        assertEquals("擅长儿童常见病的诊治。", ((TextView) detail.findViewById(R.id.doctor_introduce)).getText().toString());

        // 咨询页：李红只开通了图文（1）与预约（4）
        detail.findViewById(R.id.consult).performClick();
        AppHost.idle(100);
        assertTrue(detail.findViewById(R.id.consult_message).isShown());
        assertTrue(detail.findViewById(R.id.consult_message).isEnabled());
        assertTrue(detail.findViewById(R.id.consult_order).isEnabled());
        assertFalse(detail.findViewById(R.id.consult_phone).isEnabled());
        assertFalse(detail.findViewById(R.id.consult_private).isEnabled());
        assertFalse(skill.isShown());
        detail.findViewById(R.id.intro).performClick();
        AppHost.idle(100);
        assertTrue(skill.isShown());
        assertFalse(detail.findViewById(R.id.consult_message).isShown());

        detail.findViewById(R.id.nearby).performClick();
        assertNotNull(AppHost.next(detail, DrugstoreListUI.class));

        // startDetailWithFlag(..., false)：打开时显示咨询页
        DoctorDetailUI.startDetailWithFlag(detail, (DoctorInfo) detail.getIntent().getSerializableExtra("doctot_info"), false);
        assertTrue(AppHost.next(detail, DoctorDetailUI.class).findViewById(R.id.consult_message).isShown());
    }

    @Test
    public void chineseDoctorDetailShowsItsIntroPageAndBooksOnline() {
        DoctorDetailUI detail = openDoctorDetail("王国华", true);
        TextView famous = detail.findViewById(R.id.dorctor_skill);
        WebView page = detail.findViewById(R.id.webView1);
        // The intro is a web view, and only the tail of the last loaded URL is checked, which
        // carries the doctor's id.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("ZhongYiMedicine/index?doc_id=103"));
        TextView consult = detail.findViewById(R.id.consult);
        assertEquals("在线预约", consult.getText().toString());
        assertTrue(AppHost.idleUntil(() -> famous.getText().toString().startsWith("王国华，广东省名中医"), AppHost.WAIT));

        // 在线预约：打开预约（服务类型 5）；预约界面本身属于订单的工作
        consult.performClick();
        // getNextStartedActivity removes the intent from Robolectric's queue, and the component
        // must be the booking screen.
        Intent booking = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderAppointMentUI.class.getName(), booking.getComponent().getClassName());

        // 没有开通中医预约（服务类型 5）的名医
        DoctorDetailUI other = openDoctorDetail("陈静", true);
        TextView otherIntro = other.findViewById(R.id.dorctor_skill);
        assertTrue(AppHost.idleUntil(() -> otherIntro.getText().toString().startsWith("陈静，"), AppHost.WAIT));
        // peekNextStartedActivity does not consume anything. Comparing the same object before and
        // after the click proves that the click started no activity and only showed the toast.
        Intent before = shadowOf(other).peekNextStartedActivity();
        other.findViewById(R.id.consult).performClick();
        assertEquals("医生未开启该服务！", ShadowToast.getTextOfLatestToast());
        assertSame(before, shadowOf(other).peekNextStartedActivity());
    }

    // ---------------- I5 医院 ----------------

    @Test
    public void hospitalListOpensDepartmentsOrDoctorsAndFollowsTheArea() {
        Activity home = openInquiryHome();
        home.findViewById(R.id.item_hospital).performClick();
        HospitalListUI ui = AppHost.next(home, HospitalListUI.class);
        ListView list = ui.findViewById(R.id.listView1);
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getCount() == 2, AppHost.WAIT));
        // The hospital list's title shows the current district.
        assertEquals("天河区", header(ui).getTitleTextView().getText().toString());

        // 有科室的医院（type 2）→ 该院科室（1007）
        list.performItemClick(null, 0, 0);
        DepartmentSelectorUI departments = AppHost.next(ui, DepartmentSelectorUI.class);
        ListView left = departments.findViewById(R.id.listView1);
        assertTrue(AppHost.idleUntil(() -> left.getAdapter().getCount() == 2, AppHost.WAIT));
        assertEquals(Arrays.asList("内科", "儿科"), items(left.getAdapter()));
        assertEquals("广州市第一人民医院", header(departments).getTitleTextView().getText().toString());

        // 没有科室的医院（type 1）→ 该院医生（1008）
        list.performItemClick(null, 1, 1);
        DocterListUI doctors = AppHost.next(ui, DocterListUI.class);
        ListView doctorList = doctors.findViewById(R.id.doctor_list);
        assertTrue(AppHost.idleUntil(() -> doctorList.getAdapter().getCount() == 1, AppHost.WAIT));
        assertEquals("王国华", ((DoctorInfo) doctorList.getAdapter().getItem(0)).getName());
        assertEquals("云岩区中医院", header(doctors).getTitleTextView().getText().toString());

        // 标题（动作 4）→ 地区选择 → 白云区的医院
        header(ui).getTitleTextView().performClick();
        pickDistrict(ui, "白云区");
        assertEquals("白云区", header(ui).getTitleTextView().getText().toString());
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getCount() == 1, AppHost.WAIT));
        assertEquals("南明区妇幼保健院", ((HospitalInfo) list.getAdapter().getItem(0)).getName());
    }

    // ---------------- I6 药店 ----------------

    @Test
    public void drugstoreListSearchesNameDescriptionAndAddressAndOpensTheDetail() {
        Activity home = openInquiryHome();
        home.findViewById(R.id.item_drugstore).performClick();
        DrugstoreListUI ui = AppHost.next(home, DrugstoreListUI.class);
        ListView list = ui.findViewById(R.id.listView1);
        EditText search = ui.findViewById(R.id.search_eidt);
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getCount() == 2, AppHost.WAIT));
        assertEquals("共找到2家药店", ((TextView) ui.findViewById(R.id.result_info)).getText().toString());

        // The three searches each target a different field (name, description, address), and each
        // must narrow the list to exactly one store. Comparing full lists of names catches a stale
        // match that a count alone would miss.
        search.setText("一树");
        assertTrue(AppHost.idleUntil(() -> storeNames(list.getAdapter()).equals(Arrays.asList("一树药店（中华北路店）")), AppHost.WAIT));
        search.setText("代煎");
        assertTrue(AppHost.idleUntil(() -> storeNames(list.getAdapter()).equals(Arrays.asList("同济堂大药房（延安路店）")), AppHost.WAIT));
        search.setText("中华北路");
        assertTrue(AppHost.idleUntil(() -> storeNames(list.getAdapter()).equals(Arrays.asList("一树药店（中华北路店）")), AppHost.WAIT));
        search.setText("");
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getCount() == 2, AppHost.WAIT));

        // The store's position is looked up by name, so the click does not depend on the order in
        // which the stores are listed.
        int position = storeNames(list.getAdapter()).indexOf("同济堂大药房（延安路店）");
        list.performItemClick(null, position, position);
        DrugStoreDetailUI detail = AppHost.next(ui, DrugStoreDetailUI.class);
        assertEquals("同济堂大药房（延安路店）", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        // The address and phone labels carry prefixes, so the full displayed strings are compared.
        assertEquals("地址：云岩区延安中路 20 号", ((TextView) detail.findViewById(R.id.address)).getText().toString());
        assertEquals("电话：0851-85550002", ((TextView) detail.findViewById(R.id.phone)).getText().toString());
        // The expectation is only the toast text; nothing here checks whether any screen was
        // opened.
        detail.findViewById(R.id.foot_addbtn).performClick();
        assertEquals("该药店商城暂未开放", ShadowToast.getTextOfLatestToast());
    }

    // ---------------- I7 更多医生 ----------------

    @Test
    public void moreDoctorsListsTheWholeRecommendedListWithNameSearch() {
        Activity home = openInquiryHome();
        home.findViewById(R.id.recommend_more).performClick();
        MoreDoctorListUI ui = AppHost.next(home, MoreDoctorListUI.class);
        ListView list = ui.findViewById(R.id.listView1);
        EditText search = ui.findViewById(R.id.search_eidt);
        // This screen must list all five recommended doctors at once, not the four-per-page split
        // used on the home screen.
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getCount() == 5, AppHost.WAIT));

        search.setText("张伟");
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getCount() == 1, AppHost.WAIT));
        search.setText("张");
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getCount() == 2, AppHost.WAIT));
        search.setText("");
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getCount() == 5, AppHost.WAIT));

        list.performItemClick(null, 0, 0);
        DoctorDetailUI detail = AppHost.next(ui, DoctorDetailUI.class);
        assertEquals(((DoctorInfo) list.getAdapter().getItem(0)).getName(),
                ((TextView) detail.findViewById(R.id.name)).getText().toString());
    }

    // ---------------- 帮助 ----------------

    /** 主界面切到问诊 tab，返回主界面（入口的点击由它打开下一个界面） */
    private static FragmentActivity openInquiryHome() {
        // AppHost.open is enough here because, unlike the first test, these callers never drive
        // the lifecycle themselves.
        TabMainUI main = AppHost.open(TabMainUI.class, new Intent(RuntimeEnvironment.getApplication(), TabMainUI.class));
        main.findViewById(R.id.activity_tab_main_inquiring_platformlayout).performClick();
        // The short idle lets the tab switch settle before callers look up entry views by id.
        AppHost.idle(100);
        return main;
    }

    /** 从问诊首页（名医从名医列表）到医生列表，点名为 name 的医生打开详情 */
    private static DoctorDetailUI openDoctorDetail(String name, boolean famous) {
        Activity list;
        if (famous) {
            // The famous-doctor path opens CNDoctorListUI with an explicit intent instead of the
            // action, since resolving the action is tested separately.
            list = AppHost.open(CNDoctorListUI.class, new Intent(RuntimeEnvironment.getApplication(), CNDoctorListUI.class));
        } else {
            Activity home = openInquiryHome();
            home.findViewById(R.id.find_doctor).performClick();
            list = AppHost.next(home, DocterListUI.class);
        }
        ListView doctors = list.findViewById(R.id.doctor_list);
        // The wait is for the name to appear, not for a count. If the name occurs more than once,
        // indexOf selects the first occurrence.
        assertTrue(AppHost.idleUntil(() -> names(doctors.getAdapter()).contains(name), AppHost.WAIT));
        int position = names(doctors.getAdapter()).indexOf(name);
        doctors.performItemClick(null, position, position);
        DoctorDetailUI detail = AppHost.next(list, DoctorDetailUI.class);
        // The idle lets the detail screen start its initial load before the caller inspects it.
        AppHost.idle(100);
        return detail;
    }

    /** from 打开的地区选择：搜索 district，点选它，把结果交回 from */
    private static void pickDistrict(Activity from, String district) {
        // Precondition: the caller has just clicked whatever opens the area picker from the given
        // activity.
        AreaSelector2UI picker = AppHost.next(from, AreaSelector2UI.class);
        ListView areas = picker.findViewById(R.id.area_list);
        ((EditText) picker.findViewById(R.id.search_eidt)).setText(district);
        // The search must match exactly one row, so the district name passed in has to be unique
        // among the results.
        assertTrue(AppHost.idleUntil(() -> areas.getAdapter().getCount() == 1, AppHost.WAIT));
        ZoneSelectorItem item = (ZoneSelectorItem) areas.getAdapter().getItem(0);
        // Requires the single match to be an item at level 2 before it is clicked.
        assertEquals(2, item.getLevel());
        areas.performItemClick(null, 0, 0);
        // A successful pick finishes the picker.
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver results on its own. receiveResult passes the picker's
        // result code and result intent to the caller's onActivityResult, with the picker's launch
        // intent identifying the request.
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The idle gives the caller time to start reloading for the newly chosen district.
        AppHost.idle(100);
    }

    /** 推荐医生各页（ViewPager 里的网格）的医生数，从多到少 */
    private static List<Integer> pageSizes(ViewPager pager) {
        List<Integer> result = new ArrayList<>();
        // Only pages the pager has created as children are counted; with two pages, both are
        // expected to be present.
        for (int i = 0; i < pager.getChildCount(); i++) {
            result.add(((GridView) pager.getChildAt(i)).getAdapter().getCount());
        }
        result.sort(java.util.Collections.reverseOrder());
        return result;
    }

    /** 有 size 位医生的那一页 */
    private static GridView page(ViewPager pager, int size) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView grid = (GridView) pager.getChildAt(i);
            if (grid.getAdapter().getCount() == size) {
                return grid;
            }
        }
        // Throwing AssertionError makes a missing page fail the test like any other assertion.
        throw new AssertionError("没有 " + size + " 位医生的一页");
    }

    private static CHActionBar header(Activity activity) {
        // Every screen checked through this helper is expected to place its CHActionBar under the
        // id header.
        return (CHActionBar) activity.findViewById(R.id.header);
    }

    private static List<String> items(Adapter adapter) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Assumes the adapter holds strings; any other item type fails with a
            // ClassCastException.
            result.add((String) adapter.getItem(i));
        }
        return result;
    }

    private static List<String> names(Adapter adapter) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Assumes the adapter holds DoctorInfo items, and the names keep the adapter's order
            // so that indexOf can serve as a click position.
            result.add(((DoctorInfo) adapter.getItem(i)).getName());
        }
        return result;
    }

    private static List<String> storeNames(Adapter adapter) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Same as names, but for adapters holding DrugstoreInfo items.
            result.add(((DrugstoreInfo) adapter.getItem(i)).getName());
        }
        return result;
    }

    private static HashSet<String> set(String... values) {
        // Used for comparisons where only membership matters and duplicate values collapse.
        return new HashSet<>(Arrays.asList(values));
    }
}
