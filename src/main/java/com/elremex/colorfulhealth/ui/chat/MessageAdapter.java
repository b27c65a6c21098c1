/*
 * List adapter for chat messages. Each row's layout is chosen by ioType: 1 uses the right-hand
 * layout and the user's avatar, and any other value uses the left-hand layout and the doctor's
 * avatar. bindView fills the avatar and delivery state, hides both content views, then shows
 * either the image or the text. The doctor avatar arrives later from the order data, and setting
 * it redraws the list.
 */
package com.elremex.colorfulhealth.ui.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.adapter.BaseListAdapter;
import com.elremex.colorfulhealth.manager.AvatarLoader;
import com.elremex.colorfulhealth.manager.MasterManager;
import com.elremex.colorfulhealth.ui.chat.model.MessageInfo;
import com.elremex.colorfulhealth.ui.chat.model.ImageMessage;
import com.elremex.colorfulhealth.ui.chat.model.TextMessage;

import java.util.List;

public class MessageAdapter extends BaseListAdapter<MessageInfo> {
	private String doctorAvatarPath;
	private String userAvatarPath;

	public MessageAdapter(Context context, List<MessageInfo> data) {
		super(context, data);
		// The user's avatar file name is derived once from the master id; for example, id 42 gives
		// "42.jpg".
		userAvatarPath = MasterManager.getInstance().getMasterId() + ".jpg";
	}

	/**
	 * The date view is always hidden; position and info are not used.
	 */
	private void hideDate(MessageViewHolder holder, int position,
			MessageInfo info) {
		holder.dateView.setVisibility(View.GONE);
	}

	private void setStateText(MessageViewHolder holder, MessageInfo info) {
		// State text applies only to outgoing messages; other states leave the view's text
		// unchanged.
		if (info.getIoType() == 1) {
			switch (info.getState()) {
			case 1:
				holder.stateView.setText("发送中");
				break;
			case 2:
				holder.stateView.setText("成功");
				break;
			case 3:
				holder.stateView.setText("失败");
				break;
			}
		}
	}

	private void bindImage(MessageViewHolder holder, MessageInfo info,
			int position) {
		if (info instanceof ImageMessage) {
			holder.imageView.setVisibility(View.VISIBLE);
			ImageMessage imageInfo = (ImageMessage) info;
			// A non-empty thumbUrl is shown as a local file. Otherwise the local path, which for
			// received messages holds the server file name, is turned into a photo URL.
			if (!TextUtils.isEmpty(imageInfo.getThumbUrl())) {
				AvatarLoader.getInstance().displayFile(imageInfo.getThumbUrl(),
						holder.imageView);
			} else {
				AvatarLoader.getInstance().displayImage(
						AvatarLoader.buildPhotoUrl(imageInfo.getLocalPath()),
						holder.imageView);
			}
		}
	}

	private void bindAvatar(MessageViewHolder holder, MessageInfo info) {
		if (info.getIoType() == 1) {
			AvatarLoader.getInstance().displayAvatar(userAvatarPath,
					holder.avatarView);
		} else {
			// Doctor avatars use the thumbnail URL built from doctorAvatarPath and are drawn
			// round.
			AvatarLoader.getInstance().displayRoundImage(
					AvatarLoader.buildThumbnailUrl(doctorAvatarPath),
					holder.avatarView);
		}
	}

	private void bindText(MessageViewHolder holder, MessageInfo info,
			int position) {
		if (info instanceof TextMessage) {
			TextMessage textInfo = (TextMessage) info;
			holder.textView.setVisibility(View.VISIBLE);
			holder.textView.setText(textInfo.getText());
		}
	}

	@Override
	public View newView(Context context, MessageInfo item, ViewGroup parent) {
		View view;
		// Inflated with a null parent, so the row uses default layout params rather than those
		// declared on its root.
		if (item.getIoType() == 1) {
			view = LayoutInflater.from(context).inflate(
					R.layout.listitem_message_right, null);
		} else {
			view = LayoutInflater.from(context).inflate(
					R.layout.listitem_message_left, null);
		}
		// The holder is stored as the view's tag, so bindView reuses the lookups when rows are
		// recycled.
		view.setTag(new MessageViewHolder(this, view));
		return view;
	}

	@Override
	public void bindView(View view, Context context, MessageInfo item,
			int position) {
		MessageViewHolder holder = (MessageViewHolder) view.getTag();
		hideDate(holder, position, item);
		bindAvatar(holder, item);
		setStateText(holder, item);
		// Both content views are hidden first, so a recycled row shows only the content type it
		// now binds.
		holder.hideContent();
		bindImage(holder, item, position);
		bindText(holder, item, position);
	}

	public void setDoctorAvatarPath(String doctorAvatarPath) {
		this.doctorAvatarPath = doctorAvatarPath;
		notifyDataSetChanged();
	}

	/**
	 * The view type is the ioType itself, so ListView requires it to lie in
	 * 0..getViewTypeCount()-1; with a count of 2, only ioType 0 and 1 are valid.
	 */
	@Override
	public int getItemViewType(int position) {
		MessageInfo info = (MessageInfo) getItem(position);
		return info.getIoType();
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
}
