/*
 * Adapts a list of frame drawable ids for an AdapterView such as a GridView or ListView. Picasso
 * loads each frame into the row's image. Row views are reused when Android passes one in, but the
 * image view is looked up again on every call. The context must be an Activity, because its layout
 * inflater is used.
 */
package com.lorlarex.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mensuiteditor.suitmaster.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public final class SuitFrameAdapter extends BaseAdapter {
    private ArrayList<Integer> frameIds;
    private Context context;

    public SuitFrameAdapter(Context context, ArrayList<Integer> frameIds) {
        this.context = context;

        this.frameIds = frameIds;
    }

    @Override
    public final int getCount() {
        return frameIds.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the boxed drawable id at the position; throws if the position is past the list's
        // end.
        return frameIds.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell frames apart.
        return 0;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // A reused view is kept as is and only gets a new image, which avoids inflating again
        // while scrolling.
        if (view == null)
            view = ((Activity) context).getLayoutInflater()
                    .inflate(R.layout.raw_suit_frame, parent, false);

        // The holder is rebuilt on each call and is not stored on the view, so it carries nothing
        // between calls.
        SuitFrameViewHolder viewHolder = new SuitFrameViewHolder();

        viewHolder.image = (ImageView) view.findViewById(R.id.ivRawFrame);

        Picasso.with(context)
                .load(frameIds.get(position))
                .into(viewHolder.image);

        return view;
    }

    static final class SuitFrameViewHolder {
        ImageView image;
    }
}
