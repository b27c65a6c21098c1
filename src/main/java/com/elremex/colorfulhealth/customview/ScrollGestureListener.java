/*
 * Gesture listener whose onScroll result tells CustomScrollView whether a drag is mostly vertical.
 */
package com.elremex.colorfulhealth.customview;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    final CustomScrollView scrollView;

    ScrollGestureListener(CustomScrollView csv) {
        scrollView = csv;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // 如果Y轴所滑过的距离大于X轴所滑过的距离,则拦截事件 处理ScrollView方法,反之,则由其所包含的相关控件处理
        return (Math.abs(distanceY) > Math.abs(distanceX));
    }

}
