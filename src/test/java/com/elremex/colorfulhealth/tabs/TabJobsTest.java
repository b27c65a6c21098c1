/*
 * Exercises the main tab screen under Robolectric against a stub server. It covers switching among
 * the five tabs and their highlight, the reminder entries, and the medicine and gene web pages
 * with the marker links they intercept. It also covers the gene order form through to an accepted
 * order, the software introduction and the update check. A @Before step clears three singletons by
 * reflection, and loginToTabs starts the server, runs the launch screen, registers a user through
 * a signed API call and logs in, returning the TabMainUI each test works from. WebView behaviour
 * is driven by calling the shadowed WebViewClient and WebChromeClient directly, and started
 * intents are checked by resolving them against the manifest.
 */
package com.elremex.colorfulhealth.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elremex.chwp.config.AppContext;
import com.elremex.colorfulhealth.AppHost;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.dialog.VersionUpdateDialog;
import com.elremex.colorfulhealth.fragment.GeneDetectionFragment;
import com.elremex.colorfulhealth.fragment.InquiringPlatformFragment;
import com.elremex.colorfulhealth.fragment.MedicineFragment;
import com.elremex.colorfulhealth.fragment.MoreFragment;
import com.elremex.colorfulhealth.fragment.MyNotificationFragment;
import com.elremex.colorfulhealth.c.AppCacheManager;
import com.elremex.colorfulhealth.c.UserSession;
import com.elremex.colorfulhealth.manager.ActiveState;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.manager.AppVersion;
import com.elremex.colorfulhealth.manager.MasterManager;
import com.elremex.colorfulhealth.ui.GeneOrderUI;
import com.elremex.colorfulhealth.ui.LoadingUI;
import com.elremex.colorfulhealth.ui.TabMainUI;
import com.elremex.colorfulhealth.ui.WebUI;
import com.elremex.colorfulhealth.ui.baby.BabyCareUI;
import com.elremex.colorfulhealth.ui.baby.VaccinationUI;
import com.elremex.colorfulhealth.ui.centernotification.CenterNotificationUI;
import com.elremex.colorfulhealth.ui.inquiring.CNDoctorListUI;
import com.elremex.colorfulhealth.ui.inquiring.OrderinfoUI;
import com.elremex.colorfulhealth.ui.login.GuideUI;
import com.elremex.colorfulhealth.ui.login.LoginUI;
import com.elremex.colorfulhealth.ui.medication.ActivityDrugNoticeUI;
import com.elremex.colorfulhealth.ui.more.ChoiceMyDeliveryAddressUI;
import com.elremex.colorfulhealth.ui.pregnant.PregnantUI;
import com.elremex.colorfulhealth.util.common.PasswordEncoder;
import com.elremex.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 主界面的 5 个 Tab、用药指导与基因检测网页、基因检测下单、软件介绍与检查更新（T1-T4）
 */
@RunWith(RobolectricTestRunner.class)
public class TabJobsTest {

    /**
     * ARGB color that assertTab expects on the selected tab's GradientDrawable background and on
     * no other tab.
     */
    private static final int TAB_PRESSED = 0xffd0e8d0;
    /**
     * Static so it keeps rising across the tests of one run, making each generated phone differ
     * even when the time part repeats.
     */
    private static int phoneSeq;

    /**
     * Set by loginToTabs; the update test uses it to change the latest version the server reports.
     */
    private StubServer server;

    /** 新安装：上一个测试的会话留在单例里（它们持有旧 Application 的偏好设置），清掉 */
    @Before
    public void freshInstall() throws Exception {
        // Nulls each class's static field named instance; a class without that field makes setup
        // throw NoSuchFieldException.
        for (Class<?> c : new Class<?>[]{UserSession.class, AppCacheManager.class, MasterManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Also resets the active flag, so no test begins with the app already marked active.
        ActiveState.setActive(false);
    }

    @Test
    public void tabsSwitchHighlightAndHubOpensReminders() {
        TabMainUI tabs = loginToTabs();
        // Right after login the notification tab is shown and highlighted.
        assertTab(tabs, R.id.activity_tab_main_mynotificationlayout, MyNotificationFragment.class);

        int[] entries = {R.id.notify_center, R.id.notify_pregnant, R.id.notify_vaccination,
                R.id.notify_babycare, R.id.notify_drug};
        Class<?>[] screens = {CenterNotificationUI.class, PregnantUI.class, VaccinationUI.class,
                BabyCareUI.class, ActivityDrugNoticeUI.class};
        // entries and screens are parallel arrays. Each click must start an intent that the
        // manifest resolves to the screen at the same index.
        for (int i = 0; i < entries.length; i++) {
            tabs.findViewById(entries[i]).performClick();
            Intent started = shadowOf(tabs).getNextStartedActivity();
            assertEquals(screens[i].getName(), resolve(started));
        }

        int[] layouts = {R.id.activity_tab_main_inquiring_platformlayout, R.id.activity_tab_main_medicinelayout,
                R.id.activity_tab_main_gene_detectionlayout, R.id.activity_tab_main_morelayout,
                R.id.activity_tab_main_mynotificationlayout};
        Class<?>[] fragments = {InquiringPlatformFragment.class, MedicineFragment.class,
                GeneDetectionFragment.class, MoreFragment.class, MyNotificationFragment.class};
        // Visits every tab and ends back on the first one. The short idle lets the fragment
        // transaction commit before assertTab reads the container.
        for (int i = 0; i < layouts.length; i++) {
            tabs.findViewById(layouts[i]).performClick();
            AppHost.idle(50);
            assertTab(tabs, layouts[i], fragments[i]);
        }

        // startTab：打开指定的 Tab 并带上参数（疫苗接种的小贴士即如此打开基因检测页）
        Bundle args = new Bundle();
        args.putString("key_url", "http://203.0.113.10/chwap/index.php/GenCheck/getCategoryList/?p_id=9&s_id=24");
        // startTab does not switch in place: it starts TabMainUI again with the tab index and the
        // arguments, as checked next.
        TabMainUI.startTab(tabs, 4, args);
        Intent again = shadowOf(tabs).getNextStartedActivity();
        assertEquals(TabMainUI.class.getName(), again.getComponent().getClassName());
        // TabMainUI 是 singleTask：它正在运行，宿主把 intent 交给它的 onNewIntent
        ReflectionHelpers.callInstanceMethod(tabs, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, again));
        AppHost.idle(50);
        TabMainUI gene = tabs;
        assertTab(gene, R.id.activity_tab_main_gene_detectionlayout, GeneDetectionFragment.class);
        // The url passed under key_url must be the last one the gene WebView loaded.
        assertEquals(args.getString("key_url"),
                shadowOf((WebView) gene.findViewById(R.id.fragment_gene_detection_webview)).getLastLoadedUrl());

        // 重建（如旋转）：只显示一个 Tab，恢复的那个不留在下面
        ActivityController<TabMainUI> rotated = Robolectric.buildActivity(TabMainUI.class).setup();
        rotated.get().findViewById(R.id.activity_tab_main_medicinelayout).performClick();
        AppHost.idle(50);
        rotated.recreate();
        AppHost.idle(50);
        assertEquals(1, ((android.view.ViewGroup) rotated.get().findViewById(R.id.activity_tab_main_framelayout)).getChildCount());
    }

    @Test
    public void medicineTabLoadsPageAndFamousDoctorLinkOpensCnDoctors() {
        TabMainUI tabs = loginToTabs();
        tabs.findViewById(R.id.activity_tab_main_medicinelayout).performClick();
        AppHost.idle(50);
        WebView web = (WebView) tabs.findViewById(R.id.fragment_medicine_webview);
        // Only the path suffix is fixed here; the host part is not checked.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/chwap/index.php/ZhongYi/index.html"));
        // A history entry plus 100% progress mark the load as finished, after which the progress
        // bar must be gone.
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, tabs.findViewById(R.id.fragment_medicine_loadingpb).getVisibility());

        // 普通链接在本页打开，有历史后出现返回按钮；它与返回键都先回到上一页
        String article = "http://203.0.113.10/chwap/index.php/ZhongYi/article/1";
        // True means the client handled the link itself, by loading it in the same WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, article));
        assertEquals(article, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory(article);
        shadowOf(web).getWebViewClient().onPageFinished(web, article);
        // The back button is the left button of the CHActionBar with id header, inside the current
        // tab fragment's view.
        View back = ((CHActionBar) tabs.getSupportFragmentManager()
                .findFragmentById(R.id.activity_tab_main_framelayout).getView().findViewById(R.id.header)).getLeftButton();
        assertEquals(View.VISIBLE, back.getVisibility());
        // The action-bar button must call goBack once. The back key must then call it a second
        // time without finishing TabMainUI, so history is pushed again first so the key also finds
        // a page to return to.
        back.performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        shadowOf(web).pushEntryToHistory(article);
        tabs.onBackPressed();
        assertEquals(2, shadowOf(web).getGoBackInvocations());
        assertFalse(tabs.isFinishing());

        // 名医链接：隐式 action 由 manifest 解析到名中医列表，网页不去加载这个标记地址
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://203.0.113.10/chwap/index.php/ZhongYi/android.self.cnfamousdoc");
        Intent started = shadowOf(tabs).getNextStartedActivity();
        assertEquals("com.health.action.start.chdoctor", started.getAction());
        assertEquals(CNDoctorListUI.class.getName(), resolve(started));
        // Gives the same intent an explicit class and opens it; the doctor list then fills
        // asynchronously from the server.
        CNDoctorListUI doctors = AppHost.open(CNDoctorListUI.class,
                started.setClassName(tabs, CNDoctorListUI.class.getName()));
        ListView list = (ListView) doctors.findViewById(R.id.doctor_list);
        assertTrue(AppHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, AppHost.WAIT));

    }

    @Test
    public void geneLinkOpensOrderFormAndSubmittedOrderIsAccepted() throws Exception {
        TabMainUI tabs = loginToTabs();
        // The address is added on the server before the form opens, so the picker later lists
        // exactly one entry.
        addAddress("李四", "13900001111", "2343", "体育西路 1 号");
        tabs.findViewById(R.id.activity_tab_main_gene_detectionlayout).performClick();
        AppHost.idle(50);
        WebView web = (WebView) tabs.findViewById(R.id.fragment_gene_detection_webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/chwap/index.php/GenCheck/"));

        // 文章链接带上当前用户的名字
        String article = "http://203.0.113.10/chwap/index.php/Communion/viewArticle/12";
        // Waits until the loaded user profile holds the registered name, because the article link
        // is rewritten with it.
        assertTrue(AppHost.idleUntil(() -> "张三".equals(MasterManager.getInstance().getMaster().getUserName()), AppHost.WAIT));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, article));
        // The article link gets the user name appended as a user_name query parameter and is
        // loaded in place.
        assertEquals(article + "?user_name=张三", shadowOf(web).getLastLoadedUrl());

        String check = "乳腺癌 易感基因检测";
        // The order marker link carries the URL-encoded check name, including the encoded space.
        // It must arrive decoded under KEY_DATA in an intent the manifest resolves to GeneOrderUI.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://203.0.113.10/chwap/index.php/GenCheck/android.self.gen.order/"
                        + URLEncoder.encode(check, "UTF-8")));
        Intent started = shadowOf(tabs).getNextStartedActivity();
        assertEquals("com.health.action.start.geneorder", started.getAction());
        assertEquals(GeneOrderUI.class.getName(), resolve(started));
        assertEquals(check, started.getStringExtra("KEY_DATA"));
        GeneOrderUI order = AppHost.open(GeneOrderUI.class, started.setClassName(tabs, GeneOrderUI.class.getName()));

        // 从收货地址簿选一条：带回姓名、电话与地址
        order.findViewById(R.id.gene_order_area_info_tv).performClick();
        // Peeking leaves the intent queued for AppHost.next; the copy kept here is needed to
        // deliver the picker's result back to the form.
        Intent pick = shadowOf(order).peekNextStartedActivity();
        ChoiceMyDeliveryAddressUI picker = AppHost.next(order, ChoiceMyDeliveryAddressUI.class);
        ListView list = (ListView) picker.findViewById(R.id.address_list);
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getCount() == 1, AppHost.WAIT));
        // Picking the only row finishes the picker. Its result code and intent are then handed to
        // the form, which must fill name, phone and an area text ending with the detail address.
        shadowOf(list).performItemClick(0);
        assertTrue(picker.isFinishing());
        shadowOf(order).receiveResult(pick,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("李四", text(order, R.id.gene_order_name_et));
        assertEquals("13900001111", text(order, R.id.gene_order_phone_et));
        assertTrue(text(order, R.id.gene_order_area_info_tv).endsWith("天河区体育西路 1 号"));

        ((EditText) order.findViewById(R.id.gene_order_age_et)).setText("35");
        order.findViewById(R.id.gene_order_submit_bt).performClick();
        assertEquals(order.getString(R.string.common_input_incomplete), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(order).getNextStartedActivity());

        ((EditText) order.findViewById(R.id.gene_order_phone_et)).setText("139000011112222");
        assertEquals("13900001111", text(order, R.id.gene_order_phone_et));
        ((EditText) order.findViewById(R.id.gene_order_age_et)).setText("1234");
        assertEquals("123", text(order, R.id.gene_order_age_et));
        ((EditText) order.findViewById(R.id.gene_order_age_et)).setText("35");
        ((EditText) order.findViewById(R.id.gene_order_id_et)).setText("440106198001010011");
        // With every field valid, submitting finishes the form and opens OrderinfoUI with the
        // accepted-order message.
        order.findViewById(R.id.gene_order_submit_bt).performClick();
        assertTrue(AppHost.idleUntil(order::isFinishing, AppHost.WAIT));
        OrderinfoUI info = AppHost.next(order, OrderinfoUI.class);
        assertTrue(text(info, R.id.order_success_info).startsWith("您的订单已受理"));
    }

    @Test
    public void moreTabShowsIntroductionAndChecksForUpdates() throws Exception {
        TabMainUI tabs = loginToTabs();
        tabs.findViewById(R.id.activity_tab_main_morelayout).performClick();
        AppHost.idle(50);

        tabs.findViewById(R.id.fragment_more_soft_introduction_layout).performClick();
        WebUI intro = AppHost.next(tabs, WebUI.class);
        // The introduction is a bundled asset loaded into WebUI, which reuses the medicine WebView
        // id; the asset is then read back to check its title.
        assertEquals("file:///android_asset/app_intr.html",
                shadowOf((WebView) intro.findViewById(R.id.fragment_medicine_webview)).getLastLoadedUrl());
        try (InputStream in = intro.getAssets().open("app_intr.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>软件介绍</title>"));
        }

        // The installed version code drives both cases. Equal to it, the dialog reports the latest
        // version; one above it, the dialog offers a download.
        int installed = AppVersion.getVersionCode(tabs);
        try {
            server.setLatestVersion(installed);
            assertEquals("当前为最新版本", checkUpdate(tabs));
            server.setLatestVersion(installed + 1);
            assertEquals("有新版本，是否下载", checkUpdate(tabs));
            // Confirming must start ACTION_VIEW on the apk url the server serves.
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
            Intent download = shadowOf(tabs).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals("http://127.0.0.1/apps/colorfulhealth.apk", download.getDataString());
        } finally {
            server.setLatestVersion(1); // 种子里的值
        }
    }

    private static String checkUpdate(TabMainUI tabs) {
        // Clearing the dialog record first makes the wait below see only the dialog this click
        // opens, not one from an earlier check.
        ShadowDialog.reset();
        tabs.findViewById(R.id.fragment_more_check_update_layout).performClick();
        assertTrue(AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog, AppHost.WAIT));
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.quit_true)).getText().toString();
    }

    /** 程序启动后（CHManager 打开数据库、导入地区），注册一个新用户并在登录界面登录，到达主界面 */
    private TabMainUI loginToTabs() {
        // Starts the stub server and keeps it in the field for tests that change its data.
        server = AppHost.startServer();
        // LoadingUI runs as on first launch, must finish and lead to GuideUI, and is taken through
        // pause, stop and destroy so it does not stay resumed.
        ActivityController<LoadingUI> start = Robolectric.buildActivity(LoadingUI.class,
                new Intent(RuntimeEnvironment.getApplication(), LoadingUI.class)).setup();
        assertTrue(AppHost.idleUntil(start.get()::isFinishing, AppHost.WAIT));
        start.pause().stop().destroy();
        assertNotNull(AppHost.next(start.get(), GuideUI.class));

        // 137 plus two 4-digit parts gives 11 digits. For example, nanoTime % 10000 = 4821 with
        // phoneSeq 1 yields 13748210001.
        String phone = String.format("137%04d%04d", (int) (System.nanoTime() % 10000), ++phoneSeq);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_mobile", phone);
        params.put("password", PasswordEncoder.encode("secret1"));
        params.put("user_name", "张三");
        // Registers the user through signed API call 1001 with an encoded password; a response
        // containing code 0 counts as success.
        assertTrue(call(ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), 1001, "", params)).contains("\"code\":0"));

        // Logs in through the real login screen with the same phone and password, reaching
        // TabMainUI as a user would.
        LoginUI login = AppHost.open(LoginUI.class, new Intent(RuntimeEnvironment.getApplication(), LoginUI.class));
        ((EditText) login.findViewById(R.id.account_loginui_accountinputet)).setText(phone);
        ((EditText) login.findViewById(R.id.account_loginui_pwdinputet)).setText("secret1");
        login.findViewById(R.id.activity_login_loginbtn).performClick();
        assertTrue(AppHost.idleUntil(login::isFinishing, AppHost.WAIT));
        return AppHost.next(login, TabMainUI.class);
    }

    /** 当前用户在后台的地址簿里加一条收货地址 */
    private static void addAddress(String name, String tel, String district, String detail) {
        // Saved through signed API call 1021 with action_type 1. The district id here decides the
        // area text the order form later shows.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("action_type", 1);
        params.put("name", name);
        params.put("tel", tel);
        params.put("zip_code", "510000");
        params.put("district_id", district);
        params.put("detailed_addr", detail);
        assertTrue(call(ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), 1021, "", params)).contains("\"code\":0"));
    }

    /**
     * Plain GET over HttpURLConnection that returns the body as UTF-8.
     */
    private static String call(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            // Any I/O or HTTP error becomes an AssertionError, failing the calling test at once.
            throw new AssertionError(e);
        }
    }

    private static String resolve(Intent intent) {
        // Resolves through the package manager as the system would, so explicit and implicit
        // intents are both checked against the manifest.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // A missing match fails with the intent in the message.
        assertNotNull("manifest 中没有界面接收 " + intent, info);
        return info.activityInfo.name;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Checks that the container shows the expected fragment class and that only the given tab is
     * highlighted.
     */
    private static void assertTab(FragmentActivity tabs, int layout, Class<?> fragment) {
        Fragment shown = tabs.getSupportFragmentManager().findFragmentById(R.id.activity_tab_main_framelayout);
        assertNotNull(shown);
        assertEquals(fragment, shown.getClass());
        int[] layouts = {R.id.activity_tab_main_mynotificationlayout, R.id.activity_tab_main_inquiring_platformlayout,
                R.id.activity_tab_main_medicinelayout, R.id.activity_tab_main_gene_detectionlayout,
                R.id.activity_tab_main_morelayout};
        for (int id : layouts) {
            GradientDrawable bg = (GradientDrawable) tabs.findViewById(id).getBackground();
            // The two booleans must agree: the selected layout has the pressed color, and every
            // other one has no drawable or a different color.
            assertEquals(id == layout, bg != null && bg.getColor().getDefaultColor() == TAB_PRESSED);
        }
    }
}
