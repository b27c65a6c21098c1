/*
 * Shows the app introduction screen: it sets the layout, takes the header bar, and puts the
 * introduction string resource into the text view.
 */
package com.elremex.colorfulhealth.ui.more;

import android.os.Bundle;
import android.widget.TextView;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.util.inject.ViewInject;

public class ActivityIntroductionUI extends BaseActivity
{
    private CHActionBar actionBar;

    @ViewInject(value = R.id.app_introducotion_text)
    private TextView introText;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_introduction_ui);

        actionBar = getHeaderBar();
        // The text comes from a string resource, so the introduction can be changed without
        // touching this code.
        introText.setText(getResources().getString(R.string.more_layout_this_app_introdution));
    }

}
