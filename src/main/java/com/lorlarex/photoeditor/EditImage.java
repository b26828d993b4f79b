package com.lorlarex.photoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.SeekBar;

import com.lorlarex.editorstate.EditorState;
import com.lorlarex.view.BrushView;
import com.lorlarex.view.ZoomImageView;
import com.mensuiteditor.suitmaster.R;

import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * The eraser screen: cleans the cut-out from EditorState.savedBitmap with the erase (mode 1),
 * restore (2), colour erase (3), auto erase (4) and lasso (7) tools, with zoom and pan, undo, redo
 * and reset, then hands the result to ColorsView. Every step is kept in four parallel lists (mode,
 * path, brush size or threshold, tap point, all in bitmap pixels), from which redrawHistory
 * rebuilds the picture by replaying them over the original.
 */
public class EditImage extends AppCompatActivity {
	ZoomImageView zoomView;
	BrushView brushView;
	View brushLayout;
	View thresholdLayout;
	SeekBar thresholdSeekBar;
	View undoButton;
	View redoButton;
	private final View[] toolButtons = new View[8];

	Bitmap originalBitmap;
	/** A copy of the original that restore strokes paint from. */
	Bitmap savedBitmap;
	Bitmap editBitmap;
	Canvas canvas;

	int mode = 1;
	boolean panMode;
	int touchState;
	int moveCount;
	boolean drawingStarted;
	boolean hasDrawn;
	float lastX;
	float lastY;
	final Path currentPath = new Path();
	private float strokeX;
	private float strokeY;
	private float strokeWidth;
	float brushSize = 40f;
	int brushOffset;
	int threshold = 25;
	boolean canReapply;
	boolean reapplying;
	int pixelX;
	int pixelY;

	final ArrayList<Integer> undoModes = new ArrayList<>();
	final ArrayList<Path> undoPaths = new ArrayList<>();
	final ArrayList<Float> undoSizes = new ArrayList<>();
	final ArrayList<PointF> undoPoints = new ArrayList<>();
	final ArrayList<Integer> redoModes = new ArrayList<>();
	final ArrayList<Path> redoPaths = new ArrayList<>();
	final ArrayList<Float> redoSizes = new ArrayList<>();
	final ArrayList<PointF> redoPoints = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_image);
		zoomView = (ZoomImageView) findViewById(R.id.zoomView);
		brushView = (BrushView) findViewById(R.id.brushView);
		brushLayout = findViewById(R.id.brushLayout);
		thresholdLayout = findViewById(R.id.thresholdLayout);
		thresholdSeekBar = (SeekBar) findViewById(R.id.sbThreshold);
		undoButton = findViewById(R.id.btnUndo);
		redoButton = findViewById(R.id.btnRedo);
		toolButtons[1] = findViewById(R.id.btnErase);
		toolButtons[2] = findViewById(R.id.btnRestore);
		toolButtons[3] = findViewById(R.id.btnColorErase);
		toolButtons[4] = findViewById(R.id.btnAuto);
		toolButtons[5] = findViewById(R.id.btnZoom);
		toolButtons[7] = findViewById(R.id.btnLasso);

		originalBitmap = EditorState.savedBitmap.copy(Bitmap.Config.ARGB_8888, false);
		savedBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
		editBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
		canvas = new Canvas(editBitmap);
		zoomView.setImageBitmap(editBitmap);

		SeekBar brushSizeSeekBar = (SeekBar) findViewById(R.id.sbBrushSize);
		brushSizeSeekBar.setProgress((int) brushSize - 20);
		brushView.radius = brushSize / 2f;
		thresholdSeekBar.setProgress(threshold);
		brushSizeSeekBar.setOnSeekBarChangeListener(new EditImageClosure9(this));
		((SeekBar) findViewById(R.id.sbOffset)).setOnSeekBarChangeListener(new EditImageClosure10(this));
		thresholdSeekBar.setOnSeekBarChangeListener(new EditImageClosure11(this));

		findViewById(R.id.btnBack).setOnClickListener(new EditImageClosure(this));
		redoButton.setOnClickListener(new EditImageClosure2(this));
		findViewById(R.id.btnReset).setOnClickListener(new EditImageClosure14(this));
		findViewById(R.id.btnFit).setOnClickListener(new EditImageClosure13(this));
		undoButton.setOnClickListener(new EditImageClosure15(this));
		toolButtons[1].setOnClickListener(new EditImageClosure4(this));
		toolButtons[2].setOnClickListener(new EditImageClosure5(this));
		toolButtons[3].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mode != 3)
					canReapply = false;
				brushLayout.setVisibility(View.GONE);
				thresholdLayout.setVisibility(View.VISIBLE);
				if (mode == 2) {
					mode = 3;
					redrawHistory(false);
				}
				brushView.setMode(2);
				mode = 3;
				updateToolButtons(mode);
				zoomView.setPan(false);
				panMode = false;
				brushView.invalidate();
			}
		});
		toolButtons[4].setOnClickListener(new EditImageClosure6(this));
		toolButtons[5].setOnClickListener(new EditImageClosure7(this));
		toolButtons[7].setOnClickListener(new EditImageClosure3(this));
		brushView.setOnTouchListener(new EditImageClosure8(this));
		findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The restore tint is taken off before the picture is handed on.
				if (mode == 2) {
					mode = 1;
					redrawHistory(false);
				}
				EditorState.savedBitmap = editBitmap.copy(Bitmap.Config.ARGB_8888, false);
				startActivity(new Intent(EditImage.this, ColorsView.class));
				finish();
			}
		});
		undoButton.setEnabled(false);
		redoButton.setEnabled(false);
		updateToolButtons(mode);
		brushView.setMode(1);
	}

	/** Marks the button of the tool in use (5 is zoom and pan). */
	void updateToolButtons(int index) {
		for (int i = 0; i < toolButtons.length; i++) {
			if (toolButtons[i] != null) {
				toolButtons[i].setSelected(i == index);
				toolButtons[i].setBackgroundColor(i == index ? 0xFFFF9800 : Color.TRANSPARENT);
			}
		}
	}

	void updateBrushPosition(float x, float y) {
		brushView.centerX = x;
		brushView.centerY = y - brushView.offset;
		brushView.invalidate();
	}

	/** The bitmap pixel under the brush for a touch at (x, y), the brush being raised by the offset. */
	private PointF toBitmap(float x, float y) {
		return zoomView.toBitmap(x, y - brushView.offset);
	}

	/** Stroke start: the path begins under the brush, with the width the brush has at this zoom. */
	static void startStroke(EditImage editImage, float x, float y) {
		PointF point = editImage.toBitmap(x, y);
		editImage.currentPath.reset();
		editImage.currentPath.moveTo(point.x, point.y);
		editImage.strokeX = point.x;
		editImage.strokeY = point.y;
		editImage.strokeWidth = editImage.brushSize / editImage.zoomView.getDisplayScale();
	}

	/** Stroke draw: extends the path and, when erasing or restoring, paints the new segment. */
	static void drawStroke(EditImage editImage, Bitmap bitmap, float x, float y) {
		PointF point = editImage.toBitmap(x, y);
		editImage.currentPath.lineTo(point.x, point.y);
		if (editImage.mode == 1 || editImage.mode == 2) {
			new Canvas(bitmap).drawLine(editImage.strokeX, editImage.strokeY, point.x, point.y,
					editImage.strokePaint(editImage.mode, editImage.strokeWidth));
		}
		editImage.strokeX = point.x;
		editImage.strokeY = point.y;
		editImage.moveCount++;
		editImage.drawingStarted = true;
		editImage.hasDrawn = true;
	}

	static void refresh(EditImage editImage) {
		editImage.zoomView.invalidate();
	}

	/** Auto-erase tap. */
	static void autoEraseAt(EditImage editImage, float x, float y) {
		if (editImage.tapToPixel(x, y)) {
			editImage.applyAutoErase();
		}
	}

	/** Colour-erase tap. */
	static void colorEraseAt(EditImage editImage, float x, float y) {
		if (editImage.tapToPixel(x, y)) {
			editImage.eraseColor(editImage.editBitmap, editImage.editBitmap.getPixel(editImage.pixelX, editImage.pixelY));
			editImage.currentPath.reset();
			editImage.addUndoStep();
			editImage.canReapply = true;
			editImage.zoomView.invalidate();
		}
	}

	/** Keeps the tapped pixel in pixelX and pixelY; false when the tap is off the picture. */
	private boolean tapToPixel(float x, float y) {
		PointF point = toBitmap(x, y);
		if (point.x < 0f || point.y < 0f || point.x >= editBitmap.getWidth() || point.y >= editBitmap.getHeight()) {
			return false;
		}
		pixelX = (int) point.x;
		pixelY = (int) point.y;
		return true;
	}

	/**
	 * Clears the region joined to the tapped pixel whose colours lie within the threshold of it.
	 * When reapplying, the last auto erase is taken back first and done again with the present
	 * threshold, in its place in the history.
	 */
	void applyAutoErase() {
		if (reapplying) {
			int last = undoModes.size() - 1;
			undoModes.remove(last);
			undoPaths.remove(last);
			undoSizes.remove(last);
			undoPoints.remove(last);
			redrawHistory(false);
			reapplying = false;
		}
		floodErase(editBitmap, pixelX, pixelY, threshold);
		currentPath.reset();
		addUndoStep();
		canReapply = true;
		zoomView.invalidate();
	}

	/** Clears every pixel of the bitmap within the threshold of the colour. */
	void eraseColor(Bitmap bitmap, int color) {
		eraseColor(bitmap, color, threshold);
	}

	private static void eraseColor(Bitmap bitmap, int color, int limit) {
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		for (int i = 0; i < pixels.length; i++) {
			if (near(pixels[i], color, limit)) {
				pixels[i] = Color.TRANSPARENT;
			}
		}
		bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	private static void floodErase(Bitmap bitmap, int x, int y, int limit) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		int seed = pixels[y * width + x];
		boolean[] seen = new boolean[pixels.length];
		ArrayDeque<Integer> queue = new ArrayDeque<>();
		queue.add(y * width + x);
		seen[y * width + x] = true;
		while (!queue.isEmpty()) {
			int i = queue.poll();
			if (!near(pixels[i], seed, limit)) {
				continue;
			}
			pixels[i] = Color.TRANSPARENT;
			int px = i % width;
			int[] next = {px > 0 ? i - 1 : -1, px < width - 1 ? i + 1 : -1, i - width, i + width};
			for (int n : next) {
				if (n >= 0 && n < pixels.length && !seen[n]) {
					seen[n] = true;
					queue.add(n);
				}
			}
		}
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	}

	/** Whether a visible pixel differs from the colour by at most the limit in each channel. */
	private static boolean near(int pixel, int color, int limit) {
		return Color.alpha(pixel) != 0
				&& Math.abs(Color.alpha(pixel) - Color.alpha(color)) <= limit
				&& Math.abs(Color.red(pixel) - Color.red(color)) <= limit
				&& Math.abs(Color.green(pixel) - Color.green(color)) <= limit
				&& Math.abs(Color.blue(pixel) - Color.blue(color)) <= limit;
	}

	/** Erase strokes clear pixels; restore strokes paint the original back. */
	private Paint strokePaint(int strokeMode, float width) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(width);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		if (strokeMode == 1) {
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		} else {
			paint.setShader(new BitmapShader(savedBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
		}
		return paint;
	}

	void addUndoStep() {
		undoModes.add(mode);
		undoPaths.add(new Path(currentPath));
		undoSizes.add(mode == 3 || mode == 4 ? (float) threshold : strokeWidth);
		undoPoints.add(new PointF(pixelX, pixelY));
		redoModes.clear();
		redoPaths.clear();
		redoSizes.clear();
		redoPoints.clear();
		undoButton.setEnabled(true);
		redoButton.setEnabled(false);
	}

	void clearHistory() {
		undoModes.clear();
		undoPaths.clear();
		undoSizes.clear();
		undoPoints.clear();
		redoModes.clear();
		redoPaths.clear();
		redoSizes.clear();
		redoPoints.clear();
	}

	/**
	 * Rebuilds the picture from the original by replaying the undo lists in order; in restore mode,
	 * or when asked, the erased parts then show through the green tint.
	 */
	void redrawHistory(boolean tint) {
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		canvas.drawBitmap(originalBitmap, 0f, 0f, null);
		for (int i = 0; i < undoModes.size(); i++) {
			int stepMode = undoModes.get(i);
			float size = undoSizes.get(i);
			PointF point = undoPoints.get(i);
			if (stepMode == 1 || stepMode == 2) {
				canvas.drawPath(undoPaths.get(i), strokePaint(stepMode, size));
			} else if (stepMode == 3) {
				eraseColor(editBitmap, editBitmap.getPixel((int) point.x, (int) point.y), (int) size);
			} else if (stepMode == 4) {
				floodErase(editBitmap, (int) point.x, (int) point.y, (int) size);
			} else if (stepMode == 7) {
				Bitmap copy = editBitmap.copy(editBitmap.getConfig(), false);
				canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				canvas.drawPath(undoPaths.get(i), paint);
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				canvas.drawBitmap(copy, 0f, 0f, paint);
			}
		}
		if (tint || mode == 2) {
			Bitmap edit = editBitmap.copy(editBitmap.getConfig(), false);
			canvas.drawBitmap(originalBitmap, 0f, 0f, null);
			canvas.drawColor(Color.argb(150, 0, 255, 20));
			canvas.drawBitmap(edit, 0f, 0f, null);
		}
		zoomView.invalidate();
	}
}
