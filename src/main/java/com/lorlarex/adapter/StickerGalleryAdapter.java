/*
 * Shows a grid of sticker drawables that Picasso scales to fit each cell. The adapter is the click
 * listener for every row: the drawable resource id stored as the row's tag is passed to
 * GalleryItemClickListener. Clicks do nothing until a listener is assigned.
 */
package com.lorlarex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mensuiteditor.suitmaster.R;
import com.squareup.picasso.Picasso;

public final class StickerGalleryAdapter extends RecyclerView.Adapter implements View.OnClickListener {


    private Context context;
    public StickerGalleryAdapter.GalleryItemClickListener listener = null;
    private int[] stickerIds;


    public StickerGalleryAdapter(Context context, int[] stickerIds){
        this.stickerIds = stickerIds;
        this.context = context;
    }


    @Override
    public final StickerGalleryAdapter.StickerGalleryViewHolder onCreateViewHolder(ViewGroup parent,final int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itemsticker_gallery, parent, false);

        StickerGalleryViewHolder groupViewHolder = new StickerGalleryViewHolder(view);
        // All rows share this one listener, so onClick identifies the item only through the view's
        // tag.
        view.setOnClickListener(this);

        return groupViewHolder;
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StickerGalleryViewHolder viewHolder = (StickerGalleryViewHolder) holder;

        // The tag is set before the image load starts, so a click works even while Picasso is
        // still loading.
        viewHolder.itemView.setTag(stickerIds[position]);

        Picasso.with(context)
                .load(stickerIds[position])
                .fit()
                .into(viewHolder.image);
    }

    @Override
    public final int getItemCount() {
        return stickerIds.length;
    }

    public final void onClick(View view) {
        if (listener != null) {
        	// The value passed is the resource id held in the tag, even though the interface names
        	// its parameter position.
        	listener.onItemClick((Integer) view.getTag());
        }
    }

    public interface GalleryItemClickListener {
        public void onItemClick(int position);
    }


    public final static class StickerGalleryViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;


        public StickerGalleryViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.item_sticker);
        }
    }
}
