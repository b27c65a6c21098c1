/*
 * Background service that owns the messaging SDK connection. onCreate registers it as connection
 * and message listener and initialises the SDK. onStartCommand connects with the current master's
 * chat id and password when a master exists and no connection is open. Received and sent SDK
 * messages are decoded by parseMessage into text, image or system message models and routed to the
 * ChatSession keyed by the peer's uid. For sent messages, the SDK's send result is first mapped to
 * a delivery state and the message is persisted.
 */
package com.elremex.colorfulhealth.ui.chat;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.elremex.colorfulhealth.entity.MasterInfo;
import com.elremex.colorfulhealth.manager.MasterManager;
import com.elremex.colorfulhealth.manager.PushManager;
import com.elremex.colorfulhealth.ui.chat.model.MessageInfo;
import com.elremex.colorfulhealth.ui.chat.model.ImageMessage;
import com.elremex.colorfulhealth.ui.chat.model.SystemMessage;
import com.elremex.colorfulhealth.ui.chat.model.TextMessage;
import com.elremex.colorfulhealth.base.LibraryAdapter;
import com.elremex.colorfulhealth.messaging.HandlerRegistry;
import com.yzx.api.UCSMessage;
import com.yzx.api.UCSService;
import com.yzx.listenerInterface.ConnectionListener;
import com.yzx.listenerInterface.MessageListener;
import com.yzx.listenerInterface.UcsReason;
import com.yzx.tcp.packet.UcsMessage;
import com.yzx.tcp.packet.UcsStatus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionService extends Service implements ConnectionListener,
		MessageListener {

	/**
	 * Decodes the message body as JSON. mt selects the model: 0 is text from c, 2 is an image
	 * whose file name in f becomes the local path, and anything else is a system message. Then
	 * oid, sid, sn and ot are required and seq is optional; a missing required key throws
	 * JSONException. Example: {"mt":0,"c":"hi","oid":"7","sid":3,"sn":"A","ot":1} gives a
	 * TextMessage with text hi and order type 1.
	 */
	public static MessageInfo parseMessage(UcsMessage msg)
			throws JSONException {
		String content = msg.getMsg();
		JSONObject json = new JSONObject(content);
		MessageInfo messageInfo;
		int contentType = json.getInt("mt");
		switch (contentType) {
		case 0:
			TextMessage textInfo = new TextMessage();
			textInfo.setText(json.getString("c"));
			messageInfo = textInfo;
			break;
		case 2:
			ImageMessage imageInfo = new ImageMessage();
			imageInfo.setLocalPath(json.getString("f"));
			messageInfo = imageInfo;
			break;
		default:
			messageInfo = new SystemMessage();
			break;
		}
		messageInfo.setOrderId(json.getString("oid"));
		// ioType comes from the SDK message type; MessageAdapter treats 1 as an outgoing message.
		messageInfo.setIoType(msg.getType());
		messageInfo.setSmsId(msg.getMsgId());
		messageInfo.setTime(Long.parseLong(msg.getCurrentTime()));
		messageInfo.setUserId(json.getInt("sid"));
		if(json.has("seq")){
		messageInfo.setSeqId(json.getString("seq"));
		}
		messageInfo.setUserName(json.getString("sn"));
		messageInfo.setOrderType(json.getInt("ot"));
		return messageInfo;
	}

	@Override
	public IBinder onBind(Intent intent) {
		LibraryAdapter.log("TCP","ConnectionService onBind ... ");
		// Returns null, so binding yields no interface; ChatUI starts this service with
		// startService.
		return null;
	}

	@Override
	public void onConnectionFailed(UcsReason reason) {
		LibraryAdapter.log("TCP", "onConnectionFailed  " + reason.getMsg() + " " + reason.getReason());
		// Only this reason code posts handler message 10003 and logs out of push; other failures
		// are just logged.
		if(reason.getReason() == 300207)
		{
			HandlerRegistry.sendEmptyMessage(10003);
			PushManager.getInstance().logout(getBaseContext());
		}
	}

	@Override
	public void onConnectionSuccessful() {
		LibraryAdapter.log("TCP", "onConnectionSuccessful");
	}

	@Override
	public void onCreate() {
		LibraryAdapter.log("TCP", "ConnectionService onCreate ... ");
		UCSService.addConnectionListener(this);
		UCSMessage.addMessageListener(this);
		// Listeners are registered before init; the actual connect happens later, in
		// onStartCommand.
		UCSService.init(this, false);
		UCSService.openSdkLog(true);
	}

	@Override
	public void onDownloadAttachedProgress(String msgId, String filePath, int progress,
			int total) {

	}

	@Override
	public void onReceiveUcsMessage(UcsReason reason, UcsMessage message) {
		if (message == null)
			return;
		LibraryAdapter.log("", "收到消息: " + message.toJSON() + "  "
				+ message.headJson);
		try {
			// The chat id is the sender's uid, so the message goes to that peer's session;
			// malformed JSON is printed and the message dropped.
			MessageInfo info = parseMessage(message);
			info.setChatId(message.getFormuid());
			ChatSession.obtain(info.getChatId()).onReceive(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSendFileProgress(int progress) {
	}

	@Override
	public void onSendUcsMessage(UcsReason reason, UcsMessage sendMessage) {
		if (sendMessage != null) {
			if (reason != null)
				LibraryAdapter.log("", "发送消息:  reason  " + reason.getMsg() + "  "
						+ reason.getReason());
			LibraryAdapter.log("",
					"发送消息:  message  " + sendMessage.toJSON() + "  "
							+ sendMessage.headJson);
			// Sent messages are keyed by the recipient uid, mirroring received ones keyed by the
			// sender.
			ChatSession session = ChatSession.obtain(sendMessage.getTouid());
			MessageInfo messageInfo = null;
			try {
				messageInfo = parseMessage(sendMessage);
				messageInfo.setChatId(sendMessage.getTouid());
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			// Send results 0, 1 and 2 become states 1, 2 and 3, which MessageAdapter shows as
			// sending, success and failure; other values leave the parsed state untouched.
			switch (sendMessage.getSendSuccess()) {
			case 0:
				messageInfo.setState(1);
				break;
			case 1:
				messageInfo.setState(2);
				break;
			case 2:
				messageInfo.setState(3);
				break;
			default:
				break;
			}
			session.persistAsync(messageInfo);
			// 回执替换本地的待发消息并刷新界面
			session.onUpdate(messageInfo);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LibraryAdapter.log("  云之讯 是否连上  " + UCSService.isConnected());
		// Connects only when a master is logged in and the SDK is not already connected, so
		// repeated startService calls from ChatUI do not reconnect.
		if(MasterManager.getInstance().getMaster() != null&& !UCSService.isConnected()) {
		MasterInfo master = MasterManager.getInstance().getMaster();
		UCSService.connect("YOUR_APP_ID", "YOUR_APP_KEY", master.getChatId(), master.getClientpwd());
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onUserState(ArrayList list) {
		
		// Each status whose uid equals the current user's chat id passes its online flag to
		// ChatSession.setEnabled; if several match, the last one wins.
		for(int i = 0,size = list.size(); i<size; i++){
			UcsStatus status = (UcsStatus) list.get(i);
			if(MasterManager.getInstance().getChatId().equals(status.getUid())) {
				ChatSession.setEnabled(status.isOnline());
			}
		}
	}

}
