/*
 * Inflates one frame layout per item and makes the adapter itself the click listener of every item
 * view. Binding loads that position's drawable into the holder's image with Picasso and stores the
 * same id as the view's tag, which onClick reads back and passes on.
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

/**
 * Grid of bundled backgrounds; a tap hands the background's drawable id to the listener.
 */
public final class BackgroundAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Set from outside after construction; while it is null, taps on items are ignored.
     */
    public OnItemClickListener onItemClickListener = null;
    private final Context context;
    private final int[] backgroundIds;

    public BackgroundAdapter(Context context, int[] backgroundIds) {
        this.context = context;
        this.backgroundIds = backgroundIds;
    }

    @Override
    public final BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_suit_frame, parent, false);
        view.setOnClickListener(this);
        return new BackgroundViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BackgroundViewHolder viewHolder = (BackgroundViewHolder) holder;
        Picasso.with(context).load(backgroundIds[position]).into(viewHolder.image);
        // The tag is reset on every bind, since a recycled view takes a new position and must
        // report that position's id when tapped.
        viewHolder.itemView.setTag(backgroundIds[position]);
    }

    @Override
    public final int getItemCount() {
        return backgroundIds.length;
    }

    @Override
    public final void onClick(View view) {
        if (onItemClickListener != null) {
            // The tag holds the boxed Integer stored in binding, unboxed here to the int the
            // listener takes.
            onItemClickListener.onItemClick((Integer) view.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int resId);
    }

    static final class BackgroundViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        BackgroundViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.ivRawFrame);
        }
    }
}
