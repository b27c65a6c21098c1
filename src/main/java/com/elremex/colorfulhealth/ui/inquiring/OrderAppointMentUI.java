/*
 * Screen where a patient fills in an appointment request for a doctor and submits it, either as a
 * timed appointment or, in address mode, as a home-visit request that carries an address instead
 * of a time. The start methods pass the doctor, the service and the mode through intent extras,
 * and initData reads them to decide which rows show and what they hold. Pressing submit runs
 * submitOrder, which checks each field into submitParams and then calls uploadImagesThenSubmit.
 * Each call of that method either sends the next path in uploadQueue to uploadPhoto or, once the
 * queue is empty, joins uploadedImageNames into pic_name and sends the signed request. Images
 * arrive through onActivityResult and uploadImage, and the date and time dialogs fill pickCalendar
 * before calendar.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.elremex.chwp.config.AppContext;
import com.elremex.chwp.net.ApiResponse;
import com.elremex.chwp.net.ChRequest;
import com.elremex.chwp.util.DateUtils;
import com.elremex.chwp.util.StringUtils;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.async.executor.TaskExecutor;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.dialog.DialogUtils;
import com.elremex.colorfulhealth.entity.DoctorInfo;
import com.elremex.colorfulhealth.entity.MasterInfo;
import com.elremex.colorfulhealth.entity.ServiceInfo;
import com.elremex.colorfulhealth.entity.ShoppingAddressInfo;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.manager.AvatarLoader;
import com.elremex.colorfulhealth.manager.MasterManager;
import com.elremex.colorfulhealth.ui.more.ChoiceMyDeliveryAddressUI;
import com.elremex.colorfulhealth.util.inject.ViewInject;
import com.elremex.colorfulhealth.util.common.DisplayUtil;
import com.elremex.colorfulhealth.util.common.PhoneUtil;
import com.elremex.colorfulhealth.base.LibraryAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class OrderAppointMentUI extends BaseActivity implements View.OnClickListener {
    CHActionBar actionBar;
    @ViewInject(value = R.id.order_doctor_name)
    TextView doctorNameTv;
    @ViewInject(value = R.id.order_department_name)
    TextView departmentNameTv;
    @ViewInject(value = R.id.hospital_name_tv)
    TextView hospitalNameTv;
    @ViewInject(value = R.id.order_registration_fee)
    TextView registrationFeeTv;
    @ViewInject(value = R.id.patient_name_edit)
    EditText patientNameEdit;
    @ViewInject(value = R.id.order_gende_tv)
    TextView genderTv;
    @ViewInject(value = R.id.patient_age_edit)
    TextView ageEdit;
    @ViewInject(value = R.id.order_time_tv)
    TextView timeTv;
    @ViewInject(value = R.id.patient_phone_edit)
    TextView phoneEdit;
    @ViewInject(value = R.id.description)
    TextView descriptionTv;
    @ViewInject(value = R.id.order_time_layout)
    View timeLayout;
    @ViewInject(value = R.id.button1)
    TextView submitBtn;

    @ViewInject(value = R.id.address_layout)
    View addressLayout;
    @ViewInject(value = R.id.patient_address_edit)
    TextView addressEdit;


    @ViewInject(value = R.id.images_layout)
    LinearLayout imagesLayout;

    /**
     * Read from the "doctot_info" extra and dereferenced in initData and submitOrder without a
     * null check, so every launch must supply it.
     */
    DoctorInfo doctorInfo;

    /**
     * Loaded in onCreate before initData, which indexes it by the gender code.
     */
    String[] genderItems;
    ServiceInfo serviceInfo;

    /**
     * Taken from the boolean "KEY_DATA" extra; true selects op id 1030 and the address row, false
     * selects 1026 and the time row.
     */
    boolean isAddressMode;

    /**
     * Created in initData just before the placeholder is added, because addImageView appends to
     * it.
     */
    List<ImageView> imageViews;

    /**
     * Index into genderItems, first taken from the logged-in master's gender.
     */
    int gender;
    /**
     * Read when the camera request (code 11) returns with RESULT_OK; being static, it is shared by
     * every instance of the screen.
     */
    static String photoPath;
    /**
     * Paths of images that were added but not yet uploaded: addImageView offers to the tail and
     * uploadImagesThenSubmit polls from the head.
     */
    Queue<String> uploadQueue = new LinkedList<>();
    /**
     * Joined with commas into the pic_name parameter once the queue is empty.
     */
    List<String> uploadedImageNames = new ArrayList<>();
    /**
     * Committed appointment time; it stays null until a time is chosen, and submitOrder refuses a
     * timed order while it is null.
     */
    Calendar calendar = null;
    // 选择中的日期与时间，选完时间才成为预约时间 calendar
    Calendar pickCalendar;

    /**
     * Shows a two-item choice (camera, album); the chosen item is handled by ImageSourceListener,
     * which gets the same items array and activity.
     */
    public static void showImageSourceDialog(final Activity activity) {
        final String[] items = new String[]{"相机", "相册"};
        DialogUtils.showSingleChoiceDialog(activity, "", items, new ImageSourceListener(items, activity));
    }

    /**
     * The extra keys must match the ones initData reads: "key_service_info", "doctot_info" and
     * "KEY_DATA".
     */
    public static void start(Context context, DoctorInfo doctorInfo, ServiceInfo info, boolean isAddress) {
        Intent intent = new Intent(context, OrderAppointMentUI.class);
        intent.putExtra("key_service_info", info);
        intent.putExtra("doctot_info", doctorInfo);
        intent.putExtra("KEY_DATA", isAddress);
        context.startActivity(intent);
    }

    /**
     * Opens the screen in timed mode (isAddress false).
     */
    public static void start(Fragment context, DoctorInfo doctorInfo, ServiceInfo info) {
        start(context, doctorInfo, info, false);
    }

    /**
     * Builds the intent from the fragment's activity but starts it through the fragment itself.
     */
    public static void start(Fragment context, DoctorInfo doctorInfo, ServiceInfo info, boolean isAddress) {
        Intent intent = new Intent(context.getActivity(), OrderAppointMentUI.class);
        intent.putExtra("doctot_info", doctorInfo);
        intent.putExtra("key_service_info", info);
        intent.putExtra("KEY_DATA", isAddress);
        context.startActivity(intent);
    }

    /**
     * A null path builds the add-photo placeholder; a real path is queued for upload, stored as
     * the view's tag and given a remove listener. Each view is 48dp square with 4dp side margins
     * and is inserted at index 0, so the newest is leftmost: after the placeholder and two images
     * the row reads [second, first, placeholder].
     */
    void addImageView(String path) {
        ImageView imageView = new ImageView(this);
        int size = DisplayUtil.dpToPx(currentActivity, 48.0F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.leftMargin = params.rightMargin = DisplayUtil.dpToPx(currentActivity, 4.0F);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(params);
        if (path == null) {
            imageView.setImageResource(R.drawable.ic_uplaod_photo);
            imageView.setOnClickListener(new AddImageClickListener(this));
        } else {
            uploadQueue.offer(path);
            imageView.setTag(path);
            AvatarLoader.getInstance().displayFile(path, imageView);
            imageView.setOnClickListener(new RemoveImageClickListener(this));
            LibraryAdapter.log(" uploadImage  " + uploadQueue.size());
        }
        imageViews.add(imageView);
        imagesLayout.addView(imageView, 0);

    }

    /**
     * Hands the path to ImageSaveTask through TaskExecutor; from the album branch the path may be
     * null.
     */
    private void uploadImage(String path) {
        TaskExecutor.execute(new ImageSaveTask(this, path));
    }

    /**
     * Needs genderItems already loaded. Address mode hides the time, department and fee rows and
     * shows the address row; timed mode fills department (hidden when empty), hospital and fee.
     */
    private void initData() {
        MasterInfo info = MasterManager.getInstance().getMaster();
        doctorInfo = (DoctorInfo) getIntent().getSerializableExtra("doctot_info");
        serviceInfo = (ServiceInfo) getIntent().getSerializableExtra("key_service_info");
        isAddressMode = getIntent().getBooleanExtra("KEY_DATA", false);
        // The hospital row is hidden in both modes, yet submitOrder still sends its text as
        // hospital_name.
        hospitalNameTv.setVisibility(View.GONE);
        if (isAddressMode) {
            addressLayout.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.GONE);
            departmentNameTv.setVisibility(View.GONE);
            descriptionTv.setHint("备注：请输入您想预约的时间（推荐格式：年-月-日-几点）和病情简单描述信息");
            registrationFeeTv.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(doctorInfo.getDepartment())) {
                departmentNameTv.setVisibility(View.GONE);
            } else {
                String departmentName = getString(R.string.inquire_order_department_name, StringUtils.nullToEmpty(doctorInfo.getDepartment()));
                departmentNameTv.setText(departmentName);
            }
            String hospitalName = getString(R.string.inquire_order_hospital_name, StringUtils.nullToEmpty(doctorInfo.getHospitalName()));
            hospitalNameTv.setText(hospitalName);
            // Appends the price after the label text the layout already holds.
            registrationFeeTv.append(serviceInfo.getPrice());
        }

        patientNameEdit.setText(StringUtils.nullToEmpty(MasterManager.getInstance().getMaster().getUserName()));
        ageEdit.addTextChangedListener(new DigitLimitWatcher(this));

        doctorNameTv.setText(getString(R.string.inquire_order_doctor_name, doctorInfo.getName()));
        // Shows the time label with an empty value until a time is committed.
        timeTv.setText(getString(R.string.inquire_order_time, ""));
        gender = info.getGender();
        // The master's gender must be a valid index into genderItems, or this throws
        // ArrayIndexOutOfBoundsException.
        genderTv.setText(getString(R.string.inquire_order_gender, genderItems[gender]));
        genderTv.setOnClickListener(this);
        timeTv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        addressEdit.setOnClickListener(this);
        imageViews = new ArrayList<>();
        addImageView(null);
        injectViews();
    }

    private void initActionBar() {
        actionBar = getHeaderBar();
        actionBar.setTitleText("预约信息");
    }


    // Uploads the queued images one by one; once the queue is empty, submits the order.
    final void uploadImagesThenSubmit() {
        LibraryAdapter.log(" uploadImage  " + uploadQueue.size());
        if (uploadQueue.isEmpty()) {
            // 1030 is the address-mode operation and 1026 the timed one, matching what onClick
            // passes to submitOrder.
            int opId = isAddressMode ? 1030 : 1026;
            // Every name gets a leading comma and substring(1) drops the first one:
            // ["a.jpg","b.jpg"] gives ",a.jpg,b.jpg" and then "a.jpg,b.jpg". With no names,
            // substring(1) on an empty buffer throws, the catch keeps imageNames as "".
            StringBuffer stringBuffer = new StringBuffer();
            for (String name : uploadedImageNames) {
                stringBuffer.append(",");
                stringBuffer.append(name);
            }
            String imageNames = "";
            try {
                imageNames = stringBuffer.substring(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Replaces the empty pic_name placeholder that submitOrder put in.
            submitParams.put("pic_name", imageNames);

            // The URL is signed over the complete submitParams, so every field must be in place
            // before this line.
            String submitUrl = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), opId, "", submitParams);
            ChRequest submitRequest = new ChRequest(submitUrl, null, createSubmitCallback(), createErrorListener());
            addRequest(submitRequest);
        } else {
            // poll removes the head path, so it is not handed to uploadPhoto a second time.
            String path = uploadQueue.poll();
            uploadPhoto(currentActivity, path);
        }
    }

    /**
     * Works on a copy, so changing or cancelling the dialog leaves calendar untouched. The copy
     * starts from the committed time, or from now when none is set.
     */
    private void showDatePicker() {
        pickCalendar = calendar == null ? Calendar.getInstance() : (Calendar) calendar.clone();
        DatePickerDialog dialog = new DatePickerDialog(currentActivity, new DateSetListener(this), pickCalendar.get(Calendar.YEAR), pickCalendar.get(Calendar.MONTH), pickCalendar.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle("选择服务日期");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private Response.Listener<ApiResponse> createSubmitCallback() {
        return new OrderSubmitCallback(this);
    }

    /**
     * The path reaches UploadImageTask through its constructor; execute gets an empty argument
     * array.
     */
    public void uploadPhoto(Context context, String path) {
        UploadImageTask task = new UploadImageTask(this, context, path);
        task.execute(new String[0]);
    }


    /**
     * Built once on first use and reused afterwards.
     */
    private TimePickerDialog timePickerDialog;


    /**
     * Rebuilt by each submitOrder call and read by uploadImagesThenSubmit, so submitOrder must run
     * first.
     */
    private HashMap<String, Object> submitParams;


    /**
     * Checks the fields in form order. The first failure shows a message and returns, leaving a
     * partial map that the next attempt replaces.
     */
    void submitOrder(int opId) {
        submitParams = new HashMap<>();
        submitParams.put("doctor_id", doctorInfo.getId());
        submitParams.put("hospital_name", hospitalNameTv.getText().toString());
        if (serviceInfo != null) {
            submitParams.put("fee", serviceInfo.getPrice());
        } else {
            submitParams.put("fee", "");
        }

        submitParams.put("department_name", departmentNameTv.getText());
        if (!checkInput(patientNameEdit.getText(), "请输入患者姓名！")) {
            return;
        }
        submitParams.put("patient_name", patientNameEdit.getText().toString());

        // -1 marks an invalid age: "abc" throws NumberFormatException and "200" fails the <= 150
        // test, both keeping -1, while "-5" passes the test but is caught by age < 0. Each case
        // shows the toast.
        int age = -1;

        try {
            int inputAge = Integer.parseInt(ageEdit.getText().toString());
            if (inputAge <= 150) {
                age = inputAge;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (age < 0) {
            showToast("请输入正确的年龄！");
            return;
        }
        submitParams.put("age", age);
        submitParams.put("gender", gender);
        String tel = phoneEdit.getText().toString();

        // This call decides on its own whether the number is accepted; if it returns false the
        // method simply returns.
        if (!PhoneUtil.isValidPhone(tel, true)) {
            return;
        }
        submitParams.put("tel", tel);

        if (!checkInput(descriptionTv.getText(), getString(R.string.inquire_order_description_label))) {
            return;
        }
        submitParams.put("ilness_desc", descriptionTv.getText().toString());
        // Placeholder that uploadImagesThenSubmit overwrites with the joined image names.
        submitParams.put("pic_name", "");
        submitParams.put("is_first_check", "1");
        if (isAddressMode) {
            if (!checkInput(addressEdit.getText(), "请选择地址！")) {
                return;
            }
            // Address mode sends an empty visit_time together with the chosen address; timed mode
            // sends calendar formatted as "yyyy-MM-dd HH:mm:ss".
            submitParams.put("visit_time", "");
            submitParams.put("addr", addressEdit.getText().toString());
        } else {
            if (calendar == null) {
                showToast("请选择预约时间！");
                return;
            }
            submitParams.put("visit_time", DateUtils.formatDateWithPattern("yyyy-MM-dd HH:mm:ss", calendar.getTime()));
        }
        showToast2(R.string.common_submiting);
        // Starts the image-upload chain, which sends the order once the queue is empty.
        uploadImagesThenSubmit();
    }

    /**
     * Empty hook called at the end of initData; subclasses can override it.
     */
    protected void injectViews() {
    }

    /**
     * Reads pickCalendar, so showDatePicker must have set it first. On later calls the existing
     * dialog is moved to pickCalendar's hour and minute, and it is shown only when it is not
     * already on screen.
     */
    void showTimePicker() {
        if (timePickerDialog == null) {
            timePickerDialog = new TimePickerDialog(currentActivity, new TimeSetListener(this), pickCalendar.get(Calendar.HOUR_OF_DAY), pickCalendar.get(Calendar.MINUTE), true);
            timePickerDialog.setTitle("选择时间：");
        } else {
            timePickerDialog.updateTime(pickCalendar.get(Calendar.HOUR_OF_DAY), pickCalendar.get(Calendar.MINUTE));
        }
        if (!timePickerDialog.isShowing()) {
            timePickerDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // Camera result: the picture's path is the static photoPath, and it is used only when
            // resultCode is RESULT_OK.
            case 11:  // 拍照完成回调
                if (resultCode == RESULT_OK) {
                    uploadImage(photoPath);
                }
                break;
            case 12:  // 访问相册完成回调
                // Album result: the content Uri is turned into a file path through the MediaStore
                // DATA column. The path is null when the column is missing or the cursor is empty,
                // and nothing is uploaded when the query returns no cursor.
                if (data != null) {
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor actualimagecursor = getContentResolver().query(uri, proj, null, null, null);
                    if (actualimagecursor == null) {
                        break;
                    }
                    int actual_image_column_index = actualimagecursor.getColumnIndex(proj[0]);
                    String path = actual_image_column_index >= 0 && actualimagecursor.moveToFirst()
                            ? actualimagecursor.getString(actual_image_column_index) : null;
                    actualimagecursor.close();
                    uploadImage(path);
                }
                break;

            case 103:  // address picked in ChoiceMyDeliveryAddressUI
                // The picked address also overwrites the phone and patient name the user may
                // already have typed.
                if (resultCode == RESULT_OK && data != null) {
                    ShoppingAddressInfo info = (ShoppingAddressInfo) data.getSerializableExtra("shopping_address");
                    if (info != null) {
                        addressEdit.setText(info.getArea() + info.getAddress());
                        phoneEdit.setText(info.getPhoneNumner());
                        patientNameEdit.setText(info.getUserName());
                    }
                }
                break;

            // Request codes this screen does not handle are passed to the base activity.
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button1:
                if (isAddressMode) {
                    submitOrder(1030);
                } else
                    submitOrder(1026);
                break;
            case R.id.order_gende_tv:
                GenderSelectListener listener = new GenderSelectListener(this);
                DialogUtils.showItemClickDialog(currentActivity, "", genderItems, listener);
                break;
            case R.id.order_time_tv:
                showDatePicker();
                break;
            case R.id.patient_address_edit:
                // The picked address comes back to onActivityResult under request code 103.
                ChoiceMyDeliveryAddressUI.launch(getBaseActivity(), true);
                break;
        }
    }

    /**
     * The layout must be set before any view is used, and genderItems must be loaded before
     * initData indexes it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);
        genderItems = getResources().getStringArray(R.array.gender_list);
        initActionBar();
        initData();
    }
}
