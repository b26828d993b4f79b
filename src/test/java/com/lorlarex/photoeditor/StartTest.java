/*
 * Checks the way in: the splash screen shows its images and moves on to MainActivity after a timed
 * wait. The gallery button passes a picked photo to CutActivity through EditorState, and the My
 * Creation button opens its screen. No native graphics mode is set, since these tests check
 * visibility and intents, not pixels.
 */
package com.lorlarex.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.lorlarex.editorstate.EditorState;
import com.mensuiteditor.suitmaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashFadesInItsImagesThenOpensTheMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ivImg1).getVisibility());
        // Advancing the main looper's clock five seconds runs the splash's timed steps. By then
        // the last image is visible, the main screen is started and the splash is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ivImg4).getVisibility());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aPickedPhotoGoesToTheCutScreenThroughEditorState() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnGallery).performClick();
        ShadowActivity shadow = shadowOf(main);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        Intent chooser = pick.intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent get = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", get.getType());
        Uri photo = Uri.parse("file:///sdcard/face.jpg");
        // Returning RESULT_OK with the photo URI must store it in the static EditorState.imageUri
        // and start CutActivity.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, EditorState.imageUri);
        assertEquals(CutActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myCreationOpensFromTheMainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The button starts My Creation directly, not through a chooser, so the recorded intent
        // names the class.
        main.findViewById(R.id.btnMyCreation).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MyCreationActivity.class.getName(), next.getComponent().getClassName());
    }
}
