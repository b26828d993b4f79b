/*
 * Shows the saved creations as a swipeable full-screen pager and lets the user share or delete the
 * one on screen. onCreate copies the path list held statically by MyCreationActivity and opens at
 * the position passed in the "id" extra. It keeps currentPage, a 1-based index, in step with the
 * pager. Sharing and deletion both read imagePaths at currentPage - 1, so that index has to stay
 * inside the list. Both back and the toolbar arrow return to MyCreationActivity.
 */
package com.lorlarex.photoeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorlarex.adapter.ImageAdapter;
import com.mensuiteditor.suitmaster.R;
import com.squareup.picasso.Picasso;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("InflateParams")
public class CreationViewerActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Private copy of the creation paths; the pager counts pages from it and deletions remove
	 * entries from it.
	 */
	ArrayList<String> imagePaths;
	ImageAdapter adapter;
	ViewPager viewPager;
	/**
	 * Stored 1-based: page index 0 is kept as 1, so every lookup into imagePaths subtracts one.
	 */
	int currentPage = 1;
	File currentFile;
	private ImageView fbShareView, instaShareView, moreShareView;
	private ImageView whatsAppShareView;

	private Toolbar toolbar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Copies entry by entry, so removing a deleted path below changes only this list and
		// leaves MyCreationActivity's list as it was.
		imagePaths = new ArrayList<String>();
		for(int i = 0; i < MyCreationActivity.imagePaths.size(); i++) {
			imagePaths.add(MyCreationActivity.imagePaths.get(i));
		}
		setContentView(R.layout.view_pager);
		toolbar = (Toolbar) findViewById(R.id.toolbar_viewPager);
		adapter = new ImageAdapter(this, MyCreationActivity.imagePaths);
		viewPager = (ViewPager) findViewById(R.id.pager);
		fbShareView = (ImageView) findViewById(R.id.imgFbShare);
		whatsAppShareView = (ImageView) findViewById(R.id.imgWhatsAppShare);
		instaShareView = (ImageView) findViewById(R.id.imgInstashare);
		moreShareView = (ImageView) findViewById(R.id.imgMoreShare);

		Intent i = getIntent();
		// The extra is a 0-based position: id 3 gives currentPage 4, and the pager then opens on
		// item 3.
		currentPage = i.getExtras().getInt("id") + 1;

		// Keeps up to two pages on each side of the current one alive, so nearby images are not
		// reloaded while swiping.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentPage-1);

		toolbar.setTitle("Share Image");

		toolbar.setTitleTextColor(getResources().getColor(R.color.white));
		toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.icon_back));
		setSupportActionBar(toolbar);


		fbShareView.setOnClickListener(this);
		instaShareView.setOnClickListener(this);
		moreShareView.setOnClickListener(this);
		whatsAppShareView.setOnClickListener(this);


		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Stores the selected position in the same 1-based form that the share and delete
				// code reads.
				currentPage = arg0 + 1;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
	}

	/**
	 * Builds each page directly from imagePaths; after a deletion the activity sets this adapter
	 * on the pager again, so the pages are rebuilt from the shorter list.
	 */
	PagerAdapter pagerAdapter = new PagerAdapter() {

		@Override
		public int getCount() {
			return imagePaths.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key object, so a plain identity
			// comparison matches a page to its view.
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			View view = (View) object;
			((ViewPager) container).removeView(view);
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			final LayoutInflater inflater = LayoutInflater.from(CreationViewerActivity.this);
			View currentView = inflater.inflate(R.layout.photo, null);

			// The page view carries its file path as its tag.
			currentView.setTag(imagePaths.get(position));
			((ViewPager) container).addView(currentView);
			ImageViewTouch imageView = (ImageViewTouch) currentView.findViewById(R.id.photo);
			imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
			// Picasso reads the file off the main thread and fills the zoomable view, which fits
			// the whole picture on screen.
			Picasso.with(CreationViewerActivity.this).load(new File(imagePaths.get(position))).into(imageView);
			return currentView;
		}
	};

	/**
	 * uri holds a package name. The send intent is pinned to that package, so the chooser lists
	 * only its targets. When that package is not found, a toast asking to install App is shown and
	 * nothing is sent.
	 */
	private void shareToApp(String uri,String App){
		Resources resources=getResources();
		String sub=resources.getString(R.string.app_name);
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, sub);

		Uri imageUri;
		// Up to API 19 a plain file Uri is passed. Newer versions get a content Uri from the
		// FileProvider whose authority is this package name plus ".provider", which has to match
		// the provider the app declares.
		if (Build.VERSION.SDK_INT <= 19) {
			imageUri = Uri.fromFile(new File(imagePaths.get(currentPage-1)));
		} else {
			imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(imagePaths.get(currentPage-1)));
		}

		emailIntent.setType("image/jpg");
		emailIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
		if (isAppInstalled(uri, this)) {
			emailIntent.setPackage(uri);
			startActivity(Intent.createChooser(emailIntent, "Share Image"));
		} else {
			Toast.makeText(getApplicationContext(), "Please Install " + App, Toast.LENGTH_LONG).show();
		}
	}

	private static boolean isAppInstalled(String uri, Context context) {
		PackageManager packageManager = context.getPackageManager();
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed, and
			// that exception becomes false here.
			packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.imgFbShare:
				shareToApp("com.facebook.katana","Facebook");
				break;
			case R.id.imgWhatsAppShare:
				shareToApp("com.whatsapp","Whatsapp");
				break;
			case R.id.imgInstashare:
				shareToApp("com.instagram.android","Instagram");
				break;
			// The generic share builds the same intent as shareToApp but sets no package, so any
			// app that accepts an image send can be picked.
			case R.id.imgMoreShare:
				Resources resources=getResources();
				String sub=resources.getString(R.string.app_name);
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, sub);

				Uri imageUri1;
				if (Build.VERSION.SDK_INT <= 19) {
					imageUri1 = Uri.fromFile(new File(imagePaths.get(currentPage - 1)));
				} else {
					imageUri1 = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(imagePaths.get(currentPage-1)));
				}
				emailIntent.setType("image/jpg");
				emailIntent.putExtra(Intent.EXTRA_STREAM, imageUri1);
				startActivity(Intent.createChooser(emailIntent, "Share Image"));
				break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_image_preview, menu);
		return true;
	}

	@Override
	public void onBackPressed() {
		// Starts the list screen again and finishes this one, rather than just returning to
		// whatever screen came before.
		Intent i = new Intent(CreationViewerActivity.this, MyCreationActivity.class);
		startActivity(i);
		finish();
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_delete) {
			AlertDialog.Builder builder = new AlertDialog.Builder(CreationViewerActivity.this, R.style.AppAlertDialog);

			builder.setTitle("Delete");
			builder.setMessage("Are you sure you want to Delete this Photo?");


			// Defining the positive button of the alert dialog
			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The path is read before the entry is removed, so currentFile still names the
					// deleted file for the media scan at the end.
					currentFile = new File(imagePaths.get(currentPage-1));
					currentFile.delete();
					imagePaths.remove(currentPage - 1);
					viewPager.setAdapter(pagerAdapter);
					// Moves to the previous page; deleting page 3 of 3 leaves currentPage 2, which
					// is the new last page.
					currentPage--;
					// Only an emptied list reaches this branch: deleting the sole remaining image
					// drops currentPage to 0 with no paths left, and the user goes back to the
					// list screen.
					if(currentPage == 0 && imagePaths.size() <= 0) {
						dialog.dismiss();
						try
						{
							Thread.sleep(50);
							Intent intent = new Intent(CreationViewerActivity.this, MyCreationActivity.class);
							startActivity(intent);
							finish();
						}
						catch(InterruptedException e)
						{
							e.printStackTrace();
						}
					}
					// Deleting the first of several images also gives 0; resetting it to 1 shows
					// the image that moved into position 0.
					if(currentPage == 0) {
						currentPage = 1;
					}

					viewPager.setCurrentItem(currentPage-1);
					dialog.dismiss();
					// Asks the media scanner to rescan the deleted path so the device's media
					// index drops the file.
					MediaScannerConnection.scanFile(CreationViewerActivity.this, new String[]{currentFile.getPath()}, new String[]{"image/jpeg"}, null);
					dialog.dismiss();
				}
			});

			// Defining the negative button of the alert dialog
			builder.setNegativeButton("Cancle", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Do nothing but close the dialog
					dialog.dismiss();
				}
			});

			builder.create().show();
		}

		return true;
	}
}
