/*
 * Shows the .jpg, .jpeg and .png files from a folder on external storage in a two-column grid, or
 * a placeholder layout when there are none. onCreate makes a fresh static path list and starts
 * LoadImagesTask. The task shows a non-cancelable progress dialog and fills the list on a
 * background thread. Back on the UI thread, it dismisses the dialog and sets up the RecyclerView.
 * Back, from the system or the toolbar icon, opens MainActivity and finishes this screen.
 */
package com.lorlarex.photoeditor;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorlarex.adapter.ImageAdapter;
import com.mensuiteditor.suitmaster.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MyCreationActivity extends AppCompatActivity {
    /**
     * Static and replaced with a new list each time onCreate runs, so it holds the paths of the
     * most recently created screen.
     */
    public static ArrayList<String> imagePaths;
    Toolbar toolbar;
    RelativeLayout noImageLayout;
    private RecyclerView recyclerView;
    private ImageAdapter adapter;

    /**
     * Instead of returning to whatever screen came before, Back always starts MainActivity and
     * finishes this one.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(MyCreationActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        recyclerView = findViewById(R.id.recycler_view);
        toolbar = findViewById(R.id.toolbar_myCreation);
        noImageLayout = findViewById(R.id.rlNoImage);

        toolbar.setTitle("My Creation");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.icon_back));

        setSupportActionBar(toolbar);
        // The list must exist before the task is built, because the task captures it when
        // constructed.
        imagePaths = new ArrayList<String>();
        new LoadImagesTask().execute();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Raw AsyncTask: doInBackground scans the folder off the UI thread, and onPostExecute touches
     * views on the UI thread.
     */
    public final class LoadImagesTask extends AsyncTask {

        ProgressDialog progressDialog;
        /** The list of the screen that started this task, which a later screen's list replaces. */
        final ArrayList<String> paths = imagePaths;

        @SuppressLint("InlinedApi")
        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MyCreationActivity.this);
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Preparing for Images");
            // Not cancelable, so the dialog stays up until onPostExecute closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected final Object doInBackground(Object... objects) {
            // The folder is the external storage root joined to a string resource; listFiles
            // returns null if it is missing or unreadable, leaving the list empty.
            File file = new File(Environment.getExternalStorageDirectory() + getString(R.string.directory));
            File[] files = file.listFiles();
            if (files != null) {
                for (File file2 : files) {
                    // The extension test is case-sensitive, so a name ending in ".JPG" or ".PNG"
                    // is skipped; directories are excluded by isFile.
                    if (file2.isFile() && (file2.getName().endsWith(".jpg") || file2.getName().endsWith(".jpeg") || file2.getName().endsWith(".png"))) {
                        paths.add(file2.getAbsolutePath());
                    }
                }
                // Reverses the order listFiles returned; that order is not sorted by name or date.
                Collections.reverse(paths);
            }

            return null;
        }

        @Override
        protected final void onPostExecute(Object object) {
            // doInBackground always returns null, so this cast always yields null.
            Void result = (Void) object;
            // Reads the static list, which is the same object as paths unless a later onCreate has
            // replaced it.
            Log.d("Size", "=>" + imagePaths.size());
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }

            // The adapter is always built, but it is attached only when at least one path was
            // found.
            adapter = new ImageAdapter(MyCreationActivity.this, imagePaths);
            GridLayoutManager layoutManager
                    = new GridLayoutManager(MyCreationActivity.this, 2);
            recyclerView.setLayoutManager(layoutManager);
            RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
            recyclerView.setItemAnimator(itemAnimator);
            recyclerView.setVisibility(View.VISIBLE);
            // With no images the placeholder replaces the grid; it is shown only if it is
            // currently hidden.
            if (imagePaths.size() == 0 && noImageLayout.getVisibility() == View.GONE) {
                noImageLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

            // With images the placeholder is hidden if visible and the grid gets its adapter, e.g.
            // three files fill two rows of the two-column grid.
            if (imagePaths.size() > 0) {
                if (noImageLayout.getVisibility() == View.VISIBLE) {
                    noImageLayout.setVisibility(View.GONE);
                }
                recyclerView.setAdapter(adapter);
            }
            super.onPostExecute(result);
        }
    }
}
