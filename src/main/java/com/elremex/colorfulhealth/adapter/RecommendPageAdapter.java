/*
 * Splits a list of recommended doctors into pages of up to four and serves each page to a
 * ViewPager as a GridView. Tapping a grid cell opens that doctor's detail screen. All page views
 * are built once in the constructor and kept in pages, so instantiateItem and destroyItem only add
 * and remove those same views. The adapter is also the click listener of every grid.
 */
package com.elremex.colorfulhealth.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.entity.DoctorInfo;
import com.elremex.colorfulhealth.ui.inquiring.DoctorDetailUI;

import java.util.ArrayList;
import java.util.List;

public class RecommendPageAdapter extends PagerAdapter implements AdapterView.OnItemClickListener {
    /**
     * Number of doctors per grid page.
     */
    private final static int itemsPerPage = 4;

    List<DoctorInfo> doctors;

    private LayoutInflater inflater;
    private Context context;
    private List<View> pages;

    public RecommendPageAdapter(List<DoctorInfo> doctors, Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.doctors = doctors;
        pages = createPages(doctors);
    }

    // 每页一个网格视图,最多显示 itemsPerPage 个医生
    private List<View> createPages(List<DoctorInfo> doctors) {
        List<View> result = new ArrayList<>();

        // With 10 doctors: i=0 takes 0 to 4, i=1 takes 4 to 8, and i=2 sees 10 <= 12, takes 8 to
        // 10 and stops, giving three pages. With exactly 4 doctors there is one page. An empty
        // list still yields one empty page.
        for (int i = 0; ; ++i) {
            List<DoctorInfo> itemSet = new ArrayList<>();

            if (doctors.size() <= (i + 1) * itemsPerPage) {
                itemSet.addAll(doctors.subList(i * itemsPerPage, doctors.size()));
                i++;
            } else {
                itemSet.addAll(doctors.subList(i * itemsPerPage, (i + 1) * itemsPerPage));
            }

            GridView gridView = (GridView) inflater.inflate(R.layout.view_recommend_doctor_grid, null);

            // Each page gets its own adapter over a separate list holding that page's doctors.
            gridView.setAdapter(new DoctorListAdapter(context, itemSet));
            gridView.setOnItemClickListener(this);

            result.add(gridView);

            if (doctors.size() <= (i + 1) * itemsPerPage) {
                break;
            }
        }

        return result;
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView(pages.get(arg1));
    }

    @Override
    public void finishUpdate(View arg0) {

    }

    @Override
    public int getCount() {
        return pages != null ? pages.size() : 0;
    }

    @Override
    public Object instantiateItem(View arg0, int arg1) {
        ((ViewPager) arg0).addView(pages.get(arg1), 0);
        return pages.get(arg1);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View arg0) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked grid's own adapter supplies the item, so position counts within that page
        // only. A null item opens nothing.
        DoctorInfo doctor = (DoctorInfo) parent.getItemAtPosition(position);

        if (doctor != null) {
            DoctorDetailUI.startDetail(context, doctor);
        }
    }
}
