/*
 * Compound chat input bar. It inflates its own layout, wires every button to one
 * InputClickListener and the text field to InputTextWatcher, and exposes package fields those
 * helpers read and write. The host activity must forward onActivityResult here. Camera (code 1)
 * and gallery (code 2) results become an image path for sendImage, which runs ImageSaveTask on
 * TaskExecutor. Typed text goes to the MediaSender set through setInputListener.
 */
package com.elremex.colorfulhealth.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.async.executor.TaskExecutor;

public class MessageInputBox extends RelativeLayout {
	TextView sendButton;
	ImageView addButton;
	EditText editText;
	MediaSender inputListener;
	private ImageView photoButton;
	private ImageView picturesButton;
	private View otherView;
	Activity activity;
	String photoPath;
	protected boolean isOtherViewShown;

	public MessageInputBox(Context context) {
		super(context);
		initViews();
	}

	public MessageInputBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void sendImage(String path) {
		TaskExecutor.execute(new ImageSaveTask(this, path));
	}

	private void initViews() {
		// The view's context must be an Activity, since it starts camera and gallery activities
		// for results; any other context fails this cast.
		activity = (Activity) getContext();
		View root = View.inflate(getContext(), R.layout.view_input_box, this);
		editText = (EditText) root.findViewById(R.id.edit);
		sendButton = (TextView) root.findViewById(R.id.send);
		addButton = (ImageView) root.findViewById(R.id.add);
		photoButton = (ImageView) root.findViewById(R.id.photo);
		picturesButton = (ImageView) root.findViewById(R.id.pictures);
		otherView = root.findViewById(R.id.otherView);
		editText.setOnClickListener(clickListener);
		sendButton.setOnClickListener(clickListener);
		addButton.setOnClickListener(clickListener);
		photoButton.setOnClickListener(clickListener);
		picturesButton.setOnClickListener(clickListener);
		editText.addTextChangedListener(new InputTextWatcher(this));
	}

	/**
	 * Field initialisers run before the rest of the constructor body, so clickListener is already
	 * set when initViews attaches it.
	 */
	private View.OnClickListener clickListener = new InputClickListener(this);

	protected void hideOtherView() {
		isOtherViewShown = false;
		otherView.setVisibility(View.GONE);

	}

	public void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		String picturePath;
		switch (requestCode) {
		// Camera result: the photo was written to the photoPath chosen in InputClickListener, so
		// data is not read.
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				sendImage(photoPath);
			}
			break;
		case 2:
			// Gallery result: the content URI is resolved to a file path through the DATA column.
			// A null cursor ends handling, while a missing column or an empty cursor gives a null
			// path that is still passed to sendImage.
			if (data != null) {
				Uri selectImage = data.getData();
				String[] filePathColum = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContext().getContentResolver().query(
						selectImage, filePathColum, null, null, null);
				if (cursor == null) {
					break;
				}
				int columnIndex = cursor.getColumnIndex(filePathColum[0]);
				picturePath = columnIndex >= 0 && cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
				cursor.close();
				sendImage(picturePath);
			}
			break;
		default:
			break;
		}
	}

	protected void showOtherView() {
		isOtherViewShown = true;
		otherView.setVisibility(View.VISIBLE);
	}

	public MediaSender getInputListener() {
		return inputListener;
	}

	public void setInputListener(MediaSender inputListener) {
		this.inputListener = inputListener;
	}
}
