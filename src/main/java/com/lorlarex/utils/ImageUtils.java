package com.lorlarex.utils;

import com.mensuiteditor.suitmaster.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Background flags shared by the compose and eraser screens, and the one list of suit frames.
 */
public final class ImageUtils {
    /** 1 when the compose screen is left for the eraser and its background is to be kept. */
    public static int returnFlag;
    /** 1 when the "none" background is chosen. */
    public static int noneBackgroundFlag;
    /** 1 when a background colour is chosen. */
    public static int colorBackgroundFlag;

    public static ArrayList<Integer> suitFrames = new ArrayList<>(Arrays.asList(
            R.drawable.suit_1, R.drawable.suit_2, R.drawable.suit_3, R.drawable.suit_4));

    private ImageUtils() {
    }
}
