/*
 * Shows a list of sticker drawables inside card rows, using Picasso with fit() to size each image.
 * The adapter listens for clicks on every row and hands the row's tagged resource id to
 * StickerListItemClickListener. Picasso is given the static context field, which is not set by the
 * constructor. Callers must assign it before any rows are bound.
 */
package com.lorlarex.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mensuiteditor.suitmaster.R;
import com.squareup.picasso.Picasso;

public final class StickerListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Static, so one value is shared by every instance of this adapter.
     */
    public static Context context;
    public StickerListAdapter.StickerListItemClickListener listener = null;

    private int[] stickerIds;
    private String[] names;

    public StickerListAdapter(int[] stickerIds, String[] names) {

        this.stickerIds = stickerIds;
        this.names = names;

    }

    @Override
    public final StickerListViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stickerlistofline, parent, false);

        StickerListViewHolder groupViewHolder = new StickerListViewHolder(view);
        // The adapter is the single click handler for all rows; the item is told apart only by the
        // view tag.
        view.setOnClickListener(this);

        return groupViewHolder;
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StickerListViewHolder viewHolder = (StickerListViewHolder) holder;

        // Picasso.with requires a non-null context, so the static field must already be set when
        // binding begins.
        Picasso.with(context)
                .load(stickerIds[position])
                .fit()
                .into(viewHolder.image);

        // Stores the drawable id so onClick can pass it to the listener as an int.
        viewHolder.itemView.setTag(stickerIds[position]);
    }

    @Override
    public final int getItemCount() {
        return stickerIds.length;
    }

    public final void onClick(View view) {
        if (listener != null) {
            // The resource id comes from the tag; with no listener set, the click is dropped.
            listener.onItemClick((Integer) view.getTag());
        }
    }

    public interface StickerListItemClickListener {
        public void onItemClick(int resId);
    }


    public final static class StickerListViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        public ImageView image;
        FrameLayout frame;

        public StickerListViewHolder(View view) {
            super(view);
            cardView = (CardView) view.findViewById(R.id.card_view);
            frame = (FrameLayout) view.findViewById(R.id.fram);
            image = (ImageView) view.findViewById(R.id.item_sticker);


        }

    }
}
