/*
 * Holds editor values in static fields, so every screen in the process reads and writes one shared
 * copy with no instance to pass around. The static block sets the defaults once, when the class is
 * first loaded. It does not set labels, buttonIds or the four Bitmap fields, so they stay null
 * until other code assigns them. The save handler writes savedBitmap and then clears currentBitmap
 * and originalBitmap. The flip handler also writes savedBitmap.
 */
package com.lorlarex.editorstate;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.ArrayList;

// Editor state shared between screens through static fields.
public final class EditorState {

    public static String [] labels;
    /**
     * ColorsViewClosure11 reads indices 0 to 4, so this array must hold at least five ids before a
     * category is tapped, or indexing throws.
     */
    public static int[] buttonIds;

    public static Bitmap originalBitmap;
    public static Bitmap maskBitmap;
    public static Bitmap currentBitmap;
    /**
     * Written by ColorsViewClosure38 from the drawing view's cache and by ColorsViewClosure40 with
     * the mirrored photo; whichever handler runs last sets the value.
     */
    public static Bitmap savedBitmap;

    public static ArrayList<Bitmap> bitmapHistory;

    public static int selectedTool;
    public static boolean showHints;

    public static String appLabel;

    public static int pageIndex;
    public static int colorIndex;

    public static int defaultStrokeWidth;
    public static int defaultBrushMode;
    public static int defaultZoomLevel;

    public static int maxHistorySize;
    public static int maxBrushSize;

    public static int lastSelectedId;

    public static boolean isLocked;

    public static int fontStyle;
    public static int activeLayer;

    public static int defaultOpacity;
    public static int frameIndex;
    public static int decorationCount;

    public static int rotationAngle;
    public static int textColorIndex;

    public static int redoCount;

    public static Uri imageUri;

    public static int scrollPosition;
    public static int selectedStickerId;

    public static int overlayIndex;
    public static int undoCount;
    public static int cropMode;

    public static int italicFlag;
    public static int filterIndex;

    public static int layerCount;
    public static int mirrorMode;

    public static int gridSize;
    public static int effectIndex;

    public static int objectCount;
    public static int backgroundIndex;

    public static int pendingColor;

    public static int progressDialogShown;

    static {
        // Runs once per class load, so these values are reset only if the process starts again.
        appLabel = "allsuit face";
        showHints = true;
        bitmapHistory = new ArrayList<>();
        defaultStrokeWidth=5;
        defaultBrushMode=2;
        defaultZoomLevel=1;
        maxHistorySize = 2;
        maxBrushSize = 5;
        lastSelectedId=0;
        isLocked=false;
        fontStyle=0;
        activeLayer =0;
        defaultOpacity=1;
        frameIndex=0;
        decorationCount=0;
        rotationAngle=0;
        textColorIndex=0;
        redoCount=0;
        imageUri=null;
        scrollPosition=0;
        selectedStickerId=0;
        overlayIndex=0;
        undoCount=0;
        cropMode=0;
        italicFlag=0;
        filterIndex=0;
        layerCount=0;
        mirrorMode=0;
        gridSize=0;
        effectIndex=0;
        objectCount=0;
        backgroundIndex=0;
        pendingColor=0;
    }
}
