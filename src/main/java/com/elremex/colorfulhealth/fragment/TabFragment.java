package com.elremex.colorfulhealth.fragment;

import android.os.Message;

import com.elremex.colorfulhealth.app.BaseFragment;

/**
 * 主界面 5 个 Tab 的基类
 */
public abstract class TabFragment extends BaseFragment {

	/**
	 * Package-private; set by the host through setTabId.
	 */
	int tabId;

	public void setTabId(int tabId) {
		this.tabId = tabId;
	}

	/**
	 * 返回键
	 *
	 * @return true 已处理，界面不再退出
	 */
	public boolean onBackPressed() {
		return false;
	}

	/**
	 * 收到通过 registerMessage 注册的消息
	 */
	public void handleMessage(Message msg) {
	}

	/**
	 * Forwards so subclasses only need to override handleMessage.
	 */
	@Override
	public void onMessage(Message message) {
		handleMessage(message);
	}
}
