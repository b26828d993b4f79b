/*
 * Displays a saved image whose path arrives in the imgPath extra and shares it through an
 * ACTION_SEND chooser. The Facebook, WhatsApp and Instagram buttons go through shareToApp, which
 * first checks that the app is installed and then limits the intent to its package. The fourth
 * button builds the same intent with no package. Back and the toolbar arrow both open
 * MyCreationActivity as the root of a fresh task.
 */
package com.lorlarex.photoeditor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.mensuiteditor.suitmaster.R;
import com.squareup.picasso.Picasso;

import java.io.File;

public class ShareImageActivity extends AppCompatActivity implements View.OnClickListener {

	private Toolbar toolbar;
	private ImageView imgFinalImg;
	private ImageButton llWhatsapp;
	private ImageButton llFacebook;
	private ImageButton llInstagram;
	private ImageButton llShareMore;
	String imagePath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_image);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.icon_back));
		imgFinalImg = (ImageView) findViewById(R.id.imgFinalImg);
		llWhatsapp = (ImageButton) findViewById(R.id.llWhatsapp);
		llFacebook = (ImageButton) findViewById(R.id.llFacebook);
		llInstagram = (ImageButton) findViewById(R.id.llInstagram);
		llShareMore = (ImageButton) findViewById(R.id.llShareMore);

		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(null);


		Intent intent = getIntent();
		// The launching activity must supply imgPath, because the preview and every share action
		// build a File from it, and a null value fails there.
		imagePath = intent.getStringExtra("imgPath");
		Log.d("TAG", imagePath);

		Picasso.with(this).load(new File(imagePath)).into(imgFinalImg);

		llWhatsapp.setOnClickListener(this);
		llFacebook.setOnClickListener(this);
		llInstagram.setOnClickListener(this);
		llShareMore.setOnClickListener(this);

		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(ShareImageActivity.this, MyCreationActivity.class);
		// CLEAR_TASK with NEW_TASK empties the current task, so MyCreationActivity becomes its
		// only activity and back from there does not return to this screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}

	private void shareToApp(String packagename, String str) {
		String shareSub = getResources().getString(R.string.app_name);

		Intent dntent = new Intent(Intent.ACTION_SEND);
		dntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);

		Uri screenShotUri;
		// Up to KitKat a plain file URI is passed. Later versions get a content URI from
		// FileProvider, whose authority (the package name plus .provider) must match a provider
		// declared in the manifest, and whose configured paths must cover imagePath.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
			File ssd = new File(imagePath);
			screenShotUri = Uri.fromFile(ssd);
		} else {
			File ssd = new File(imagePath);
			screenShotUri = FileProvider.getUriForFile(ShareImageActivity.this, getApplicationContext().getPackageName() + ".provider", ssd);
		}

		dntent.setType("image/jpg");
		dntent.putExtra(Intent.EXTRA_STREAM, screenShotUri);

		// The package filter limits the chooser to that app's share targets. When the app is
		// missing, only a toast naming it is shown and nothing is sent.
		if (isAppInstalled(packagename, ShareImageActivity.this)) {
			dntent.setPackage(packagename);
			startActivity(Intent.createChooser(dntent, "Share Image"));
		} else {
			Toast.makeText(getApplicationContext(), "Please Install " + str, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Reports whether the package is installed by asking PackageManager for its info, and treats
	 * NameNotFoundException as not installed.
	 */
	private static boolean isAppInstalled(String packagename, Context context) {
		PackageManager packageManager = context.getPackageManager();
		try {
			packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		String packageName;
		String textToShow;
		switch (v.getId()) {
			case R.id.llFacebook:
				packageName = "com.facebook.katana";
				textToShow = "Facebook";
				shareToApp(packageName, textToShow);
				break;
			case R.id.llWhatsapp:
				packageName = "com.whatsapp";
				textToShow = "Whatsapp";
				shareToApp(packageName, textToShow);
				break;
			case R.id.llInstagram:
				packageName = "com.instagram.android";
				textToShow = "Instagram";
				shareToApp(packageName, textToShow);
				break;
			// Repeats shareToApp's intent setup without setPackage, so the chooser lists every app
			// that accepts an image share.
			case R.id.llShareMore:
				String shareSub = getResources().getString(R.string.app_name);
				Intent dntent = new Intent(Intent.ACTION_SEND);
				dntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);

				Uri screenShotUri;
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
					File ssd = new File(imagePath);
					screenShotUri = Uri.fromFile(ssd);
				} else {
					File ssd = new File(imagePath);
					screenShotUri = FileProvider.getUriForFile(ShareImageActivity.this, getApplicationContext().getPackageName() + ".provider", ssd);
				}

				dntent.setType("image/jpg");
				dntent.putExtra(Intent.EXTRA_STREAM, screenShotUri);
				startActivity(Intent.createChooser(dntent, "Share Image"));
				break;
		}
	}
}
