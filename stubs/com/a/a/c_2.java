/*
 * Stand-in for the colour picker library that no registry here serves: the picker's view, a grid
 * of colour swatches, a preview of the chosen colour and, when asked for, a hex field.
 */
package com.a.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class c_2 extends LinearLayout {
    /** How the swatches are drawn: a as squares, b as circles. */
    public enum a {
        a, b
    }

    static final int[] SWATCHES = {
            Color.WHITE, Color.LTGRAY, Color.GRAY, Color.BLACK, Color.RED, 0xFFFF9800,
            Color.YELLOW, Color.GREEN, 0xFF009688, Color.CYAN, Color.BLUE, Color.MAGENTA};

    /** Entries that callers attach to the picker. */
    public final List<Object> c_3 = new ArrayList<>();
    final EditText hexField;
    final View preview;
    int selectedColor;
    private d selectionListener;

    public c_2(Context context, a type, int initialColor) {
        super(context);
        setOrientation(VERTICAL);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(6);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        for (final int color : SWATCHES) {
            View swatch = new View(context);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(type == a.b ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            shape.setColor(color);
            shape.setStroke(2, Color.DKGRAY);
            swatch.setBackground(shape);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    select(color);
                }
            });
            grid.addView(swatch, new LayoutParams(size, size));
        }
        addView(grid);
        preview = new View(context);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, size / 2));
        hexField = new EditText(context);
        hexField.setVisibility(GONE);
        hexField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                try {
                    selectedColor = Color.parseColor("#" + text);
                    preview.setBackgroundColor(selectedColor);
                } catch (IllegalArgumentException e) {
                    // not a whole colour yet
                }
            }
        });
        addView(hexField);
        select(initialColor);
    }

    public void select(int color) {
        selectedColor = color;
        preview.setBackgroundColor(color);
        hexField.setText(String.format("%08X", color));
        if (selectionListener != null) {
            selectionListener.a(color);
        }
    }

    public void setHexFieldShown(boolean shown) {
        hexField.setVisibility(shown ? VISIBLE : GONE);
    }

    public void setSelectionListener(d listener) {
        selectionListener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setColorEditTextColor(int color) {
        hexField.setTextColor(color);
    }
}
