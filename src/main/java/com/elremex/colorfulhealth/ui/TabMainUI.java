/*
 * Hosts the main screen's five tabs, numbered 1 to 5, each tied to a bottom layout and a
 * TabFragment subclass. switchTab resets the old tab's background, highlights the new one, stores
 * currentTab and calls showFragment. showFragment detaches the visible fragment, then either
 * reattaches the cached fragment found by its tag (the tab id as text) or builds a fresh one when
 * new arguments arrive. startTab, onCreate and onNewIntent all carry a tab id and an optional
 * bundle, with tab 1 as the default. Back presses go to the visible fragment first.
 */
package com.elremex.colorfulhealth.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.base.LibraryAdapter;
import com.elremex.colorfulhealth.util.inject.ViewInject;
import com.elremex.colorfulhealth.fragment.GeneDetectionFragment;
import com.elremex.colorfulhealth.fragment.InquiringPlatformFragment;
import com.elremex.colorfulhealth.fragment.MedicineFragment;
import com.elremex.colorfulhealth.fragment.MoreFragment;
import com.elremex.colorfulhealth.fragment.MyNotificationFragment;
import com.elremex.colorfulhealth.fragment.TabFragment;

public class TabMainUI extends BaseActivity implements View.OnClickListener {

    private static final String KEY_TAB_TAG = "KEY_TAB_TAG";
    private static final String KEY_BUNDLE = "KEY_BUNDLE";
    private TabFragment currentFragment;
    /**
     * -1 means no tab has been highlighted yet, so the first switchTab has no old background to
     * reset.
     */
    private int currentTab = -1;

    // 消息tab
    @ViewInject(id = R.id.activity_tab_main_mynotificationlayout)
    private RelativeLayout notificationLayout;
    // 咨询平台tab
    @ViewInject(id = R.id.activity_tab_main_inquiring_platformlayout)
    private RelativeLayout inquiringLayout;
    // 用药指导tab
    @ViewInject(id = R.id.activity_tab_main_medicinelayout)
    private RelativeLayout medicineLayout;
    // 基因检测
    @ViewInject(id = R.id.activity_tab_main_gene_detectionlayout)
    private RelativeLayout geneDetectionLayout;
    // 更多tab
    @ViewInject(id = R.id.activity_tab_main_morelayout)
    private RelativeLayout moreLayout;

    /**
     * Switching from tab 2 to tab 4 sets layout 2 to the normal background and layout 4 to
     * pressed, then shows the fragment tagged "4".
     */
    private void switchTab(int newTabId, Bundle newData) {

        if (currentTab != -1) {
            getTabLayout(currentTab).setBackgroundResource(
                    R.drawable.bg_tab_normal);
        }

        getTabLayout(newTabId).setBackgroundResource(R.drawable.bg_tab_pressed);
        currentTab = newTabId;
        showFragment(newTabId, newData);

    }

    public static void startTab(Context context, int tabId, Bundle args) {
        Intent intent = new Intent(context, TabMainUI.class);
        intent.putExtra(KEY_TAB_TAG, tabId);
        intent.putExtra(KEY_BUNDLE, args);
        context.startActivity(intent);

    }

    private void showFragment(int tabId, Bundle args) {
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();

        if (currentFragment != null) {
            ft.detach(currentFragment);
        }

        TabFragment tab = (TabFragment) getSupportFragmentManager()
                .findFragmentByTag(tabId + "");

        // A cached fragment is reused only when no new arguments came in; with arguments, the old
        // instance is removed and a new one is created so it can take the bundle before it is
        // added.
        if (tab != null && args == null) {
            ft.attach(tab);

        } else {
            if (tab != null) {
                ft.remove(tab);
            }

            tab = createFragment(tabId);

            tab.setArguments(args);

            if (tab != null) {
                ft.add(R.id.activity_tab_main_framelayout, tab,
                        tabId + "");
            }
        }

        // commitAllowingStateLoss does not throw when the switch happens after state was saved,
        // for example from onNewIntent, but the change can then be lost on restore.
        currentFragment = tab;
        ft.commitAllowingStateLoss();
    }

    private void selectTab(int id) {
        switchTab(id, null);
    }

    /**
     * Tab ids 1 to 5 map to their layouts; any other id returns null, so callers must pass only
     * those ids.
     */
    private RelativeLayout getTabLayout(int id) {
        RelativeLayout tabLayout = null;

        switch (id) {
        default:
            break;
        case 1:
            tabLayout = notificationLayout;
            break;
        case 2:
            tabLayout = inquiringLayout;
            break;
        case 3:
            tabLayout = medicineLayout;
            break;
        case 4:
            tabLayout = geneDetectionLayout;
            break;
        case 5:
            tabLayout = moreLayout;
            break;
        }

        return tabLayout;
    }

    /**
     * Unknown ids throw IllegalArgumentException, so a fragment is returned only for ids 1 to 5,
     * and its tab id is set before it is returned.
     */
    private TabFragment createFragment(int tabId) {

        TabFragment fragment;
        switch (tabId) {
        default:
            throw new IllegalArgumentException(
                    "createTabFragmentById　不存在的TAB：" + tabId);
        case 1:
            fragment = new MyNotificationFragment();
            break;
        case 2:
            fragment = new InquiringPlatformFragment();
            break;
        case 3:
            fragment = new MedicineFragment();
            break;
        case 4:
            fragment = new GeneDetectionFragment();
            break;
        case 5:
            fragment = new MoreFragment();
            break;
        }

        if (fragment != null) {
            fragment.setTabId(tabId);
        }

        return fragment;
    }

    private void bindListeners() {

        notificationLayout.setOnClickListener(this);
        inquiringLayout.setOnClickListener(this);
        medicineLayout.setOnClickListener(this);
        geneDetectionLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        if (currentFragment != null) {
            // A fragment returns true when it has used the back press itself, and then the
            // activity stays.
            if (currentFragment.onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        // A click on the tab that is already showing changes nothing; a view that is not one of
        // the five layouts throws.
        int newTab = currentTab;

        switch (view.getId()) {
        case R.id.activity_tab_main_mynotificationlayout:
            newTab = 1;
            break;
        case R.id.activity_tab_main_inquiring_platformlayout:
            newTab = 2;
            break;
        case R.id.activity_tab_main_medicinelayout:
            newTab = 3;
            break;
        case R.id.activity_tab_main_gene_detectionlayout:
            newTab = 4;
            break;
        case R.id.activity_tab_main_morelayout:
            newTab = 5;
            break;
        default:
            throw new IllegalArgumentException("不存在的TAB!!!");
        }

        if (newTab != currentTab) {
            selectTab(newTab);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_main);

        bindListeners();
        // 重建时恢复的 Tab 已在容器里，切换时先把它 detach
        currentFragment = (TabFragment) getSupportFragmentManager().findFragmentById(R.id.activity_tab_main_framelayout);
        // Without a bundle, a fragment restored under the same tag is reattached instead of being
        // recreated.
        switchTab(getIntent().getIntExtra(KEY_TAB_TAG, 1), getIntent().getBundleExtra(KEY_BUNDLE));
        LibraryAdapter.log("", "onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent re-runs switchTab even for the current tab, so a bundle sent with startTab
        // replaces that tab's fragment with a fresh one.
        int tabId = intent.getIntExtra(KEY_TAB_TAG, 1);

        LibraryAdapter.log("", "onNewIntent  " + tabId + "  " + intent);
        Bundle data = intent.getBundleExtra(KEY_BUNDLE);
        switchTab(tabId, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The StatService pause and resume calls are paired with this activity's own lifecycle.
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}
