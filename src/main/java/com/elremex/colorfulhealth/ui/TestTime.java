package com.elremex.colorfulhealth.ui;

import com.elremex.colorfulhealth.app.BaseActivity;

/**
 * 调试用界面（TestTimeClickListener 的宿主）
 */
public class TestTime extends BaseActivity {
}
