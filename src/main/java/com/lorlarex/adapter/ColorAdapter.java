/*
 * Shows a row of pattern thumbnails taken from colorIds, and highlights the one whose index is
 * stored under "position" in the "positionPref" preferences. Each bind reads that stored index
 * again to pick the background. A click decodes the matching entry of the host ColorsView's
 * patternIds and tiles it as a shader over the main text. It then re-sets the current text, saves
 * the index and rebinds every row. The context must be a ColorsView, and patternIds needs an entry
 * for each index in colorIds.
 */
package com.lorlarex.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorlarex.photoeditor.ColorsView;
import com.mensuiteditor.suitmaster.R;

public final class ColorAdapter extends RecyclerView.Adapter {
    /**
     * Each bind overwrites this from preferences, so a value set here directly lasts only until
     * the next bind.
     */
    public int selectedPosition = 0;
    int pendingPosition = 0;
    private LayoutInflater inflater;
    private int[] colorIds;
    public SharedPreferences prefs;

    Context context;

    public ColorAdapter(Context context, int[] colorIds) {
        this.context = context;

        this.colorIds = colorIds;

        inflater = LayoutInflater.from(context);

        // Mode 0 is MODE_PRIVATE. FontAdapter opens the same file but under a different key, so
        // the two selections are kept apart.
        prefs = context.getSharedPreferences("positionPref", 0);
    }

    @Override
    public final  long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // Each position returns its own view type, so RecyclerView reuses a holder only for the
        // same position.
        return position;
    }

    @Override
    public final  RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with a null parent, so layout params on the XML root are not applied to the
        // row.
        View view = inflater.inflate(R.layout.raw_font_pattern, null);

        ColorViewHolder groupViewHolder = new ColorViewHolder(view);

        return groupViewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ColorViewHolder viewHolder = (ColorViewHolder) holder;

        viewHolder.image.setImageResource(colorIds[position]);

        // The highlight comes from the stored value rather than from the field. A fresh adapter
        // instance therefore shows the last saved choice.
        selectedPosition = prefs.getInt("position", 0);

        if (selectedPosition == position) {
            viewHolder.image.setBackgroundResource(R.drawable.color_thumb);
        } else {
            viewHolder.image.setBackgroundResource(R.drawable.out_line);
        }

        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                // This cast throws ClassCastException unless the adapter was built with a
                // ColorsView as its context.
                ColorsView activity = (ColorsView) context;

                Bitmap bmp = BitmapFactory.decodeResource(activity.getResources()
                        , activity.patternIds[position]);

                Paint paint = activity.mainTextView.getPaint();

                // REPEAT on both axes tiles the bitmap, so the pattern fills glyphs of any size
                // instead of stretching one copy.
                BitmapShader textShader = new BitmapShader(bmp,
                        Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                paint.setShader(textShader);

                activity.setMainText(activity.currentText);

                selectedPosition = position;


                SharedPreferences.Editor edit = prefs.edit();
                edit.putInt("position", selectedPosition);
                // commit writes synchronously, so the rebinds triggered next already read the new
                // index.
                edit.commit();

                // Rebinds every row so the old highlight is cleared and the new one drawn.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public final int getItemCount() {
        return colorIds.length;
    }

    public final class ColorViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public ImageView image;

        public ColorViewHolder(View view) {
            super(view);
            root = view;
            image = (ImageView) view.findViewById(R.id.imgItem);

        }
    }
}
