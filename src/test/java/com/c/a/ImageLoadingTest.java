package com.c.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.lorlarex.photoeditor.SelectFrameActivity;
import com.lorlarex.photoeditor.ShareImageActivity;
import com.lorlarex.photoeditor.TestPictures;
import com.mensuiteditor.suitmaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoadingTest {

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void theFrameGridShowsEachFrameDrawable() {
        SelectFrameActivity activity = Robolectric.buildActivity(SelectFrameActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(R.id.gvFrame);
        Bitmap first = shown((ImageView) grid.getChildAt(0).findViewById(R.id.ivRawFrame));
        Bitmap second = shown((ImageView) grid.getChildAt(1).findViewById(R.id.ivRawFrame));
        assertEquals(120, first.getWidth());
        assertTrue(first.getPixel(60, 170) != second.getPixel(60, 170));
    }

    @Test
    public void theShareScreenShowsTheSavedFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = TestPictures.png(new File(context.getFilesDir(), "saved.png"), 30, 20, Color.GREEN);
        ShareImageActivity activity = Robolectric.buildActivity(ShareImageActivity.class,
                new Intent(context, ShareImageActivity.class).putExtra("imgPath", file.getPath())).setup().get();
        Bitmap bitmap = shown((ImageView) activity.findViewById(R.id.imgFinalImg));
        assertEquals(30, bitmap.getWidth());
        assertEquals(Color.GREEN, bitmap.getPixel(10, 10));
    }

    @Test
    public void aLargeFileFittedToASmallViewIsDecodedWithASampleSize() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = TestPictures.png(new File(context.getFilesDir(), "large.png"), 800, 400, Color.RED);
        ImageView view = new ImageView(context);
        view.layout(0, 0, 100, 100);
        r.a(context).a(file).a().a(view, null);
        // The larger ratio, 800 / 100 = 8, lets both sides fit inside the view.
        assertEquals(100, shown(view).getWidth());
        assertEquals(50, shown(view).getHeight());
        ImageView unfitted = new ImageView(context);
        r.a(context).a(file).a(unfitted, null);
        assertEquals(800, shown(unfitted).getWidth());
    }
}
