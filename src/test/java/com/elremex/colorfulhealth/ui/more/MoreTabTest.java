/*
 * Runs the More tab's delivery address book, welfare application and recommended-apps screens
 * under Robolectric, against the local backend that AppHost.startServer brings up. Each test first
 * calls loginNewUserOnMoreTab, which registers a fresh phone number on the server, runs LoadingUI
 * and LoginUI, and opens the More tab in TabMainUI. The helpers call, addAddressOnServer and
 * serverAddresses reach the server directly through signed URLs, so the tests can seed data and
 * check it without the UI. Moving between screens is done by hand: backTo pauses and resumes a
 * screen, and returnResult hands a finished screen's result to the screen that opened it.
 */
package com.elremex.colorfulhealth.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elremex.chwp.config.AppContext;
import com.elremex.colorfulhealth.AppHost;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.manager.AppManager;
import com.elremex.colorfulhealth.ui.LoadingUI;
import com.elremex.colorfulhealth.ui.TabMainUI;
import com.elremex.colorfulhealth.ui.WebUI;
import com.elremex.colorfulhealth.ui.login.LoginUI;
import com.elremex.colorfulhealth.util.common.PasswordEncoder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * “更多”页的收货地址（R1）、福利（R2）与应用推荐（R3）：新用户注册并登录后台替身，从“更多”页进入。
 */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

    /**
     * Mixed into each generated phone number, so two registrations within the same millisecond
     * still get different accounts.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();

    @Test
    public void addressBookLoadsFromServerAddsEditsAndDeletes() throws Exception {
        TabMainUI main = loginNewUserOnMoreTab();
        // 别处存下的地址：本地表为空时从服务器取来存进本地
        addAddressOnServer("李四", "13700000000", 2344, "白云大道1号");
        main.findViewById(R.id.fragment_more_my_addr_layout).performClick();
        ChoiceMyDeliveryAddressUI list = AppHost.next(main, ChoiceMyDeliveryAddressUI.class);
        ListView rows = (ListView) list.findViewById(R.id.address_list);
        // A count of 1 means the local table was empty and was filled from the single address the
        // server held.
        assertTrue(AppHost.idleUntil(() -> rows.getCount() == 1, AppHost.WAIT));
        assertEquals("李四,13700000000", rowText(rows, 0, R.id.name));
        // The row joins the district's full name with the detail line, then a comma and the zip
        // code that addAddressOnServer always sends.
        assertEquals("广东省 广州市 白云区白云大道1号,510000", rowText(rows, 0, R.id.address));

        // 添加：各项都要填，地区由地区选择返回
        tapHeaderRight(list);
        AddDeliveryAddressUI add = AppHost.next(list, AddDeliveryAddressUI.class);
        type(add, R.id.delivery_address_name_et, "王五");
        type(add, R.id.delivery_address_phonenum_et, "13800000000");
        type(add, R.id.delivery_address_code_et, "510630");
        type(add, R.id.delivery_region_area_et, "天河路2号");
        add.findViewById(R.id.delivery_address_sure_bt).performClick();
        // All text fields were typed but the region was not yet picked, so the empty region alone
        // is enough to trigger this toast.
        assertEquals("输入信息不能为空！", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.delivery_address_area_et).performClick();
        // The region picker is not driven. Its result is faked with district 2343, read from the
        // zone table that LoadingUI imported.
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("zone_info",
                AppManager.getInstance().getDatabase().getZoneInfoDao().getDistrictById(2343)));
        add.findViewById(R.id.delivery_address_sure_bt).performClick();
        assertTrue(AppHost.idleUntil(add::isFinishing, AppHost.WAIT));
        assertEquals("信息已提交", ShadowToast.getTextOfLatestToast());
        // The list only shows the new row once it refreshes, and that refresh is triggered here by
        // a pause and resume.
        backTo(list);
        assertTrue(AppHost.idleUntil(() -> rows.getCount() == 2, AppHost.WAIT));
        assertEquals("王五,13800000000", rowText(rows, 1, R.id.name));
        // Index 1 is read as the address added second, which relies on the server listing
        // addresses in insertion order.
        assertEquals("天河路2号", serverAddresses().getJSONObject(1).getString("detailed_addr"));

        // 点一行：编辑后提交
        rows.performItemClick(null, 1, rows.getItemIdAtPosition(1));
        // The row click reopens AddDeliveryAddressUI with the stored values filled in. Only the
        // name is changed, so every other field passes the empty check.
        AddDeliveryAddressUI edit = AppHost.next(list, AddDeliveryAddressUI.class);
        assertEquals("王五", ((EditText) edit.findViewById(R.id.delivery_address_name_et)).getText().toString());
        type(edit, R.id.delivery_address_name_et, "王六");
        edit.findViewById(R.id.delivery_address_sure_bt).performClick();
        assertTrue(AppHost.idleUntil(edit::isFinishing, AppHost.WAIT));
        assertEquals("信息已提交", ShadowToast.getTextOfLatestToast());
        backTo(list);
        // The wait is on the row text rather than the count, because the count is 2 both before
        // and after the edit.
        assertTrue(AppHost.idleUntil(() -> "王六,13800000000".equals(rowText(rows, 1, R.id.name)), AppHost.WAIT));
        // Still 2 rows, so submitting from an edit replaces the address rather than adding a new
        // one.
        assertEquals(2, rows.getCount());
        assertEquals("王六", serverAddresses().getJSONObject(1).getString("name"));

        // 长按：确认后从服务器和本地删除
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, rows.getItemIdAtPosition(0));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否需要删除该条收货地址？", shadowOf(confirm).getMessage().toString());
        // This removes row 0, the address fetched from the server, leaving only the one added
        // through the UI.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.idleUntil(() -> rows.getCount() == 1, AppHost.WAIT));
        assertEquals("王六,13800000000", rowText(rows, 0, R.id.name));
        assertEquals(1, serverAddresses().length());

        // 本地已有地址时不再向服务器取
        addAddressOnServer("赵七", "13900000000", 2344, "机场路3号");
        // The server now holds 2 addresses but the local table holds 1. Reopening must keep 1,
        // because no fetch happens when local rows exist.
        main.findViewById(R.id.fragment_more_my_addr_layout).performClick();
        ListView again = (ListView) AppHost.next(main, ChoiceMyDeliveryAddressUI.class).findViewById(R.id.address_list);
        // A fixed wait is used because the check is that nothing changes, so there is no condition
        // to poll for.
        AppHost.idle(1000);
        assertEquals(1, again.getCount());
    }

    @Test
    public void welfareApplyTakesAddressFromBookAndListReloads() throws Exception {
        TabMainUI main = loginNewUserOnMoreTab();
        addAddressOnServer("李四", "13700000000", 2344, "白云大道1号");
        main.findViewById(R.id.fragment_more_welfare_layout).performClick();
        WelfareUI welfare = AppHost.next(main, WelfareUI.class);
        // A fixed wait, then 0 rows: a newly registered user has no welfare applications.
        AppHost.idle(500);
        assertEquals(0, welfare.adapter.getCount());
        tapHeaderRight(welfare);
        Intent intro = shadowOf(welfare).getNextStartedActivity();
        assertEquals(WebUI.class.getName(), intro.getComponent().getClassName());
        assertTrue(intro.getData().toString().endsWith("/WelfareIntro/index"));

        welfare.findViewById(R.id.foot_addbtn).performClick();
        // Peeked before AppHost.next opens the screen. returnResult later needs this record's
        // intent to deliver the apply screen's result back to welfare.
        ShadowActivity.IntentForResult applyStart = shadowOf(welfare).peekNextStartedActivityForResult();
        ApplyWelfareUI apply = AppHost.next(welfare, ApplyWelfareUI.class);
        // Submitting with nothing filled in must be refused.
        apply.findViewById(R.id.apply_welfare_submit_bt).performClick();
        assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());

        // 地址从地址簿选（选择模式）：点一行即带回申请单
        apply.findViewById(R.id.apply_welfare_add_et).performClick();
        ShadowActivity.IntentForResult choiceStart = shadowOf(apply).peekNextStartedActivityForResult();
        ChoiceMyDeliveryAddressUI choice = AppHost.next(apply, ChoiceMyDeliveryAddressUI.class);
        ListView rows = (ListView) choice.findViewById(R.id.address_list);
        assertTrue(AppHost.idleUntil(() -> rows.getCount() == 1, AppHost.WAIT));
        // In choice mode a row click finishes the address screen at once, unlike the address book,
        // where it opens the edit screen.
        rows.performItemClick(null, 0, rows.getItemIdAtPosition(0));
        assertTrue(choice.isFinishing());
        // The chosen address reaches the form only through this handed-over result. The name,
        // address and phone checks depend on it.
        returnResult(choice, apply, choiceStart);
        assertEquals("李四", ((TextView) apply.findViewById(R.id.apply_welfare_name_et)).getText().toString());
        assertEquals("广东省 广州市 白云区白云大道1号",
                ((TextView) apply.findViewById(R.id.apply_welfare_add_et)).getText().toString());
        assertEquals("13700000000", ((TextView) apply.findViewById(R.id.apply_welfare_phone_et)).getText().toString());

        apply.findViewById(R.id.apply_welfare_submit_bt).performClick();
        assertTrue(AppHost.idleUntil(apply::isFinishing, AppHost.WAIT));
        assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());
        // Handing the apply screen's result back is what makes the welfare list reload and show
        // the new application.
        returnResult(apply, welfare, applyStart);
        assertTrue(AppHost.idleUntil(() -> welfare.adapter.getCount() == 1, AppHost.WAIT));
        ListView list = (ListView) welfare.findViewById(R.id.address_list);
        assertEquals("李四", rowText(list, 0, R.id.name));
        assertEquals("地址：广东省 广州市 白云区白云大道1号", rowText(list, 0, R.id.address));
        assertEquals("电话：13700000000", rowText(list, 0, R.id.phone));
        assertEquals("申请状态：处理中", rowText(list, 0, R.id.state));
    }

    @Test
    public void recommendedAppsListAndDownloadOpensBrowser() throws Exception {
        TabMainUI main = loginNewUserOnMoreTab();
        main.findViewById(R.id.fragment_more_app_recommend_layout).performClick();
        AppReCommendUI apps = AppHost.next(main, AppReCommendUI.class);
        ListView list = (ListView) apps.findViewById(R.id.app_list);
        // Both recommended apps come from the server, so this waits for the asynchronous load.
        assertTrue(AppHost.idleUntil(() -> list.getCount() == 2, AppHost.WAIT));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("多彩健康医生版", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("医生接单、回复咨询。", ((TextView) row.findViewById(R.id.description)).getText().toString());
        ImageView icon = (ImageView) row.findViewById(R.id.icon);
        // The icon is loaded after the row is built, so the row's ImageView is polled until it has
        // a drawable.
        assertTrue(AppHost.idleUntil(() -> icon.getDrawable() != null, AppHost.WAIT));

        View download = row.findViewById(R.id.download_btn);
        download.performClick();
        Intent browser = shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1/apps/chdoctor.apk", browser.getData().toString());
        // After one tap the download starts a browser view of the apk URL and leaves the button
        // disabled.
        assertFalse(download.isEnabled());
    }

    /** 新用户：在后台替身注册，启动程序并登录，进入主界面的“更多”页 */
    private static TabMainUI loginNewUserOnMoreTab() throws Exception {
        // The server must be running before call sends the registration below.
        AppHost.startServer();
        // The result is "139" plus 8 digits, 11 in all. For example, if millis*10+seq ends in
        // 00001231, the number is 13900001231.
        String phone = String.format("139%08d", (System.currentTimeMillis() * 10 + SEQ.incrementAndGet()) % 100000000L);
        Map<String, Object> reg = new HashMap<>();
        reg.put("user_mobile", phone);
        reg.put("user_name", "张三");
        reg.put("password", PasswordEncoder.encode("123456"));
        reg.put("area_id", 2343);
        reg.put("gender", 1);
        // Operation 1001 registers the account. A code of 0 is what every server call in these
        // tests treats as success.
        assertEquals(0, call(1001, reg).getInt("code"));

        // 启动（CHManager 打开数据库、导入地区）；之后的去向取决于本 JVM 里上一个测试留下的用户，这里直接去登录
        LoadingUI loading = AppHost.open(LoadingUI.class, new Intent(RuntimeEnvironment.getApplication(), LoadingUI.class));
        // LoadingUI finishing means the startup work is done, including opening the database and
        // importing zones.
        assertTrue(AppHost.idleUntil(loading::isFinishing, AppHost.WAIT));
        LoginUI login = AppHost.open(LoginUI.class, new Intent(RuntimeEnvironment.getApplication(), LoginUI.class));
        type(login, R.id.account_loginui_accountinputet, phone);
        type(login, R.id.account_loginui_pwdinputet, "123456");
        login.findViewById(R.id.activity_login_loginbtn).performClick();
        assertTrue(AppHost.idleUntil(login::isFinishing, AppHost.WAIT));
        // A successful login finishes LoginUI and starts TabMainUI.
        TabMainUI main = AppHost.next(login, TabMainUI.class);
        main.findViewById(R.id.activity_tab_main_morelayout).performClick();
        AppHost.idle(100);
        // The address row exists only once the More fragment is shown, which proves the tab switch
        // took effect.
        assertNotNull(main.findViewById(R.id.fragment_more_my_addr_layout));
        return main;
    }

    /** 以登录用户的身份直接调用后台替身 */
    private static JSONObject call(int op, Map<String, ?> params) throws Exception {
        // The URL is signed for the given operation, with an empty fourth argument. The whole
        // response body is read as UTF-8 and parsed as one JSON object.
        String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), op, "", params);
        try (InputStream in = new URL(url).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * Operation 1021 with action_type 1 adds an address. The zip code is always 510000.
     */
    private static void addAddressOnServer(String name, String tel, int districtId, String detail) throws Exception {
        Map<String, Object> p = new HashMap<>();
        p.put("action_type", 1);
        p.put("name", name);
        p.put("tel", tel);
        p.put("zip_code", "510000");
        p.put("district_id", districtId);
        p.put("detailed_addr", detail);
        assertEquals(0, call(1021, p).getInt("code"));
    }

    /**
     * Operation 1021 with action_type 2 returns the user's addresses in the "list" array.
     */
    private static JSONArray serverAddresses() throws Exception {
        Map<String, Object> p = new HashMap<>();
        p.put("action_type", 2);
        return call(1021, p).getJSONArray("list");
    }

    /** 点标题栏右侧的按钮（须看得见） */
    private static void tapHeaderRight(Activity screen) {
        View right = ((CHActionBar) screen.findViewById(R.id.header)).getRightButton();
        // performClick would fire even on a hidden view, so visibility is checked first to keep
        // the test honest about what a user could tap.
        assertEquals(View.VISIBLE, right.getVisibility());
        right.performClick();
    }

    /**
     * Sets the text directly, with no key events. Any text watchers still see the change.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** 列表第 position 行显示的文字（由列表自己的适配器画出） */
    private static String rowText(ListView list, int position, int id) {
        // Passing a null convertView makes the adapter build a fresh row, so the text reflects the
        // adapter's data even if the ListView has not laid out its children.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** 宿主的一部分：回到 screen（它重新进入前台） */
    private static void backTo(Activity screen) {
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(screen);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(screen);
        // The short idle lets work that the resume posted to the main looper run before the caller
        // checks the list.
        AppHost.idle(50);
    }

    /** 宿主的一部分：把 from 结束时的结果交给以 started 打开它的 to */
    private static void returnResult(Activity from, Activity to, ShadowActivity.IntentForResult started) {
        // The result code and data are read from the finished screen, then handed to the opener
        // together with the intent that started it.
        shadowOf(to).receiveResult(started.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        AppHost.idle(50);
    }
}
