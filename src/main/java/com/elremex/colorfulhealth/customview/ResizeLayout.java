/*
 * RelativeLayout that calls an optional listener after each layout pass; the measure and
 * size-change overrides only delegate to the parent.
 */
package com.elremex.colorfulhealth.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ResizeLayout extends RelativeLayout {


    private OnResizeListener sizeChangedListener;

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Fires on every layout pass, also when changed is false, and is skipped while no listener
        // is set.
        if(sizeChangedListener != null){
            sizeChangedListener.onResize();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Passing null stops notifications.
     */
    public void setOnResizeLayoutSizeChangedListener(OnResizeListener sizeChangedListener) {
        this.sizeChangedListener = sizeChangedListener;
    }
}
