/*
 * Lets the user trace a freehand outline over a photo, rotate it in quarter turns, and cut out the
 * outlined area for the editor. The photo comes from EditorState.imageUri, decoded at up to about
 * 2,000,000 pixels and turned by its EXIF orientation. Without a Uri it comes from
 * EditorState.savedBitmap. Either way it is scaled against the screen and shown in a CropView
 * sized to it, and rotate and reset swap that view through setupCropView. Done builds
 * croppedBitmap from the static CropView.points, stores it in EditorState.savedBitmap and opens
 * EditImage.
 */
package com.lorlarex.photoeditor;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlarex.editorstate.EditorState;
import com.lorlarex.utils.ImageHelper;
import com.lorlarex.view.CropView;
import com.mensuiteditor.suitmaster.R;

import java.io.IOException;
import java.io.InputStream;

public class CutActivity extends AppCompatActivity implements View.OnClickListener{
  /**
   * The on-screen bitmap that the CropView draws over and that cropImage cuts from; rotate
   * replaces it with a turned copy.
   */
  Bitmap bitmap;
  /** The picture as first shown; rotate turns this one by rotationAngle. */
  Bitmap shownBitmap;
  ImageView ourImage;
  RelativeLayout rootLayout;
  private int screenHeight;
  private int screenWidth;
  private RelativeLayout closeLayout;
  boolean hasCrop;
  ImageHelper imageHelper;
  /**
   * Static handoff of the latest cut result; the done handler copies it into
   * EditorState.savedBitmap.
   */
  public static Bitmap croppedBitmap;
  private RelativeLayout rootLayout1;
  private RelativeLayout cropLayout;
  private int imageWidth;
  private int imageHeight;
  StrictMode.VmPolicy.Builder policyBuilder;
  private LinearLayout doneLayout, backLayout, rotateLayout, resetLayout;
  float density;
  /**
   * Absolute angle for the current rotate step, chosen from EditorState.layerCount.
   */
  int rotationAngle = 0;
  int maxScreenDimension;
  /**
   * Scale applied together with the rotation, but only when EditorState.mirrorMode is 1.
   */
  float scale = 1.5f;

  CropView cropView;
  DisplayMetrics displayMetrics;

  /**
   * Fits the bitmap to a fraction of maxSize and keeps its aspect ratio. Wide images get width
   * maxSize / 1.8 and all others get height maxSize / 1.4, with the other side truncated to an
   * int. With maxSize 1920, a 1000x500 bitmap becomes 1066x533 and a 600x800 one becomes
   * 1028x1371. A square image takes the second branch, and the result can be larger than the
   * input.
   */
  private static Bitmap scaleBitmap(Bitmap bm, int maxSize)
  {
    float targetWidth, targetHeight;



    float bitmapRatio = (float)bm.getWidth() / (float) bm.getHeight();

    System.out.println("bitmapRatio" + bitmapRatio);

    if (bitmapRatio > 1) {
      targetWidth = maxSize / 1.8f;
      targetHeight = (int) (targetWidth / bitmapRatio);
    } else {
      targetHeight = maxSize / 1.4f;
      targetWidth = (int) (targetHeight * bitmapRatio);
    }

    System.out.println("bitmawdh" + targetWidth);
    System.out.println("bitmhgtt" + targetHeight);

    return Bitmap.createScaledBitmap(bm, (int) targetWidth, (int) targetHeight, true);
  }

  /**
   * Returns null when the Uri cannot be opened or read; onCreate closes the screen in that case.
   */
  private Bitmap loadBitmap(Uri imagePath)
  {
    Bitmap image = null;
    try
    {
      InputStream in = getContentResolver().openInputStream(imagePath);
      // From API 24 on, ExifInterface can read from the stream; older versions read from the file
      // named by the Uri's path.
      int orientation = Build.VERSION.SDK_INT > Build.VERSION_CODES.M ?
              new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL) :
              new ExifInterface(imagePath.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
      // The EXIF read used up the stream, so the bounds are read from a fresh one.
      in.close();
      in = getContentResolver().openInputStream(imagePath);

      // Decode image size
      BitmapFactory.Options opt = new BitmapFactory.Options();
      // A bounds-only decode fills outWidth and outHeight without allocating any pixels.
      opt.inJustDecodeBounds = true;
      BitmapFactory.decodeStream(in, null, opt);
      in.close();

      int scale = 1;
      // Finds the smallest whole divisor that brings the pixel count to 2,000,000 or less. A
      // 4000x3000 photo (12,000,000 pixels) stops at 3, because at 2 it still has 3,000,000.
      while ((opt.outWidth * opt.outHeight) * (1 / Math.pow(scale, 2)) > 2000000) {
        scale++;
      }

      in = getContentResolver().openInputStream(imagePath);
      if (scale > 1) {
        // Steps back by one, so the 4000x3000 example decodes with inSampleSize 2 to about
        // 2000x1500; the decoder rounds a sample size down to a power of two.
        scale--;
        // scale to max possible inSampleSize that still yields an image
        // larger than target
        opt = new BitmapFactory.Options();
        opt.inSampleSize = scale;
        image = BitmapFactory.decodeStream(in, null, opt);
        in.close();

        int height = image.getHeight();
        int width = image.getWidth();

        double y = Math.sqrt(2000000
                / (((double) width) / height));

      } else {
        // Images already at or under 2,000,000 pixels are decoded at full size.
        image = BitmapFactory.decodeStream(in);
        in.close();
      }


      // Only the three pure rotations are undone; every other orientation value, mirrored ones
      // included, returns the image as decoded.
      if (orientation == ExifInterface.ORIENTATION_ROTATE_180){
        return rotateBitmap(image, 180);
      }
      if (orientation == ExifInterface.ORIENTATION_ROTATE_90){
        return rotateBitmap(image, 90);
      }
      if (orientation == ExifInterface.ORIENTATION_ROTATE_270){
        return rotateBitmap(image, 270);
      }

      System.gc();
      return image;

    }
    catch (IOException e){
      return null;
    }
  }




  /**
   * Only asks the runtime to run finalization and collection; the rotate handler calls it before
   * building a new bitmap.
   */
  public static void collectGarbage() {
    System.runFinalization();
    Runtime.getRuntime().gc();
    System.gc();

  }

  private static Bitmap rotateBitmap(Bitmap bitmap, int angle)

  {
    Matrix matrix = new Matrix();
    matrix.postRotate(angle);

    Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    // The source is recycled, so callers must use only the returned bitmap.
    bitmap.recycle();

    return rotatedBitmap;
  }


  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Clearing after super discards what super saved, so nothing is restored from the previous
    // instance and onCreate rebuilds everything from EditorState.
    outState.clear();
  }



  @Override public void onCreate(Bundle b) {

    super.onCreate(b);
    setContentView(R.layout.activity_cut);
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    resetLayout = (LinearLayout)findViewById(R.id.reset);
    cropLayout = (RelativeLayout)findViewById(R.id.crop_it);
    closeLayout = (RelativeLayout)findViewById(R.id.closeView);
    ourImage = (ImageView) findViewById(R.id.our_image);
    rootLayout = (RelativeLayout)findViewById(R.id.rootRelative);
    rotateLayout = (LinearLayout)findViewById(R.id.rotate);
    rootLayout1 = (RelativeLayout)findViewById(R.id.rl1);
    doneLayout = (LinearLayout)findViewById(R.id.done);
    backLayout = (LinearLayout)findViewById(R.id.imgBack);
    imageHelper=new ImageHelper(this);
    policyBuilder=new StrictMode.VmPolicy.Builder();
    displayMetrics=getResources().getDisplayMetrics();
    StrictMode.setVmPolicy(policyBuilder.build());
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      policyBuilder.detectFileUriExposure();
    }
    // With neither source set, the crop panel is hidden, and the reset, done and rotate handlers
    // find savedBitmap null and do nothing.
    if (EditorState.imageUri != null || EditorState.savedBitmap != null) {

      // Without a Uri, the bitmap saved by an earlier step is reused as it is, then scaled for
      // display like a freshly loaded one.
      if (EditorState.imageUri == null){
        bitmap = EditorState.savedBitmap;
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();

        System.out.println("width.height" + imageWidth + "ff" + imageHeight);


        closeLayout.setOnClickListener(this);
        rootLayout.setVisibility(View.INVISIBLE);
        displayMetrics=getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        density = getResources().getDisplayMetrics().density;
        maxScreenDimension = screenWidth;
        maxScreenDimension = screenHeight;

        // The larger screen side is passed in, so the 1.8 and 1.4 fractions in scaleBitmap apply
        // to it.
        if (screenWidth>screenHeight){
          bitmap = scaleBitmap(bitmap,screenWidth);
        }
        else {
          bitmap = scaleBitmap(bitmap,screenHeight);
        }
        cropView = new CropView(this, bitmap);
      }

      else {
        bitmap = loadBitmap(EditorState.imageUri);
        // A photo that cannot be opened or read closes the screen.
        if (bitmap == null) {
          finish();
          return;
        }
        // The full decoded bitmap goes into EditorState.savedBitmap before the display copy is
        // made, so EditorState keeps the unscaled image.
        EditorState.savedBitmap = bitmap;
        bitmap = EditorState.savedBitmap;

        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        System.out.println("width.height" + imageWidth + "ff" + imageHeight);

        closeLayout.setOnClickListener(this);
        rootLayout.setVisibility(View.INVISIBLE);
        displayMetrics=getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        density = getResources().getDisplayMetrics().density;
        maxScreenDimension = screenWidth;
        maxScreenDimension = screenHeight;

        if (screenWidth>screenHeight){
          bitmap = scaleBitmap(bitmap,screenWidth);
        }
        else {
          bitmap = scaleBitmap(bitmap,screenHeight);
        }
        cropView = new CropView(this, bitmap);
      }
      setupCropView();
      // Kept as the unrotated source for the rotate button.
      shownBitmap = bitmap;

      rootLayout1.setVisibility(View.VISIBLE);
    } else {
      rootLayout1.setVisibility(View.GONE);
    }

    backLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
      }
    });

    // Reset keeps the current rotation: it clears the CropView and builds a new one over the same
    // bitmap.
    resetLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if( EditorState.savedBitmap != null) {

          CropView view1 = cropView;
          ourImage.setImageBitmap(null);
          view1.reset();
          setupCropView();
        }
      }
    });

    doneLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        if (EditorState.savedBitmap != null) {

          // Clears the rotation step and sets the sticker id before leaving for the editor.
          EditorState.layerCount = 0;
          EditorState.selectedStickerId = 1;


          // An empty point list means nothing was traced, so a snackbar asks for a crop and the
          // screen stays open.
          if (CropView.points.size() == 0){

            Snackbar snack = Snackbar.make(rootLayout, "Please Crop it", Snackbar.LENGTH_SHORT);
            View view1 = snack.getView();
            TextView tv = (TextView) view1.findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.WHITE);
            snack.show();

          }


          else {
            // isCropped decides whether cropImage keeps the traced area or removes it.
            hasCrop = CropView.isCropped();
            System.out.println("boolean_value" + hasCrop);
            cropImage(hasCrop);

            // The cut result replaces the saved picture and becomes the editor's input.
            EditorState.savedBitmap = croppedBitmap;
            EditorState.textColorIndex = 0;
            EditorState.pageIndex = 1;
            Intent intent = new Intent(CutActivity.this, EditImage.class);
            startActivity(intent);
            finish();
          }
        }
      }
    });

    rotateLayout.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        CutActivity.collectGarbage();
        CropView view = cropView;
        if( EditorState.savedBitmap != null) {

          // Each press moves layerCount one step round 0, 1, 2, 3 and picks the angle for the new
          // step, so a press from step 3 returns to 0 degrees. The scale alternates between 1.5
          // and 2.0.
          if (EditorState.layerCount == 0) {
            EditorState.layerCount = 1;

            rotationAngle = 90;
            scale = 1.5f;

          } else if (EditorState.layerCount == 1) {
            EditorState.layerCount = 2;

            rotationAngle = 180;
            scale = 2.0f;

          } else if (EditorState.layerCount == 2) {
            EditorState.layerCount = 3;

            rotationAngle = 270;
            scale = 1.5f;

          } else if (EditorState.layerCount == 3) {
            EditorState.layerCount = 0;

            rotationAngle = 0;
            scale = 2.0f;

          }


          ourImage.setImageBitmap(null);
          view.reset();
          if (bitmap != null) {
            Matrix matrix = new Matrix();

            matrix.postTranslate(-bitmap.getWidth() / 2,
                    -bitmap.getHeight() / 2);

            // setRotate replaces the matrix contents, so the result is the rotation alone, with
            // the scale added only when mirrorMode is 1.
            matrix.setRotate(rotationAngle);


            if (EditorState.mirrorMode == 1) {
              matrix.postScale(scale, scale);
            }
            // Rotates the picture as first shown, so four presses come back upright.
            bitmap =
                    Bitmap.createBitmap(shownBitmap, 0, 0, shownBitmap.getWidth(), shownBitmap.getHeight(), matrix, true);
            // The new CropView and its container take the turned bitmap's size, which swaps width
            // and height at 90 and 270 degrees.
            setupCropView();
          }
        }
      }
    });
  }

  /**
   * Sizes the crop container to the bitmap and puts a new CropView in place of the earlier one.
   */
  final void setupCropView() {
    // Points traced on the CropView then map one to one onto the bitmap that cropImage draws at
    // 0,0.
    RelativeLayout.LayoutParams params =
            (RelativeLayout.LayoutParams) cropLayout.getLayoutParams();
    params.height = bitmap.getHeight();
    params.width = bitmap.getWidth();
    cropLayout.setLayoutParams(params);
    // The old view is removed first so that only one CropView sits in the container.
    cropLayout.removeView(cropView);
    cropView = new CropView(this, bitmap);
    cropLayout.addView(cropView);
  }

  public void cropImage(boolean remove) {
    System.out.println("ImageCrop=-=-=-=-=-");
    // The output is screen-sized and starts transparent, so any area the bitmap does not cover
    // stays transparent.
    Bitmap croppedBitmap = Bitmap.createBitmap(screenWidth, screenHeight, bitmap.getConfig());
    Canvas canvas = new Canvas(croppedBitmap);
    Paint paint = new Paint();
    // The blur radius of 70 feathers the mask edge, so the cut fades out instead of ending
    // sharply.
    paint.setMaskFilter(new BlurMaskFilter(70.0f, BlurMaskFilter.Blur.NORMAL));
    paint.setAntiAlias(true);
    Path path = new Path();
    // Joins the points in order into one outline; the first point gets both moveTo and lineTo,
    // which adds nothing. Paint's default fill style fills the outline when it is drawn.
    for (int i = 0; i < CropView.points.size(); i++) {
      if (i == 0) path.moveTo(CropView.points.get(i).x, CropView.points.get(i).y);
      path.lineTo(CropView.points.get(i).x, CropView.points.get(i).y);
    }
    System.out.println("points" + CropView.points.size());
    canvas.drawPath(path, paint);
    // With SRC_IN the bitmap shows only where the mask was drawn, which keeps the traced area;
    // SRC_OUT shows it only outside the mask, which removes the traced area.
    if (remove) {
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    } else {
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
    }
    canvas.drawBitmap(bitmap, 0, 0, paint);
    // The local result shadows the static field until this assignment publishes it.
    CutActivity.croppedBitmap = croppedBitmap;
  }


  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.closeView:
        closeLayout.setVisibility(View.GONE);
        break;
    }
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }



  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Checks the orientation of the screen
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

      recreate();

      Log.e("On Config Change", "LANDSCAPE");
    } else {
      recreate();
      Log.e("On Config Change", "PORTRAIT");
    }
  }
}
