/*
 * Entry tab for finding medical help. Three tiles and a button open the hospital, department,
 * drugstore and doctor screens, and a pager shows recommended doctors for the current district.
 * The zone is read from LocationManager in initActionBar and again in onResume, and each time it
 * is non-null loadDoctors sends a signed GET request. DoctorListCallback then hands the result to
 * onDoctorsLoaded, which fills the pager and builds one indicator dot per page. A zone picked on
 * another screen comes back through onActivityResult with request code 101 and is saved both here
 * and in LocationManager.
 */
package com.elremex.colorfulhealth.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.elremex.chwp.config.AppContext;
import com.elremex.chwp.net.GsonRequest;
import com.elremex.chwp.net.RequestManager;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.adapter.RecommendPageAdapter;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.util.common.DisplayUtil;
import com.elremex.colorfulhealth.entity.DoctorInfo;
import com.elremex.colorfulhealth.entity.ZoneInfo;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.manager.LocationManager;
import com.elremex.colorfulhealth.ui.inquiring.DepartmentSelectorUI;
import com.elremex.colorfulhealth.ui.inquiring.DocterListUI;
import com.elremex.colorfulhealth.ui.inquiring.DrugstoreListUI;
import com.elremex.colorfulhealth.ui.inquiring.HospitalListUI;
import com.elremex.colorfulhealth.ui.inquiring.MoreDoctorListUI;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InquiringPlatformFragment extends TabFragment implements View.OnClickListener {
	private LinearLayout drugstoreItem;
	private LinearLayout hospitalItem;
	private LinearLayout officeItem;
	private TextView recommendMoreView;
	private ViewPager recommendPager;
	private Button findDoctorButton;
	
	private CHActionBar actionBar;

	/**
	 * Current zone. It may be null when LocationManager has none, and loadDoctors must not run
	 * then.
	 */
	ZoneInfo zoneInfo;
	
	private RecommendPageAdapter pageAdapter;
	/**
	 * One dot per pager page, rebuilt by createPointViews. The dot of the current page is the one
	 * set disabled.
	 */
	ImageView[] pointViews;
	/**
	 * 底部点
	 */
	private LinearLayout pointLayout;
	
	/**
	 * 当前页点
	 */
	int currentPage;

	/**
	 * count must be at least 1, because index 0 is used after the loop; onDoctorsLoaded only calls
	 * it with a positive count. Old dots are cleared first, so repeated loads do not stack rows.
	 */
	private void createPointViews(int count) {
		pointLayout.removeAllViews();
		pointViews = new ImageView[count];
		for (int i = 0; i < count; i++) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setImageResource(R.drawable.ic_recommend_doctor_point);
			imageView.setEnabled(true);
			// 4 dp of padding on the left and right, converted to pixels for the device density.
			int padding = DisplayUtil.dpToPx(getActivity(), 4.0F);
			imageView.setPadding(padding, 0, padding, 0);
			pointLayout.addView(imageView);
			pointViews[i] = imageView;
		}
		currentPage = 0;
		pointViews[currentPage].setEnabled(false);
	}
	
	View rootView;

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		// Only request code 101 is handled here, and for it super is not called. A cancelled
		// result or a missing "zone_info" extra leaves the current zone unchanged.
		if(reqCode == 101){
			if(resultCode == Activity.RESULT_OK && data != null){
				ZoneInfo zoneInfo = (ZoneInfo) data.getSerializableExtra("zone_info");
				if(zoneInfo != null){
					this.zoneInfo = zoneInfo;
					LocationManager.getInstance().setZone(zoneInfo);
					// This path labels the zone with the city name, while onResume sets the
					// district name.
					actionBar.setLeftText(this.zoneInfo.getCityName());
				}
			}
		}else{
			super.onActivityResult(reqCode, resultCode, data);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id. Each of the three tiles is registered through
		// setupEntry, and the other two views in initViews.
		switch (v.getId()) {
		case R.id.item_hospital:
			HospitalListUI.start(getActivity());
			break;
		case R.id.item_office:
			DepartmentSelectorUI.start(getActivity(), null);
			break;
		case R.id.item_drugstore:
			DrugstoreListUI.start(getActivity());
			break;
		case R.id.find_doctor:
			DocterListUI.start(getActivity(), null, null);
			break;
		case R.id.recommend_more:
			MoreDoctorListUI.start(getActivity());
			break;
		default:
			break;
		}
	}

    private void initViews(View rootView) {
    	// The action bar is set up first, and that may already start loadDoctors; recommendPager
    	// and pointLayout are assigned further down in this method.
    	initActionBar(rootView);
		drugstoreItem = (LinearLayout) rootView.findViewById(R.id.item_drugstore);
		setupEntry(drugstoreItem, R.string.inquire_drugstore, R.drawable.ic_drugstore, R.string.inquire_drugstore_item_label);
    	
		hospitalItem = (LinearLayout) rootView.findViewById(R.id.item_hospital);
		setupEntry(hospitalItem, R.string.inquire_hospital, R.drawable.ic_hospital_home, R.string.inquire_hospital_item_label);
		
        officeItem = (LinearLayout)rootView.findViewById(R.id.item_office);
		setupEntry(officeItem, R.string.inquire_office, R.drawable.ic_hospital_office, R.string.inquire_office_item_label);
		
        recommendMoreView = (TextView)rootView.findViewById(R.id.recommend_more);
        recommendMoreView.setOnClickListener(this);
        
        recommendPager = (ViewPager)rootView.findViewById(R.id.recommend_list);
        findDoctorButton = (Button)rootView.findViewById(R.id.find_doctor);
        findDoctorButton.setOnClickListener(this);
        
        pointLayout=(LinearLayout) rootView.findViewById(R.id.point_layout);
    }
    
	/**
	 * Fills a tile's label with the icon drawn above it, sets its summary text, and routes clicks
	 * on the whole tile to onClick.
	 */
	private void setupEntry(LinearLayout item, int desc, int icon, int summary) {
		TextView descView = (TextView) item.findViewById(R.id.select_label);
		descView.setText(desc);
		descView.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
		TextView summaryView = (TextView) item.findViewById(R.id.select_name);
		summaryView.setText(summary);
		item.setOnClickListener(InquiringPlatformFragment.this);
	}

	/**
	 * 加载医生
	 */
	private void loadDoctors() {
		// Request parameters are the fixed symbol "0" and the district id. zoneInfo must be
		// non-null here, and both callers check this first.
		String symbol = "0";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("symbol", symbol);
		params.put("district_id", zoneInfo.getDistrictId());
		String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(),
				1012, "sdd",
				params);
		// The type token keeps the generic List<DoctorInfo> type, which Gson needs to parse a JSON
		// array into the list.
		Type type = new DoctorListTypeToken(this).getType();
		Map<String, String> headers = new HashMap<String, String>();	
		// Asks for a cached response of up to 1000 seconds to be acceptable for this GET.
		headers.put("Cache-Control", "max-age=1000");
		GsonRequest request = new GsonRequest(Request.Method.GET, url, type, headers,
				createDoctorListener(), new InquiryErrorListener(this));
		// The request is added to RequestManager together with this fragment.
		RequestManager.addRequest(request, InquiringPlatformFragment.this);
	}
    
    private void initActionBar(View root){
    	actionBar=(CHActionBar)root.findViewById(R.id.fragment_inquiring_platform_actionbar);
    	actionBar.setOnActionBarClickListerner(new InquiringAreaListener(this));
    	actionBar.getLeftTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
		// With a known zone the first load starts here. onResume also loads, so the first display
		// sends two requests.
		zoneInfo=LocationManager.getInstance().getZone();
		if(zoneInfo != null){
			loadDoctors();
		}
    }
    
	private Response.Listener<List<DoctorInfo>> createDoctorListener() {
		return new DoctorListCallback(this);
	}

	/**
	 * Runs when the doctor list arrives. It replaces the adapter and the page listener each time.
	 */
	void onDoctorsLoaded(List<DoctorInfo> doctors) {
		pageAdapter = new RecommendPageAdapter(doctors, getActivity());
		recommendPager.setAdapter(pageAdapter);
		recommendPager.setOnPageChangeListener(new InquiryPageChangeListener(this));
		// Four doctors per page, rounded up: 10 doctors gives 10/4 = 2 with remainder 2, so 3
		// pages; 8 gives exactly 2.
		int pointNum = doctors.size() / 4;
        if(doctors.size() % 4 != 0)
        	pointNum++;
		// With an empty list no dots are built, and the dot row is left as it was.
		if(pointNum > 0){
	        createPointViews(pointNum);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	    rootView = inflater.inflate(R.layout.fragment_inquiring_platform, null);
        initViews(rootView);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reads the zone again on each resume, so a zone set elsewhere shows here and a fresh load
		// starts.
		zoneInfo=LocationManager.getInstance().getZone();
		if(zoneInfo != null){
			actionBar.setLeftText(zoneInfo.getDistrictName());
			loadDoctors();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
