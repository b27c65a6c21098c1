/*
 * Activity for adding or editing a baby's profile. A BabyInfo in the "KEY_DATA" extra puts the
 * screen in edit mode and fills the form from it. Tapping the birthday field opens a date picker,
 * and tapping the hometown field opens AreaSelectorUI, whose result under request code 101 sets
 * zone. Confirm checks name, birthday and zone, copies the form into babyInfo, and submitBabyInfo
 * sends a signed request with action_type "4" plus baby_id in edit mode, or "1" otherwise.
 * ChildInfoSaveCallback handles the reply.
 */
package com.elremex.colorfulhealth.ui.baby;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.elremex.chwp.config.AppContext;
import com.elremex.chwp.net.ApiResponse;
import com.elremex.chwp.net.ChRequest;
import com.elremex.chwp.util.DateUtils;
import com.elremex.chwp.util.StringUtils;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.dialog.DialogUtils;
import com.elremex.colorfulhealth.util.inject.ViewInject;
import com.elremex.colorfulhealth.entity.BabyInfo;
import com.elremex.colorfulhealth.entity.ZoneInfo;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.manager.MasterManager;
import com.elremex.colorfulhealth.manager.ZoneManager;
import com.elremex.colorfulhealth.ui.AreaSelectorUI;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/*儿童基本信息Activity*/
public class EditChildInfomationUI extends BaseActivity implements View.OnClickListener{

	private int[] defaultDate;
	@ViewInject(id=R.id.child_name)//输入名字
	private EditText nameEdit;
	@ViewInject(id= R.id.bloodsugar_radiogroup)//性别
	private RadioGroup genderGroup;
	@ViewInject(id=R.id.child_hometown)//选择省份区域
	private TextView hometownView;

	@ViewInject(id=R.id.child_birthday)//出生日期
	TextView birthdayView;
	@ViewInject(id=R.id.nitify_period)//选择提前提醒时间
	private EditText remindEdit;
	@ViewInject(id=R.id.measure_sure_inputdata)//点击确定
	private Button confirmButton;
	private CHActionBar actionBar;
	/**
	 * True only when onCreate received an existing baby; it selects action_type and whether
	 * baby_id is sent.
	 */
	private boolean editMode;
	private Calendar dateCache = null;
	/**
	 * Calendar handed to the date picker. It is seeded from the stored birthday in edit mode, or
	 * with a default on the first tap, and is formatted into babyInfo on confirm.
	 */
	Calendar birthdayCalendar;
	/**
	 * Must be non-null before submit. It is set from ZoneManager in edit mode or from the area
	 * selector result.
	 */
	private ZoneInfo zone;
	/**
	 * Package-visible baby being edited, or the new BabyInfo created on the first confirm.
	 */
	BabyInfo babyInfo;
	
	/**
	 * 输入宝宝信息后点保存，保存出生日期等数据
	 * 访问服务器接口
	 */
	private void submitBabyInfo(BabyInfo info){
		Map<String,String> params = new HashMap<String, String>();
		// Integers become strings by concatenation with "", so gender 1 is sent as "1".
		params.put("gender", info.getGender() + "");
		// mom_name is the logged-in master's user name, with null turned into an empty string.
		params.put("mom_name", StringUtils.nullToEmpty(MasterManager.getInstance().getMaster().getUserName()).toString());
		params.put("birthday", info.getBirthday());
		params.put("delay_remind_time", info.getPreact_remind() + "");
		params.put("baby_name", info.getName());
		// Uses the zone field rather than info.getDistrictId(); the two agree because onClick
		// copies zone's id into info just before calling.
		params.put("district_id", zone.getDistrictId() + "");
		params.put("is_default", info.getIsDefault() + "");
		if(editMode) {
			params.put("action_type", "4");
			params.put("baby_id",info.getBabyId()+"");
		} else {
			params.put("action_type", "1");
		}
        // Signed with interface code 1035 and "sdd"; a success reply goes to
        // ChildInfoSaveCallback.
        String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), 1035, "sdd", params);
        addRequest(new ChRequest(url, null, createResponseListener(), createErrorListener()));
	}

	private Response.Listener<ApiResponse> createResponseListener() {
		return new ChildInfoSaveCallback(this);
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		// Request code 101 carries the area pick under "zone_info". A cancelled pick, missing data
		// or a null zone keeps the previous zone, and every other code goes to the base class.
		if(requestCode == 101){
			if(resultCode == Activity.RESULT_OK && data != null){
				ZoneInfo selectedZone = (ZoneInfo) data.getSerializableExtra("zone_info");
				if(selectedZone != null){
					zone = selectedZone;
					hometownView.setText(selectedZone.toString());
				}
			}
		}else{
		    super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.measure_sure_inputdata://确定
			// Null only when adding; later taps reuse the same object, so a retried confirm
			// updates that instance.
			if(babyInfo == null){
				babyInfo = new BabyInfo();
			}
			String name = nameEdit.getText().toString();
			if (TextUtils.isEmpty(name)) {
				showToast(R.string.hint_vaccine_input_name);
				return;
			} else {
				babyInfo.setName(name);
			}
			boolean result = checkInput(birthdayView.getText(), getString(R.string.hint_vaccine_input_birthday)) ;
			// A false result from checkInput stops the save before the birthday, zone or other
			// fields are written.
			if(result == false) return;
			// If the calendar is still null, babyInfo keeps whatever birthday it already had.
			if(birthdayCalendar != null) {
				String birthday = DateUtils.formatDate(birthdayCalendar.getTime());
				babyInfo.setBirthday(birthday);
			}
			if(zone == null) {
			    showToast(R.string.completeinfo_choicezone);
			    return;
			}
			babyInfo.setDistrictId(zone.getDistrictId());
			// Falls back to 1 when the field is empty or not an integer; "" or "abc" throws
			// NumberFormatException, which is logged, and 1 is kept.
			int preactRemind = 1;
			try{
				preactRemind = Integer.parseInt(remindEdit.getText().toString());
			}catch(NumberFormatException nfe){
				nfe.printStackTrace();
			}
			babyInfo.setPreact_remind(preactRemind);
			int gender = 0;
			// Gender 0 only when bloodsugar_emptiness is checked; any other state, including no
			// choice, gives 1. onCreate uses the same mapping in reverse.
			if(genderGroup.getCheckedRadioButtonId() == R.id.bloodsugar_emptiness){
				gender = 0;
			}else{
				gender = 1;
			}
			babyInfo.setGender(gender);
			submitBabyInfo(babyInfo);
			break;
			
		case R.id.child_hometown://选择地区
			AreaSelectorUI.startAreaSelector(this);
			break;
			
		case R.id.child_birthday://选择出生日期
			if(defaultDate == null){
				defaultDate = new int[]{2015, 1, 1};
			}
			// Calendar months are zero-based, so set(2015, 1, 1) means 1 February 2015; an
			// existing calendar is reused as is.
			if(birthdayCalendar == null) {
				birthdayCalendar = Calendar.getInstance();
				birthdayCalendar.set(2015, 1, 1);//设置默认时间
			}
			DialogUtils.showDatePickerFromCalendar(this, "", birthdayCalendar, false, null, new ChildInfoDateSetListener(this)) ;			
			break;
		}

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.handinput_measureui);
		actionBar = getHeaderBar();
        birthdayView.setOnClickListener(this);
        hometownView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        //编辑已有宝宝资料时传入
        Intent intent = getIntent();
        // Without this extra the form stays blank and editMode stays false, so confirm creates a
        // new baby.
        babyInfo = (BabyInfo) intent.getSerializableExtra("KEY_DATA");
        if(babyInfo != null){
        	editMode = true;
        	actionBar.setTitleText("编辑宝宝");
        	nameEdit.setText(babyInfo.getName());
        	birthdayView.setText(babyInfo.getBirthday());
        	birthdayCalendar = Calendar.getInstance();
        	// Parsing the stored birthday back means an untouched birthday is re-formatted and
        	// re-sent on confirm.
        	birthdayCalendar.setTime(DateUtils.parseDate(babyInfo.getBirthday()));
        	remindEdit.setText(babyInfo.getPreact_remind() + "");
        	if(babyInfo.getGender() == 0){//性别
        		genderGroup.check(R.id.bloodsugar_emptiness);
        	}else{
        		genderGroup.check(R.id.bloodsugar_aftermeal);
        	}
        	// This zone is what submit sends unless the user picks another area.
        	zone = ZoneManager.getInstance().getZone(babyInfo.getDistrictId()) ;//通过地区id，查找地区
        	hometownView.setText(zone.toString());
        }

	}
}
