/*
 * The gallery button asks, through a chooser, for any app offering images, under PICK_PHOTO; the
 * result handler stores the returned Uri in EditorState.imageUri before opening CutActivity.
 */
package com.lorlarex.photoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lorlarex.editorstate.EditorState;
import com.mensuiteditor.suitmaster.R;

/**
 * The start: choose a photo from the gallery to cut the face out of, or open My Creation.
 */
public class MainActivity extends AppCompatActivity {
	/**
	 * Matched in onActivityResult to tell the picker's reply from other results.
	 */
	static final int PICK_PHOTO = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.btnGallery).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
				pick.setType("image/*");
				startActivityForResult(Intent.createChooser(pick, "Choose a photo"), PICK_PHOTO);
			}
		});
		findViewById(R.id.btnMyCreation).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(MainActivity.this, MyCreationActivity.class));
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, another request code, or a reply without data or Uri is dropped
		// silently, leaving imageUri as it was and staying on this screen.
		if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
			EditorState.imageUri = data.getData();
			startActivity(new Intent(this, CutActivity.class));
		}
	}
}
