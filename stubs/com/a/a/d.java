/*
 * Stand-in for the colour picker library that no registry here serves: the listener told of each
 * colour tapped before ok is pressed.
 */
package com.a.a;

public interface d {
    default void a(int color) {
    }
}
