/*
 * Guide screen: a ViewPager over four inflated pages, with a row of dots and four stacked
 * background images that follow the selected page. onPageSelected moves the dot marker through
 * selectDot, swaps the visible background for the new page's one and fades it in. It also shows
 * functionLayout only on the last page. Register is started for a result under code 102, and a
 * RESULT_OK for that code closes the guide. onCreate must run initViews before initDots and
 * initBgResources, because both size their arrays from pages.
 */
package com.elremex.colorfulhealth.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.adapter.ViewPagerAdapter;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.util.inject.ViewInject;

import java.util.ArrayList;
import java.util.List;

// 引导界面
public class GuideUI extends BaseActivity implements OnPageChangeListener,View.OnClickListener {

    /**
     * The four page views in display order; its size sets the lengths of dots and bgResources.
     */
    private List<View> pages;

    //导航点
    private ImageView[] dots;

    private LinearLayout dotsLayout;

    //切页背景资源
    private int[] bgResources;

    //当前所在页
    private int currentIndex;

    private ViewPager viewPager;
    private ImageView bg1;
    private ImageView bg2;
    private ImageView bg3;
    private ImageView bg4;

    /**
     * The background now shown. onPageSelected hides it before showing the next one, so only one
     * background is visible at a time.
     */
    private ImageView currentBg;

    @ViewInject(R.id.function_layout)
    private View functionLayout;

    private Animation fadeAnim;
    private ViewPagerAdapter pagerAdapter;

    //选中指定的导航点
    private void selectDot(int index){
        // Out-of-range indexes and the already-current index are ignored, leaving currentIndex
        // unchanged. A disabled dot marks the current page: for a move from 0 to 2, dot 2 is
        // disabled, dot 0 is re-enabled and currentIndex becomes 2.
        if (index < 0 || index > pages.size() -1 || currentIndex == index) {
            return;
        }else{
            dots[index].setEnabled(false);
            dots[currentIndex].setEnabled(true);
            currentIndex = index;
        }
    }

    // 加载背景切换动画
    private void initAnimation() {
        fadeAnim = AnimationUtils.loadAnimation(this, R.anim.anim_guide_int);
    }

    // 注水
    private void initViews() {
        pages = new ArrayList<View>();

        LayoutInflater inflater = LayoutInflater.from(this);
        View pageOne = inflater.inflate(R.layout.layout_guide_pageone, null);
        View pageTwo = inflater.inflate(R.layout.layout_guide_pagetwo, null);
        View pageThree = inflater.inflate(R.layout.layout_guide_pagethree, null);
        // The fourth page reuses the same choice layout that ChoiceLoginAndRegUI sets as its
        // content.
        View pageFour = inflater.inflate(R.layout.activity_choice_login_and_reg, null);

        // findViewById searches the activity content view set in onCreate, so these buttons come
        // from activity_guide, not from the inflated page views.
        findViewById(R.id.guide_loginbtn).setOnClickListener(this);
        findViewById(R.id.guide_registerbtn).setOnClickListener(this);

        pages.add(pageOne);
        pages.add(pageTwo);
        pages.add(pageThree);
        pages.add(pageFour);

        this.pagerAdapter = new ViewPagerAdapter(pages, this);
        viewPager = (ViewPager) findViewById(R.id.activity_guide_viewpager);
        bg1 = (ImageView) findViewById(R.id.activity_guide_bg1);
        bg2 = (ImageView) findViewById(R.id.activity_guide_bg2);
        bg3 = (ImageView) findViewById(R.id.activity_guide_bg3);
        bg4 = (ImageView) findViewById(R.id.activity_guide_bg4);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        // Page 0 starts with bg1 visible, matching the currentIndex of 0 that initDots sets.
        this.currentBg = bg1;
        this.currentBg.setVisibility(View.VISIBLE);
    }

    //初始化小圆点
    private void initDots(){
        dotsLayout = (LinearLayout) findViewById(R.id.activity_guide_dots);
        // The dots layout needs at least as many children as there are pages, each an ImageView;
        // otherwise getChildAt returns null or the cast fails.
        dots = new ImageView[pages.size()];
        for (int i = 0; i < pages.size(); i++) {
            dots[i] = (ImageView) dotsLayout.getChildAt(i);
            dots[i].setEnabled(true);
        }
        // Every dot starts enabled, then dot 0 is disabled to mark the first page as current.
        currentIndex = 0;
        dots[currentIndex].setEnabled(false);
    }

    //初始化背景资源
    private void initBgResources(){
        // Filled for indexes 0 to 3, which fits the four pages added in initViews.
        bgResources = new int[pages.size()];
        bgResources[0] = R.drawable.bg_guide_01;
        bgResources[1] = R.drawable.bg_guide_02;
        bgResources[2] = R.drawable.bg_guide_03;
        bgResources[3] = R.drawable.bg_guide_04;
    }

    /**
     * Maps a page index to its background view; any index outside 0 to 3 falls back to bg1.
     */
    public ImageView bgViewAt(int index){
        switch (index) {
            case 0:
                return bg1;
            case 1:
                return bg2;
            case 2:
                return bg3;
            case 3:
                return bg4;
            default:
                return bg1;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Code 102 is the one passed when starting RegisterUI in onClick. A RESULT_OK closes the
        // guide, other results for that code are ignored, and other codes go to the superclass.
        if(requestCode == 102){
            if(resultCode == Activity.RESULT_OK){
                finish();
            }
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){
            // Login is started without a result, so the guide stays below it. Register is started
            // for a result, so a successful registration can finish this screen.
            case R.id.guide_loginbtn:
                intent.setClass(GuideUI.this,LoginUI.class);
                startActivity(intent);
                break;
            case R.id.guide_registerbtn:
                intent.setClass(GuideUI.this,RegisterUI.class);
                startActivityForResult(intent,102);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because initViews looks up views in it. initDots and
        // initBgResources then rely on the pages list built by initViews.
        setContentView(R.layout.activity_guide);
        initViews();
        initDots();
        initBgResources();
        initAnimation();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // selectDot runs first, so currentIndex already holds the new page when bgViewAt picks its
        // background. If the position was out of range, currentIndex is unchanged and the same
        // background is shown again.
        selectDot(position);
        currentBg.setVisibility(View.GONE);
        currentBg = bgViewAt(currentIndex);
        currentBg.setVisibility(View.VISIBLE);
        // The same fadeAnim, loaded once in initAnimation, is replayed on every page change.
        currentBg.startAnimation(fadeAnim);
        // Position 3 is the last of the four pages, and functionLayout is visible only there.
        if(position == 3){
            functionLayout.setVisibility(View.VISIBLE);
        }else {
            functionLayout.setVisibility(View.GONE);
        }
    }
}
