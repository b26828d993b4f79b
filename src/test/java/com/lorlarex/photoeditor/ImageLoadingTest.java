/*
 * Checks that two screens put real pictures into their image views: the frame picker's grid and
 * the share screen, which shows a file named in its intent. Each test builds the activity, reads
 * the bitmap from an ImageView through TestPictures.loaded, and compares its size and pixels.
 */
package com.lorlarex.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.mensuiteditor.suitmaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Native graphics mode gives bitmaps real pixel data, so the getWidth and getPixel checks below
 * see actual decoded content.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoadingTest {

    @Test
    public void theFrameGridShowsEachFrameDrawable() throws Exception {
        SelectFrameActivity activity = Robolectric.buildActivity(SelectFrameActivity.class).setup().get();
        // Idling the main looper runs posted work, so the grid has created its cells before
        // getChildAt(0) and getChildAt(1) are read.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(R.id.gvFrame);
        Bitmap first = TestPictures.loaded((ImageView) grid.getChildAt(0).findViewById(R.id.ivRawFrame));
        Bitmap second = TestPictures.loaded((ImageView) grid.getChildAt(1).findViewById(R.id.ivRawFrame));
        assertEquals(120, first.getWidth());
        // The first two frames differ at one pixel, which shows each cell got its own drawable
        // rather than one repeated.
        assertTrue(first.getPixel(60, 170) != second.getPixel(60, 170));
    }

    @Test
    public void theShareScreenShowsTheSavedFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A 30 by 20 solid green file in the app's files directory, so the width of 30 and the
        // colour at (10, 10) identify it.
        File file = TestPictures.png(new File(context.getFilesDir(), "saved.png"), 30, 20, Color.GREEN);
        ShareImageActivity activity = Robolectric.buildActivity(ShareImageActivity.class,
                new Intent(context, ShareImageActivity.class).putExtra("imgPath", file.getPath())).setup().get();
        Bitmap bitmap = TestPictures.loaded((ImageView) activity.findViewById(R.id.imgFinalImg));
        assertEquals(30, bitmap.getWidth());
        assertEquals(Color.GREEN, bitmap.getPixel(10, 10));
    }
}
