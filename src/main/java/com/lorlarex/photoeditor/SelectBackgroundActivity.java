/*
 * Hands fourteen drawable IDs to BackgroundAdapter in a two-column grid and, on a tap, loads a
 * bitmap into the shared editor state and resets the editor screen to match. A tap flows from the
 * adapter's onItemClickListener into the handler set in onCreate. That handler clears the app
 * cache, writes statics in EditorState, Constants and ImageUtils, and drives the static views held
 * by ColorsView, so those views must already exist when an item is tapped. The activity closes
 * only when EditorState.colorIndex is not 1.
 */
package com.lorlarex.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlarex.adapter.BackgroundAdapter;
import com.lorlarex.editorstate.EditorState;
import com.lorlarex.touch.EffectImageTouchListener;
import com.lorlarex.utils.Constants;
import com.lorlarex.utils.ImageHelper;
import com.lorlarex.utils.ImageUtils;
import com.mensuiteditor.suitmaster.R;

import java.io.File;

public class SelectBackgroundActivity extends AppCompatActivity {
	int[] background = {R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg5, R.drawable.bg6, R.drawable.bg7, R.drawable.bg8, R.drawable.bg9, R.drawable.bg10, R.drawable.bg11, R.drawable.bg12, R.drawable.bg13, R.drawable.bg14};
	int columnCount;
	private TextView txtTitle;
	private LinearLayout imgBack;
	ImageHelper utilHelper;
	private RecyclerView mRecyclerView;
	BackgroundAdapter mAdapter;

	final Context context = this;

	/**
	 * Deletes a file, or a directory after all its contents depth-first, and returns true only if
	 * every delete succeeded. It stops at the first child that cannot be removed, which leaves
	 * later siblings in place. It returns false for null or for a path that is neither a file nor
	 * a directory.
	 */
	final boolean deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
			for (String name : fileOrDirectory.list())
				if (!deleteRecursive(new File(fileOrDirectory, name)))
					return false;
			return fileOrDirectory.delete();
		}
		if (fileOrDirectory != null && fileOrDirectory.isFile()) return fileOrDirectory.delete();

		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_bgphoto2);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		this.mRecyclerView = ((RecyclerView) this.findViewById(R.id.recycler_view));
		DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
		// Screen width in dp divided by 100, truncated: for example 1080 px at density 3 gives 360
		// dp and 3 columns.
		columnCount = (int) ((displayMetrics.widthPixels / displayMetrics.density) / 100);
		mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
		utilHelper = new ImageHelper(this);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("Background");
		imgBack = (LinearLayout) findViewById(R.id.imgBack);
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View View) {
				finish();
			}
		});

		System.out.println("mainBgId");

		mAdapter = new BackgroundAdapter(context, background);

		// This grid manager replaces the staggered one set above, so the list shows two fixed
		// columns.
		mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
		mRecyclerView.setAdapter(mAdapter);

		if (Build.VERSION.SDK_INT >= 16) {
			// View.setBackground exists only from API 16.
			mRecyclerView.setBackground(null);
		}

		mAdapter.onItemClickListener = new BackgroundAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				Log.d("Tag", "=>" + String.valueOf(position));
				Context context1 = SelectBackgroundActivity.this.context;
				try {
					// The cache is cleared on every tap, including when colorIndex is 1 and the
					// screen stays open; any exception from the delete is swallowed.
					deleteRecursive(context1.getCacheDir());
				} catch (Exception e) {
					// clearing the cache is best effort
				}
				if (EditorState.colorIndex != 1) {
					EditorState.originalBitmap = BitmapFactory.decodeResource(getResources(), position);
					EditorState.originalBitmap = Bitmap.createBitmap(EditorState.originalBitmap, 0, 0, EditorState.originalBitmap.getWidth(), EditorState.originalBitmap.getHeight(), new Matrix(), true);
					EditorState.scrollPosition = 0;
					EditorState.cropMode = 1;
					Constants.offsetX = 0;
					Constants.offsetY = 0;
					// Puts the image offset back to zero to match the zeroed Constants offsets,
					// shows the effect controls and hides the sticker and background panels before
					// closing.
					ColorsView.effectImage.setTranslationX(0);
					ColorsView.effectImage.setTranslationY(0);
					ColorsView.effectImage.setImageBitmap(EditorState.originalBitmap);
					ColorsView.effectScroll.setVisibility(View.VISIBLE);
					ColorsView.stickerScroll.setVisibility(View.INVISIBLE);
					ColorsView.backgroundScroll.setVisibility(View.INVISIBLE);
					ColorsView.startMenu.setVisibility(View.VISIBLE);
					ColorsView.effectImage.setOnTouchListener(new EffectImageTouchListener());
					ColorsView.blurSeekBar.setProgress(0);
					ColorsView.isChanged = false;
					ImageUtils.noneBackgroundFlag = 0;
					ImageUtils.colorBackgroundFlag = 0;
					finish();
				}
			}
		};
	}
}
