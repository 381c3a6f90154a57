/*
 * Lets the user edit a personal signature: the text from the description extra fills the field,
 * and the title bar's confirm item returns the edited text as the text extra with result code 0xc8
 * before closing.
 */
package com.xm258.im2.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicBarActivity;

public class UserDescriptionActivity extends BasicBarActivity  {
	private EditText descriptionEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_description);
		// loadDescription looks up the EditText, so it must follow setContentView.
		loadDescription();
		setupViews();
	}

	private void loadDescription() {
		String description = getIntent().getStringExtra("description");
		descriptionEditText = (EditText) findViewById(R.id.text);
		descriptionEditText.setText(description);
	}

	protected void setupViews() {
		setTitle("个性签名");
		addRightItemText("确定", v -> {
			saveAndFinish();
		});
	}

	private void saveAndFinish() {
		Intent intent = new Intent();
		intent.putExtra("text", ((EditText) (findViewById(R.id.text))).getText().toString());
		setResult(0xc8, intent);
		finish();
	}
}
