/*
 * Shows sticker drawables with a text caption under each one. The adapter itself is the click
 * listener for every row. On bind it tags the row with the sticker's resource id, and onClick
 * forwards that id to the registered StickerItemClickListener. labels must have at least as many
 * entries as stickerIds, because both are indexed by the same position.
 */
package com.lorlarex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mensuiteditor.suitmaster.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public final class StickerAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Stays null until a caller assigns it; clicks are ignored while it is null.
     */
    public StickerItemClickListener listener = null;
    private int[] stickerIds;
    private ArrayList<String> labels;
    Context context;

    public StickerAdapter(int[] resIds, ArrayList<String> labelArray, Context context){

        this.stickerIds = resIds;
        this.labels = labelArray;

        this.context = context;

        Log.d("resIds ad1:" + resIds, "resIds: " + resIds);
    }


    @Override
    public final StickerViewHolder onCreateViewHolder(ViewGroup parent,final int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.stickitem_gallery, parent, false);

        StickerViewHolder groupViewHolder = new StickerViewHolder(view);
        // One shared listener serves every row, so the clicked item is found from the tag set
        // during bind, not from the holder.
        view.setOnClickListener(this);

        return groupViewHolder;
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StickerViewHolder viewHolder = (StickerViewHolder) holder;

        Picasso.with(context)
                .load(stickerIds[position])
                .into(viewHolder.image);

        // The tag carries the drawable resource id that onClick unboxes. Changing its type would
        // break the Integer cast there.
        viewHolder.itemView.setTag(stickerIds[position]);

        viewHolder.label.setText(labels.get(position));
        // The label carries its caption as a tag, separate from the row's resource-id tag.
        viewHolder.label.setTag(labels.get(position));
    }

    @Override
    public final int getItemCount() {
        return stickerIds.length;
    }

    public final void onClick(View view) {
        if (listener != null) {
        	// Unboxes the Integer tag to the int resource id. A row clicked before its first bind
        	// would have a null tag and throw here.
        	listener.onItemClick((Integer) view.getTag());
            Log.d("resIds ad2:" + view.toString(), "resIds:2 " + view.getTag());
        }
    }

    public interface StickerItemClickListener {
        public void onItemClick(int resId);
    }


    public final static class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView label;

        public StickerViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.item_sticker);
            label = (TextView) view.findViewById(R.id.text);
        }
    }
}
