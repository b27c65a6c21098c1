/*
 * TextView whose text color follows touch, using colors read from the owning CHActionBar.
 */
package com.elremex.colorfulhealth.customview;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.TextView;

class TouchColorTextView extends TextView {
	final CHActionBar actionBar;

	public TouchColorTextView(CHActionBar bar, Context context){
	    super(context);
	    actionBar = bar;
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int what = event.getAction();
	if( what == MotionEvent.ACTION_DOWN ){
			// A press sets pressedTextColor, and release or cancel restore normalTextColor; moves
			// and other actions keep the current color, and the parent's result is still returned.
			this.setTextColor(actionBar.pressedTextColor);
		} else if (what == MotionEvent.ACTION_UP || what == MotionEvent.ACTION_CANCEL) {
			this.setTextColor(actionBar.normalTextColor);
		}
		return super.onTouchEvent(event);
	}
}
