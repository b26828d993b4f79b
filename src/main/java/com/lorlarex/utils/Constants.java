package com.lorlarex.utils;

/**
 * How far the background has been dragged from its starting place, in pixels.
 */
public final class Constants {
    public static float offsetX;
    public static float offsetY;

    private Constants() {
    }
}
