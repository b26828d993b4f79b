/*
 * Lists font samples, each drawn in a typeface loaded from the asset path in fontNames. The
 * selected row is the index stored under "posOfFontStyle" in the shared "positionPref"
 * preferences, read again on every bind. A click loads the font at the same index from the host
 * ColorsView's fontFiles. It stores that font in the activity's customTypeface, applies it to the
 * main text view and re-sets the current text. It then saves the index and refreshes all rows. The
 * context must be a ColorsView.
 */
package com.lorlarex.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlarex.photoeditor.ColorsView;
import com.mensuiteditor.suitmaster.R;

public final class FontAdapter extends RecyclerView.Adapter {
    /**
     * Overwritten from preferences on each bind, so it reflects the stored choice rather than
     * local state.
     */
    public int selectedPosition = 0;
    int lastPosition = 0;
    private LayoutInflater inflater;
    private String[] fontNames;
    Context context;
    public SharedPreferences prefs;

    public FontAdapter(Context context, String[] fontNames) {

        this.context = context;

        this.fontNames = fontNames;

        this.inflater = LayoutInflater.from(context);

        this.prefs = context.getSharedPreferences("positionPref", 0);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // One view type per position means a holder is reused only for its own row, so the
        // typeface loaded for it stays correct.
        return position;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A null parent means the XML root's layout params are ignored.
        View view = inflater.inflate(R.layout.raw_font_style, null);

        FontViewHolder groupViewHolder = new FontViewHolder(view);

        return groupViewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final FontViewHolder viewHolder = (FontViewHolder) holder;

        // A Typeface is created from assets on every bind. If the asset path is missing,
        // createFromAsset throws a RuntimeException.
        viewHolder.typeface = Typeface.createFromAsset(context.getAssets(), fontNames[position]);

        viewHolder.label.setTypeface(viewHolder.typeface);

        // The key differs from ColorAdapter's "position", so font and pattern selections are
        // stored separately in the same file.
        selectedPosition = prefs.getInt("posOfFontStyle", 0);

        if (selectedPosition == position) {
            viewHolder.label.setBackgroundResource(R.drawable.color_thumb);
        } else {
            viewHolder.label.setBackgroundResource(R.drawable.out_line);
        }

        viewHolder.label.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {

                ColorsView activity = (ColorsView) context;

                // Uses activity.fontFiles, not fontNames, so both arrays must line up by position.
                activity.customTypeface = Typeface.createFromAsset(activity.getAssets(), activity.fontFiles[position]);

                activity.mainTextView.setTypeface(activity.customTypeface);
                activity.setMainText(activity.currentText);

                selectedPosition = position;

                SharedPreferences.Editor edit = prefs.edit();
                edit.putInt("posOfFontStyle", selectedPosition);
                // Synchronous commit ensures the following rebinds see the new index.
                edit.commit();

                // Every row rebinds, which moves the highlighted background to the clicked font.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public final int getItemCount() {
        return fontNames.length;
    }

    public final class FontViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public TextView label;
        /**
         * Holds the typeface loaded for this row during the last bind.
         */
        Typeface typeface;

        public FontViewHolder(View view) {
            super(view);
            this.root = view;
            this.label = (TextView) view.findViewById(R.id.tvFont);
        }
    }

}
