/*
 * Stand-in for the colour picker library that no registry here serves: the listener that the ok
 * button hands the chosen colour to.
 */
package com.a.a.a;

public interface a {
    void a(int color);
}
