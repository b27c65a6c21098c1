/*
 * Chat screen for one order. start() packs an OrderInfo into the intent, onCreate reads it, and
 * initChat binds a ChatSession for the order's chat id, builds a MessageAdapter and posts a
 * history load. The session reports changes through handler message 11201, which onMessage turns
 * into refreshMessages. Text and images from MessageInputBox arrive through send; images are shown
 * locally first and then uploaded by FileUploadTask. Doctor details come from the local order
 * table or, if absent, from the server, and pause/resume state is forwarded to the session.
 */
package com.elremex.colorfulhealth.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.elremex.chwp.config.AppContext;
import com.elremex.chwp.net.RequestManager;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.entity.MessageOrder;
import com.elremex.colorfulhealth.entity.OrderInfo;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.manager.AppManager;
import com.elremex.colorfulhealth.ui.chat.model.MessageInfo;
import com.elremex.colorfulhealth.util.inject.ViewInject;
import com.elremex.colorfulhealth.base.LibraryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChatUI extends BaseActivity implements MediaSender {
	MessageAdapter adapter;
	@ViewInject(value = R.id.chat_list)
	ListView chatList;
	@ViewInject(value = R.id.message_input)
	private MessageInputBox inputBox;
	private CHActionBar actionBar;
	OrderInfo orderInfo;
	ChatSession chatSession;
	/**
	 * The extra key "KEY_DATA" must match the one read in onCreate and onNewIntent; the OrderInfo
	 * travels as a Serializable extra.
	 */
	public static void start(Context context, OrderInfo orderInfo) {
		Intent intent = new Intent(context, ChatUI.class);
		intent.putExtra("KEY_DATA", orderInfo);
		context.startActivity(intent);
	}

	/**
	 * Called only when the local order table has no row for this order; OrderInfoCallback saves
	 * the response and then sets the doctor avatar on the adapter.
	 */
	private void loadOrderFromNet(String orderId, final int orderType) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("order_id", orderId);
		params.put("order_type", orderType);
		String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(),
				2012, "", params);
		// Always throws; the exception is only printed.
		try {
			int result = 1 / 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		addRequest(new JsonObjectRequest(url, null, new OrderInfoCallback(this,
				orderId, orderType), createErrorListener()));
	}

	/**
	 * Replaces the adapter's list with the session's messages instead of appending, so repeated
	 * refreshes never duplicate rows; smooth=true also scrolls to the last row after the list is
	 * updated.
	 */
	private void refreshMessages(boolean smooth) {
		adapter.getData().clear();
		adapter.getData().addAll(chatSession.getMessages());
		adapter.notifyDataSetChanged();
		if (smooth) {
			runOnUiThread(new ScrollToBottomRunnable(this));
		}
	}

	/**
	 * Requires orderInfo to be set. The session and the adapter are created before the network
	 * request and the posted history load, because OrderInfoCallback and InitChatRunnable read
	 * them through this activity.
	 */
	private void initChat() {
		chatSession = ChatSession.obtain(orderInfo.getChatId());
		chatSession.start();
		chatSession.setOrder(orderInfo.getOrderId(), orderInfo.getOrderType());
		actionBar.setTitleText(orderInfo.getDocName());
		adapter = new MessageAdapter(this, new ArrayList<MessageInfo>());
		MessageOrder order = AppManager.getInstance().getDatabase()
				.getOrderDao()
				.findOrder(orderInfo.getOrderId(), orderInfo.getOrderType());
		// A cached order supplies the doctor avatar at once; otherwise the avatar stays unset
		// until OrderInfoCallback delivers it.
		if (order == null) {
			loadOrderFromNet(orderInfo.getOrderId(), orderInfo.getOrderType());
		} else {
			adapter.setDoctorAvatarPath(order.getDocAvaterPath());
		}
		chatList.setAdapter(adapter);
		// The history load is posted to the handler, so it runs after initChat returns and the
		// adapter is attached to the list.
		getHandler().post(new InitChatRunnable(this));
		// The right-hand action is offered only for order state 2 with order type 1; tapping it
		// reaches onRightClick, which ends the order.
		if(orderInfo.getOrderState() == 2 && orderInfo.getOrderType() == 1) {
			actionBar.setRightText("结束咨询");
		}
	}

	/**
	 * messageKey identifies the local pending message, so updateImage can match the upload result
	 * to it.
	 */
	public void uploadFile(Context context, final String localPath,
			final String messageKey ) {
		FileUploadTask task = new FileUploadTask(this, context, localPath,
				messageKey);
		task.execute(new String[0]);
	}

	@Override
	public void onMessage(Message msg) {
		LibraryAdapter.log("chatui", "" + msg.what);
		// 11201 is the code registered in onCreate; arg1 equal to 1 also scrolls to the bottom,
		// while arg1 of 0 only refreshes.
		if (msg.what == 11201) {
		     refreshMessages(msg.arg1 ==1);
		}
		super.onMessage(msg);
	}

	/**
	 * Sends the end request with is_user=1. On success, OrderDetailCallback dismisses the loading
	 * indicator shown here, opens the order detail and finishes this screen.
	 */
	void endOrder(OrderInfo orderInfo) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("is_user", 1);
		params.put("order_id", orderInfo.getOrderId());
		params.put("order_type", orderInfo.getOrderType());
		String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(),
				1032, "", params);
		showLoading("");
		RequestManager.addRequest(
				new JsonObjectRequest(url, null, new OrderDetailCallback(this),
						createErrorListener()), this);
	}

	@Override
	public void send(String text, String path, int type) {
		// Type 0 sends text directly; type 2 uses text as the message key and path as the image
		// file; other types are ignored.
		if (type == 0) {
			chatSession.sendText(text);
		} else if (type == 2) {
			// 先显示本地图片，上传完成后由 updateImage 发送服务器文件名
			chatSession.createLocalMessage(text, path);
			uploadFile(currentActivity, path, text);
		}
	}

	@Override
	protected void onRightClick() {
		endOrder(orderInfo);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Camera and gallery results (request codes 1 and 2) belong to the input box, which
		// started those activities.
		inputBox.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts the connection service before the chat is built, so the service can connect the
		// messaging SDK that feeds ChatSession.
		startService(new Intent(this, ConnectionService.class));
		registerMessage(11201);
		setContentView(R.layout.activity_chat);
		actionBar = getHeaderBar();
		inputBox.setInputListener(this);
		orderInfo = (OrderInfo) getIntent()
				.getSerializableExtra("KEY_DATA");
		// Without an OrderInfo extra, no session or adapter is created.
		if (orderInfo != null) {
			initChat();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		chatSession.release();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A new intent may target a different chat. If that chat's session is already started, it
		// is reused and redrawn; otherwise the current session is released and initChat rebuilds
		// everything for the new order.
		orderInfo = (OrderInfo) intent
				.getSerializableExtra("KEY_DATA");
		ChatSession session = ChatSession.obtain(orderInfo.getChatId());
		if (session.isStarted()) {
			chatSession = session;
			refreshMessages(true);
		} else {
			chatSession.release();
			initChat();
		}
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Tells the session the screen is not visible; onResume clears the flag.
		chatSession.setInBackground(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		chatSession.setInBackground(false);
	}
}
