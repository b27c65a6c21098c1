/*
 * A tab fragment whose layout holds five reminder entries. onCreateView inflates the layout, hides
 * the action bar's back button and registers the fragment as click listener on each entry. onClick
 * maps the clicked view id to an Activity class and starts it.
 */
package com.elremex.colorfulhealth.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.ui.baby.BabyCareUI;
import com.elremex.colorfulhealth.ui.baby.VaccinationUI;
import com.elremex.colorfulhealth.ui.centernotification.CenterNotificationUI;
import com.elremex.colorfulhealth.ui.medication.ActivityDrugNoticeUI;
import com.elremex.colorfulhealth.ui.pregnant.PregnantUI;

/**
 * 我的提醒 Tab：通知中心、孕期、疫苗接种、儿童保健、用药提醒的入口
 */
public class MyNotificationFragment extends TabFragment implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		// Stays null for ids not handled, so unknown clicks start nothing.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.notify_center:
			intent = new Intent(getActivity(), CenterNotificationUI.class);
			break;
		case R.id.notify_pregnant:
			intent = new Intent(getActivity(), PregnantUI.class);
			break;
		case R.id.notify_vaccination:
			intent = new Intent(getActivity(), VaccinationUI.class);
			break;
		case R.id.notify_babycare:
			intent = new Intent(getActivity(), BabyCareUI.class);
			break;
		case R.id.notify_drug:
			intent = new Intent(getActivity(), ActivityDrugNoticeUI.class);
			break;
		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, the root element's layout_ attributes are not resolved against a
		// container.
		View view = inflater.inflate(R.layout.fragment_my_notification, null);
		CHActionBar actionBar = (CHActionBar) view.findViewById(R.id.header);
		// If this button stayed visible with no callback registered, a tap would finish the
		// hosting Activity.
		actionBar.getLeftButton().setVisibility(View.GONE);

		// Each id registered here must also be a case in onClick, or its clicks do nothing.
		view.findViewById(R.id.notify_center).setOnClickListener(this);
		view.findViewById(R.id.notify_pregnant).setOnClickListener(this);
		view.findViewById(R.id.notify_vaccination).setOnClickListener(this);
		view.findViewById(R.id.notify_babycare).setOnClickListener(this);
		view.findViewById(R.id.notify_drug).setOnClickListener(this);
		return view;
	}
}
