/*
 * Caches the views of one message row, looked up once when the row is inflated, so MessageAdapter
 * binds without repeated findViewById calls; hideContent resets image and text to hidden before
 * each bind.
 */
package com.elremex.colorfulhealth.ui.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elremex.colorfulhealth.R;

class MessageViewHolder {
	final MessageAdapter adapter;
	ImageView imageView;
	TextView dateView;
	TextView textView;
	TextView stateView;
	ImageView avatarView;

	public MessageViewHolder(MessageAdapter adapter, View view) {
		this.adapter = adapter;
		imageView = (ImageView) view.findViewById(R.id.message_image);
		avatarView = (ImageView) view.findViewById(R.id.message_item_avater);
		dateView = (TextView) view.findViewById(R.id.message_date);
		textView = (TextView) view.findViewById(R.id.message_text);
		stateView = (TextView) view.findViewById(R.id.state);
	}

	public void hideContent() {
		imageView.setVisibility(View.GONE);
		textView.setVisibility(View.GONE);
	}
}
