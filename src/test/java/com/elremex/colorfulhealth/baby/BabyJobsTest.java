/*
 * Tests the reminders reached from tab 1 of TabMainUI. Each test starts from a newly registered
 * user logged in through LoadingUI and LoginUI against the stub server. The tests add and edit
 * babies and a mother's profile through their edit screens, manage the baby list, and read the
 * schedule screens. Results are checked against the stub's baby list, fetched by a signed API
 * call, against local dose rows from the vaccine dose DAO, and against reminder rows queried
 * straight from t_notice_info. The next alarm is read from Robolectric's AlarmManager shadow.
 * Results between activities are replayed by hand through returnTo, which must follow each finish
 * of a screen started for result.
 */
package com.elremex.colorfulhealth.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elremex.chwp.config.AppContext;
import com.elremex.colorfulhealth.AppHost;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.entity.BabyInfo;
import com.elremex.colorfulhealth.entity.UserVaccineDose;
import com.elremex.colorfulhealth.entity.ZoneInfo;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.manager.AppManager;
import com.elremex.colorfulhealth.manager.MasterManager;
import com.elremex.colorfulhealth.manager.PushManager;
import com.elremex.colorfulhealth.ui.LoadingUI;
import com.elremex.colorfulhealth.ui.TabMainUI;
import com.elremex.colorfulhealth.ui.WebUI;
import com.elremex.colorfulhealth.ui.baby.BabyCareDetailUI;
import com.elremex.colorfulhealth.ui.baby.BabyCareUI;
import com.elremex.colorfulhealth.ui.baby.BabyListUI;
import com.elremex.colorfulhealth.ui.baby.EditChildInfomationUI;
import com.elremex.colorfulhealth.ui.baby.VaccinationDetailUI;
import com.elremex.colorfulhealth.ui.baby.VaccinationUI;
import com.elremex.colorfulhealth.ui.login.GuideUI;
import com.elremex.colorfulhealth.ui.login.LoginUI;
import com.elremex.colorfulhealth.ui.pregnant.AreaSelector2UI;
import com.elremex.colorfulhealth.ui.pregnant.EditGravidaInfomationUI;
import com.elremex.colorfulhealth.ui.pregnant.PregnantDetailUI;
import com.elremex.colorfulhealth.ui.pregnant.PregnantUI;
import com.elremex.colorfulhealth.util.common.PasswordEncoder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 宝宝与孕期的提醒（issue 10）：从 Tab 1（我的提醒）进入疫苗接种、儿童保健、孕期，
 * 添加与管理宝宝、妈妈资料，修改提醒日期；后端为替身。
 */
@RunWith(RobolectricTestRunner.class)
public class BabyJobsTest {

    /**
     * Password of every user registered here. The server receives it in PasswordEncoder form, and
     * it is typed in plain at login.
     */
    private static final String PWD = "123456";
    /**
     * Day format used both to type dates into pickers and to compare with the dates the app shows
     * and stores. Locale.US keeps the digits ASCII.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    // ---------- B1 添加与编辑宝宝 ----------

    @Test
    public void addBabyFromEmptyVaccinationThenEditIt() throws Exception {
        // Each test uses a new user, so the vaccination screen starts with no baby.
        VaccinationUI ui = openFromTab1(loginToTab1(), R.id.notify_vaccination, VaccinationUI.class);
        View empty = ui.findViewById(R.id.empty_view);
        // With no baby the empty view must become visible before the add button is used.
        assertTrue(AppHost.idleUntil(() -> empty.getVisibility() == View.VISIBLE, AppHost.WAIT));

        ui.findViewById(R.id.add_child_infomation_btn).performClick();
        EditChildInfomationUI edit = AppHost.next(ui, EditChildInfomationUI.class);
        // Saving with no name is refused and the edit screen stays open.
        edit.findViewById(R.id.measure_sure_inputdata).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        BabyInfo baby = saveBaby(ui, edit, "小宝", 2);
        assertEquals("小宝", baby.getName());
        // The gender control saveBaby clicks yields gender 1. The typed period "3" is stored
        // locally as preact_remind and on the server as delay_remind_time.
        assertEquals(1, baby.getGender());
        assertEquals(3, baby.getPreact_remind());
        // This user's only server baby must match the BabyInfo returned locally in name, birthday
        // and district.
        JSONObject held = serverBabies().getJSONObject(0);
        assertEquals("小宝", held.getString("baby_name"));
        assertEquals(baby.getBirthday(), held.getString("birthday"));
        assertEquals(baby.getDistrictId(), held.getInt("district_id"));
        assertEquals(3, held.getInt("delay_remind_time"));
        // 调用者带着新宝宝重新加载疫苗安排
        ViewPager pager = (ViewPager) ui.findViewById(R.id.pager);
        // Once the result reaches VaccinationUI, the pager gets an adapter with pages and the
        // empty layout is hidden.
        assertTrue(AppHost.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0, AppHost.WAIT));
        assertEquals(View.GONE, ui.findViewById(R.id.empty_layout).getVisibility());

        // 编辑：宝宝列表里点默认宝宝，资料已填好，改名保存
        BabyListUI list = openBabyList(ui);
        ListView rows = (ListView) list.findViewById(R.id.address_list);
        // Row 0 is the only baby, so clicking it opens the edit screen filled from the saved data.
        rows.performItemClick(null, 0, 0);
        edit = AppHost.next(list, EditChildInfomationUI.class);
        EditText name = (EditText) edit.findViewById(R.id.child_name);
        assertEquals("小宝", name.getText().toString());
        assertEquals(baby.getBirthday(), ((TextView) edit.findViewById(R.id.child_birthday)).getText().toString());
        assertEquals("3", ((EditText) edit.findViewById(R.id.nitify_period)).getText().toString());
        name.setText("大宝");
        edit.findViewById(R.id.measure_sure_inputdata).performClick();
        assertTrue(AppHost.idleUntil(edit::isFinishing, AppHost.WAIT));
        // The edit result must reach BabyListUI so it reloads. One row with the new name and one
        // server baby show that the edit updated the baby rather than added one.
        returnTo(list, edit);
        assertTrue(AppHost.idleUntil(() -> rows.getCount() == 1
                && "大宝".equals(((BabyInfo) rows.getItemAtPosition(0)).getName()), AppHost.WAIT));
        assertEquals(1, serverBabies().length());
        assertEquals("大宝", serverBabies().getJSONObject(0).getString("baby_name"));
    }

    // ---------- B2 管理宝宝 ----------

    @Test
    public void manageBabiesMovesDefaultDeletesOthersAndReturnsDefault() throws Exception {
        VaccinationUI ui = openFromTab1(loginToTab1(), R.id.notify_vaccination, VaccinationUI.class);
        AppHost.idleUntil(() -> ui.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE, AppHost.WAIT);
        ui.findViewById(R.id.add_child_infomation_btn).performClick();
        // The first baby, six months old, becomes the default; the second added from the list is
        // one month old.
        saveBaby(ui, AppHost.next(ui, EditChildInfomationUI.class), "大宝", 6);

        BabyListUI list = openBabyList(ui);
        ListView rows = (ListView) list.findViewById(R.id.address_list);
        rightButton(list).performClick();
        saveBaby(list, AppHost.next(list, EditChildInfomationUI.class), "二宝", 1);
        assertTrue(AppHost.idleUntil(() -> rows.getCount() == 2, AppHost.WAIT));
        // Adding a second baby leaves the first one as default.
        assertEquals("大宝", defaultBaby(rows));

        // 默认宝宝不能删
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        assertEquals("不能删除默认宝宝，请先将其他宝宝设为默认", ShadowToast.getTextOfLatestToast());
        assertEquals(2, serverBabies().length());

        // 点另一个宝宝设为默认，标记随之移动
        rows.performItemClick(null, 1, 1);
        assertTrue(AppHost.idleUntil(() -> "二宝".equals(defaultBaby(rows)), AppHost.WAIT));

        // 长按非默认宝宝，确认后删除
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否需要删除该宝宝？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.idleUntil(() -> rows.getCount() == 1, AppHost.WAIT));
        // Only the second baby remains on the server.
        assertEquals("二宝", serverBabies().getJSONObject(0).getString("baby_name"));

        // 离开时把默认宝宝交回调用者
        list.onBackPressed();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        returnTo(ui, list);
        BabyInfo returned = (BabyInfo) shadowOf(list).getResultIntent().getSerializableExtra("KEY_DATA");
        assertEquals("二宝", returned.getName());
        assertTrue(AppHost.idleUntil(() -> !AppManager.getInstance().getDatabase().getVaccineDoseDao()
                .findByBabyId("" + returned.getBabyId()).isEmpty(), AppHost.WAIT));
    }

    // ---------- B3 疫苗接种安排 ----------

    @Test
    public void vaccinationScheduleByAgeSavedWithNoonRemindersAndOpensDetail() throws Exception {
        TabMainUI tab = loginToTab1();
        VaccinationUI ui = openFromTab1(tab, R.id.notify_vaccination, VaccinationUI.class);
        AppHost.idleUntil(() -> ui.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE, AppHost.WAIT);
        ui.findViewById(R.id.add_child_infomation_btn).performClick();
        // A four-month-old baby gets pages titled by age, from birth up to "8月龄" on the last page.
        BabyInfo baby = saveBaby(ui, AppHost.next(ui, EditChildInfomationUI.class), "小宝", 4);

        ViewPager pager = (ViewPager) ui.findViewById(R.id.pager);
        assertTrue(AppHost.idleUntil(() -> pager.getAdapter() != null, AppHost.WAIT));
        assertEquals("出生", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("8月龄", pager.getAdapter().getPageTitle(pager.getAdapter().getCount() - 1).toString());
        ListView first = pageList(ui);
        // Doses on the first page are already marked as given.
        assertEquals("已接种", rowText(first, 0, R.id.vaccination_status));

        // 每剂存入本地，提醒在提醒日中午 12 点
        List<UserVaccineDose> saved = waitDoses("" + baby.getBabyId());
        // Six doses are stored for this baby. Each must get a reminder of notify type 4 at noon on
        // its alarm day, the type these tests check for vaccine doses.
        assertEquals(6, saved.size());
        for (UserVaccineDose d : saved) {
            assertTrue(AppHost.idleUntil(() -> hasReminder(d.getDoseId(), 4, d.getAlarmTime()), AppHost.WAIT));
        }
        // 闹钟定在最近的一条提醒上
        assertTrue(AppHost.idleUntil(() -> {
            ShadowAlarmManager.ScheduledAlarm next = alarms().peekNextScheduledAlarm();
            return next != null && next.triggerAtTime == nextReminderAfter(System.currentTimeMillis());
        }, AppHost.WAIT));

        // 最后一页的剂次还没到，点它进入详情
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        ListView last = pageList(ui);
        assertEquals("未接种", rowText(last, 0, R.id.vaccination_status));
        // The first row of the last page is a dose not yet given. Its detail screen shows the
        // dose's vaccine name.
        last.performItemClick(null, 0, 0);
        VaccinationDetailUI detail = AppHost.next(ui, VaccinationDetailUI.class);
        assertEquals(((UserVaccineDose) last.getItemAtPosition(0)).getVaccinName(),
                ((TextView) detail.findViewById(R.id.specification)).getText().toString());

        // 再次进入：从本地读出同样的分页
        VaccinationUI again = openFromTab1(tab, R.id.notify_vaccination, VaccinationUI.class);
        assertEquals(pager.getAdapter().getCount(), ((ViewPager) again.findViewById(R.id.pager)).getAdapter().getCount());
    }

    // ---------- B4 儿童保健安排 ----------

    @Test
    public void babyCareChecksMenuAndDetail() throws Exception {
        TabMainUI tab = loginToTab1();
        BabyCareUI care = openFromTab1(tab, R.id.notify_babycare, BabyCareUI.class);
        assertTrue(AppHost.idleUntil(() -> care.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE, AppHost.WAIT));
        care.findViewById(R.id.add_child_infomation_btn).performClick();
        // A two-month-old baby is added from the care screen's empty state.
        saveBaby(care, AppHost.next(care, EditChildInfomationUI.class), "小宝", 2);

        ListView checks = (ListView) care.findViewById(R.id.list_view);
        // A two-month-old gets four checks, the first done and the last not yet. Check reminders
        // use notify type 3.
        assertTrue(AppHost.idleUntil(() -> checks.getCount() == 4, AppHost.WAIT));
        assertEquals("已检查", rowText(checks, 0, R.id.vaccination_status));
        assertEquals("未检查", rowText(checks, 3, R.id.vaccination_status));
        UserVaccineDose check = (UserVaccineDose) checks.getItemAtPosition(3);
        assertTrue(AppHost.idleUntil(() -> hasReminder(check.getDoseId(), 3, check.getAlarmTime()), AppHost.WAIT));

        // 菜单：儿保介绍、管理宝宝
        rightButton(care).performClick();
        chooseMenu(0);
        Intent web = shadowOf(care).getNextStartedActivity();
        assertEquals(WebUI.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getDataString().endsWith("/ChildNotice/index"));
        rightButton(care).performClick();
        chooseMenu(1);
        assertNotNull(AppHost.next(care, BabyListUI.class));

        // 点一项检查进入详情，改提醒日期
        checks.performItemClick(null, 3, 3);
        BabyCareDetailUI detail = AppHost.next(care, BabyCareDetailUI.class);
        assertEquals(check.getVaccinName(), ((TextView) detail.findViewById(R.id.specification)).getText().toString());
        String day = changeReminder(care, detail, 20);
        assertTrue(hasReminder(check.getDoseId(), 3, day));
        // 列表从本地重新加载（新的对象）并显示新日期
        assertTrue(AppHost.idleUntil(() -> checks.getItemAtPosition(3) != check
                && day.equals(((UserVaccineDose) checks.getItemAtPosition(3)).getAlarmTime()), AppHost.WAIT));
    }

    // ---------- B5 修改提醒日期 ----------

    @Test
    public void changeVaccineReminderDateSavesOnYesAndDiscardsOnNo() throws Exception {
        VaccinationUI ui = openFromTab1(loginToTab1(), R.id.notify_vaccination, VaccinationUI.class);
        AppHost.idleUntil(() -> ui.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE, AppHost.WAIT);
        ui.findViewById(R.id.add_child_infomation_btn).performClick();
        BabyInfo baby = saveBaby(ui, AppHost.next(ui, EditChildInfomationUI.class), "小宝", 2);
        ViewPager pager = (ViewPager) ui.findViewById(R.id.pager);
        assertTrue(AppHost.idleUntil(() -> pager.getAdapter() != null, AppHost.WAIT));
        String babyId = "" + baby.getBabyId();
        waitDoses(babyId);

        // 不保存：日期不变，不回报
        ListView first = pageList(ui);
        UserVaccineDose dose = (UserVaccineDose) first.getItemAtPosition(0);
        String planned = dose.getAlarmTime();
        first.performItemClick(null, 0, 0);
        VaccinationDetailUI detail = AppHost.next(ui, VaccinationDetailUI.class);
        detail.findViewById(R.id.vaccine_alarm_date_icon).performClick();
        pickDate(in(10));
        detail.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("提醒时间已修改时候保存？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // A short idle lets the button's handler run before the finish is checked.
        AppHost.idle(20);
        assertTrue(detail.isFinishing());
        // Discarding gives RESULT_CANCELED and leaves the stored alarm time as planned.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(detail).getResultCode());
        returnTo(ui, detail);
        assertEquals(planned, savedDose(babyId, dose.getDoseId()).getAlarmTime());

        // 保存：本地日期更新，中午的提醒，列表重新加载
        first.performItemClick(null, 0, 0);
        detail = AppHost.next(ui, VaccinationDetailUI.class);
        // Taken before saving, so replaced() can tell whether the pager got a new adapter.
        PagerSnapshot before = new PagerSnapshot(pager);
        // Saving shows the new day on the detail screen, stores it on the dose, adds a type 4 noon
        // reminder and reloads the pager.
        String day = changeReminder(ui, detail, 10);
        assertEquals(day, ((TextView) detail.findViewById(R.id.vaccine_alarm_date)).getText().toString());
        assertEquals(day, savedDose(babyId, dose.getDoseId()).getAlarmTime());
        assertTrue(hasReminder(dose.getDoseId(), 4, day));
        assertTrue(before.replaced());
    }

    // ---------- P1 妈妈资料与产检安排 ----------

    @Test
    public void motherInfoFormThenPregnancyScheduleAndDetail() throws Exception {
        PregnantUI ui = openFromTab1(loginToTab1(), R.id.notify_pregnant, PregnantUI.class);
        // PregnantUI shows the same empty state until a mother's profile exists.
        assertTrue(AppHost.idleUntil(() -> ui.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE, AppHost.WAIT));
        ui.findViewById(R.id.add_child_infomation_btn).performClick();
        EditGravidaInfomationUI edit = AppHost.next(ui, EditGravidaInfomationUI.class);
        edit.findViewById(R.id.measure_sure_inputdata).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.pregnant_name)).setText("小红");
        edit.findViewById(R.id.expected_date).performClick();
        // The expected date is 150 days ahead and the birthday is fixed; the hometown takes the
        // first row at each level.
        pickDate(in(150));
        edit.findViewById(R.id.pregnant_birthday).performClick();
        pickDate("1995-05-06");
        pickArea(edit, R.id.pregnant_hometown);
        edit.findViewById(R.id.measure_sure_inputdata).performClick();
        assertTrue(AppHost.idleUntil(edit::isFinishing, AppHost.WAIT));
        returnTo(ui, edit);

        ViewPager pager = (ViewPager) ui.findViewById(R.id.pager);
        assertTrue(AppHost.idleUntil(() -> pager.getAdapter() != null, AppHost.WAIT));
        // The schedule has three pages, the first covering weeks 1 to 12. Its first check gets a
        // reminder of notify type 2.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("孕早期(1-12周)", pager.getAdapter().getPageTitle(0).toString());
        ListView first = pageList(ui);
        UserVaccineDose check = (UserVaccineDose) first.getItemAtPosition(0);
        assertTrue(AppHost.idleUntil(() -> hasReminder(check.getDoseId(), 2, check.getAlarmTime()), AppHost.WAIT));

        first.performItemClick(null, 0, 0);
        PregnantDetailUI detail = AppHost.next(ui, PregnantDetailUI.class);
        assertEquals(check.getVaccinName(), ((TextView) detail.findViewById(R.id.specification)).getText().toString());
        String day = changeReminder(ui, detail, 30);
        assertTrue(hasReminder(check.getDoseId(), 2, day));

        // 标题栏右键编辑妈妈资料，表单已填好
        rightButton(ui).performClick();
        EditGravidaInfomationUI again = AppHost.next(ui, EditGravidaInfomationUI.class);
        assertEquals("小红", ((EditText) again.findViewById(R.id.pregnant_name)).getText().toString());
        assertEquals(in(150), ((TextView) again.findViewById(R.id.expected_date)).getText().toString());
    }

    // ---------- 助手 ----------

    /** 新用户：在替身上注册，启动程序，经引导页与登录界面进入主界面 Tab 1 */
    private static TabMainUI loginToTab1() throws Exception {
        // Every test starts the stub server again before registering its own user.
        AppHost.startServer();
        Context ctx = RuntimeEnvironment.getApplication();
        // The mobile is "139" plus the last eight digits of nanoTime, zero-padded. For example,
        // nanoTime 12345678901 gives "13945678901".
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        Map<String, Object> p = new HashMap<>();
        p.put("user_mobile", phone);
        // The server stores the encoded form, which matches what LoginUI sends for the plain PWD.
        p.put("password", PasswordEncoder.encode(PWD));
        p.put("user_name", "小红");
        // Registers directly through the API instead of the register screens; the reply is not
        // checked.
        call(1001, "register", p);

        // 同一 JVM 里前一个测试的用户还在单例里：先照“退出登录”那样退出
        PushManager.getInstance().logout(ctx);
        LoadingUI loading = AppHost.open(LoadingUI.class, new Intent(ctx, LoadingUI.class));
        assertTrue(AppHost.idleUntil(loading::isFinishing, AppHost.WAIT));
        LoginUI login;
        // If a master is still known after logout, LoadingUI goes straight to LoginUI. Otherwise
        // it shows GuideUI first, as on a fresh install.
        if (MasterManager.getInstance().getMaster() == null) {
            GuideUI guide = AppHost.next(loading, GuideUI.class);
            guide.findViewById(R.id.guide_loginbtn).performClick();
            login = AppHost.next(guide, LoginUI.class);
        } else {
            login = AppHost.next(loading, LoginUI.class);
        }
        ((EditText) login.findViewById(R.id.account_loginui_accountinputet)).setText(phone);
        ((EditText) login.findViewById(R.id.account_loginui_pwdinputet)).setText(PWD);
        login.findViewById(R.id.activity_login_loginbtn).performClick();
        assertTrue(AppHost.idleUntil(login::isFinishing, AppHost.WAIT));
        TabMainUI tab = AppHost.next(login, TabMainUI.class);
        return tab;
    }

    private static JSONObject call(int op, String task, Map<String, Object> params) throws Exception {
        // The signed URL is built from the API base URL, the op, the task and the params. It is
        // fetched with a plain GET, and the whole reply is parsed as one UTF-8 JSON object; any
        // failure throws.
        String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), op, task, params);
        try (InputStream in = new URL(url).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** 替身上当前用户的宝宝 */
    private static JSONArray serverBabies() throws Exception {
        Map<String, Object> p = new HashMap<>();
        p.put("action_type", 2);
        // The babies are read from the reply's "list" array.
        return call(1035, "getBabyListFormNet", p).getJSONArray("list");
    }

    private static <T extends Activity> T openFromTab1(TabMainUI tab, int entry, Class<T> screen) {
        // Clicks the tab 1 entry and returns the activity it started, as the given screen class.
        tab.findViewById(entry).performClick();
        return AppHost.next(tab, screen);
    }

    private static View rightButton(Activity a) {
        // The right button of the screen's CHActionBar header.
        return ((CHActionBar) a.findViewById(R.id.header)).getRightButton();
    }

    private static BabyListUI openBabyList(VaccinationUI ui) {
        rightButton(ui).performClick();
        BabyListUI list = AppHost.next(ui, BabyListUI.class);
        ListView rows = (ListView) list.findViewById(R.id.address_list);
        // Waits for at least one row, so later clicks and reads have data.
        assertTrue(AppHost.idleUntil(() -> rows.getCount() > 0, AppHost.WAIT));
        return list;
    }

    /** 列表里显示“默认”标记的宝宝 */
    private static String defaultBaby(ListView rows) {
        String found = null;
        for (int i = 0; i < rows.getCount(); i++) {
            // getView with no recycled view builds each row afresh, so the mark is read even for
            // rows not on screen. If several rows show it the last one wins, and null means none
            // does.
            View row = rows.getAdapter().getView(i, null, rows);
            if (row.findViewById(R.id.default_tv).getVisibility() == View.VISIBLE) {
                found = ((BabyInfo) rows.getItemAtPosition(i)).getName();
            }
        }
        return found;
    }

    /** 填写宝宝资料（性别、家乡、出生于 monthsOld 个月前、提前 3 天提醒）并保存，结果交回调用者 */
    private static BabyInfo saveBaby(Activity caller, EditChildInfomationUI edit, String name, int monthsOld) {
        ((EditText) edit.findViewById(R.id.child_name)).setText(name);
        edit.findViewById(R.id.bloodsugar_aftermeal).performClick();
        pickArea(edit, R.id.child_hometown);
        edit.findViewById(R.id.child_birthday).performClick();
        Calendar born = Calendar.getInstance();
        // Birthday is today moved back monthsOld calendar months; for example, monthsOld 2 gives
        // the same day two months earlier.
        born.add(Calendar.MONTH, -monthsOld);
        pickDate(DAY.format(born.getTime()));
        ((EditText) edit.findViewById(R.id.nitify_period)).setText("3");
        edit.findViewById(R.id.measure_sure_inputdata).performClick();
        // The failure message includes the latest toast, so a refused save shows its reason.
        assertTrue("未保存：" + ShadowToast.getTextOfLatestToast(), AppHost.idleUntil(edit::isFinishing, AppHost.WAIT));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        returnTo(caller, edit);
        // The saved baby is taken from the edit screen's result under "KEY_DATA".
        return (BabyInfo) shadowOf(edit).getResultIntent().getSerializableExtra("KEY_DATA");
    }

    /** 地区选择：省、市、区各点第一项 */
    private static void pickArea(Activity caller, int field) {
        caller.findViewById(field).performClick();
        AreaSelector2UI picker = AppHost.next(caller, AreaSelector2UI.class);
        ListView list = (ListView) picker.findViewById(R.id.area_list);
        Object shown = null;
        for (int level = 0; level < 3; level++) {
            final Object before = shown;
            // Each level waits until row 0 is a different object from the row last clicked. This
            // stops a click landing on the previous level's list before it is replaced. Three
            // clicks reach a district and finish the picker.
            assertTrue(AppHost.idleUntil(() -> list.getCount() > 0 && list.getItemAtPosition(0) != before, AppHost.WAIT));
            shown = list.getItemAtPosition(0);
            list.performItemClick(null, 0, 0);
        }
        assertTrue(picker.isFinishing());
        returnTo(caller, picker);
        // Only the presence of the returned zone is checked.
        ZoneInfo zone = (ZoneInfo) shadowOf(picker).getResultIntent().getSerializableExtra("zone_info");
        assertNotNull(zone);
    }

    /** 在最新的日期对话框里选 yyyy-MM-dd 并确定 */
    private static void pickDate(String day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        String[] ymd = day.split("-");
        // DatePickerDialog months are zero-based, so "1995-05-06" becomes year 1995, month 4, day
        // 6.
        dialog.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A short idle lets the chosen date reach its field.
        AppHost.idle(20);
    }

    private static String in(int days) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so any day count gives a valid date.
        c.add(Calendar.DAY_OF_MONTH, days);
        return DAY.format(c.getTime());
    }

    /** 把 started 的结果交给打开它的 caller */
    private static void returnTo(Activity caller, Activity started) {
        // Takes the caller's next for-result request off the queue. Calls must therefore match the
        // screens started for result, one for one and in order.
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(request, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        // The idle lets the caller's result handling run before the next check.
        AppHost.idle(50);
    }

    /** 详情页：点日历选 days 天后，返回时确认保存，结果交回 caller；返回所选日期 */
    private static String changeReminder(Activity caller, Activity detail, int days) {
        String day = in(days);
        detail.findViewById(R.id.vaccine_alarm_date_icon).performClick();
        pickDate(day);
        // Back after a change asks whether to save; the positive button saves.
        detail.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(20);
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        returnTo(caller, detail);
        return day;
    }

    private static void chooseMenu(int index) {
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(menu).clickOnItem(index);
        // Gives the chosen item 50 ms of idle time to act.
        AppHost.idle(50);
    }

    /** 让 ViewPager 排版出当前页，返回它的列表 */
    private static ListView pageList(Activity ui) {
        ViewPager pager = (ViewPager) ui.findViewById(R.id.pager);
        AppHost.idleUntil(() -> {
            // Each poll advances the main looper by 20 ms so the pager can lay out pages. A page
            // counts only once its list has rows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            View page = currentPage(pager);
            return page != null && ((ListView) page.findViewById(R.id.listView1)).getCount() > 0;
        }, AppHost.WAIT);
        return (ListView) currentPage(pager).findViewById(R.id.listView1);
    }

    private static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            ViewPager.LayoutParams lp = (ViewPager.LayoutParams) child.getLayoutParams();
            // Decor children are skipped. The current page is the child whose left edge equals the
            // pager's scroll X and that holds a listView1.
            if (!lp.isDecor && child.getLeft() - pager.getScrollX() == 0 && child.findViewById(R.id.listView1) != null) {
                return child;
            }
        }
        return null;
    }

    private static String rowText(ListView list, int position, int id) {
        // Builds a fresh row view for the position and reads the text of the given view in it.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<UserVaccineDose> waitDoses(String babyId) {
        // Waits for six dose rows, the count these tests expect, then reads the list again. If six
        // never appear, whatever is stored is returned.
        AppHost.idleUntil(() -> AppManager.getInstance().getDatabase().getVaccineDoseDao().findByBabyId(babyId).size() == 6, AppHost.WAIT);
        return AppManager.getInstance().getDatabase().getVaccineDoseDao().findByBabyId(babyId);
    }

    private static UserVaccineDose savedDose(String babyId, int doseId) {
        for (UserVaccineDose d : AppManager.getInstance().getDatabase().getVaccineDoseDao().findByBabyId(babyId)) {
            if (d.getDoseId() == doseId) {
                return d;
            }
        }
        // Null when the baby has no dose with that id.
        return null;
    }

    /** t_notice_info 里有这一项在 day 中午 12 点的提醒 */
    private static boolean hasReminder(int srcId, int type, String day) {
        long noon;
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(DAY.parse(day));
            // The day is parsed as local midnight and the hour set to 12. The other time fields
            // stay at zero, so this is exactly noon.
            c.set(Calendar.HOUR_OF_DAY, 12);
            noon = c.getTimeInMillis();
        } catch (java.text.ParseException e) {
            throw new AssertionError(e);
        }
        try (Cursor c = AppManager.getInstance().getDatabase().getReadableDatabase().rawQuery(
                "SELECT notify_date FROM t_notice_info WHERE notify_src_id = ? AND notify_type = ?",
                new String[]{"" + srcId, "" + type})) {
            while (c.moveToNext()) {
                // A row matches if it lies within one minute either side of that noon.
                if (Math.abs(c.getLong(0) - noon) < 60000) {
                    return true;
                }
            }
        }
        return false;
    }

    /** t_notice_info 里 after 之后最近的提醒时间 */
    private static long nextReminderAfter(long after) {
        try (Cursor c = AppManager.getInstance().getDatabase().getReadableDatabase().rawQuery(
                "SELECT MIN(notify_date) FROM t_notice_info WHERE notify_date > ?", new String[]{"" + after})) {
            assertTrue(c.moveToFirst());
            return c.getLong(0);
        }
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /** 记下分页当前的适配器，看它是否被重新加载换掉 */
    private static final class PagerSnapshot {
        /**
         * Pager watched for reload.
         */
        final ViewPager pager;
        /**
         * Adapter seen when the snapshot was taken.
         */
        final Object adapter;

        PagerSnapshot(ViewPager pager) {
            this.pager = pager;
            this.adapter = pager.getAdapter();
        }

        boolean replaced() {
            // True only when the pager holds a non-null adapter that is not the same object as the
            // one recorded.
            return pager.getAdapter() != null && pager.getAdapter() != adapter;
        }
    }
}
