/*
 * Runs a full-screen splash that fades in four images one after another and then opens
 * MainActivity. Each animation's end listener makes the next image visible and starts its
 * animation, so the whole chain runs from the single start in onCreate. The fourth listener closes
 * the splash. Any change to the chain must keep every link's end listener set, or the later images
 * and MainActivity are never reached.
 */
package com.lorlarex.photoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.mensuiteditor.suitmaster.R;

public class SplashActivity extends AppCompatActivity {
	private ImageView imgSplash1;
	private Animation animSplashImg1;
	ImageView imgSplash2;
	Animation animSplashImg2;
	ImageView imgSplash3;
	Animation animSplashImg3;
	ImageView imgSplash4;
	Animation animSplashImg4;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The feature request must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Hides the status bar for the splash.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);
		this.imgSplash1 = (ImageView) findViewById(R.id.ivImg1);
		this.imgSplash2 = (ImageView) findViewById(R.id.ivImg2);
		this.imgSplash3 = (ImageView) findViewById(R.id.ivImg3);
		this.imgSplash4 = (ImageView) findViewById(R.id.ivImg4);
		this.animSplashImg1 = AnimationUtils.loadAnimation(this, R.anim.alpha_1);
		this.animSplashImg2 = AnimationUtils.loadAnimation(this, R.anim.alpha_2);
		this.animSplashImg3 = AnimationUtils.loadAnimation(this, R.anim.alpha_3);
		this.animSplashImg4 = AnimationUtils.loadAnimation(this, R.anim.alpha_4);
		this.imgSplash1.setVisibility(View.VISIBLE);
		// The animation only advances once the view is drawn after onCreate returns, so the
		// listener attached below is in place before it can end.
		this.imgSplash1.startAnimation(this.animSplashImg1);
		this.animSplashImg1.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation arg0) {
				// Makes the second image visible as the first fade ends and starts its fade; the
				// next two listeners repeat this step for images three and four.
				SplashActivity.this.imgSplash2.setVisibility(View.VISIBLE);
				SplashActivity.this.imgSplash2.startAnimation(SplashActivity.this.animSplashImg2);
			}

			public void onAnimationRepeat(Animation arg0) {
			}

			public void onAnimationStart(Animation arg0) {
			}
		});
		this.animSplashImg2.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation arg0) {
				SplashActivity.this.imgSplash3.setVisibility(View.VISIBLE);
				SplashActivity.this.imgSplash3.startAnimation(SplashActivity.this.animSplashImg3);
			}

			public void onAnimationRepeat(Animation arg0) {
			}

			public void onAnimationStart(Animation arg0) {
			}
		});

		/** imgSplash3 animation part */
		this.animSplashImg3.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation arg0) {
				SplashActivity.this.imgSplash4.setVisibility(View.VISIBLE);
				SplashActivity.this.imgSplash4.startAnimation(SplashActivity.this.animSplashImg4);
			}

			public void onAnimationRepeat(Animation arg0) {
			}

			public void onAnimationStart(Animation arg0) {
			}
		});

		/** imgSplash4 animation part */
		this.animSplashImg4.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation arg0) {
				// finish does not stop this method, so MainActivity still starts. The splash
				// leaves the back stack, so back from MainActivity does not return here.
				SplashActivity.this.finish();
				SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity.class));
			}

			public void onAnimationRepeat(Animation arg0) {
			}

			public void onAnimationStart(Animation arg0) {
			}
		});
	}

	public void onStop() {
		super.onStop();
	}

	public void onDestroy() {
		// Requests a garbage collection before teardown, which the VM may ignore.
		System.gc();
		super.onDestroy();
	}
}
