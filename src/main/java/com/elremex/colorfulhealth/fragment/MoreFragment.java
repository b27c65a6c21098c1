/*
 * Account tab showing the logged-in user's phone, name and avatar, with rows that open account and
 * app screens. User data comes from MasterManager through showUserInfo, which runs once the views
 * exist in onCreateView and again whenever message 10001 arrives, because onCreate registers for
 * that message. The avatar flow sets an upload callback, opens AvatarPicker, and receives the
 * picked image through onActivityResult. Version checking sends a signed request whose callback
 * and error listener get this fragment, and logout clears push state before moving to the login
 * screen.
 */
package com.elremex.colorfulhealth.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.elremex.chwp.config.AppContext;
import com.elremex.chwp.net.RequestManager;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.base.LibraryAdapter;
import com.elremex.colorfulhealth.entity.MasterInfo;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.manager.AvatarLoader;
import com.elremex.colorfulhealth.manager.MasterManager;
import com.elremex.colorfulhealth.manager.PushManager;
import com.elremex.colorfulhealth.ui.WebUI;
import com.elremex.colorfulhealth.ui.login.AvatarPicker;
import com.elremex.colorfulhealth.ui.login.LoginUI;
import com.elremex.colorfulhealth.ui.login.ModifyPwdUI;
import com.elremex.colorfulhealth.ui.login.UpdateRegInfoUI;
import com.elremex.colorfulhealth.ui.more.AppReCommendUI;
import com.elremex.colorfulhealth.ui.more.ChoiceMyDeliveryAddressUI;
import com.elremex.colorfulhealth.ui.more.WelfareUI;
import com.elremex.colorfulhealth.ui.order.MyOrderListUI;

public class MoreFragment extends TabFragment implements View.OnClickListener {

	private RelativeLayout regInfoLayout;
	private RelativeLayout addressLayout;
	private RelativeLayout introLayout;
	private RelativeLayout shareLayout;
	private RelativeLayout checkUpdateLayout;
	private RelativeLayout appRecommendLayout;
	private RelativeLayout welfareLayout;
	private Button logoutButton;

	private TextView phoneView;
	private TextView nameView;
	private ImageView avatarView;
	
	/**
	 * Needs the views from onCreateView. If MasterManager returns null, all three views keep their
	 * old contents.
	 */
	final void showUserInfo(){
		MasterInfo mi = MasterManager.getInstance().getMaster();
		if(mi != null){
			phoneView.setText(mi.getPhoneNumner());
			// An empty or null user name is shown as an empty string.
			nameView.setText(TextUtils.isEmpty(mi.getUserName())?"":mi.getUserName());
			// The avatar file name is the user id plus ".jpg", e.g. id 42 gives "42.jpg".
			AvatarLoader.getInstance().displayAvatar(mi.getUserId()+".jpg", avatarView);
		}
	}
	
	
	@Override
	public void handleMessage(Message msg) {
		// Only message 10001 is handled; the same constant is passed to registerMessage in
		// onCreate, so the two must change together.
		if(msg.what == 10001){
			showUserInfo();
		}
	}

	void refreshUserInfo(){
		showUserInfo();
	}
	
	/**
	 * 检查版本
	 */
	void checkVersion() {
		// The waiting message is shown before the request is sent.
		getBaseActivity().showToast2(R.string.common_waitting);
		
		String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(),
				1036, "", null);
		LibraryAdapter.debug(" checkVersion url"+url);
	    JsonObjectRequest request = new JsonObjectRequest(url, null, new VersionCheckCallback(
				this), new MoreErrorListener(this));
		// Requests are added under the string tag "checkVersion".
		RequestManager.addRequest(request, "checkVersion");

	}
	
	/**
	 * Hides the host activity's loading indicator.
	 */
	protected void dismissWaiting(){
		getBaseActivity().dismissLoading();
	}
	
	@Override
    public void onActivityResult(int reqCode, int resCode, Intent data) {
    	LibraryAdapter.debug("onActivityResult, requestCode:"+reqCode+" resultCode:"+resCode);
    	// AvatarPicker gets the result first, and super is called afterwards for every request
    	// code.
    	AvatarPicker.handleResult(this, reqCode, resCode, data);
        super.onActivityResult(reqCode, resCode, data);
    }
	
	@Override
	public void onClick(View v) {
		// Rows that only open an activity set intent and are started once after the switch; the
		// other cases act directly and leave intent null.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.fragment_more_avatar:
			// The upload callback is set before the dialog opens, so it is in place when the
			// picked image returns.
			AvatarPicker.setUploadCallback(new MoreAvatarUploadCallback(this));
			AvatarPicker.showPickerDialog(this);
			break;
		case R.id.fragment_more_reg_info_modify_layout:
			intent = new Intent(getActivity(), UpdateRegInfoUI.class);
			break;
		case R.id.fragment_more_my_order_layout:
			MyOrderListUI.start(getActivity());
			break;
		case R.id.fragment_more_my_addr_layout:
			intent = new Intent(getActivity(), ChoiceMyDeliveryAddressUI.class);
			break;
		case R.id.fragment_more_soft_introduction_layout:
			WebUI.startWeb(getBaseActivity(), "file:///android_asset/app_intr.html");
			break;
		case R.id.fragment_more_check_update_layout:
			checkVersion();
			break;
		case R.id.fragment_more_modify_pwd_layout:
			ModifyPwdUI.start(getBaseActivity(), "");
			break;
		case R.id.fragment_more_app_recommend_layout:
			AppReCommendUI.launch(getActivity());
			break;
		case R.id.fragment_more_welfare_layout:
			intent = new Intent(getActivity(), WelfareUI.class);
			break;
		case R.id.fragment_more_logoutbtn:
			// Push state is logged out first, then the login screen starts, and the host activity
			// is finished so back does not return to it.
			PushManager.getInstance().logout(getActivity());
			startActivity(new Intent(getActivity(), LoginUI.class));
			getActivity().finish();
			break;
		default:
			break;
		}
		if(intent!=null){
			startActivity(intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers for message 10001, which handleMessage turns into a refresh of the user info.
		registerMessage(10001);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_more, null);
		regInfoLayout = (RelativeLayout) view
				.findViewById(R.id.fragment_more_reg_info_modify_layout);
		addressLayout = (RelativeLayout) view
				.findViewById(R.id.fragment_more_my_addr_layout);
		introLayout = (RelativeLayout) view
				.findViewById(R.id.fragment_more_soft_introduction_layout);
		shareLayout = (RelativeLayout) view
				.findViewById(R.id.fragment_more_soft_share_layout);
		checkUpdateLayout = (RelativeLayout) view
				.findViewById(R.id.fragment_more_check_update_layout);
		appRecommendLayout = (RelativeLayout) view.findViewById(R.id.fragment_more_app_recommend_layout);
		welfareLayout = (RelativeLayout) view.findViewById(R.id.fragment_more_welfare_layout);
		logoutButton = (Button) view.findViewById(R.id.fragment_more_logoutbtn);

		phoneView = (TextView) view.findViewById(R.id.fragment_more_phone);
		nameView = (TextView) view.findViewById(R.id.fragment_more_name);
		avatarView = (ImageView) view.findViewById(R.id.fragment_more_avatar);
		
		// These two rows are not kept as fields; only their click listeners are set.
		view.findViewById(R.id.fragment_more_my_order_layout).setOnClickListener(this);
		view.findViewById(R.id.fragment_more_modify_pwd_layout).setOnClickListener(this);
		
		
		regInfoLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		introLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		checkUpdateLayout.setOnClickListener(this);
		appRecommendLayout.setOnClickListener(this);
		welfareLayout.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		// Runs last, after every view field is assigned, because showUserInfo writes into them.
		refreshUserInfo();
		return view;
	}
}
