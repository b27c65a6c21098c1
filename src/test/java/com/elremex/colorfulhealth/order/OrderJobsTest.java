/*
 * Runs order journeys against a stub backend: before each test a new user is registered directly
 * on the stub, the app's CHManager service is started and the user logs in through LoginUI. Tests
 * then book or buy through the screens and check the outcome twice, in the UI and in the stub's
 * records read back through call. orders() lists the user's orders newest first, so
 * getJSONObject(0) is the order just made. markPaid and markDeclined move orders on the stub to
 * reach the later detail states.
 */
package com.elremex.colorfulhealth.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elremex.chwp.config.AppContext;
import com.elremex.colorfulhealth.AppHost;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.CHManager;
import com.elremex.colorfulhealth.c.UserSession;
import com.elremex.colorfulhealth.entity.DoctorInfo;
import com.elremex.colorfulhealth.entity.OrderInfo;
import com.elremex.colorfulhealth.entity.PhoneOrderInfo;
import com.elremex.colorfulhealth.manager.ActiveState;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.manager.AppManager;
import com.elremex.colorfulhealth.manager.MasterManager;
import com.elremex.colorfulhealth.ui.CommentUI;
import com.elremex.colorfulhealth.ui.chat.ChatUI;
import com.elremex.colorfulhealth.ui.inquiring.BuyServiceUI;
import com.elremex.colorfulhealth.ui.inquiring.DoctorDetailUI;
import com.elremex.colorfulhealth.ui.inquiring.OrderAppointMentUI;
import com.elremex.colorfulhealth.ui.inquiring.OrderinfoUI;
import com.elremex.colorfulhealth.ui.inquiring.PhoneOrderUI;
import com.elremex.colorfulhealth.ui.login.LoginUI;
import com.elremex.colorfulhealth.ui.more.ChoiceMyDeliveryAddressUI;
import com.elremex.colorfulhealth.ui.order.AppointMentOrderDetail;
import com.elremex.colorfulhealth.ui.order.MessageOrderDetail;
import com.elremex.colorfulhealth.ui.order.MyOrderListUI;
import com.elremex.colorfulhealth.ui.order.OnlineOrderDetail;
import com.elremex.colorfulhealth.ui.order.PhoneOrderDetail;
import com.elremex.colorfulhealth.ui.order.PrivateOrderDetail;
import com.elremex.colorfulhealth.util.common.PasswordEncoder;
import com.elremex.stubserver.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * 订单的工作（O1-O6）：已注册并登录的用户在后端替身上预约门诊、预约中医、预约电话、购买咨询，
 * 在“我的订单”里查看各类订单、付款、结束服务、评价。
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Static, so it keeps rising across tests in this JVM; its value mod 100 becomes the last two
     * digits of each new phone number.
     */
    private static int seq;
    private StubServer server;

    /** 替身上注册一个新用户，再在登录界面登录 */
    @Before
    public void logIn() throws Exception {
        server = AppHost.startServer();
        // Seconds mod 100000, times 100, plus seq mod 100 fill the seven digits: second count
        // 12345 with seq 3 gives 13651234503, and the largest value, 9999999, still fits.
        String phone = String.format("1365%07d", (System.currentTimeMillis() / 1000 % 100000) * 100 + seq++ % 100);
        Map<String, Object> user = new HashMap<>();
        user.put("user_mobile", phone);
        // The stub is given the encoded password, while the login form is typed the plain 123456
        // below.
        user.put("password", PasswordEncoder.encode("123456"));
        user.put("user_name", "李四");
        user.put("gender", 1);
        user.put("area_id", 2343);
        // A code of 0 is treated as success for every stub call in these tests.
        assertEquals(0, call(1001, user).getInt("code"));

        // 程序的服务（网络队列、数据库），如 LoadingUI 启动的那样
        RuntimeEnvironment.getApplication().startService(new Intent(RuntimeEnvironment.getApplication(), CHManager.class));
        // Robolectric only records started services, so AppHost runs them, and the test then waits
        // for ActiveState to report the app active.
        AppHost.runStartedServices();
        assertTrue(AppHost.idleUntil(ActiveState::isActive, AppHost.WAIT));
        // 新安装：UserSession 单例缓存的设置里可能还留着上一个测试的用户，清掉它，登录界面才不会自动登录
        UserSession.getInstance().setLastUserId(0);
        UserSession.getInstance().setPassword("");
        LoginUI login = AppHost.open(LoginUI.class, new Intent(RuntimeEnvironment.getApplication(), LoginUI.class));
        ((EditText) login.findViewById(R.id.account_loginui_accountinputet)).setText(phone);
        ((EditText) login.findViewById(R.id.account_loginui_pwdinputet)).setText("123456");
        // Login completes asynchronously, so the test waits until session phone, master id and
        // master name all match the new user.
        login.findViewById(R.id.activity_login_loginbtn).performClick();
        assertTrue(AppHost.idleUntil(() -> phone.equals(UserSession.getInstance().getLastPhoneNum())
                && MasterManager.getInstance().getMasterId() == UserSession.getInstance().getLastUserId()
                && "李四".equals(MasterManager.getInstance().getMaster().getUserName()), AppHost.WAIT));
    }

    /**
     * Each missing field of the outpatient form is refused by toast in turn, and cancelling the
     * date or the time leaves no visit time. Three photos are then added and a fourth refused. The
     * stub's order must have type 4, fee 20, the visit time with seconds appended and three
     * pictures, the first fetched back to check it is not empty.
     */
    @Test
    public void outpatientAppointmentWithThreePhotosEndsOnSuccessScreen() throws Exception {
        DoctorDetailUI doctor = openDoctor("{\"doctor_id\":\"101\",\"doctor_name\":\"张明\"}");
        doctor.findViewById(R.id.consult).performClick();
        doctor.findViewById(R.id.consult_order).performClick();
        OrderAppointMentUI form = AppHost.next(doctor, OrderAppointMentUI.class);
        // The patient name starts as the logged-in master's name.
        assertEquals("李四", text(form, R.id.patient_name_edit));

        form.findViewById(R.id.order_gende_tv).performClick();
        // Item 0 of the gender chooser yields male.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("性别：男", text(form, R.id.order_gende_tv));
        ((EditText) form.findViewById(R.id.patient_phone_edit)).setText("13900001111");
        ((TextView) form.findViewById(R.id.description)).setText("头痛三天");
        form.findViewById(R.id.button1).performClick();
        assertEquals("请输入正确的年龄！", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.patient_age_edit)).setText("35");
        form.findViewById(R.id.button1).performClick();
        assertEquals("请选择预约时间！", ShadowToast.getTextOfLatestToast());
        // 取消日期，或选了日期再取消时间：仍没有预约时间
        form.findViewById(R.id.order_time_tv).performClick();
        ShadowDialog.getLatestDialog().cancel();
        // Toasts are reset before the retry so the assertion cannot pass on the earlier identical
        // toast.
        ShadowToast.reset();
        form.findViewById(R.id.button1).performClick();
        assertEquals("请选择预约时间！", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.order_time_tv).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Confirming the date posts the time picker; idling the main looper lets it appear so it
        // can be cancelled.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().cancel();
        ShadowToast.reset();
        form.findViewById(R.id.button1).performClick();
        assertEquals("请选择预约时间！", ShadowToast.getTextOfLatestToast());

        // 日期，再时间
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        form.findViewById(R.id.order_time_tv).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tomorrow's date joined with the picked 09:30; the stub stores it with seconds, hence the
        // startsWith check below.
        String visit = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + " 09:30";
        assertEquals("预约时间：" + visit, text(form, R.id.order_time_tv));

        // 三张照片：相机、相册、相机；第四张不许
        LinearLayout images = (LinearLayout) form.findViewById(R.id.images_layout);
        Robolectric.buildContentProvider(AppHost.MediaLibrary.class).create(MediaStore.AUTHORITY);
        // 不给文件路径的相册（没有 _data 列）：不加图片，也不崩溃
        Robolectric.buildContentProvider(PathlessAlbum.class).create("cloud.album");
        images.getChildAt(0).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The picked URI points at PathlessAlbum, so no file path is found and the layout keeps
        // only its add button.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://cloud.album/7")));
        AppHost.idle(100);
        assertEquals(1, images.getChildCount());
        // 打开相机又取消：不添加图片
        images.getChildAt(images.getChildCount() - 1).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // A cancelled camera returns no data; after idling, the layout must still hold only the
        // add button.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        AppHost.idle(1000);
        assertEquals(1, images.getChildCount());
        addPhoto(form, 0);
        addPhoto(form, 1);
        addPhoto(form, 0);
        // After three photos the add button is still the last child; tapping it again is refused.
        images.getChildAt(images.getChildCount() - 1).performClick();
        assertEquals("最多能选3张图片！", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.button1).performClick();
        assertTrue(AppHost.idleUntil(form::isFinishing, AppHost.WAIT));
        OrderinfoUI done = AppHost.next(form, OrderinfoUI.class);
        assertEquals(done.getString(R.string.appintment_order_success_info), text(done, R.id.order_success_info));

        JSONObject order = orders().getJSONObject(0);
        assertEquals(4, order.getInt("order_type"));
        assertEquals("35", order.getString("age"));
        assertEquals("20", order.getString("fee"));
        assertTrue(order.getString("visit_time").startsWith(visit + ":"));
        String[] pictures = order.getString("pic_name").split(",");
        assertEquals(3, pictures.length);
        // Uploaded pictures are served from the stub's file URL under photo/ plus the name the
        // order records.
        try (InputStream in = new URL(AppContext.getFileUrl() + "photo/" + pictures[0]).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    /**
     * A doctor marked famous gets a single online-booking button and a form without a time row. An
     * address is required; picking it from the address book also fills name and phone. The stub's
     * order has type 5, that address and an empty visit time.
     */
    @Test
    public void cnDoctorAppointmentNeedsAnAddressFromTheAddressBook() throws Exception {
        Map<String, Object> address = new HashMap<>();
        address.put("action_type", 1);
        address.put("name", "王五");
        address.put("tel", "13900002222");
        address.put("district_id", 2343);
        address.put("detailed_addr", "中华北路1号");
        // Op 1021 puts this address on the stub, so the chooser later lists exactly one entry.
        assertEquals(0, call(1021, address).getInt("code"));

        DoctorDetailUI doctor = openDoctor("{\"doctor_id\":\"103\",\"doctor_name\":\"王国华\",\"is_famous_doctor\":1}");
        assertEquals("在线预约", text(doctor, R.id.consult));
        doctor.findViewById(R.id.consult).performClick();
        OrderAppointMentUI form = AppHost.next(doctor, OrderAppointMentUI.class);
        assertEquals(View.GONE, form.findViewById(R.id.order_time_layout).getVisibility());
        ((EditText) form.findViewById(R.id.patient_age_edit)).setText("60");
        ((EditText) form.findViewById(R.id.patient_phone_edit)).setText("13900001111");
        ((TextView) form.findViewById(R.id.description)).setText("下周一上午，失眠");
        form.findViewById(R.id.button1).performClick();
        assertEquals("请选择地址！", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.patient_address_edit).performClick();
        ChoiceMyDeliveryAddressUI book = AppHost.next(form, ChoiceMyDeliveryAddressUI.class);
        ListView list = (ListView) book.findViewById(R.id.address_list);
        // The address list fills asynchronously, so the test waits for its single row.
        assertTrue(AppHost.idleUntil(() -> list.getCount() == 1, AppHost.WAIT));
        shadowOf(list).performItemClick(0);
        assertTrue(book.isFinishing());
        // Robolectric does not deliver results between activities, so the chooser's result code
        // and intent are handed to the form by hand.
        shadowOf(form).receiveResult(new Intent(form, ChoiceMyDeliveryAddressUI.class),
                shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        assertEquals("王五", text(form, R.id.patient_name_edit));
        assertEquals("13900002222", text(form, R.id.patient_phone_edit));
        String addr = text(form, R.id.patient_address_edit);
        assertTrue(addr, addr.endsWith("中华北路1号"));

        form.findViewById(R.id.button1).performClick();
        assertTrue(AppHost.idleUntil(form::isFinishing, AppHost.WAIT));
        OrderinfoUI done = AppHost.next(form, OrderinfoUI.class);
        assertEquals("您的预约已受理，我们会尽快确认，请耐心等待并保持电话畅通！", text(done, R.id.order_success_info));
        JSONObject order = orders().getJSONObject(0);
        assertEquals(5, order.getInt("order_type"));
        assertEquals(addr, order.getString("addr"));
        assertEquals("", order.getString("visit_time"));
    }

    /**
     * The next button is refused while no slot is chosen; then tomorrow's slot at gallery position
     * 1 is picked. Fetching the order back from the stub (op 2012, order_type 2) checks that the
     * contact phone and both slot ends arrive with tomorrow's date and seconds appended.
     */
    @Test
    public void phoneConsultationSendsTheChosenSlotAndGetsItBack() throws Exception {
        DoctorDetailUI doctor = openDoctor("{\"doctor_id\":\"101\",\"doctor_name\":\"张明\"}");
        doctor.findViewById(R.id.consult).performClick();
        doctor.findViewById(R.id.consult_phone).performClick();
        PhoneOrderUI form = AppHost.next(doctor, PhoneOrderUI.class);
        assertEquals("张明-电话预约", text(form, R.id.alipay_label));
        assertEquals("30(元/次)", text(form, R.id.service_amount));

        // 服务配置 "1,3,4,2" 选出的时段
        String[] slots = form.getResources().getStringArray(R.array.service_time_list);
        Gallery gallery = (Gallery) form.findViewById(R.id.timeGallery);
        // Four slots are offered, one per configured entry, and position 1 shows slots[3].
        assertEquals(4, gallery.getAdapter().getCount());
        assertEquals(slots[3], gallery.getAdapter().getItem(1));
        form.findViewById(R.id.next_btn).performClick();
        assertEquals("请选择服务时段！", ShadowToast.getTextOfLatestToast());

        // nextDate moves the chosen day to tomorrow, matching the date built below.
        form.findViewById(R.id.nextDate).performClick();
        // Position 1 and id 1 select the slot shown as slots[3].
        gallery.performItemClick(null, 1, 1);
        ((EditText) form.findViewById(R.id.contact_phone)).setText("13900003333");
        form.findViewById(R.id.next_btn).performClick();
        assertTrue(AppHost.idleUntil(form::isFinishing, AppHost.WAIT));
        OrderinfoUI done = AppHost.next(form, OrderinfoUI.class);
        assertEquals(done.getString(R.string.phone_order_success_info), text(done, R.id.order_success_info));

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        // The slot text holds a start and an end joined by '-'; each becomes a time with ':00'
        // appended.
        String[] range = slots[3].split("-");
        JSONObject order = orders().getJSONObject(0);
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", order.getString("order_id"));
        params.put("order_type", 2);
        PhoneOrderInfo detail = ApiUrlBuilder.getGson().fromJson(call(2012, params).getString("list"), PhoneOrderInfo.class);
        assertEquals("13900003333", detail.getRecv_tel());
        assertEquals(date + " " + range[0] + ":00", detail.getStartTime());
        assertEquals(date + " " + range[1] + ":00", detail.getEndTime());
    }

    /**
     * Message and private services are bought in turn from one doctor screen; each purchase shows
     * a toast, opens ChatUI with the new order as KEY_DATA and saves the order locally with chat
     * id doc101 and the doctor's name. Order type 1 is the message service, 3 the private one.
     */
    @Test
    public void buyingMessageOrPrivateServiceSavesTheOrderAndOpensTheChat() throws Exception {
        DoctorDetailUI doctor = openDoctor("{\"doctor_id\":\"101\",\"doctor_name\":\"张明\"}");
        doctor.findViewById(R.id.consult).performClick();
        int[] items = {R.id.consult_message, R.id.consult_private};
        String[] labels = {"图文咨询费用", "私人医生费用"};
        String[] amounts = {"10(元/次)", "100(元/周)"};
        for (int i = 0; i < 2; i++) {
            doctor.findViewById(items[i]).performClick();
            BuyServiceUI buy = AppHost.next(doctor, BuyServiceUI.class);
            assertEquals(labels[i], text(buy, R.id.service_name));
            assertEquals(amounts[i], text(buy, R.id.service_amount));
            buy.findViewById(R.id.buy_btn).performClick();
            assertTrue(AppHost.idleUntil(buy::isFinishing, AppHost.WAIT));
            // The toast is trimmed before comparing.
            assertEquals(i == 0 ? "图文咨询购买成功" : "私人医生购买成功", ShadowToast.getTextOfLatestToast().toString().trim());
            ChatUI chat = AppHost.next(buy, ChatUI.class);
            OrderInfo order = (OrderInfo) chat.getIntent().getSerializableExtra("KEY_DATA");
            assertEquals(i == 0 ? 1 : 3, order.getOrderType());
            // The chat's order must be the stub's newest order.
            assertEquals(order.getOrderId(), orders().getJSONObject(0).getString("order_id"));
            // The local OrderDao finds the order by id together with its type.
            OrderInfo saved = AppManager.getInstance().getDatabase().getOrderDao()
                    .findOrder(order.getOrderId(), order.getOrderType());
            assertEquals("doc101", saved.getChatId());
            assertEquals("张明", saved.getDocName());
        }
    }

    /**
     * Orders are made directly on the stub, and the last made is listed first, so rows 0 to 4
     * follow ops in reverse; op 1030, made with doctor 103 and an empty fee, is row 4, showing no
     * fee and no action button.
     */
    @Test
    public void myOrdersOpenTheDetailOfEachKind() throws Exception {
        // 五种订单各一张，新的在前
        int[] ops = {1030, 1026, 1025, 1024, 1023};
        for (int op : ops) {
            Map<String, Object> params = new HashMap<>();
            params.put("doctor_id", op == 1030 ? "103" : "101");
            params.put("fee", op == 1030 ? "" : "10");
            params.put("dial_start_time", "2030-01-02 09:00:00");
            params.put("dial_end_time", "2030-01-02 10:00:00");
            params.put("gender", 0);
            assertEquals(0, call(op, params).getInt("code"));
        }
        MyOrderListUI list = AppHost.open(MyOrderListUI.class, new Intent(RuntimeEnvironment.getApplication(), MyOrderListUI.class));
        ListView rows = (ListView) list.findViewById(R.id.address_list);
        // Rows load asynchronously; a count of 5 means every order has arrived.
        assertTrue(AppHost.idleUntil(() -> rows.getCount() == 5, AppHost.WAIT));
        String[] types = {"图文咨询", "电话咨询", "私人医生", "门诊预约", "中医预约"};
        Class<?>[] screens = {MessageOrderDetail.class, PhoneOrderDetail.class, PrivateOrderDetail.class,
                AppointMentOrderDetail.class, OnlineOrderDetail.class};
        String[] buttons = {"立即咨询", "去付款", "立即咨询", "去付款", null};
        for (int i = 0; i < 5; i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            assertEquals(types[i], text(row, R.id.order__type));
            assertEquals(i == 4 ? "" : "费用:10", text(row, R.id.fee));

            shadowOf(rows).performItemClick(i);
            Intent intent = shadowOf(list).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Each detail opens from the recorded intent and is waited on until name_layout gets
            // its click listener, the sign that its order has loaded.
            Activity detail = AppHost.open(screens[i].asSubclass(Activity.class), intent);
            assertTrue(AppHost.idleUntil(() -> detail.findViewById(R.id.name_layout).hasOnClickListeners(), AppHost.WAIT));
            assertEquals("订单状态：待付款", text(detail, R.id.order_state));
            TextView call = (TextView) detail.findViewById(R.id.order_call);
            if (buttons[i] == null) {
                assertEquals(View.GONE, call.getVisibility());
            } else {
                assertEquals(buttons[i], call.getText().toString());
                call.performClick();
                // Unpaid orders lead to payment, message and private orders to the chat.
                Class<?> next = "去付款".equals(buttons[i]) ? BuyServiceUI.class : ChatUI.class;
                assertEquals(next.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
            }
            detail.findViewById(R.id.name_layout).performClick();
            assertEquals(DoctorDetailUI.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        }
        // 没带订单打开的电话、私人医生详情：关闭（随即销毁），不崩溃
        ActivityController<PhoneOrderDetail> phone = Robolectric.buildActivity(PhoneOrderDetail.class, new Intent(list, PhoneOrderDetail.class)).setup();
        assertTrue(phone.get().isFinishing());
        // The finished activities are driven through pause, stop and destroy to check that
        // teardown also copes without an order.
        phone.pause().stop().destroy();
        ActivityController<PrivateOrderDetail> personal = Robolectric.buildActivity(PrivateOrderDetail.class, new Intent(list, PrivateOrderDetail.class)).setup();
        assertTrue(personal.get().isFinishing());
        personal.pause().stop().destroy();
    }

    /**
     * Buying through the app alone leaves the stub's order_state at 1 and the screen unpaid; only
     * server.markPaid moves it on. The reopened detail then goes from awaiting acceptance to
     * completed through the end-service button, and rating ends the order with state 7. The
     * doctor's record from op 1009 then shows the middle rating and the attitude and satisfaction
     * scores given.
     */
    @Test
    public void unpaidOrderStaysUnpaidPaidOneIsEndedAndRated() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("doctor_id", "101");
        params.put("fee", "20");
        params.put("age", "35");
        params.put("gender", 1);
        params.put("tel", "13900001111");
        params.put("visit_time", "2030-01-02 09:30:00");
        // The order id is kept to mark this order paid on the stub later.
        String orderId = call(1026, params).getString("order_id");

        AppointMentOrderDetail detail = openOrderDetail(AppointMentOrderDetail.class);
        TextView state = (TextView) detail.findViewById(R.id.order_state);
        TextView call = (TextView) detail.findViewById(R.id.order_call);
        assertEquals("去付款", call.getText().toString());
        call.performClick();
        BuyServiceUI buy = AppHost.next(detail, BuyServiceUI.class);
        assertEquals("问诊预约费用", text(buy, R.id.service_name));
        buy.findViewById(R.id.buy_btn).performClick();
        assertTrue(AppHost.idleUntil(buy::isFinishing, AppHost.WAIT));
        // The extra idle lets any late state change show up before the test asserts that nothing
        // changed.
        AppHost.idle(300);
        assertEquals(1, orders().getJSONObject(0).getInt("order_state"));
        assertEquals("订单状态：待付款", state.getText().toString());
        assertEquals("去付款", call.getText().toString());

        server.markPaid(orderId);
        // A fresh list and detail are opened so the paid state is loaded from the stub.
        detail = openOrderDetail(AppointMentOrderDetail.class);
        TextView paidState = (TextView) detail.findViewById(R.id.order_state);
        TextView button = (TextView) detail.findViewById(R.id.order_call);
        assertTrue(AppHost.idleUntil(() -> "结束服务".equals(button.getText().toString()), AppHost.WAIT));
        assertEquals("订单状态：待接单", paidState.getText().toString());
        button.performClick();
        assertTrue(AppHost.idleUntil(() -> "去评价".equals(button.getText().toString()), AppHost.WAIT));
        assertEquals("订单状态：已完成", paidState.getText().toString());

        button.performClick();
        CommentUI comment = AppHost.next(detail, CommentUI.class);
        assertTrue(text(comment, R.id.service_info).contains("张明"));
        ((RadioGroup) comment.findViewById(R.id.radioGroup1)).check(R.id.radio1);
        ((RatingBar) comment.findViewById(R.id.attitude_comment_rating)).setRating(5);
        ((RatingBar) comment.findViewById(R.id.ability_comment_rating)).setRating(4);
        ((RatingBar) comment.findViewById(R.id.satisfy_comment_rating)).setRating(3);
        // radio1 is counted in the middle_comment total checked below.
        comment.findViewById(R.id.comment).performClick();
        assertTrue(AppHost.idleUntil(comment::isFinishing, AppHost.WAIT));
        assertEquals("已评价", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.idleUntil(() -> button.getVisibility() == View.GONE, AppHost.WAIT));
        assertEquals("订单状态：已结束", paidState.getText().toString());
        assertEquals(7, orders().getJSONObject(0).getInt("order_state"));

        Map<String, Object> query = new HashMap<>();
        query.put("doctor_id", "101");
        query.put("symbol", "0");
        JSONObject doctor = call(1009, query).getJSONObject("list");
        assertEquals(1, doctor.getInt("middle_comment"));
        assertEquals(5, doctor.getInt("attitude_comment"));
        assertEquals(3, doctor.getInt("satisfy_comment"));
    }

    /**
     * A declined appointment shows the declined state and offers rebooking, which opens the
     * doctor's detail.
     */
    @Test
    public void declinedAppointmentOffersToBookTheDoctorAgain() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("doctor_id", "101");
        params.put("fee", "20");
        // The order is created and declined on the stub before any screen opens.
        server.markDeclined(call(1026, params).getString("order_id"));
        AppointMentOrderDetail detail = openOrderDetail(AppointMentOrderDetail.class);
        TextView call = (TextView) detail.findViewById(R.id.order_call);
        assertEquals("订单状态：已拒单", text(detail, R.id.order_state));
        assertEquals("重新预约", call.getText().toString());
        call.performClick();
        assertEquals(DoctorDetailUI.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- 帮助 ----

    /** 云相册一类的图片来源：查询结果里没有文件路径列 */
    public static class PathlessAlbum extends AppHost.MediaLibrary {
        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Whatever is asked, returns an empty cursor whose only column is _display_name, so no
            // _data path can be read.
            return new android.database.MatrixCursor(new String[]{"_display_name"});
        }
    }

    /** 打开“我的订单”，点第一行，打开它的详情并等详情载入 */
    private <T extends Activity> T openOrderDetail(Class<T> screen) {
        // The list is opened afresh each time so it reflects the stub's current state; row 0 is
        // the newest order.
        MyOrderListUI list = AppHost.open(MyOrderListUI.class, new Intent(RuntimeEnvironment.getApplication(), MyOrderListUI.class));
        ListView rows = (ListView) list.findViewById(R.id.address_list);
        assertTrue(AppHost.idleUntil(() -> rows.getCount() > 0, AppHost.WAIT));
        shadowOf(rows).performItemClick(0);
        T detail = AppHost.next(list, screen);
        // Waiting for name_layout's listener gives the detail time to fetch its order.
        assertTrue(AppHost.idleUntil(() -> detail.findViewById(R.id.name_layout).hasOnClickListeners(), AppHost.WAIT));
        return detail;
    }

    /** 从医生列表点开的医生：详情载入它的服务配置 */
    private DoctorDetailUI openDoctor(String json) {
        // The JSON goes through the app's own Gson, so fields use the server names; the extra key
        // doctot_info is used as spelled.
        DoctorInfo info = ApiUrlBuilder.getGson().fromJson(json, DoctorInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorDetailUI.class);
        intent.putExtra("doctot_info", info);
        DoctorDetailUI doctor = AppHost.open(DoctorDetailUI.class, intent);
        // A tag on consult_message marks that the doctor's service configuration has arrived.
        assertTrue(AppHost.idleUntil(() -> doctor.findViewById(R.id.consult_message).getTag() != null, AppHost.WAIT));
        return doctor;
    }

    /** 点“添加图片”，选相机（0）或相册（1），由相机或相册交回一张照片，等它压缩后显示 */
    private void addPhoto(OrderAppointMentUI form, int source) throws Exception {
        LinearLayout images = (LinearLayout) form.findViewById(R.id.images_layout);
        int before = images.getChildCount();
        // The last child of the layout is the add button.
        images.getChildAt(before - 1).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(chooser).clickOnItem(source);
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        File photo;
        Intent result = null;
        if (source == 0) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
            // The camera result is read from the file named by the request's EXTRA_OUTPUT, so the
            // JPEG is written there and the data intent stays null.
            photo = new File(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        } else {
            assertEquals(Intent.ACTION_PICK, request.getAction());
            photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.jpg");
            // MediaLibrary reports this path for the picked item, so the form reads the file
            // written below.
            AppHost.MediaLibrary.albumPicture = photo.getPath();
            result = new Intent().setData(Uri.parse("content://media/external/images/media/7"));
        }
        photo.getParentFile().mkdirs();
        // Writes a black 640x480 JPEG to that file before the result is delivered.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, result);
        // Compression runs in the background; the photo counts once a new child appears.
        assertTrue(AppHost.idleUntil(() -> images.getChildCount() == before + 1, AppHost.WAIT));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** 当前用户的订单（op 1031），新的在前 */
    private static JSONArray orders() throws Exception {
        // The list field holds the user's orders, newest first.
        return call(1031, new HashMap<>()).getJSONArray("list");
    }

    /** 以当前会话直接向替身发一个请求 */
    private static JSONObject call(int op, Map<String, Object> params) throws Exception {
        // Reads the whole response as UTF-8 and parses it as one JSON object, so a non-JSON body
        // throws.
        String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), op, "", params);
        try (InputStream in = new URL(url).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
        }
    }
}
