/*
 * Lists a baby's vaccination dose schedule and opens a dose's detail screen when tapped. The
 * caller supplies the doses through setDoses before the fragment starts. onCreateView inflates the
 * list and registers the click listener, and onStart builds the adapter from the current doses.
 */
package com.elremex.colorfulhealth.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.adapter.VaccineListAdapter;
import com.elremex.colorfulhealth.entity.UserVaccineDose;
import com.elremex.colorfulhealth.ui.baby.VaccinationDetailUI;

import java.util.List;

public final class VaccinesListFragment extends Fragment implements AdapterView.OnItemClickListener {
	private ListView listView;
	private List<UserVaccineDose> doses;

	/**
	 * Call before onStart, since the adapter reads this list there; the reference is stored as
	 * given.
	 */
	public void setDoses(List<UserVaccineDose> doses) {
		this.doses = doses;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_vaccine_page, container, false);
		listView = (ListView) view.findViewById(R.id.listView1);
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
		// The tapped item comes from the adapter; a null item is skipped instead of opening
		// details.
		UserVaccineDose dose = (UserVaccineDose) parent.getItemAtPosition(position);
		if (dose != null) {
			VaccinationDetailUI.start(getActivity(), dose);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// A new adapter is built on every start, so doses set while the fragment was stopped
		// appear when it restarts.
		listView.setAdapter(new VaccineListAdapter(getActivity(), doses));
	}
}
