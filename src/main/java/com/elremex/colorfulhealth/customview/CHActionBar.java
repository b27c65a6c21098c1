/*
 * A title bar built entirely in code. buildViews adds three parts: a left group with a back button
 * and text, a right group with text and an optional image, and a centered title. The two-argument
 * constructor then applies styled attributes for texts, backgrounds and a function bitmask that
 * decides which parts are visible. Clicks route to onClick, which maps the clicked view to an
 * ACTION_ flag for the registered ActionCallback. With no callback, the back button finishes the
 * hosting Activity. The setters change text at runtime and force the matching part visible.
 */
package com.elremex.colorfulhealth.customview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.util.common.DisplayUtil;

/**
 * 标题栏：左侧返回按钮和文字、居中标题、右侧文字/按钮。
 * 点击时回调 ActionCallback.onActionClick：1 左侧文字，2 右侧，4 标题，8 左侧返回按钮
 */
public class CHActionBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Bit flags that combine in the function attribute; e.g. ACTION_LEFT_BUTTON | ACTION_TITLE = 8
     * | 4 = 12 shows only the back button and the title.
     */
    public static final int ACTION_LEFT_TEXT = 1;
    public static final int ACTION_RIGHT = 2;
    public static final int ACTION_TITLE = 4;
    public static final int ACTION_LEFT_BUTTON = 8;

    int pressedTextColor = Color.LTGRAY;

    /**
     * Initial color for every text made by createText; the back button uses dark gray instead.
     */
    int normalTextColor = Color.WHITE;

    private TextView leftButton;

    private TextView leftText;

    private TextView titleText;

    /**
     * Container for rightText and rightImage; its visibility controls the whole right side.
     */
    private LinearLayout rightButton;

    private TextView rightText;

    private ImageView rightImage;

    /**
     * Null until setOnActionBarClickListerner is called; while null, only the back button reacts,
     * by finishing the Activity.
     */
    private ActionCallback listener;

    public CHActionBar(Context context) {
        this(context, null);
    }

    public CHActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // buildViews must run first, because the attribute handling below writes into the views it
        // creates.
        buildViews(context);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CHActionBar);
        String left = a.getString(R.styleable.CHActionBar_text_left);
        String right = a.getString(R.styleable.CHActionBar_text_right);
        String title = a.getString(R.styleable.CHActionBar_text_title);
        Drawable background = a.getDrawable(R.styleable.CHActionBar_background);
        Drawable leftBackground = a.getDrawable(R.styleable.CHActionBar_background_left);
        Drawable rightBackground = a.getDrawable(R.styleable.CHActionBar_background_right);
        Drawable titleBackground = a.getDrawable(R.styleable.CHActionBar_background_title);
        // 没有指定 function 时：返回按钮和标题总是显示，左右文字/图片有内容时显示
        int function = ACTION_LEFT_BUTTON | ACTION_TITLE;
        if (!TextUtils.isEmpty(left)) {
            function |= ACTION_LEFT_TEXT;
        }
        if (!TextUtils.isEmpty(right) || rightBackground != null) {
            function |= ACTION_RIGHT;
        }
        // An explicit function attribute replaces the computed default rather than being OR-ed
        // into it; e.g. function=4 hides the back button and the left text even when text_left is
        // set.
        function = a.getInt(R.styleable.CHActionBar_function, function);
        // Every value needed has already been copied into locals, so the TypedArray can be
        // recycled here.
        a.recycle();

        // A background set on the view itself, which the super constructor already applied, is
        // kept; the fixed RGB color is only the last fallback.
        if (background != null) {
            setBackgroundDrawable(background);
        } else if (getBackground() == null) {
            setBackgroundColor(Color.rgb(0x3c, 0xb3, 0x71));
        }
        // The back button always gets a background, falling back to bg_actionbar_back.
        setLeftBackground(leftBackground != null ? leftBackground
                : getResources().getDrawable(R.drawable.bg_actionbar_back));
        // rightImage starts GONE and is shown only when an image is supplied.
        if (rightBackground != null) {
            rightImage.setImageDrawable(rightBackground);
            rightImage.setVisibility(View.VISIBLE);
        }
        if (titleBackground != null) {
            titleText.setBackgroundDrawable(titleBackground);
        }
        // A missing text attribute gives null here, which TextView shows as empty text.
        leftText.setText(left);
        rightText.setText(right);
        titleText.setText(title);

        // Visibility is applied last, so it follows the final function mask whether or not text
        // was set.
        leftText.setVisibility((function & ACTION_LEFT_TEXT) != 0 ? View.VISIBLE : View.GONE);
        rightButton.setVisibility((function & ACTION_RIGHT) != 0 ? View.VISIBLE : View.GONE);
        titleText.setVisibility((function & ACTION_TITLE) != 0 ? View.VISIBLE : View.GONE);
        leftButton.setVisibility((function & ACTION_LEFT_BUTTON) != 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Shared setup for the centered, single-line, end-ellipsized texts. Each one registers this
     * bar as its click listener, so a text inside a larger click target must have the listener
     * removed.
     */
    private TextView createText(Context context, float size) {
        TextView text = new TouchColorTextView(this, context);
        text.setTextColor(normalTextColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        text.setGravity(Gravity.CENTER);
        text.setSingleLine(true);
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setOnClickListener(this);
        return text;
    }

    private void buildViews(Context context) {
        int height = DisplayUtil.dpToPx(context, 48);
        int padding = DisplayUtil.dpToPx(context, 10);
        setMinimumHeight(height);

        // 左侧：返回按钮 + 文字
        LinearLayout leftLayout = new LinearLayout(context);
        leftLayout.setOrientation(LinearLayout.HORIZONTAL);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The back button is a plain TextView rather than one from createText, so it has its own
        // color and no ellipsizing.
        leftButton = new TextView(context);
        leftButton.setText("返回");
        leftButton.setTextColor(Color.DKGRAY);
        leftButton.setGravity(Gravity.CENTER);
        leftButton.setPadding(padding, 0, padding, 0);
        leftButton.setOnClickListener(this);
        leftLayout.addView(leftButton, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, height));
        leftText = createText(context, 15);
        leftText.setPadding(padding, 0, padding, 0);
        leftLayout.addView(leftText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, height));
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftLayout, leftParams);

        // 右侧：文字 + 图片，整体作为右侧按钮
        rightButton = new LinearLayout(context);
        rightButton.setOrientation(LinearLayout.HORIZONTAL);
        rightButton.setGravity(Gravity.CENTER_VERTICAL);
        rightButton.setPadding(padding, 0, padding, 0);
        rightButton.setOnClickListener(this);
        rightText = createText(context, 15);
        // Taps on the right text must reach rightButton, so the text gives up its listener and
        // clickability and the whole group reports ACTION_RIGHT.
        rightText.setOnClickListener(null);
        rightText.setClickable(false);
        rightButton.addView(rightText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, height));
        rightImage = new ImageView(context);
        rightImage.setVisibility(View.GONE);
        rightButton.addView(rightImage, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightButton, rightParams);

        // 标题居中
        titleText = createText(context, 18);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        titleParams.addRule(CENTER_IN_PARENT);
        // 两侧留出按钮的位置
        titleParams.leftMargin = DisplayUtil.dpToPx(context, 80);
        // Equal margins on both sides keep the title centered, and a long title is ellipsized
        // before it reaches either side group.
        titleParams.rightMargin = titleParams.leftMargin;
        addView(titleText, titleParams);
    }

    @Override
    public void onClick(View v) {
        // Any view not matched falls to ACTION_RIGHT; only rightButton reaches that branch,
        // because rightText lost its listener and rightImage never had one.
        int action;
        if (v == leftButton) {
            action = ACTION_LEFT_BUTTON;
        } else if (v == leftText) {
            action = ACTION_LEFT_TEXT;
        } else if (v == titleText) {
            action = ACTION_TITLE;
        } else {
            action = ACTION_RIGHT;
        }
        // Once a callback is registered, the default finish no longer happens, and the callback
        // must handle ACTION_LEFT_BUTTON itself.
        if (listener != null) {
            listener.onActionClick(action);
        } else if (action == ACTION_LEFT_BUTTON && getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    /**
     * Passing null restores the default back-button behaviour.
     */
    public void setOnActionBarClickListerner(ActionCallback callback) {
        listener = callback;
    }

    public void setTitleText(CharSequence text) {
        // Forced visible even if the function mask hid the title.
        titleText.setText(text);
        titleText.setVisibility(View.VISIBLE);
    }

    public void setLeftText(String text) {
        leftText.setText(text);
        leftText.setVisibility(View.VISIBLE);
    }

    public void setRightText(String text) {
        rightText.setText(text);
        // Shows the whole right group; rightImage keeps its current visibility.
        rightButton.setVisibility(View.VISIBLE);
    }

    /**
     * 左侧返回按钮的图片
     */
    public void setLeftBackground(Drawable drawable) {
        // The constructor also uses this setter for the default back image.
        leftButton.setBackgroundDrawable(drawable);
    }

    /**
     * The views are exposed so callers can hide or restyle parts; e.g. MyNotificationFragment
     * hides this button.
     */
    public View getLeftButton() {
        return leftButton;
    }

    public View getRightButton() {
        return rightButton;
    }

    public TextView getTitleTextView() {
        return titleText;
    }

    public TextView getLeftTextView() {
        return leftText;
    }

    public TextView getRightTextView() {
        return rightText;
    }
}
