/*
 * Drives the medication-reminder screens end to end under Robolectric and checks what they leave
 * behind: saved DrugNotifyInfo rows read back through the DAO, one t_notice_info row per reminder
 * moment, the alarm queued in the shadow AlarmManager, and what happens when that alarm fires (a
 * started activity, an SMS or a notification). setUp wipes reminder moments and installs a new
 * user, so each test starts from an empty schedule. Helpers such as fillForm, answer and fire wrap
 * the taps and dialog answers the tests repeat, and at plus assertAt express expected moments as
 * days from now, compared to the minute.
 */
package com.elremex.colorfulhealth.medication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elremex.colorfulhealth.AppHost;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.c.AppCacheManager;
import com.elremex.colorfulhealth.c.UserSession;
import com.elremex.colorfulhealth.entity.CHNotifyInfo;
import com.elremex.colorfulhealth.entity.DrugNotifyInfo;
import com.elremex.colorfulhealth.entity.MasterInfo;
import com.elremex.colorfulhealth.entity.UserVaccineDose;
import com.elremex.colorfulhealth.manager.AppManager;
import com.elremex.colorfulhealth.manager.MasterManager;
import com.elremex.colorfulhealth.manager.NotifyManager;
import com.elremex.colorfulhealth.ui.TabMainUI;
import com.elremex.colorfulhealth.ui.medication.ActivityDrugNoticeUI;
import com.elremex.colorfulhealth.ui.medication.AddDrugNoticeUI;
import com.elremex.colorfulhealth.ui.medication.DrugNotifyUI;
import com.elremex.colorfulhealth.ui.medication.OtherNotifyUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 用药提醒（我的提醒 Tab → 用药提醒）：为本人添加、为他人短信提醒、列表管理、闹钟到时
 */
@RunWith(RobolectricTestRunner.class)
public class MedicationTest {

    /**
     * Static, so it keeps counting across all tests in this JVM; incrementAndGet gives the first
     * test user 91001, the next 91002 and so on, so no test sees another test's saved reminders.
     */
    private static final AtomicInteger NEXT_USER = new AtomicInteger(91000);

    private Application app;
    private ShadowAlarmManager alarms;
    /**
     * Set by openList and kept so a test can pause and resume the same list activity to make it
     * reload its rows.
     */
    private ActivityController<ActivityDrugNoticeUI> listScreen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Alarms set by the app land in this shadow, where tests inspect and fire them instead of
        // waiting for real time.
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // 数据库在同一 JVM 的测试间共用：清掉别的测试留下的提醒时刻，让“下一次闹钟”只看本测试
        db().delete("t_notice_info", null, null);
        // 与登录成功时一样记下当前用户（每个测试一个新用户）
        int userId = NEXT_USER.incrementAndGet();
        // Session id, cache user and master are set together, as a login would set them; the
        // master's name reappears later in the SMS text of a reminder for someone else.
        UserSession.getInstance().setLastUserId(userId);
        AppCacheManager.switchUser(userId);
        MasterInfo master = new MasterInfo();
        master.setUserId(userId);
        master.setUserName("小红");
        MasterManager.getInstance().setMaster(master);
    }

    /**
     * Times-a-day item 3 gives default moments 08:00, 13:00 and 18:00. After the first moves to
     * 07:30 and the reminder is confirmed as the user's own, two days from tomorrow give 3 × 2 = 6
     * moment rows, and the last, day 2 at 18:00, is also the overtime. The earliest, tomorrow
     * 07:30, must be the next RTC_WAKEUP alarm, carrying the drug id as its source.
     */
    @Test
    public void reminderForMyselfFromTab1IsSavedWithOneRowATimeADayAndTheNextAlarmSet() {
        ActivityDrugNoticeUI list = openList();
        list.findViewById(R.id.empty_layout).findViewById(R.id.foot_addbtn).performClick();
        AddDrugNoticeUI add = AppHost.next(list, AddDrugNoticeUI.class);

        fillForm(add, "张三", "阿莫西林", 3, "2", 2);
        LinearLayout times = (LinearLayout) add.findViewById(R.id.view_tool_drug_notice_layout_interval_time);
        assertEquals("08:00", ((TextView) times.getChildAt(0)).getText().toString());
        assertEquals("13:00", ((TextView) times.getChildAt(1)).getText().toString());
        // 调整第一次的时间
        times.getChildAt(0).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picker is the latest dialog shown by the tap; updateTime alone changes nothing on
        // the form until the positive button is clicked.
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("07:30", ((TextView) times.getChildAt(0)).getText().toString());

        add.findViewById(R.id.activity_tool_drug_notice_tv_adddrug).performClick();
        answer("请问此用药提醒是否提醒本人？", DialogInterface.BUTTON_POSITIVE);
        // Answering yes saves at once and closes the form, so the database can be read right
        // after.
        assertTrue(add.isFinishing());

        List<DrugNotifyInfo> saved = drugs().getAll();
        assertEquals(1, saved.size());
        DrugNotifyInfo info = saved.get(0);
        assertEquals("张三", info.getUsername());
        assertEquals("07:30,13:00,18:00", info.getNotityDates());
        assertTrue(info.isMine() && info.isOpened());
        // 明天起 2 天，每天 3 次
        List<Long> rows = noticeTimes(1, info.getDrugid());
        assertEquals(6, rows.size());
        assertAt(at(1, 7, 30), (long) rows.get(0));
        assertAt(at(2, 18, 0), (long) rows.get(5));
        assertAt(at(2, 18, 0), info.getOvertime());
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, next.type);
        assertAt(at(1, 7, 30), next.triggerAtTime);
        // The alarm's PendingIntent carries a CHNotifyInfo whose source id links it back to the
        // saved reminder.
        assertEquals(info.getDrugid(), alarmInfo(next).getSrcId());

        // 回到列表：显示这条提醒
        listScreen.pause().resume();
        ListView listView = (ListView) list.findViewById(R.id.activity_tool_drug_notice_list);
        // The adapter count includes footer views, so they are subtracted to count reminders
        // alone.
        assertEquals(1, listView.getAdapter().getCount() - listView.getFooterViewsCount());
        // A null convertView makes the adapter build a fresh row, so its texts come from the bound
        // reminder alone.
        View item = listView.getAdapter().getView(0, null, listView);
        assertEquals("药品：阿莫西林", ((TextView) item.findViewById(R.id.view_tool_drug_notice_tv_user)).getText().toString());
        assertEquals("用药人：张三\n每天 3 次 每次 2 颗", ((TextView) item.findViewById(R.id.info)).getText().toString());
    }

    /**
     * Choosing an interval before times-a-day is refused and leaves the radio button unchecked.
     * With 3 times a day, 7 hours is refused by toast while 6 hours fills three moments, the third
     * at 20:00. Saving without a drug name is refused and stores nothing.
     */
    @Test
    public void formRulesTimesFirstIntervalLimitAndIncompleteInput() {
        AddDrugNoticeUI add = AppHost.open(AddDrugNoticeUI.class, new Intent(app, AddDrugNoticeUI.class));
        RadioButton interval = (RadioButton) add.findViewById(R.id.view_tool_drug_notice_rb_interval);
        interval.performClick();
        assertEquals("先选择每天用药次数！", ShadowToast.getTextOfLatestToast());
        assertFalse(interval.isChecked());

        add.findViewById(R.id.view_tool_drug_notice_et_times1day).performClick();
        // Item index 2 picks 3 times a day, the same times - 1 mapping fillForm uses.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
        interval.performClick();
        EditText hours = (EditText) add.findViewById(R.id.view_tool_drug_notice_et_interval);
        // The limit is checked as the text changes; no save tap is needed for the toast.
        hours.setText("7");
        assertEquals("用药间隔过大！", ShadowToast.getTextOfLatestToast());
        hours.setText("6");
        LinearLayout times = (LinearLayout) add.findViewById(R.id.view_tool_drug_notice_layout_interval_time);
        assertEquals(3, times.getChildCount());
        assertEquals("20:00", ((TextView) times.getChildAt(2)).getText().toString());

        // 缺药名：不保存
        add.findViewById(R.id.activity_tool_drug_notice_tv_adddrug).performClick();
        // The expected toast text keeps its leading space exactly.
        assertEquals(" 药品信息不完整", ShadowToast.getTextOfLatestToast());
        assertTrue(drugs().getAll().isEmpty());
    }

    /**
     * Answering no opens OtherNotifyUI without saving anything; the reminder is stored only when
     * that screen's add button passes its checks. A five-digit phone is refused and an
     * eleven-digit one accepted, and the stored row keeps the SMS switch, number, edited pill
     * count and the exact SMS text.
     */
    @Test
    public void reminderForSomeoneElseIsSavedOnceAndSendsTheSmsWhenItGoesOff() throws Exception {
        AddDrugNoticeUI add = AppHost.open(AddDrugNoticeUI.class, new Intent(app, AddDrugNoticeUI.class));
        fillForm(add, "李四", "维C", 2, "1", 1);
        add.findViewById(R.id.activity_tool_drug_notice_tv_adddrug).performClick();
        answer("请问此用药提醒是否提醒本人？", DialogInterface.BUTTON_NEGATIVE);
        OtherNotifyUI other = AppHost.next(add, OtherNotifyUI.class);
        assertTrue(drugs().getAll().isEmpty());

        // 药品卡片：编辑为每次 2 粒
        LinearLayout cards = (LinearLayout) other.findViewById(R.id.drug_info_layout);
        assertEquals("每天 2 次 每次 1 颗/粒", textOf(cards.findViewById(R.id.view_tool_drug_notice_tv_desc)));
        cards.findViewById(R.id.view_tool_drug_notice_tv_edit).performClick();
        // The edit dialog is the latest dialog; its own pill field is changed and saved, then the
        // card text is re-read to confirm the change reached the card.
        Dialog editDialog = ShadowDialog.getLatestDialog();
        ((EditText) editDialog.findViewById(R.id.view_tool_drug_notice_et_number1times)).setText("2");
        editDialog.findViewById(R.id.save_btn).performClick();
        assertEquals("每天 2 次 每次 2 颗/粒", textOf(cards.findViewById(R.id.view_tool_drug_notice_tv_desc)));

        EditText sms = (EditText) other.findViewById(R.id.sms_edit);
        assertTrue(sms.getText().toString().startsWith("温馨提醒：\n亲，您的亲友小红提醒您到服药时间啦"));
        ((CheckBox) other.findViewById(R.id.view_tool_drug_notice_sms_opened)).setChecked(true);
        EditText phone = (EditText) other.findViewById(R.id.phone_edit);
        phone.setText("12345");
        other.findViewById(R.id.activity_tool_drug_notice_tv_adddrug).performClick();
        // With the SMS switch on, the phone number is validated before anything is saved.
        assertEquals("请输入正确的手机号!", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000000");
        other.findViewById(R.id.activity_tool_drug_notice_tv_adddrug).performClick();
        assertTrue(other.isFinishing());

        List<DrugNotifyInfo> saved = drugs().getAll();
        assertEquals(1, saved.size());
        DrugNotifyInfo info = saved.get(0);
        assertFalse(info.isMine());
        assertEquals(1, info.getSmsIsopened());
        assertEquals("13800000000", info.getSmsto());
        assertEquals(2, info.getNumber1times());
        assertEquals(sms.getText().toString(), info.getSmscontent());
        // 保存后在后台排提醒
        assertTrue(AppHost.idleUntil(() -> alarms.peekNextScheduledAlarm() != null, AppHost.WAIT));
        // Two moment rows: 2 times a day over 1 day starting tomorrow, so the first alarm is
        // tomorrow at 08:00.
        assertEquals(2, noticeTimes(1, info.getDrugid()).size());
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        assertAt(at(1, 8, 0), next.triggerAtTime);

        // 宿主的短信服务：Robolectric 没有 isms，分条（divideMessage）要先向它取订阅号
        org.robolectric.shadows.ShadowServiceManager.addBinderService("isms",
                com.android.internal.telephony.ISms.class, new com.android.internal.telephony.ISms.Default() {
                    @Override
                    public android.os.IBinder asBinder() {
                        // ISms.Default supplies default answers for every call, so only asBinder
                        // needs a real Binder object.
                        return new android.os.Binder();
                    }
                });
        // Firing the alarm of someone else's reminder sends the SMS through SmsManager instead of
        // opening a screen.
        fire(next);
        org.robolectric.shadows.ShadowSmsManager.TextSmsParams sent =
                shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertNotNull("到时没有发短信", sent);
        assertEquals("13800000000", sent.getDestinationAddress());
        // 超过 70 字分条发送，最后一条是正文的结尾
        assertTrue(sent.getText(), info.getSmscontent().length() > 70
                && info.getSmscontent().endsWith(sent.getText()) && sent.getText().length() <= 70);
        // No reminder screen opens for someone else's reminder; only the SMS goes out.
        assertNull(shadowOf(app).getNextStartedActivity());
        // 没有药品时不停留在此界面
        assertTrue(AppHost.open(OtherNotifyUI.class, new Intent(app, OtherNotifyUI.class)).isFinishing());
    }

    /**
     * Two reminders are added through the form, then the list switches one off and on, edits its
     * start day and deletes the other. Row positions are found by drug id because the list order
     * is not assumed.
     */
    @Test
    public void reminderListSwitchEditAndDelete() {
        DrugNotifyInfo first = addMine("王五", "布洛芬");
        DrugNotifyInfo second = addMine("王五", "板蓝根");
        ActivityDrugNoticeUI list = openList();
        ListView listView = (ListView) list.findViewById(R.id.activity_tool_drug_notice_list);
        assertEquals(2, listView.getAdapter().getCount() - listView.getFooterViewsCount());
        int firstPos = ((DrugNotifyInfo) listView.getAdapter().getItem(0)).getDrugid() == first.getDrugid() ? 0 : 1;

        // 开关：关掉后到时不提醒，再打开
        CheckBox toggle = (CheckBox) listView.getAdapter().getView(firstPos, null, listView)
                .findViewById(R.id.view_tool_drug_notice_cb_opened);
        assertTrue(toggle.isChecked());
        // Tapping the switch writes isOpened straight to the database, with no save step.
        toggle.performClick();
        assertFalse(drugs().getById(first.getDrugid()).isOpened());
        // 滚动后重新绑定：开关保持关
        assertFalse(((CheckBox) listView.getAdapter().getView(firstPos, null, listView)
                .findViewById(R.id.view_tool_drug_notice_cb_opened)).isChecked());
        // The switched-off reminder's alarm is fired anyway; it must start no activity.
        fireNotice(first.getDrugid());
        assertNull(shadowOf(app).getNextStartedActivity());
        toggle.performClick();
        assertTrue(drugs().getById(first.getDrugid()).isOpened());

        // 点按编辑：未修改时询问，选“是”继续修改；改为后天开始后保存
        shadowOf(listView).performItemClick(firstPos);
        // Editing reuses AddDrugNoticeUI; saving with no changes asks first, and yes keeps the
        // form open.
        AddDrugNoticeUI edit = AppHost.next(list, AddDrugNoticeUI.class);
        edit.findViewById(R.id.activity_tool_drug_notice_tv_adddrug).performClick();
        answer("信息未修改，是否继续修改？", DialogInterface.BUTTON_POSITIVE);
        assertFalse(edit.isFinishing());
        edit.findViewById(R.id.view_tool_drug_notice_tv_startday).performClick();
        // Start-day item 2 is the day after tomorrow, so the stored begin becomes 2 and the first
        // moment moves to day 2 at 08:00.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
        edit.findViewById(R.id.activity_tool_drug_notice_tv_adddrug).performClick();
        assertTrue(edit.isFinishing());
        listScreen.pause().resume();
        DrugNotifyInfo edited = byName("布洛芬");
        assertEquals(2, edited.getBegin());
        // Both reminders now have 3 times over 2 days, so the next check expects 2 × 3 × 2 = 12
        // type-1 rows, not 18.
        assertAt(at(2, 8, 0), noticeTimes(1, edited.getDrugid()).get(0));
        // 每条提醒每天每个时刻一行：旧的那些不留
        assertEquals(12, noticeTimes(1, -1).size());

        // 长按删除：确认后删掉它和它的提醒时刻（别的类型的提醒不动），下一次闹钟改为另一条
        UserVaccineDose dose = new UserVaccineDose();
        // The baby-care reminder uses the second drug's id as its source id, so the type-3 check
        // below shows deletion removes only type-1 rows.
        dose.setDoseId(second.getDrugid());
        dose.setBabyId("b1");
        dose.setAlarmTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date(at(5, 0, 0))));
        NotifyManager.getInstance().addBabyCareNotify(dose);
        int secondPos = ((DrugNotifyInfo) listView.getAdapter().getItem(0)).getDrugid() == second.getDrugid() ? 0 : 1;
        // The long-click listener is called directly with a null view, and position and id both
        // set to the row position.
        listView.getOnItemLongClickListener().onItemLongClick(listView, null, secondPos, secondPos);
        answer("该提醒还未过期，确定要删除？", DialogInterface.BUTTON_POSITIVE);
        assertNull(drugs().getById(second.getDrugid()));
        assertEquals(1, listView.getAdapter().getCount() - listView.getFooterViewsCount());
        // After deletion every type-1 row belongs to the edited reminder.
        assertEquals(noticeTimes(1, edited.getDrugid()), noticeTimes(1, -1));
        assertEquals(1, noticeTimes(3, second.getDrugid()).size());
        // Found by type and drug id among all queued alarms, since the baby-care alarm is queued
        // as well.
        ShadowAlarmManager.ScheduledAlarm next = alarmFor(edited.getDrugid());
        assertNotNull("删除后没有为另一条排闹钟", next);
        assertAt(at(2, 8, 0), next.triggerAtTime);
    }

    /**
     * Firing the first alarm of a fresh reminder opens DrugNotifyUI with the reminder as KEY_DATA
     * and reschedules; the screen vibrates for 6000 ms and stops after 6 seconds of looper time,
     * and its OK button returns to the reminder list and finishes.
     */
    @Test
    public void alarmShowsTheReminderScreenAndSetsTheNextOne() {
        DrugNotifyInfo info = addMine("赵六", "感冒灵");
        ShadowAlarmManager.ScheduledAlarm first = alarms.peekNextScheduledAlarm();
        assertAt(at(1, 8, 0), first.triggerAtTime);
        // ShadowMediaPlayer plays only sources registered with it, so the default notification
        // sound is registered with a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));

        fire(first);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("到时没有打开提醒界面", started);
        assertEquals(DrugNotifyUI.class.getName(), started.getComponent().getClassName());
        // 已重新排下一次：仍未到的最早一条（测试时钟未走到 08:00，所以仍是它）
        assertAt(at(1, 8, 0), alarms.peekNextScheduledAlarm().triggerAtTime);

        // The recorded intent is opened as a real activity so its texts and vibration can be
        // checked.
        DrugNotifyUI screen = AppHost.open(DrugNotifyUI.class, started);
        assertEquals("用药时间：每日08:00,13:00,18:00 还有 2 天",
                ((TextView) screen.findViewById(R.id.view_tool_drug_notice_tv_user)).getText().toString());
        assertEquals("药品名称：感冒灵每天 3 次 每次 2 颗/粒",
                ((TextView) screen.findViewById(R.id.drug_info)).getText().toString());
        org.robolectric.shadows.ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
        assertTrue(vibrator.isVibrating());
        assertEquals(6000, vibrator.getMilliseconds());
        // 6 秒后停止振动与铃声
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(vibrator.isVibrating());
        screen.findViewById(R.id.Ok_text).performClick();
        assertNotNull(AppHost.next(screen, ActivityDrugNoticeUI.class));
        assertTrue(screen.isFinishing());
        // The intent's KEY_DATA is the serialized reminder, matched here by drug id.
        assertEquals(info.getDrugid(), ((DrugNotifyInfo) started.getSerializableExtra("KEY_DATA")).getDrugid());
    }

    /**
     * Each dose is saved through the vaccine-dose DAO before its reminder is added; the fired
     * alarm's notification is looked up by id 1000 + dose id, e.g. 98000 for the first dose,
     * 97000.
     */
    @Test
    public void pregnancyBabyCareAndVaccinationRemindersNotifyAtNoon() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String[] titles = {"孕期检查提醒", "儿童保健提醒", "疫苗接种提醒"};
        // 每条比前一条早一天，添加后它就是下一次闹钟；到时在当天中午发通知
        for (int i = 0; i < 3; i++) {
            UserVaccineDose dose = new UserVaccineDose();
            dose.setDoseId(97000 + i);
            dose.setBabyId("b" + i);
            dose.setSecName("针剂" + i);
            dose.setInjectPlayTime("按时接种");
            // at(3 - i, 0, 0) gives 3, 2, then 1 days ahead; only the date part is kept in the
            // string.
            dose.setAlarmTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date(at(3 - i, 0, 0))));
            AppManager.getInstance().getDatabase().getVaccineDoseDao().saveDose(dose);
            if (i == 0) {
                NotifyManager.getInstance().addPregnantNotify(dose);
            } else if (i == 1) {
                NotifyManager.getInstance().addBabyCareNotify(dose);
            } else {
                NotifyManager.getInstance().addVaccinationNotify(dose);
            }
            ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
            assertAt(at(3 - i, 12, 0), alarm.triggerAtTime);
            fire(alarm);
            android.app.Notification shown = shadowOf(nm).getNotification(1000 + dose.getDoseId());
            assertNotNull(titles[i] + " 没有通知", shown);
            assertEquals(titles[i], shadowOf(shown).getContentTitle().toString());
            assertEquals("针剂" + i + " 按时接种", shadowOf(shown).getContentText().toString());
        }
    }

    // ---- 辅助 ----

    private static SQLiteDatabase db() {
        // Writable handle on the app's own database, used to clear and query t_notice_info
        // directly.
        return AppManager.getInstance().getDatabase().getWritableDatabase();
    }

    /** 从“我的提醒” Tab 进入用药提醒列表 */
    private ActivityDrugNoticeUI openList() {
        // Going through the tab's button checks that it targets ActivityDrugNoticeUI; the shadow
        // only records the start, so the intent is then launched with a controller.
        TabMainUI tabs = AppHost.open(TabMainUI.class, new Intent(app, TabMainUI.class));
        tabs.findViewById(R.id.notify_drug).performClick();
        Intent intent = shadowOf(tabs).getNextStartedActivity();
        assertEquals(ActivityDrugNoticeUI.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume; the controller is stored in listScreen for later
        // pause and resume.
        listScreen = Robolectric.buildActivity(ActivityDrugNoticeUI.class, intent).setup();
        return listScreen.get();
    }

    /** 填写药品：每天 times 次、饭后、明天起 days 天 */
    private void fillForm(AddDrugNoticeUI add, String user, String drug, int times, String pills, int days) {
        ((EditText) add.findViewById(R.id.view_tool_drug_notice_et_username)).setText(user);
        ((EditText) add.findViewById(R.id.view_tool_drug_notice_et_drugname)).setText(drug);
        // The times picker lists counts from 1, so item times - 1 selects that many per day;
        // start-day item 1 gives a begin of tomorrow, as the saved reminders show.
        add.findViewById(R.id.view_tool_drug_notice_et_times1day).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(times - 1);
        ((EditText) add.findViewById(R.id.view_tool_drug_notice_et_number1times)).setText(pills);
        add.findViewById(R.id.view_tool_drug_notice_rb_after).performClick();
        add.findViewById(R.id.view_tool_drug_notice_tv_startday).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        ((EditText) add.findViewById(R.id.view_tool_drug_notice_et_lastdays)).setText(String.valueOf(days));
    }

    /**
     * DAO of the app database that holds the saved medication reminders.
     */
    private static com.elremex.colorfulhealth.dao.DrugNotifyDao drugs() {
        return AppManager.getInstance().getDatabase().getDrugNotifyDao();
    }

    /**
     * Returns the first saved reminder with that drug name and fails the test if there is none;
     * each test uses distinct drug names.
     */
    private static DrugNotifyInfo byName(String drug) {
        for (DrugNotifyInfo info : drugs().getAll()) {
            if (drug.equals(info.getDrugname())) {
                return info;
            }
        }
        throw new AssertionError("没有保存 " + drug);
    }

    /** 通过界面为本人添加一条：每天 3 次每次 2 粒，饭后，明天起 2 天 */
    private DrugNotifyInfo addMine(String user, String drug) {
        // Same form and answer as the first test, so each added reminder has 6 moment rows and its
        // earliest alarm tomorrow at 08:00.
        AddDrugNoticeUI add = AppHost.open(AddDrugNoticeUI.class, new Intent(app, AddDrugNoticeUI.class));
        fillForm(add, user, drug, 3, "2", 2);
        add.findViewById(R.id.activity_tool_drug_notice_tv_adddrug).performClick();
        answer("请问此用药提醒是否提醒本人？", DialogInterface.BUTTON_POSITIVE);
        return byName(drug);
    }

    /**
     * Fails if the latest alert shows a different message, so a wrong or missing dialog is caught
     * before any button is clicked; AppHost.idle then lets work posted by the click run.
     */
    private void answer(String message, int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        AppHost.idle(50);
    }

    /** 闹钟到时：发出它的 PendingIntent，广播交给清单里的接收者 */
    private void fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        // fireAlarm sends the alarm's PendingIntent; idling afterwards lets the receiver and
        // anything it posts run.
        alarms.fireAlarm(alarm);
        AppHost.idle(50);
    }

    /**
     * Fails with the drug id in the message when no alarm exists for it.
     */
    private void fireNotice(int drugId) {
        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(drugId);
        assertNotNull("没有这条的闹钟 " + drugId, alarm);
        fire(alarm);
    }

    /** 为该用药提醒设置的闹钟，没有则为 null */
    private ShadowAlarmManager.ScheduledAlarm alarmFor(int drugId) {
        // Reads each queued alarm's CHNotifyInfo; type 1 marks medication reminders, the same type
        // noticeTimes queries for them.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarmInfo(alarm).getType() == 1 && alarmInfo(alarm).getSrcId() == drugId) {
                return alarm;
            }
        }
        return null;
    }

    private static CHNotifyInfo alarmInfo(ShadowAlarmManager.ScheduledAlarm alarm) {
        // The PendingIntent's saved intent holds the CHNotifyInfo under KEY_DATA.
        return (CHNotifyInfo) shadowOf(alarm.operation).getSavedIntent().getSerializableExtra("KEY_DATA");
    }

    /** t_notice_info 中该类型、该来源（-1 为全部来源）的提醒时刻 */
    private static List<Long> noticeTimes(int type, int srcId) {
        List<Long> result = new ArrayList<>();
        // The second and third placeholders both receive srcId: with -1 the OR clause holds for
        // every row, so noticeTimes(1, -1) returns all type-1 moments, otherwise only that
        // source's; rows are ascending, so get(0) is the earliest.
        try (Cursor c = db().query("t_notice_info", new String[]{"notify_date"},
                "notify_type = ? AND (notify_src_id = ? OR ? = '-1')", new String[]{"" + type, "" + srcId, "" + srcId},
                null, null, "notify_date ASC")) {
            while (c.moveToNext()) {
                result.add(c.getLong(0));
            }
        }
        return result;
    }

    /** 今天起第 day 天 hour:minute 的时刻 */
    private static long at(int day, int hour, int minute) {
        // Starts from now and adds days before fixing hour and minute, so at(1, 7, 30) is tomorrow
        // 07:30:00.000 and month ends roll over.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** 同一分钟（应用只把提醒时刻定到分） */
    private static void assertAt(long expected, long actual) {
        // Both values are formatted to the minute in the default time zone, so seconds and
        // milliseconds are ignored.
        SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        assertEquals(minute.format(new Date(expected)), minute.format(new Date(actual)));
    }

    private static String textOf(View view) {
        // Returns a TextView's own text, or the depth-first concatenation of all texts under a
        // ViewGroup; any other view gives an empty string.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                sb.append(textOf(group.getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
