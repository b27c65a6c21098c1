/*
 * Keeps the inquiry fragment's page indicator dots in step with a ViewPager, disabling the dot for
 * the selected page and re-enabling the previous one.
 */
package com.elremex.colorfulhealth.fragment;

class InquiryPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	final InquiringPlatformFragment fragment;
	
	InquiryPageChangeListener(InquiringPlatformFragment f){
		this.fragment = f;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Reselecting the current page is ignored; currentPage must be a valid pointViews index
		// before the first switch.
		if (position >= 0 && fragment.currentPage != position) {
			fragment.pointViews[position].setEnabled(false);
			fragment.pointViews[fragment.currentPage].setEnabled(true);
			fragment.currentPage = position;
		}
	}
}
