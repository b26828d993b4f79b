/*
 * Drives a photo-composition screen: a background image (effectImage) sits under a foreground
 * picture taken from EditorState (backImage), and stickers or rendered text are stacked above them
 * as OverlayView children of backImage's parent, tracked in overlayViews, with one selected for
 * editing at a time. Most state lives in static fields here and in EditorState and ImageUtils, so
 * onCreate rebuilds the screen from those flags and bitmaps rather than from a saved bundle, then
 * wires each toolbar button. Backgrounds come from a gallery or camera chooser (request code 1), a
 * plain colour, a transparent tile or the bundled bg1 drawable, and can be blurred or flipped,
 * while seek bars fade the foreground and the selected overlay. The text dialog styles text in a
 * TextView, snapshots it, trims its transparent margin and adds it as an overlay; saveImage draws
 * the whole layout to a JPEG and hands its path to ShareImageActivity.
 */
package com.lorlarex.photoeditor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.method.KeyListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.c_2;
import com.lorlarex.adapter.ColorAdapter;
import com.lorlarex.adapter.FontAdapter;
import com.lorlarex.adapter.StickerAdapter;
import com.lorlarex.adapter.StickerListAdapter;
import com.lorlarex.editorstate.EditorState;
import com.lorlarex.gesture.MoveDetector;
import com.lorlarex.gesture.RotateDetector;
import com.lorlarex.gesture.ShoveDetector;
import com.lorlarex.touch.BackImageTouchListener;
import com.lorlarex.touch.EffectImageTouchListener;
import com.lorlarex.utils.Constants;
import com.lorlarex.utils.ImageUtils;
import com.lorlarex.utils.PermissionDeniedNotifier;
import com.lorlarex.view.OverlayView;
import com.mensuiteditor.suitmaster.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ColorsView extends AppCompatActivity implements OnClickListener, OnTouchListener {
    /**
     * Colour handed to applyBackgroundColor in onCreate when ImageUtils.colorBackgroundFlag is 1;
     * being static, it outlives this activity instance and can be set before the screen opens.
     */
    static int pendingBackground;
    /**
     * Latest trimmed snapshot of the styled text, written by the text dialog's save button and
     * handed to the overlay it creates.
     */
    public static Bitmap resultBitmap;
    /**
     * Public static view references, so code outside this class can reach them; each onCreate
     * rebinds them to the new instance's views.
     */
    public static LinearLayout lockLayout;
    public static SeekBar blurSeekBar;
    public static boolean isStarted;
    public static ImageView effectImage;
    public static ImageView backImage;
    public static ImageView lockImage;
    public static RelativeLayout saveLayout;
    public static RelativeLayout seekBarLayout;
    public static ScrollView effectScroll;
    public static ScrollView stickerScroll;
    public static ScrollView backgroundScroll;
    /**
     * Display size in pixels, read once in onCreate from the default display's metrics.
     */
    static int screenHeight;
    static int screenWidth;
    /**
     * Cancelled by showStickerCategories when EditorState.progressDialogShown is 1; nothing in
     * this class creates it.
     */
    public static Dialog progressDialog;
    /**
     * The overlay in edit mode and an earlier one; setActiveOverlay turns off the edit frame on
     * both before selecting a new overlay, and the lock button and onCreate's locked branch clear
     * both.
     */
    public static OverlayView previousOverlay;
    public static OverlayView selectedOverlay;
    /**
     * Every overlay currently added to canvasContainer, in the order added; each delete callback
     * removes its overlay from both this list and the container so the two stay in step. onCreate
     * replaces it with an empty list.
     */
    public static ArrayList<View> overlayViews;
    /**
     * Set to false the first time the sticker category dialog opens.
     */
    public static boolean firstRun = true;
    /**
     * Scratch bitmap and canvas used by captureView; each call replaces both with new ones sized
     * to the captured view.
     */
    private static Bitmap snapshotBitmap;
    private static Canvas snapshotCanvas;
    /**
     * 50 dp converted to pixels in onCreate, for example 150 px at density 3.
     */
    int toolbarHeight;
    /**
     * Pixel height from the platform's status_bar_height dimen, or 0 when that resource is not
     * found.
     */
    int statusBarHeight;
    /**
     * Screen width in dp divided by 100 and truncated, so 1080 px at density 3 gives 360 dp and a
     * value of 3.
     */
    int widthDp;
    int heightDp;
    /**
     * Last progress read by either opacity listener; both write it, so it holds whichever seek bar
     * moved last.
     */
    int overlayProgress;
    int blurProgress;
    /**
     * Colour most recently applied by applyBackgroundColor; -1 until then.
     */
    int backgroundColor = -1;
    int stickerIndex = 0;
    int selectedPosition = 0;
    int previousPosition = 0;
    LinearLayout stickersButton;
    LinearLayout backgroundsButton;
    private LinearLayout suitButton;
    private LinearLayout closeButton;
    LinearLayout bgColorButton;
    LinearLayout drawingView;
    LinearLayout flipButton;
    private LinearLayout eraseButton;
    LinearLayout categoryBackButton;
    LinearLayout noneBgButton;
    LinearLayout saveButton;
    LinearLayout textButton;
    SeekBar opacitySeekBar;
    private SeekBar imageOpacitySeekBar;
    StickerAdapter stickerCategoryAdapter;
    AlertDialog.Builder alertBuilder;
    RecyclerView stickerRecycler;
    String stickerTitle;
    ImageView suitImage;
    public TextView mainTextView;
    /**
     * Colour for the text stroke and shadow, set by the stroke colour button; 0, which is fully
     * transparent in ARGB, until then.
     */
    int textShadowColor;
    Dialog textDialog;
    /**
     * Last transparent drawable decoded into effectImage, either none1 or transclr.
     */
    Bitmap transparentBitmap;
    ImageView addTextDoneButton;
    ImageView saveTextButton;
    RelativeLayout addTextLayout;
    RelativeLayout drawTextLayout;
    RelativeLayout textStyleLayout;
    RelativeLayout textPatternLayout;
    RelativeLayout textSizeLayout;
    RelativeLayout textBlurLayout;
    LinearLayout textBlurButton;
    LinearLayout textColorButton;
    LinearLayout textPatternButton;
    LinearLayout textStyleButton;
    LinearLayout textSizeButton;
    ImageView strokeColorButton;
    ImageView textBackButton;
    SeekBar textSizeSeekBar;
    SeekBar textStrokeSeekBar;
    SeekBar textShadowSeekBar;
    RecyclerView patternRecycler;
    RecyclerView fontRecycler;
    EditText textInput;
    /**
     * EditorState.currentBitmap as read in onCreate; when it is not null it is turned into a
     * selected overlay.
     */
    private Bitmap restoredBitmap;
    private Animation pulseAnimation;
    Dialog stickerDialog;
    Dialog categoryDialog;
    MoveDetector moveDetector;
    RotateDetector rotateDetector;
    ScaleGestureDetector scaleDetector;
    ShoveDetector alphaDetector;
    RecyclerView categoryRecycler;
    StickerListAdapter stickerAdapter;
    static HorizontalScrollView startMenu;
    TextView categoryTitle;
    ViewGroup canvasContainer;
    int scrollTarget;
    int catId;
    static View hintView;
    static View toolbarView;
    static View deleteButton;
    static View confirmButton;
    static View cancelButton;
    static boolean colorPickingMode;
    int lockedFlag;
    int touchMode;
    int activeTool;
    static boolean isChanged;
    /**
     * Each sticker category holds ten drawables; index 0 of each list doubles as that category's
     * tile in showStickerCategories.
     */
    int gogglesIds[] = new int []{
            R.drawable.goggles_1,
            R.drawable.goggles_2,
            R.drawable.goggles_3,
            R.drawable.goggles_4,
            R.drawable.goggles_5,
            R.drawable.goggles_6,
            R.drawable.goggles_7,
            R.drawable.goggles_8,
            R.drawable.goggles_9,
            R.drawable.goggles_10,
    };
    int beardIds[] = new int []{
            R.drawable.beard_1,
            R.drawable.beard_2,
            R.drawable.beard_3,
            R.drawable.beard_4,
            R.drawable.beard_5,
            R.drawable.beard_6,
            R.drawable.beard_7,
            R.drawable.beard_8,
            R.drawable.beard_9,
            R.drawable.beard_10,
    };
    int hairIds[] = new int []{
            R.drawable.hair_1,
            R.drawable.hair_2,
            R.drawable.hair_3,
            R.drawable.hair_4,
            R.drawable.hair_5,
            R.drawable.hair_6,
            R.drawable.hair_7,
            R.drawable.hair_8,
            R.drawable.hair_9,
            R.drawable.hair_10,
    };
    int tattooIds[] = new int []{
            R.drawable.tatoo_1,
            R.drawable.tatoo_2,
            R.drawable.tatoo_3,
            R.drawable.tatoo_4,
            R.drawable.tatoo_5,
            R.drawable.tatoo_6,
            R.drawable.tatoo_7,
            R.drawable.tatoo_8,
            R.drawable.tatoo_9,
            R.drawable.tatoo_10,
    };
    int smileyIds[] = new int []{
            R.drawable.smily_1,
            R.drawable.smily_2,
            R.drawable.smily_3,
            R.drawable.smily_4,
            R.drawable.smily_5,
            R.drawable.smily_6,
            R.drawable.smily_7,
            R.drawable.smily_8,
            R.drawable.smily_9,
            R.drawable.smily_10,
    };
    /**
     * Ten labels, matching the ten entries in each sticker id list, in the shape showStickerList
     * takes.
     */
    String numberLabels[] = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    int defaultSelection = 13;
    int defaultStrokeWidth = -1;
    /**
     * Opacity from 0 to 255 driven by OpacityPinchListener, which clamps it to that range.
     */
    private int alpha = 255;
    /**
     * Centre, rotation and scale of the picture as changed by the gesture listeners at the end of
     * the class; onCreate seeds the centre from the screen size and uses it with scale to build
     * imageMatrix.
     */
    float centerX = 0f;
    float centerY = 0f;
    float rotation = 0f;
    float scale = 1f;
    /**
     * Starts as identity; onCreate scales it by scale and translates it so the back drawable is
     * centred on (centerX, centerY).
     */
    Matrix imageMatrix = new Matrix();
    /**
     * Category names in the same order as EditorState.buttonIds in showStickerCategories, so
     * position n of the category adapter pairs a name with its category's first drawable.
     */
    ArrayList<String> stickerCategories = new ArrayList<String>(Arrays.asList("Goggles", "Tatoo", "Hair", "Beard", "Smiley"));
    /**
     * Fades the selected overlay: alpha is 1 minus progress over max, so with a max of 100,
     * progress 25 gives 0.75 and progress 0 gives full opacity. selectedOverlay must be set before
     * this seek bar moves.
     */
    SeekBar.OnSeekBarChangeListener overlayAlphaListener =
            new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                        boolean fromUser) {
                    overlayProgress = opacitySeekBar.getProgress();
                    selectedOverlay.setAlpha(1f - (float) overlayProgress / (float) opacitySeekBar.getMax());
                }
            };
    /**
     * Applies the same 1 − progress/max mapping to backImage, so progress 0 leaves the foreground
     * picture fully opaque.
     */
    SeekBar.OnSeekBarChangeListener imageOpacityListener =
            new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                        boolean fromUser) {
                    overlayProgress = imageOpacitySeekBar.getProgress();
                    float a = 1f - (float) overlayProgress / (float) opacitySeekBar.getMax();
                    backImage.setAlpha(a);
                }
            };
    /**
     * Re-blurs from EditorState.originalBitmap on every change rather than from the image on
     * screen, so blurs never stack; the progress is the starting radius, and progress 0 yields an
     * unblurred, opaque copy. Each change allocates a new full-size bitmap on the UI thread.
     */
    SeekBar.OnSeekBarChangeListener blurListener =
            new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                        boolean fromUser) {
                    final int blurInt = blurSeekBar.getProgress();
                    filteredBitmap = blurBitmap(EditorState.originalBitmap, blurInt);
                    effectImage.setImageBitmap(filteredBitmap);
                }
            };
    /**
     * Intrinsic size of backImage's drawable, read in onCreate to centre imageMatrix.
     */
    int drawableHeight;
    int drawableWidth;
    public Typeface customTypeface;
    /**
     * The activity itself, kept so inner listeners can pass it where a Context is needed.
     */
    final Context appContext = this;
    final float defaultPivotX = 0.0f;
    final float defaultPivotY = 0.0f;
    final float defaultTranslateX = 0.0f;
    final float defaultTranslateY = 0.0f;
    /**
     * Text last confirmed in the text dialog; reapplied through setMainText whenever a colour is
     * picked.
     */
    public String currentText = "";
    /**
     * Nineteen font file names, with their extensions' case as given, handed to FontAdapter when
     * the style panel opens.
     */
    public String[] fontFiles = {
            "font1.ttf", "font2.ttf", "font3.ttf", "font4.TTF", "font5.ttf",
            "font6.TTF", "font7.ttf", "font8.ttf", "font9.ttf", "font10.TTF",
            "font11.ttf", "font12.ttf", "font14.TTF", "font16.TTF", "font17.ttf",
            "font18.ttf", "font19.ttf", "font20.ttf", "font21.ttf"};
    /**
     * Eleven drawables, plain first and then ten patterns, handed to ColorAdapter when the pattern
     * panel opens.
     */
    public int[] patternIds = {
            R.drawable.plain, R.drawable.pattern_01, R.drawable.pattern_02,
            R.drawable.pattern_03, R.drawable.pattern_04, R.drawable.pattern_05,
            R.drawable.pattern_06, R.drawable.pattern_07, R.drawable.pattern_08,
            R.drawable.pattern_09, R.drawable.pattern_10};
    /**
     * Private preferences file "positionPref", read for the keys "position" and "posOfFontStyle"
     * when the text dialog closes.
     */
    SharedPreferences positionPrefs;
    /**
     * Used only as the colour argument of the zero-radius shadow in setMainText.
     */
    int textColor = Color.BLACK;
    /**
     * Size in sp last set by the size seek bar, progress plus 30; 0 until that bar moves.
     */
    int textSize = 0;
    ColorAdapter patternAdapter;
    FontAdapter fontAdapter;
    /**
     * Latest blurred background made by blurListener.
     */
    private Bitmap filteredBitmap;
    /**
     * Drawing cache of drawingView captured by saveImage.
     */
    private Bitmap savedBitmap;

    /**
     * Crops a bitmap to the smallest rectangle holding every pixel with alpha above 0, reading one
     * pixel at a time, so cost grows with width times height. For a 4×4 bitmap whose only visible
     * pixels are at (1,1) and (2,3), the bounds are x 1..2 and y 1..3, giving a 2×3 crop starting
     * at (1,1). A fully transparent bitmap leaves largeX at -1, below smallX, and null is
     * returned.
     */
    static Bitmap trimTransparent(Bitmap bmp) {
        int imgHeight = bmp.getHeight();
        int imgWidth = bmp.getWidth();
        int smallX = imgWidth;
        int largeX = -1;
        int smallY = imgHeight;
        int largeY = -1;
        for (int y = 0; y < imgHeight; y++) {
            for (int x = 0; x < imgWidth; x++) {
                // Shifting right by 24 and masking with 0xff extracts the alpha byte of the ARGB
                // colour without sign extension.
                if (((bmp.getPixel(x, y) >> 24) & 0xff) > 0) {
                    if (x < smallX) smallX = x;
                    if (x > largeX) largeX = x;
                    if (y < smallY) smallY = y;
                    if (y > largeY) largeY = y;
                }
            }
        }
        if (largeX < smallX || largeY < smallY) return null;
        return Bitmap.createBitmap(bmp, smallX, smallY, largeX - smallX + 1, largeY - smallY + 1);
    }

    // Averages each pixel's eight neighbours at the given distance, halving it each pass; alpha becomes opaque.
    public static Bitmap blurBitmap(Bitmap sentBitmap, int radius) {
        int width = sentBitmap.getWidth();
        int height = sentBitmap.getHeight();
        // Pixels are copied into a row-major int array, so pixel (x, y) sits at index y * width +
        // x.
        int[] pix = new int[width * height];
        sentBitmap.getPixels(pix, 0, width, 0, 0, width, height);
        // The radius halves each pass with integer division, so a radius of 8 gives passes at 8,
        // 4, 2 and 1, and a radius of 0 skips the loop and returns an unchanged copy. Pixels
        // closer than the radius to any edge are not touched in that pass.
        for (; radius > 0; radius /= 2) {
            // Results are written back into pix while the scan continues, so a pixel's upper and
            // left neighbours have already been averaged in this pass when it is computed.
            for (int y = radius; y < height - radius; y++) {
                for (int x = radius; x < width - radius; x++) {
                    // Top and bottom rows lie radius rows away and left and right neighbours
                    // radius columns away; the loop bounds keep every one of these indices inside
                    // the array.
                    int top = (y - radius) * width + x;
                    int topLeft = pix[top - radius];
                    int topRight = pix[top + radius];
                    int topCenter = pix[top];
                    int bottom = (y + radius) * width + x;
                    int bottomLeft = pix[bottom - radius];
                    int bottomRight = pix[bottom + radius];
                    int bottomCenter = pix[bottom];
                    int center = y * width + x;
                    int left = pix[center - radius];
                    int right = pix[center + radius];
                    // Each channel is summed in its own bit field: eight green values of at most
                    // 0xff00 total 0x7f800, and the red sum peaks at 0x7f80000, still a positive
                    // int. Shifting right by 3 divides by 8 before the mask drops bits carried in
                    // from the channel below. For blue values of 0x10 on seven neighbours and 0x90
                    // on one, the sum 256 becomes 32, or 0x20.
                    int green = ((topLeft & 0xff00) + (topRight & 0xff00) + (topCenter & 0xff00)
                            + (bottomLeft & 0xff00) + (bottomRight & 0xff00) + (bottomCenter & 0xff00)
                            + (left & 0xff00) + (right & 0xff00)) >> 3 & 0xff00;
                    int blue = ((topLeft & 0xff) + (topRight & 0xff) + (topCenter & 0xff)
                            + (bottomLeft & 0xff) + (bottomRight & 0xff) + (bottomCenter & 0xff)
                            + (left & 0xff) + (right & 0xff)) >> 3 & 0xff;
                    int red = ((topLeft & 0xff0000) + (topRight & 0xff0000) + (topCenter & 0xff0000)
                            + (bottomLeft & 0xff0000) + (bottomRight & 0xff0000) + (bottomCenter & 0xff0000)
                            + (left & 0xff0000) + (right & 0xff0000)) >> 3 & 0xff0000;
                    // Alpha is forced to 0xff, so blurred pixels become opaque even where the
                    // source was transparent; the centre pixel takes no part in its own average.
                    pix[center] = green | (blue | 0xff000000) | red;
                }
            }
        }
        // The result is a new bitmap with the source's config; the source's pixels were copied
        // out, so it is left as it was.
        Bitmap bitmap2 = Bitmap.createBitmap(width, height, sentBitmap.getConfig());
        bitmap2.setPixels(pix, 0, width, 0, 0, width, height);
        return bitmap2;
    }

    /**
     * Draws a view into a new ARGB_8888 bitmap. A view with no measured height, such as one never
     * attached to a window, is measured and laid out at the origin first, so its own content
     * decides the bitmap size; otherwise its current width and height are used and it is laid out
     * again in place. The bitmap also stays in snapshotBitmap until the next call.
     */
    public static Bitmap captureView(View view) {
        int measuredHeight = view.getMeasuredHeight();
        if (measuredHeight <= 0) {
            view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            snapshotBitmap =
                    Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                            Bitmap.Config.ARGB_8888);
            snapshotCanvas = new Canvas(snapshotBitmap);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        } else {
            snapshotBitmap =
                    Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            snapshotCanvas = new Canvas(snapshotBitmap);
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        }
        view.draw(snapshotCanvas);
        return snapshotBitmap;
    }

    /**
     * Keeps at most one overlay in edit mode among those tracked here: the current and previous
     * selections lose their edit frame before the new one is stored and switched on. The argument
     * must not be null, since its edit flag is set right away.
     */
    private static void setActiveOverlay(OverlayView overlay) {
        if (selectedOverlay != null) {
            selectedOverlay.setInEdit(false);
        }
        if (previousOverlay != null) {
            previousOverlay.setInEdit(false);
        }
        selectedOverlay = overlay;
        selectedOverlay.setInEdit(true);
    }

    /**
     * Asks the runtime to run pending finalizers and then to collect, through two equivalent gc
     * calls; these are hints the runtime may ignore.
     */
    public static void requestGarbageCollection() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Hides the soft keyboard for the window holding the given view after 100 ms, posted on that
     * view so it runs on the UI thread; HIDE_NOT_ALWAYS keeps a keyboard that was shown with
     * SHOW_FORCED.
     */
    public static void closeInput(final View obj) {
        obj.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm =
                        (InputMethodManager) obj.getContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(obj.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }

    /**
     * Opens a full-screen dialog listing one sticker category as a two-column staggered grid,
     * titled with stickerTitle as it stands at this call; tapping an item calls addSticker with
     * its drawable id. StickerListAdapter.context is static, so this assignment sets the context
     * seen by every adapter instance.
     */
    void showStickerList(int[] stickerIds, String[] labels) {
        stickerDialog = new Dialog(this, R.style.dialog_style);
        stickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        stickerDialog.setContentView(R.layout.recycle);
        stickerDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        stickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        stickerDialog.setCancelable(true);
        stickerDialog.setCanceledOnTouchOutside(true);
        stickerDialog.show();
        TextView titleView = (TextView) stickerDialog.findViewById(R.id.txtTitle);
        LinearLayout backButton = (LinearLayout) stickerDialog.findViewById(R.id.imgBack);
        titleView.setText(stickerTitle);
        backButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                stickerDialog.dismiss();
            }
        });
        stickerRecycler = (RecyclerView) stickerDialog.findViewById(R.id.recycler_view);
        stickerRecycler.setVisibility(View.VISIBLE);
        stickerAdapter = new StickerListAdapter(stickerIds, labels);
        StickerListAdapter.context = this;
        stickerRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Fixed size tells the RecyclerView that adapter changes do not alter its own size, so it
        // can skip a full relayout on updates.
        stickerRecycler.setHasFixedSize(true);
        stickerRecycler.setAdapter(stickerAdapter);
        stickerAdapter.listener = new StickerListAdapter.StickerListItemClickListener() {
            @Override
            public void onItemClick(int resId) {
                addSticker(resId);
            }
        };
        stickerDialog.show();
    }

    /**
     * Adds the chosen drawable as a new overlay on top of the canvas, selects it, switches the
     * bottom panels to sticker mode and closes both sticker dialogs. categoryDialog and
     * stickerDialog must both exist here, since both are cancelled unconditionally at the end.
     */
    void addSticker(int resId) {
        // Clears the internal cache directory and requests a collection before another drawable is
        // decoded.
        clearCache(getApplicationContext());
        requestGarbageCollection();
        final OverlayView overlay = new OverlayView(this);
        overlay.setOnTouchListener(null);
        BitmapFactory.decodeResource(getResources(), resId);
        overlay.setImageResource(resId);
        // The delete callback removes the overlay from both overlayViews and the container; the
        // edit and top callbacks make it the selected overlay again.
        overlay.setOperationListener(new OverlayView.OperationListener() {
            @Override
            public void onDeleteClick(OverlayView view) {
                overlayViews.remove(overlay);
                canvasContainer.removeView(overlay);
            }

            @Override
            public void onEdit(OverlayView view) {
                setActiveOverlay(overlay);
            }

            @Override
            public void onTop(OverlayView view) {
                setActiveOverlay(overlay);
            }
        });
        // MATCH_PARENT makes the overlay span the whole canvas; children added later draw above
        // earlier ones, so the newest sticker is on top.
        canvasContainer.addView(overlay, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        overlayViews.add(overlay);
        seekBarLayout.setVisibility(View.VISIBLE);
        stickerScroll.setVisibility(View.VISIBLE);
        backgroundScroll.setVisibility(View.INVISIBLE);
        lockLayout.setVisibility(View.VISIBLE);
        effectScroll.setVisibility(View.INVISIBLE);
        // Selection comes before the seek bar reset: setProgress(0) can fire overlayAlphaListener,
        // which writes to selectedOverlay, giving the new sticker alpha 1.
        setActiveOverlay(overlay);
        opacitySeekBar.setProgress(0);
        categoryDialog.cancel();
        stickerDialog.cancel();
    }

    /**
     * Builds one explicit intent per activity that answers ACTION_GET_CONTENT for images, uses the
     * system documents UI as the chooser's main entry when it is installed and otherwise the last
     * match, and offers the rest as extra choices. The picked image returns to onActivityResult
     * under request code 1.
     */
    private void openImagePicker() {
        getCacheImageUri();
        List<Intent> allIntents = new ArrayList<>();
        PackageManager packageManager = getPackageManager();
        Intent intentToGetPhoto = new Intent(Intent.ACTION_GET_CONTENT);
        intentToGetPhoto.setType("image/*");
        for (ResolveInfo res : packageManager.queryIntentActivities(intentToGetPhoto, 0)) {
            Intent galleryIntent = new Intent(intentToGetPhoto);
            galleryIntent.setComponent(
                    new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            galleryIntent.setPackage(res.activityInfo.packageName);
            allIntents.add(galleryIntent);
        }
        Intent mainIntent = allIntents.get(allIntents.size() - 1);
        for (Intent intent : allIntents) {
            if (intent.getComponent()
                    .getClassName()
                    .equals("com.android.documentsui.DocumentsActivity")) {
                mainIntent = intent;
                break;
            }
        }
        // The main intent is removed from the extra list so it does not appear twice in the
        // chooser.
        allIntents.remove(mainIntent);
        Intent chooserIntent = Intent.createChooser(mainIntent, "Select source");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toArray(new Parcelable[allIntents.size()]));
        startActivityForResult(chooserIntent, 1);
    }

    /**
     * Opens a full-screen white dialog of sticker categories in two staggered columns. Each tile
     * shows the first drawable of its category, in the order of stickerCategories, and taps go to
     * ColorsViewClosure11 built with this activity. If EditorState.progressDialogShown is 1,
     * progressDialog is cancelled, so it must exist in that case.
     */
    void showStickerCategories() {
        requestGarbageCollection();
        clearCache(getBaseContext());
        firstRun = false;
        categoryDialog = new Dialog(this, R.style.dialog_style);
        categoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        categoryDialog.setContentView(R.layout.recyclenames);
        categoryDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        categoryDialog.show();
        categoryTitle = (TextView) categoryDialog.findViewById(R.id.txtTitle);
        categoryBackButton = (LinearLayout) categoryDialog.findViewById(R.id.imgBack);
        categoryBackButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                categoryDialog.dismiss();
            }
        });
        categoryTitle.setText("Stickers");
        categoryRecycler = (RecyclerView) categoryDialog.findViewById(R.id.recycler_view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            categoryRecycler.setBackground(null);
        }
        categoryRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        categoryRecycler.setHasFixedSize(true);
        // Written to the shared EditorState field, so the adapter and any other reader see the
        // same five ids.
        EditorState.buttonIds = new int[]{gogglesIds[0], tattooIds[0], hairIds[0], beardIds[0], smileyIds[0]};
        stickerCategoryAdapter = new StickerAdapter(EditorState.buttonIds, stickerCategories, this);
        categoryRecycler.setAdapter(stickerCategoryAdapter);
        stickerCategoryAdapter.listener = new ColorsViewClosure11(this);
        if (EditorState.progressDialogShown == 1) {
            progressDialog.cancel();
        }
        categoryDialog.show();
    }

    /**
     * File URI in the app's external cache directory, passed to camera apps as their output
     * target; null when that directory is unavailable.
     */
    private Uri getCacheImageUri() {
        File externalCacheDir = getExternalCacheDir();
        if (externalCacheDir != null) {
            return Uri.fromFile(new File(externalCacheDir.getPath(), " img.jpg"));
        }
        return null;
    }

    /**
     * Renders the drawing layout through its drawing cache and stores it twice, as a media store
     * entry and as a JPEG at quality 50 in a folder named by the directory string resource on
     * external storage, then opens ShareImageActivity with the file path and finishes this screen.
     * The file name is IMG_ plus a date and time stamp to the second, so two saves within the same
     * second write to the same file.
     */
    public final String saveImage() {
        requestGarbageCollection();
        clearCache(getBaseContext());
        drawingView.setDrawingCacheEnabled(true);
        // The folder sits at the root of shared external storage and is created on the first save.
        File directory = new File(Environment.getExternalStorageDirectory().toString(),
                getResources().getString(R.string.directory));
        // Returns null when the folder cannot be created or the picture cannot be written.
        if (!directory.exists() && !directory.mkdirs()) {
            Log.d("MyCameraApp", "failed to create directory");
            return null;
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File imageFile = new File(directory.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        Log.e("PATH", imageFile.getAbsolutePath());
        drawingView.setDrawingCacheEnabled(true);
        // Disabling the drawing cache can release this bitmap, so both stores use it before the
        // cache is switched off inside the write block.
        savedBitmap = drawingView.getDrawingCache();
        try {
            // The media store gets its own entry titled and described as "img"; any Throwable from
            // here or from the file write below lands in the catch, which shows a toast and
            // returns null.
            MediaStore.Images.Media.insertImage(getContentResolver(), savedBitmap, "img", "img");
            // try-with-resources closes the stream even when compress or flush throws.
            try (OutputStream stream = new FileOutputStream(imageFile)) {
                savedBitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                drawingView.setDrawingCacheEnabled(false);
                stream.flush();
            }
            // CLEAR_TOP closes activities above an existing ShareImageActivity in the task instead
            // of stacking another one.
            Intent shareIntent = new Intent(this, ShareImageActivity.class);
            shareIntent.putExtra("imgPath", imageFile.getAbsolutePath());
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(shareIntent);
            finish();
        } catch (Throwable e) {
            Log.e("GREC", e.getMessage(), e);
            Toast.makeText(this, "Could not save the picture", Toast.LENGTH_SHORT).show();
            return null;
        }
        // The media scan is requested once the write above has succeeded.
        MediaScannerConnection.scanFile(this, new String[]{imageFile.getAbsolutePath()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
        return imageFile.getAbsolutePath();
    }

    /**
     * Shows the text and resets the shadow layer: a radius of 0 removes it, so any stroke or
     * shadow from the text seek bars is cleared until one of those bars moves again.
     */
    public final void setMainText(String text) {
        mainTextView.setText(text);
        mainTextView.setShadowLayer(0.0f, 0.0f, 0.0f, textColor);
    }

    /**
     * Rebuilds the screen from the static editor state. In order it binds views, asks for storage
     * and camera permission on Android 6 and later, reads screen metrics, lets the EditorState and
     * ImageUtils flags choose the visible bottom panel and the background, restores a pending
     * overlay from EditorState.currentBitmap, centres imageMatrix, creates the gesture detectors
     * and wires the buttons. Later visibility changes override earlier ones, so moving a block
     * changes which panel starts visible.
     */
    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        setContentView(R.layout.activity_colors_view);

        seekBarLayout = (RelativeLayout) findViewById(R.id.seekbarlayout);
        stickerScroll = (ScrollView) findViewById(R.id.horizontalScrollView2);
        effectScroll = (ScrollView) findViewById(R.id.horizontalScrollView3);
        backgroundScroll = (ScrollView) findViewById(R.id.horizontalScrollView4);
        lockImage = (ImageView) findViewById(R.id.iv_lock);
        lockLayout = (LinearLayout) findViewById(R.id.sticklock);
        stickersButton = (LinearLayout) findViewById(R.id.stickers);
        startMenu = (HorizontalScrollView) findViewById(R.id.startmenu);
        effectImage = (ImageView) findViewById(R.id.iv_effect_img);
        seekBarLayout = (RelativeLayout) findViewById(R.id.seekbarlayout);
        stickerScroll = (ScrollView) findViewById(R.id.horizontalScrollView2);
        effectScroll = (ScrollView) findViewById(R.id.horizontalScrollView3);
        backgroundScroll = (ScrollView) findViewById(R.id.horizontalScrollView4);
        flipButton = (LinearLayout) findViewById(R.id.flip);
        noneBgButton = (LinearLayout) findViewById(R.id.nonebg);
        saveButton = (LinearLayout) findViewById(R.id.save);
        eraseButton = (LinearLayout) findViewById(R.id.erase);
        closeButton = (LinearLayout) findViewById(R.id.close);
        bgColorButton = (LinearLayout) findViewById(R.id.bgcolor);
        textButton = (LinearLayout) findViewById(R.id.text);
        stickersButton = (LinearLayout) findViewById(R.id.stickers);
        backgroundsButton = (LinearLayout) findViewById(R.id.backgrounds);
        suitButton = (LinearLayout) findViewById(R.id.suit);
        suitImage = (ImageView) findViewById(R.id.ivSuit);
        backImage = (ImageView) findViewById(R.id.iv_back_img);
        saveLayout = (RelativeLayout) findViewById(R.id.rlsave);
        opacitySeekBar = (SeekBar) findViewById(R.id.opacity);
        blurSeekBar = (SeekBar) findViewById(R.id.blur);
        imageOpacitySeekBar = (SeekBar) findViewById(R.id.imgopacity);
        drawingView = (LinearLayout) findViewById(R.id.first);
        lockImage = (ImageView) findViewById(R.id.iv_lock);
        // Both storage read and camera permission must be granted; the request is made only on API
        // 23 and later, where runtime permissions exist, under request code 112.
        boolean hasPermission = (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[] {
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                    112);
        }
        // Looks up the platform's status bar height dimen by name; a result of 0 means the
        // resource does not exist and the height stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // The working centre sits at half the width and at the height divided by 2.4, so a
        // 1080×1920 screen gives (540, 800).
        centerX = screenWidth / 2f;
        centerY = screenHeight / 2.4f;
        // backgroundIndex 1 is a one-shot request to show the original bitmap with the effect
        // panel; it is reset to 0 so the next creation does not repeat it.
        if (EditorState.backgroundIndex == 1) {
            effectImage.setImageBitmap(EditorState.originalBitmap);

            effectScroll.setVisibility(View.VISIBLE);
            stickerScroll.setVisibility(View.INVISIBLE);
            backgroundScroll.setVisibility(View.INVISIBLE);
            EditorState.backgroundIndex = 0;
        }
        // cropMode decides whether the effect panel shows; this method sets it back to 1 further
        // down.
        if (EditorState.cropMode == 1) {
            effectScroll.setVisibility(View.VISIBLE);
            if (stickerScroll.getVisibility() == View.VISIBLE) {
                stickerScroll.setVisibility(View.INVISIBLE);
                backgroundScroll.setVisibility(View.INVISIBLE);
            }
        } else {
            effectScroll.setVisibility(View.INVISIBLE);
        }
        // effectIndex 1 shows the sticker panel and lock button and hides the effect panel;
        // otherwise the sticker, background and lock controls are hidden.
        if (EditorState.effectIndex == 1) {
            lockLayout.setVisibility(View.VISIBLE);
            stickerScroll.setVisibility(View.VISIBLE);
            if (effectScroll.getVisibility() == View.VISIBLE) {
                effectScroll.setVisibility(View.INVISIBLE);
            }
        } else {
            lockLayout.setVisibility(View.GONE);
            stickerScroll.setVisibility(View.INVISIBLE);
            backgroundScroll.setVisibility(View.INVISIBLE);
        }
        toolbarHeight =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, getResources().getDisplayMetrics());
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        widthDp = (int) ((metrics.widthPixels / metrics.density) / 100f);
        // A loaded original bitmap is shown with the background view scaled to twice its size on
        // both axes.
        if (EditorState.originalBitmap != null) {
            effectImage.setScaleX(2f);
            effectImage.setScaleY(2f);
            effectImage.setImageBitmap(EditorState.originalBitmap);
        }
        // A new list means overlays from an earlier instance are no longer tracked;
        // canvasContainer, the parent of backImage, receives every overlay added later.
        overlayViews = new ArrayList<View>();
        canvasContainer = (ViewGroup) backImage.getParent();
        if (EditorState.pendingColor == 1) {
            showTextDialog();
            EditorState.pendingColor = 0;
        }
        // A mask bitmap, when present, replaces the original bitmap for this and later use and is
        // shown directly.
        if (EditorState.maskBitmap != null) {
            Bitmap maskBitmap = EditorState.maskBitmap;
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), maskBitmap);
            EditorState.originalBitmap = maskBitmap;
            effectImage.setImageDrawable(bitmapDrawable);
        }
        alertBuilder = new AlertDialog.Builder(this);
        // EditorState.savedBitmap becomes the foreground picture; it must be set before this
        // screen opens, since the size of backImage's drawable is read below and a missing
        // drawable would throw there.
        backImage.setImageBitmap(EditorState.savedBitmap);
        // The background panel is made visible regardless of the flags above; the locked and
        // restored-overlay blocks below can hide it again.
        backgroundScroll.setVisibility(View.VISIBLE);
        overlayProgress = opacitySeekBar.getProgress();
        blurProgress = blurSeekBar.getProgress();
        restoredBitmap = EditorState.currentBitmap;
        // In locked mode every edit frame is turned off; if the effect panel is hidden the seek
        // bars are shown, otherwise every bottom panel including the seek bars is hidden.
        if (EditorState.isLocked) {
            if (selectedOverlay != null) {
                selectedOverlay.setInEdit(false);
            }
            if (previousOverlay != null) {
                previousOverlay.setInEdit(false);
            }
            if (effectScroll.getVisibility() == View.INVISIBLE) {
                seekBarLayout.setVisibility(View.VISIBLE);
                stickerScroll.setVisibility(View.INVISIBLE);
                backgroundScroll.setVisibility(View.INVISIBLE);
            } else {
                stickerScroll.setVisibility(View.INVISIBLE);
                backgroundScroll.setVisibility(View.INVISIBLE);
                effectScroll.setVisibility(View.INVISIBLE);
                seekBarLayout.setVisibility(View.INVISIBLE);
            }
        }
        // The restored overlay gets the same delete, edit and top callbacks as a sticker and ends
        // up selected, with the sticker panels shown and its opacity bar at 0.
        if (restoredBitmap != null) {
            final OverlayView overlay = new OverlayView(this);
            overlay.setOnTouchListener(null);
            overlay.setBitmap(restoredBitmap);
            overlay.setOperationListener(new OverlayView.OperationListener() {
                @Override
                public void onDeleteClick(OverlayView view) {
                    overlayViews.remove(overlay);
                    canvasContainer.removeView(overlay);
                }

                @Override
                public void onEdit(OverlayView view) {
                    setActiveOverlay(overlay);
                }

                @Override
                public void onTop(OverlayView view) {
                    setActiveOverlay(overlay);
                }
            });
            canvasContainer.addView(overlay, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            overlayViews.add(overlay);
            setActiveOverlay(overlay);
            seekBarLayout.setVisibility(View.VISIBLE);
            stickerScroll.setVisibility(View.VISIBLE);
            backgroundScroll.setVisibility(View.INVISIBLE);
            lockLayout.setVisibility(View.VISIBLE);
            effectScroll.setVisibility(View.INVISIBLE);
            opacitySeekBar.setProgress(0);
        }
        // Centring example: a 400×600 drawable at scale 1 with centre (540, 800) is translated by
        // (340, 500), which puts its middle on the centre.
        Drawable drawable = backImage.getDrawable();
        drawableHeight = drawable.getIntrinsicHeight();
        drawableWidth = drawable.getIntrinsicWidth();
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate(centerX - drawableWidth * scale / 2.0f, centerY - drawableHeight * scale / 2.0f);
        // Each detector feeds one of the listener classes at the end of this class, which update
        // scale, rotation, centre and alpha.
        scaleDetector = new ScaleGestureDetector(this, new ScaleListener());
        rotateDetector = new RotateDetector(this, new RotateListener());
        moveDetector = new MoveDetector(this, new MoveListener());
        alphaDetector = new ShoveDetector(this, new OpacityPinchListener());
        if (EditorState.pendingColor == 1) {
            showTextDialog();
            EditorState.pendingColor = 0;
        }
        // Shrinks to 90% around the view's own centre, and the 3 reversed repeats give four 150 ms
        // runs, about 600 ms in all.
        pulseAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        pulseAnimation.setDuration(150);
        pulseAnimation.setInterpolator(new LinearInterpolator());
        pulseAnimation.setRepeatCount(3);
        pulseAnimation.setRepeatMode(Animation.REVERSE);

        // With any other returnFlag value, the original bitmap is replaced by the bundled bg1
        // drawable.
        if (ImageUtils.returnFlag == 1) {

            effectImage.setImageBitmap(EditorState.originalBitmap);
            effectScroll.setVisibility(View.GONE);
        } else {
            EditorState.originalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg1);
            EditorState.originalBitmap =
                    Bitmap.createBitmap(EditorState.originalBitmap, 0, 0, EditorState.originalBitmap.getWidth(),
                            EditorState.originalBitmap.getHeight(), new Matrix(), true);
        }
        // scrollPosition is reset and cropMode set so the next creation takes the effect-panel
        // branch above.
        EditorState.scrollPosition = 0;
        EditorState.cropMode = 1;

        // The transparent-tile background takes precedence over the colour background when both
        // flags are 1.
        if (ImageUtils.noneBackgroundFlag == 1) {
            transparentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.none1);
            effectImage.setImageBitmap(transparentBitmap);
            effectImage.setBackgroundResource(R.drawable.none1);

        } else if (ImageUtils.colorBackgroundFlag == 1) {
            applyBackgroundColor(pendingBackground);
        }

        textButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                showTextDialog();
            }
        });
        stickersButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                showStickerCategories();
            }
        });
        // Works as a two-step toggle: the first tap shows the background panel and hides the
        // others, and a tap while it is showing hides it and opens the image picker.
        backgroundsButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (backgroundScroll.getVisibility() == View.VISIBLE) {
                    backgroundScroll.setVisibility(View.INVISIBLE);
                    openImagePicker();
                } else {
                    backgroundScroll.setVisibility(View.VISIBLE);
                    effectScroll.setVisibility(View.INVISIBLE);
                    stickerScroll.setVisibility(View.INVISIBLE);
                    lockLayout.setVisibility(View.GONE);
                }
            }
        });
        // This anonymous listener keeps selectedColor across taps, so the last confirmed colour,
        // starting at -1, is passed into the chain on each later tap.
        bgColorButton.setOnClickListener(new OnClickListener() {
            int selectedColor = -1;

            public void onClick(View view) {

                lockLayout.setVisibility(View.GONE);
                com.a.a.a.b.a(appContext).a("Choose color").a(selectedColor).b(c_2.a.a).a().a(new com.a.a.d() {
                }).a("ok", new com.a.a.a.a() {
                    // The confirmed colour is remembered and handed to a
                    // ColorsViewClosure34OkListener wrapping a ColorsViewClosure34 built with this
                    // activity.
                    public void a(int color) {
                        selectedColor = color;
                        new ColorsViewClosure34OkListener(new ColorsViewClosure34(ColorsView.this)).a(color);
                    }
                }).a("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).b().show();
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Erase, save, suit and bundled-background taps are handled by helper classes constructed
        // with this activity.
        eraseButton.setOnClickListener(new ColorsViewClosure37(this));
        saveButton.setOnClickListener(new ColorsViewClosure38(this));
        // Shows the transparent tile and records it in ImageUtils, clearing the colour flag so
        // onCreate restores this choice rather than a colour.
        noneBgButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                transparentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.none1);
                effectImage.setImageBitmap(transparentBitmap);
                effectImage.setBackgroundResource(R.drawable.none1);
                ImageUtils.noneBackgroundFlag = 1;
                ImageUtils.colorBackgroundFlag = 0;
            }
        });

        // Each tap alternately mirrors the background horizontally and restores it, tracked by
        // flipHorizontally; the first tap mirrors.
        flipButton.setOnClickListener(new OnClickListener() {
            boolean flipHorizontally = true;

            public void onClick(View view) {
                effectImage.setScaleX(flipHorizontally ? -1.0f : 1.0f);
                flipHorizontally = !flipHorizontally;
            }
        });
        suitButton.setOnClickListener(new ColorsViewClosure2(this));
        findViewById(R.id.bgbundled).setOnClickListener(new ColorsViewClosure23(this));
        // Touches on the two images go to BackImageTouchListener and EffectImageTouchListener, not
        // to this activity's onTouch.
        backImage.setOnTouchListener(new BackImageTouchListener());
        effectImage.setOnTouchListener(new EffectImageTouchListener());
        // setProgress calls earlier in this method run before these listeners are attached, so
        // they do not reach them.
        opacitySeekBar.setOnSeekBarChangeListener(overlayAlphaListener);
        imageOpacitySeekBar.setOnSeekBarChangeListener(imageOpacityListener);
        blurSeekBar.setOnSeekBarChangeListener(blurListener);
        new OnClickListener() {
            public void onClick(View view) {
                effectImage.setImageBitmap(EditorState.originalBitmap);
                EditorState.backgroundIndex = 1;
                effectScroll.setVisibility(View.GONE);
            }
        };
        // Locking stores EditorState.isLocked, which onCreate reads, hides the sticker and
        // background panels and the lock button, shows the seek bars and turns off every edit
        // frame.
        lockImage.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                seekBarLayout.setVisibility(View.VISIBLE);
                stickerScroll.setVisibility(View.INVISIBLE);
                backgroundScroll.setVisibility(View.INVISIBLE);
                EditorState.isLocked = true;
                lockLayout.setVisibility(View.GONE);
                if (selectedOverlay != null) {
                    selectedOverlay.setInEdit(false);
                }
                if (previousOverlay != null) {
                    previousOverlay.setInEdit(false);
                }
            }
        });
        new Handler().postDelayed(new Runnable() {
            public void run() {
            }
        }, 100);
    }

    /**
     * Builds a fresh text editor dialog on each call: an input panel for typing, a live preview in
     * mainTextView, toggled panels for size, stroke and shadow, font style and pattern, and a
     * colour button whose confirmed value sets the text colour. Confirming the preview snapshots
     * it into a trimmed bitmap and adds it as a selected overlay. Each panel button closes the
     * others and resets their highlight, and all styling buttons refuse to act until text is
     * confirmed and the input panel is hidden.
     */
    protected final void showTextDialog() {
        textDialog = new Dialog(this, R.style.AppTheme);
        textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // ADJUST_PAN shifts the dialog so the focused input stays visible above the keyboard,
        // instead of resizing the layout.
        textDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        textDialog.setContentView(R.layout.dialog_text);
        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/Ubuntu-Regular.ttf");
        final ImageView textSizeImage = (ImageView) textDialog.findViewById(R.id.imgTextSizeBtn);
        final ImageView textColorImage = (ImageView) textDialog.findViewById(R.id.imgColorBtn);
        final ImageView textStyleImage = (ImageView) textDialog.findViewById(R.id.imgStyleBtn);
        final ImageView textPatternImage = (ImageView) textDialog.findViewById(R.id.imgPatternBtn);
        final ImageView textAlignmentImage = (ImageView) textDialog.findViewById(R.id.imgAlignmentBtn);
        final TextView sizeLabel = (TextView) textDialog.findViewById(R.id.tvSize);
        final TextView navText = (TextView) textDialog.findViewById(R.id.tvNavText);
        final TextView colorLabel = (TextView) textDialog.findViewById(R.id.tvColor);
        final TextView patternLabel = (TextView) textDialog.findViewById(R.id.tvPattern);
        final TextView strokeLabel = (TextView) textDialog.findViewById(R.id.tvStroke);
        final TextView styleLabel = (TextView) textDialog.findViewById(R.id.tvStyle);
        sizeLabel.setTypeface(type);
        colorLabel.setTypeface(type);
        patternLabel.setTypeface(type);
        strokeLabel.setTypeface(type);
        styleLabel.setTypeface(type);
        navText.setTypeface(type);
        mainTextView = (TextView) textDialog.findViewById(R.id.tvMainText);
        mainTextView.setTextColor(getResources().getColor(R.color.black));
        addTextDoneButton = (ImageView) textDialog.findViewById(R.id.imgBtnAddTextDone);
        drawTextLayout = (RelativeLayout) textDialog.findViewById(R.id.rlAllDrawText);
        textSizeLayout = (RelativeLayout) textDialog.findViewById(R.id.rlTextSize);
        textBlurLayout = (RelativeLayout) textDialog.findViewById(R.id.rlTextBlur);
        textPatternLayout = (RelativeLayout) textDialog.findViewById(R.id.rlTextPattern);
        textStyleLayout = (RelativeLayout) textDialog.findViewById(R.id.rlTextStyle);
        addTextLayout = (RelativeLayout) textDialog.findViewById(R.id.rlAddText);
        textSizeButton = (LinearLayout) textDialog.findViewById(R.id.llTextSize);
        textColorButton = (LinearLayout) textDialog.findViewById(R.id.llTextColor);
        textPatternButton = (LinearLayout) textDialog.findViewById(R.id.llTextPattern);
        textStyleButton = (LinearLayout) textDialog.findViewById(R.id.llTextStyle);
        textBlurButton = (LinearLayout) textDialog.findViewById(R.id.llTextBlur);
        textBackButton = (ImageView) textDialog.findViewById(R.id.imgBack);
        saveTextButton = (ImageView) textDialog.findViewById(R.id.imgSave);
        strokeColorButton = (ImageView) textDialog.findViewById(R.id.ivColorForStroke);
        textSizeSeekBar = (SeekBar) textDialog.findViewById(R.id.skbTextSize);
        textStrokeSeekBar = (SeekBar) textDialog.findViewById(R.id.skbTextStock);
        textShadowSeekBar = (SeekBar) textDialog.findViewById(R.id.skbTextShadow);
        patternRecycler = (RecyclerView) textDialog.findViewById(R.id.gvTextPattern);
        fontRecycler = (RecyclerView) textDialog.findViewById(R.id.gvFontstyle);
        textInput = (EditText) textDialog.findViewById(R.id.edtText);
        // Positions saved by the pattern and font adapters are read from this file when the dialog
        // closes.
        positionPrefs = appContext.getSharedPreferences("positionPref", Context.MODE_PRIVATE);
        // Closing discards the dialog; a stored position below -1 wipes the matching adapter's
        // preferences. patternAdapter and fontAdapter are only created when their panels open, so
        // reaching either clear needs that panel to have been opened at least once.
        textBackButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                textDialog.dismiss();
                int savedPosition = positionPrefs.getInt("position", 0);
                int savedPositionf = positionPrefs.getInt("posOfFontStyle", 0);
                if (savedPosition < -1) {
                    patternAdapter.prefs.edit().clear().commit();
                }
                if (savedPositionf < -1) {
                    fontAdapter.prefs.edit().clear().commit();
                }
            }
        });
        // When the input panel starts hidden it is shown with every styling panel closed and
        // prefilled with the preview's current text.
        if (addTextLayout.getVisibility() == View.GONE) {
            addTextLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
            addTextLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
            addTextLayout.setVisibility(View.VISIBLE);
            textInput.setText(mainTextView.getText());
            textBlurLayout.setVisibility(View.GONE);
            textSizeLayout.setVisibility(View.GONE);
            textPatternLayout.setVisibility(View.GONE);
            textStyleLayout.setVisibility(View.GONE);
        }
        // Touches on the preview go to a detector whose only override accepts double taps, and its
        // result tells the view whether the touch was consumed.
        final GestureDetector gestureDetector =
                new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
                    public boolean onDoubleTap(MotionEvent motionEvent) {
                        return true;
                    }
                });
        mainTextView.setOnTouchListener(new OnTouchListener() {
            @SuppressLint({"ClickableViewAccessibility"})
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });
        // Confirming hides the keyboard after 100 ms; empty input only shows a toast, otherwise
        // the text is stored in currentText, shown with shadows cleared and the input panel
        // hidden. The input box is emptied in both cases.
        addTextDoneButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                Log.d("tag1", "Done Click It...");
                closeInput(textInput);
                if (textInput.getText().toString().equals("")) {
                    Toast.makeText(appContext, "add text first", Toast.LENGTH_SHORT).show();
                } else {
                    currentText = textInput.getText().toString();
                    setMainText(currentText);
                    addTextLayout.setVisibility(View.GONE);
                    addTextLayout.startAnimation(
                            AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                    addTextLayout.startAnimation(
                            AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                }
                textInput.setText("");
            }
        });
        View.OnClickListener sizeListener;
        // The size, style, pattern and stroke buttons share one flow: a tap is refused with a
        // toast until there is confirmed text and the input panel is gone, then it toggles its own
        // panel with a white background, pressed icon and black label, and resets the other
        // buttons and closes their panels so at most one is open.
        textSizeButton.setOnClickListener(sizeListener = new OnClickListener() {
            public void onClick(View view) {
                if (mainTextView.getText().toString().equalsIgnoreCase("") ||
                        addTextLayout.getVisibility() != View.GONE) {
                    Toast.makeText(appContext, R.string.please_add_text_first, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    if (textSizeLayout.getVisibility() == View.GONE) {
                        textSizeLayout.startAnimation(
                                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                        textSizeLayout.startAnimation(
                                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                        textSizeLayout.setVisibility(View.VISIBLE);
                        textSizeButton.setBackgroundColor(getResources().getColor(R.color.white));
                        textSizeImage.setImageResource(R.drawable.icon_text_size_press);
                        sizeLabel.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        textSizeButton.setBackgroundColor(Color.TRANSPARENT);
                        textSizeImage.setImageResource(R.drawable.icon_text_size);
                        sizeLabel.setTextColor(getResources().getColor(R.color.text_color));
                        textSizeLayout.startAnimation(
                                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                        textSizeLayout.startAnimation(
                                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                        textSizeLayout.setVisibility(View.GONE);
                    }
                    textColorImage.setImageResource(R.drawable.icon_text_color);
                    textStyleImage.setImageResource(R.drawable.icon_text_style);
                    textPatternImage.setImageResource(R.drawable.icon_text_pattern);
                    textAlignmentImage.setImageResource(R.drawable.icon_text_strok);
                    colorLabel.setTextColor(getResources().getColor(R.color.text_color));
                    styleLabel.setTextColor(getResources().getColor(R.color.text_color));
                    patternLabel.setTextColor(getResources().getColor(R.color.text_color));
                    strokeLabel.setTextColor(getResources().getColor(R.color.text_color));
                    textColorButton.setBackgroundColor(Color.TRANSPARENT);
                    textStyleButton.setBackgroundColor(Color.TRANSPARENT);
                    textPatternButton.setBackgroundColor(Color.TRANSPARENT);
                    textBlurButton.setBackgroundColor(Color.TRANSPARENT);
                    textStyleLayout.setVisibility(View.GONE);
                    textPatternLayout.setVisibility(View.GONE);
                    textBlurLayout.setVisibility(View.GONE);
                }
            }
        });
        // The colour button stays highlighted while its choice is open; ok clears any pattern
        // shader so the flat colour shows, applies the colour and reapplies the text, and both ok
        // and cancel remove the highlight. The other panels are closed even when the tap is
        // refused.
        textColorButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (mainTextView.getText().toString().equalsIgnoreCase("") ||
                        addTextLayout.getVisibility() != View.GONE) {
                    Toast.makeText(appContext, R.string.please_add_text_first, Toast.LENGTH_SHORT)
                            .show();
                    textColorButton.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    textColorButton.setBackgroundColor(getResources().getColor(R.color.white));
                    textColorImage.setImageResource(R.drawable.icon_text_color_press);
                    colorLabel.setTextColor(getResources().getColor(R.color.black));
                    com.a.a.a.b.a(appContext).a("Choose color").a(getResources().getColor(R.color.white))
                            .b(c_2.a.a).a().a(new com.a.a.d() {
                    }).a("ok", new com.a.a.a.a() {
                        public void a(int i) {
                            mainTextView.getPaint().setShader(null);
                            mainTextView.setTextColor(i);
                            setMainText(currentText);
                            textColorButton.setBackgroundColor(Color.TRANSPARENT);
                            textColorImage.setImageResource(R.drawable.icon_text_color);
                            colorLabel.setTextColor(getResources().getColor(R.color.text_color));
                        }
                    }).a("cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            textColorButton.setBackgroundColor(Color.TRANSPARENT);
                            textColorImage.setImageResource(R.drawable.icon_text_color);
                            colorLabel.setTextColor(getResources().getColor(R.color.text_color));
                        }
                    }).b().show();
                }
                textBlurLayout.setVisibility(View.GONE);
                textSizeLayout.setVisibility(View.GONE);
                textStyleLayout.setVisibility(View.GONE);
                textPatternLayout.setVisibility(View.GONE);
                textSizeImage.setImageResource(R.drawable.icon_text_size);
                textStyleImage.setImageResource(R.drawable.icon_text_style);
                textPatternImage.setImageResource(R.drawable.icon_text_pattern);
                textAlignmentImage.setImageResource(R.drawable.icon_text_strok);
                sizeLabel.setTextColor(getResources().getColor(R.color.text_color));
                styleLabel.setTextColor(getResources().getColor(R.color.text_color));
                patternLabel.setTextColor(getResources().getColor(R.color.text_color));
                strokeLabel.setTextColor(getResources().getColor(R.color.text_color));
                textSizeButton.setBackgroundColor(Color.TRANSPARENT);
                textStyleButton.setBackgroundColor(Color.TRANSPARENT);
                textPatternButton.setBackgroundColor(Color.TRANSPARENT);
                textBlurButton.setBackgroundColor(Color.TRANSPARENT);
            }
        });
        // Stores the confirmed colour in textShadowColor for the stroke and shadow seek bars;
        // reapplying the text clears the current shadow, so the new colour shows once one of those
        // bars moves.
        strokeColorButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (mainTextView.getText().toString().equalsIgnoreCase("") ||
                        addTextLayout.getVisibility() != View.GONE) {
                    Toast.makeText(appContext, R.string.please_add_text_first, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    com.a.a.a.b.a(appContext).a("Choose color").a(getResources().getColor(R.color.colorPrimary))
                            .b(c_2.a.a).a()
                            .a(new com.a.a.d() {
                            }).a("ok", new com.a.a.a.a() {
                        public void a(int i) {
                            textShadowColor = i;
                            mainTextView.getPaint().setShader(null);
                            setMainText(currentText);
                        }
                    }).a("cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    }).b().show();
                }
            }
        });
        // Opening or closing the style panel builds a fresh FontAdapter over fontFiles in a
        // horizontal list.
        textStyleButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (mainTextView.getText().toString().equalsIgnoreCase("") ||
                        addTextLayout.getVisibility() != View.GONE) {
                    Toast.makeText(appContext, R.string.please_add_text_first, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    if (textStyleLayout.getVisibility() == View.GONE) {
                        textStyleLayout.startAnimation(
                                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                        textStyleLayout.startAnimation(
                                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                        textStyleLayout.setVisibility(View.VISIBLE);
                        textStyleButton.setBackgroundColor(getResources().getColor(R.color.white));
                        textStyleImage.setImageResource(R.drawable.icon_text_style_press);
                        styleLabel.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        textStyleLayout.startAnimation(
                                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                        textStyleLayout.startAnimation(
                                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                        textStyleLayout.setVisibility(View.GONE);
                        textStyleButton.setBackgroundColor(Color.TRANSPARENT);
                        textStyleImage.setImageResource(R.drawable.icon_text_style);
                        styleLabel.setTextColor(getResources().getColor(R.color.text_color));
                    }
                    textBlurLayout.setVisibility(View.GONE);
                    textSizeLayout.setVisibility(View.GONE);
                    textPatternLayout.setVisibility(View.GONE);
                    textSizeImage.setImageResource(R.drawable.icon_text_size);
                    textColorImage.setImageResource(R.drawable.icon_text_color);
                    textPatternImage.setImageResource(R.drawable.icon_text_pattern);
                    textAlignmentImage.setImageResource(R.drawable.icon_text_strok);
                    sizeLabel.setTextColor(getResources().getColor(R.color.text_color));
                    colorLabel.setTextColor(getResources().getColor(R.color.text_color));
                    patternLabel.setTextColor(getResources().getColor(R.color.text_color));
                    strokeLabel.setTextColor(getResources().getColor(R.color.text_color));
                    textSizeButton.setBackgroundColor(Color.TRANSPARENT);
                    textColorButton.setBackgroundColor(Color.TRANSPARENT);
                    textPatternButton.setBackgroundColor(Color.TRANSPARENT);
                    textBlurButton.setBackgroundColor(Color.TRANSPARENT);
                    fontAdapter = new FontAdapter(ColorsView.this, fontFiles);
                    fontRecycler.setLayoutManager(
                            new LinearLayoutManager(ColorsView.this, LinearLayoutManager.HORIZONTAL, false));
                    fontRecycler.setAdapter(fontAdapter);
                }
            }
        });
        // Opening or closing the pattern panel builds a fresh ColorAdapter over patternIds in a
        // horizontal list.
        textPatternButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (mainTextView.getText().toString().equalsIgnoreCase("") ||
                        addTextLayout.getVisibility() != View.GONE) {
                    Toast.makeText(appContext, R.string.please_add_text_first, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    if (textPatternLayout.getVisibility() == View.GONE) {
                        textPatternLayout.startAnimation(
                                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                        textPatternLayout.startAnimation(
                                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                        textPatternLayout.setVisibility(View.VISIBLE);
                        textPatternButton.setBackgroundColor(getResources().getColor(R.color.white));
                        textPatternImage.setImageResource(R.drawable.icon_text_pattern_press);
                        patternLabel.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        textPatternButton.setBackgroundColor(Color.TRANSPARENT);
                        textPatternImage.setImageResource(R.drawable.icon_text_pattern);
                        patternLabel.setTextColor(getResources().getColor(R.color.text_color));
                        textPatternLayout.startAnimation(
                                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                        textPatternLayout.startAnimation(
                                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                        textPatternLayout.setVisibility(View.GONE);
                    }
                    textBlurLayout.setVisibility(View.GONE);
                    textSizeLayout.setVisibility(View.GONE);
                    textStyleLayout.setVisibility(View.GONE);
                    textSizeImage.setImageResource(R.drawable.icon_text_size);
                    textColorImage.setImageResource(R.drawable.icon_text_color);
                    textStyleImage.setImageResource(R.drawable.icon_text_style);
                    textAlignmentImage.setImageResource(R.drawable.icon_text_strok);
                    sizeLabel.setTextColor(getResources().getColor(R.color.text_color));
                    colorLabel.setTextColor(getResources().getColor(R.color.text_color));
                    styleLabel.setTextColor(getResources().getColor(R.color.text_color));
                    strokeLabel.setTextColor(getResources().getColor(R.color.text_color));
                    textSizeButton.setBackgroundColor(Color.TRANSPARENT);
                    textColorButton.setBackgroundColor(Color.TRANSPARENT);
                    textStyleButton.setBackgroundColor(Color.TRANSPARENT);
                    textBlurButton.setBackgroundColor(Color.TRANSPARENT);
                    patternAdapter = new ColorAdapter(ColorsView.this, patternIds);
                    patternRecycler.setLayoutManager(
                            new LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false));
                    patternRecycler.setAdapter(patternAdapter);
                }
            }
        });
        // This button toggles the stroke and shadow panel, textBlurLayout, and its icon is
        // textAlignmentImage.
        textBlurButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (mainTextView.getText().toString().equalsIgnoreCase("") ||
                        addTextLayout.getVisibility() != View.GONE) {
                    Toast.makeText(appContext, R.string.please_add_text_first, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    if (textBlurLayout.getVisibility() == View.GONE) {
                        textBlurLayout.startAnimation(
                                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                        textBlurLayout.startAnimation(
                                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                        textBlurLayout.setVisibility(View.VISIBLE);
                        textBlurButton.setBackgroundColor(getResources().getColor(R.color.white));
                        textAlignmentImage.setImageResource(R.drawable.icon_text_strok_press);
                        strokeLabel.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        textBlurButton.setBackgroundColor(Color.TRANSPARENT);
                        textAlignmentImage.setImageResource(R.drawable.icon_text_strok);
                        strokeLabel.setTextColor(getResources().getColor(R.color.text_color));
                        textBlurLayout.startAnimation(
                                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                        textBlurLayout.startAnimation(
                                AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                        textBlurLayout.setVisibility(View.GONE);
                    }
                    textSizeLayout.setVisibility(View.GONE);
                    textPatternLayout.setVisibility(View.GONE);
                    textStyleLayout.setVisibility(View.GONE);
                    textSizeImage.setImageResource(R.drawable.icon_text_size);
                    textColorImage.setImageResource(R.drawable.icon_text_color);
                    textStyleImage.setImageResource(R.drawable.icon_text_style);
                    textPatternImage.setImageResource(R.drawable.icon_text_pattern);
                    sizeLabel.setTextColor(getResources().getColor(R.color.text_color));
                    colorLabel.setTextColor(getResources().getColor(R.color.text_color));
                    styleLabel.setTextColor(getResources().getColor(R.color.text_color));
                    patternLabel.setTextColor(getResources().getColor(R.color.text_color));
                    textSizeButton.setBackgroundColor(Color.TRANSPARENT);
                    textColorButton.setBackgroundColor(Color.TRANSPARENT);
                    textStyleButton.setBackgroundColor(Color.TRANSPARENT);
                    textPatternButton.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
        // The preset progress is set before the listener is attached, so it moves the thumb
        // without changing the text size.
        textSizeSeekBar.setProgress(10);
        textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Size in sp is progress plus 30, so progress 0 gives 30 and progress 10 gives 40.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean z) {
                textSize = progress + 30;
                mainTextView.setTextSize((float) textSize);
            }
        });
        textStrokeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The stroke is an unshifted shadow whose blur radius is the progress, in
            // textShadowColor; progress 0 removes it.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.d("tag111", "Progress of Stroke : " + progress);
                mainTextView.setShadowLayer((float) progress, 0.0f, 0.0f, textShadowColor);
            }
        });
        textShadowSeekBar.setProgress(15);
        textShadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The shadow keeps radius 2 and offsets by progress minus 10 on both axes: progress 15
            // gives (5, 5), 10 centres it and 0 gives (-10, -10). A TextView holds one shadow
            // layer, so moving this bar replaces the stroke and vice versa.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mainTextView.setShadowLayer(2.0f, (float) (progress - 10), (float) (progress - 10), textShadowColor);
            }
        });
        // The drawing cache lets the save button read the preview as a bitmap.
        mainTextView.setDrawingCacheEnabled(true);
        // Saving copies the preview's drawing cache into a detached ImageView; captureView
        // measures that never-attached view from its bitmap, and trimTransparent cuts away the
        // empty margin before the result becomes a new selected overlay. The preference cleanup
        // afterwards matches the back button's.
        saveTextButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (mainTextView.getText().toString().equals("")) {
                    Toast.makeText(appContext, R.string.add_text_first_to_continue, Toast.LENGTH_SHORT).show();
                } else {
                    ImageView imageView = new ImageView(getApplicationContext());
                    mainTextView.buildDrawingCache();
                    imageView.setImageBitmap(mainTextView.getDrawingCache());
                    imageView.setVisibility(View.GONE);
                    resultBitmap = captureView((View) imageView);
                    resultBitmap = trimTransparent(resultBitmap);
                    final OverlayView overlay = new OverlayView(ColorsView.this);
                    overlay.setBitmap(resultBitmap);
                    overlay.setOperationListener(new OverlayView.OperationListener() {
                        @Override
                        public void onDeleteClick(OverlayView newTextView) {
                            overlayViews.remove(overlay);
                            canvasContainer.removeView(overlay);
                        }

                        @Override
                        public void onEdit(OverlayView newTextView) {
                            setActiveOverlay(overlay);
                        }

                        @Override
                        public void onTop(OverlayView newTextView) {
                            setActiveOverlay(overlay);
                        }
                    });
                    canvasContainer.addView(overlay, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                            .MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT));
                    overlayViews.add(overlay);
                    setActiveOverlay(overlay);
                    // The dialog is dismissed only after the overlay is attached and selected.
                    textDialog.dismiss();
                    int savedPosition = positionPrefs.getInt("position", 0);
                    int savedPositionf = positionPrefs.getInt("posOfFontStyle", 0);
                    if (savedPosition < -1) {
                        patternAdapter.prefs.edit().clear().commit();
                    }
                    if (savedPositionf < -1) {
                        fontAdapter.prefs.edit().clear().commit();
                    }
                }
            }
        });
        textDialog.show();
        // The back key, on release and when not cancelled, dismisses only the dialog and is
        // consumed, so the activity's onBackPressed does not run.
        textDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP &&
                        !event.isCanceled()) {
                    textDialog.dismiss();
                    return true;
                }
                return false;
            }
        });
        KeyListener listener = textInput.getKeyListener();
        textInput.setKeyListener(null);
        textInput.setKeyListener(listener);
        // Focus goes to the input and the keyboard is requested with SHOW_IMPLICIT, a request the
        // system may decline.
        textInput.requestFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .showSoftInput(textInput, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Handles two results: code 180 sets the suit frame chosen in another screen, and code 1 loads
     * a gallery or camera picture as the background.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The frame position extra defaults to 0, the first entry of ImageUtils.suitFrames, when
        // absent.
        if (requestCode == 180 && data != null) {
            suitImage.setImageResource(
                    ImageUtils.suitFrames.get(data.getIntExtra("Selected_Frame_Positon", 0)).intValue());
        }
        // Request 1 is the gallery picker: the picked picture becomes the background, unmoved.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The stream is closed by try-with-resources; on IOException the method returns before
            // any view or flag changes.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                EditorState.originalBitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                Log.e("GREC", e.getMessage(), e);
                return;
            }
            Constants.offsetX = 0;
            Constants.offsetY = 0;
            effectImage.setTranslationX(0f);
            effectImage.setTranslationY(0f);
            effectImage.setImageBitmap(EditorState.originalBitmap);
            effectScroll.setVisibility(View.VISIBLE);
            stickerScroll.setVisibility(View.INVISIBLE);
            backgroundScroll.setVisibility(View.INVISIBLE);
            // originalBitmap is replaced before this reset, so if the progress changes here
            // blurListener redraws from the new picture with radius 0.
            blurSeekBar.setProgress(0);
            // Clearing both flags makes the picked picture the background that onCreate keeps.
            ImageUtils.noneBackgroundFlag = 0;
            ImageUtils.colorBackgroundFlag = 0;
        }
    }

    /**
     * Returns to EditImage, closing activities above it, and finishes this screen in place of the
     * default back behaviour.
     */
    @Override
    public void onBackPressed() {
        Intent toEditorIntent = new Intent(this, EditImage.class);
        toEditorIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(toEditorIntent);
        finish();

    }

    /**
     * In landscape the centre is recomputed from the display, with X from half its height and Y
     * from its width over 2.4; other orientations keep the old centre.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation != Configuration.ORIENTATION_PORTRAIT &&
                newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Display display = getWindowManager().getDefaultDisplay();
            centerX = (float) display.getHeight() / 2.f;
            centerY = (float) display.getWidth() / 2.4f;
        }
    }

    /**
     * Shows the transclr drawable in effectImage over a solid view background of the given colour,
     * and remembers the colour in backgroundColor.
     */
    void applyBackgroundColor(int color) {
        backgroundColor = color;
        transparentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.transclr);
        effectImage.setImageBitmap(transparentBitmap);
        effectImage.setBackgroundColor(backgroundColor);
    }

    /**
     * Continues the action that needed a permission once
     * PermissionDeniedNotifier.handlePermissionResult reports success: code 1 opens a camera
     * chooser and code 2 the gallery picker. Other request codes only reach super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (PermissionDeniedNotifier.handlePermissionResult(this, null, grantResults)) {
                Uri outputFileUri = getCacheImageUri();
                List<Intent> allIntents = new ArrayList<>();
                PackageManager packageManager = getPackageManager();
                // One explicit capture intent per camera app, each told to write to the cache URI
                // when there is one; results return under request code 1, the same code the
                // gallery uses.
                Intent intentToTakePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                List<ResolveInfo> listCam = packageManager.queryIntentActivities(intentToTakePhoto, 0);
                for (ResolveInfo res : listCam) {
                    Intent intent = new Intent(intentToTakePhoto);
                    intent.setComponent(
                            new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                    intent.setPackage(res.activityInfo.packageName);
                    if (outputFileUri != null) {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                    }
                    allIntents.add(intent);
                }
                // The main entry is chosen and removed from the extras by the same rule as in
                // openImagePicker.
                Intent mainIntent = allIntents.get(allIntents.size() - 1);
                for (Intent intent : allIntents) {
                    if (intent.getComponent()
                            .getClassName()
                            .equals("com.android.documentsui.DocumentsActivity")) {
                        mainIntent = intent;
                        break;
                    }
                }
                allIntents.remove(mainIntent);
                Intent chooserIntent = Intent.createChooser(mainIntent, "Select source");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toArray(new Parcelable[allIntents.size()]));
                startActivityForResult(chooserIntent, 1);
            }
        } else if (requestCode == 2 && PermissionDeniedNotifier.handlePermissionResult(this,
                getWindow().getDecorView(), grantResults)) {
            openImagePicker();
        }
    }

    /**
     * Empties the bundle after the superclass fills it, so no view state is restored on
     * recreation; onCreate rebuilds from the static editor state instead.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.clear();
    }

    /**
     * Required by OnClickListener; clicks are handled by the per-view listeners set in onCreate
     * and showTextDialog.
     */
    public void onClick(View view) {
    }

    /**
     * Required by OnTouchListener; returning false leaves the event unconsumed.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onCreateSupportNavigateUpTaskStack(TaskStackBuilder builder) {
        super.onCreateSupportNavigateUpTaskStack(builder);
    }

    /**
     * Deletes a file, or a directory after all its contents depth first, stopping at the first
     * failed deletion. Returns true only when everything was removed; null, or a path that is
     * neither file nor directory, gives false.
     */
    private boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            for (String child : fileOrDirectory.list()) if (!deleteRecursive(new File(fileOrDirectory, child)))
                return false;
            return fileOrDirectory.delete();
        } else if (fileOrDirectory != null && fileOrDirectory.isFile()) {
            return fileOrDirectory.delete();
        } else {
            return false;
        }
    }

    /**
     * Removes the app's internal cache directory with all its contents; the result and any
     * exception are ignored, so a partial deletion passes silently.
     */
    private void clearCache(Context context) {
        try {
            deleteRecursive(context.getCacheDir());
        } catch (Exception e) {
        }
    }

    /**
     * Adds each shove delta to alpha and clamps it to 0..255: 250 plus 10 gives 255, and 5 minus
     * 20 gives 0. Every shove is reported as handled.
     */
    final class OpacityPinchListener extends ShoveDetector.Listener {
        @Override
        public final boolean onShove(ShoveDetector alphaDetector) {
            alpha += alphaDetector.getShoveDelta();
            if (alpha > 255) {
                alpha = 255;
                return true;
            }
            if (alpha < 0) {
                alpha = 0;
                return true;
            }
            return true;
        }
    }

    /**
     * Moves the working centre by the focus movement the detector reports since its last event.
     */
    final class MoveListener extends MoveDetector.Listener {
        @Override
        public final boolean onMove(MoveDetector moveDetector) {
            PointF d = moveDetector.focusDelta;
            centerX += d.x;
            centerY += d.y;
            return true;
        }
    }

    /**
     * Subtracts each rotation delta, so the stored angle turns opposite to the detector's sign.
     */
    final class RotateListener extends RotateDetector.Listener {
        @Override
        public final boolean onRotate(RotateDetector rotateDetector) {
            rotation -= rotateDetector.getRotationDelta();
            return true;

        }
    }

    /**
     * Multiplies scale by each pinch factor and clamps it to 0.1..10, so 8 × 1.5 = 12 becomes 10.
     */
    final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public final boolean onScale(ScaleGestureDetector detector) {

            scale *= detector.getScaleFactor();
            scale = Math.max(0.1f, Math.min(scale, 10.0f));
            return true;

        }
    }
}
