/*
 * Shows the frames in ImageUtils.suitFrames in a grid and returns the tapped index to the caller
 * with RESULT_OK, as the int extra Selected_Frame_Positon. The caller must start this screen for a
 * result and read that exact key.
 */
package com.lorlarex.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lorlarex.adapter.SuitFrameAdapter;
import com.lorlarex.utils.ImageUtils;
import com.mensuiteditor.suitmaster.R;

public class SelectFrameActivity extends AppCompatActivity {

	private Toolbar toolbar;
	GridView gvFrames;
	SuitFrameAdapter allFrameAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_frame);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		gvFrames = (GridView) findViewById(R.id.gvFrame);
		setSupportActionBar(toolbar);

		allFrameAdapter = new SuitFrameAdapter(SelectFrameActivity.this, ImageUtils.suitFrames);
		gvFrames.setAdapter(allFrameAdapter);

		// Leaving by the toolbar arrow sets no result, so the caller receives RESULT_CANCELED and
		// no extra.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		gvFrames.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("Selected_Frame_Positon", position);
				setResult(Activity.RESULT_OK, intent);

				finish();
			}
		});
	}

	/**
	 * These lifecycle overrides only delegate to the superclass.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
