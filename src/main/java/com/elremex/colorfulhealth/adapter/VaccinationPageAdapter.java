/*
 * Pages vaccination doses by group: one tab per key, in the order keys() returns them, each
 * showing a VaccinesListFragment. Titles are fixed at construction. instantiateItem passes the
 * group's doses to the fragment each time a page is instantiated, and getItemPosition forces that
 * to happen again on every data change.
 */
package com.elremex.colorfulhealth.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.ViewGroup;

import com.elremex.colorfulhealth.util.KeyedList;
import com.elremex.colorfulhealth.entity.UserVaccineDose;
import com.elremex.colorfulhealth.fragment.VaccinesListFragment;

public class VaccinationPageAdapter extends FragmentPagerAdapter {
    KeyedList<String, UserVaccineDose> doseMap;
    String[] titles;

    public VaccinationPageAdapter(FragmentManager fm, KeyedList<String, UserVaccineDose> doseMap) {
        super(fm);
        this.doseMap = doseMap;
        titles = doseMap.keys().toArray(new String[0]);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return new VaccinesListFragment();
    }

    // 每次刷新时重建所有页面
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged remove and re-instantiate every page,
        // so instantiateItem runs again and pushes the current doses into each fragment.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        SpannableStringBuilder result = new SpannableStringBuilder(titles[position]);
        // The whole title is enlarged to 1.2 times the tab's text size.
        result.setSpan(new RelativeSizeSpan(1.2f), 0, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super.instantiateItem either reuses the fragment the FragmentManager already holds for
        // this position or creates one through getItem; setDoses runs in both cases.
        VaccinesListFragment fragment = (VaccinesListFragment) super.instantiateItem(container, position);

        fragment.setDoses(doseMap.get(titles[position]));
        return fragment;
    }
}
