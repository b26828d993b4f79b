/*
 * Shows a grid of image files given by path, with Picasso loading each preview asynchronously from
 * disk. A tap starts CreationViewerActivity with the file path, its index and the flag isFromMain
 * set to true. It then finishes the hosting MyCreationActivity, so the context must be that
 * activity.
 */
package com.lorlarex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorlarex.photoeditor.CreationViewerActivity;
import com.lorlarex.photoeditor.MyCreationActivity;
import com.mensuiteditor.suitmaster.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

@SuppressLint({"NewApi", "InflateParams"})
public final class ImageAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    int position = 0;
    Context context;
    public ArrayList<String> paths = new ArrayList<>();
    ArrayList<String> imagePaths = new ArrayList<>();

    public ImageAdapter(Context context, ArrayList<String> imagePaths) {

        this.context = context;

        this.inflater = LayoutInflater.from(context);

        this.imagePaths = imagePaths;
        // Both fields point to the same list object, so any change made through paths is seen in
        // imagePaths and in getItemCount.
        this.paths = imagePaths;

        Log.d("tag", "adapter this.allImageList :: " + this.imagePaths.size());
        // Stable ids here are just positions, so an id stays tied to its slot, not to a particular
        // file.
        this.setHasStableIds(true);

    }

    @Override
    public final long getItemId(int position) {

        return position;
    }

    @Override
    public final int getItemViewType(int position) {

        // Returning the position as the view type keeps each holder bound to a single row.
        return position;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.open_gallery_adapter, parent, false);
        GalleryViewHolder groupViewHolder = new GalleryViewHolder(view);

        return groupViewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        GalleryViewHolder viewHolder = (GalleryViewHolder) holder;

        String path = imagePaths.get(position);

        Picasso.with(context)
                .load(new File(path))
                .into(viewHolder.preview);

        viewHolder.preview.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                Intent intent = new Intent(context,
                        CreationViewerActivity.class);
                intent.putExtra("img_path", imagePaths.get(position));
                // The index is sent under "id" next to the path, letting the viewer know which
                // entry of the list was opened.
                intent.putExtra("id", position);
                intent.putExtra("isFromMain", true);
                v.getContext().startActivity(intent);
                ((MyCreationActivity) context).finish();
            }
        });

    }

    @Override
    public final int getItemCount() {

        return imagePaths.size();
    }

    public final class GalleryViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public ImageView preview;

        public GalleryViewHolder(View view) {
            super(view);
            this.root = view;
            this.preview = (ImageView) view.findViewById(R.id.gallery_image_preview_item);
        }
    }

}
