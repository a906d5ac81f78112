/*
 * Exposes one custom permission name as a string constant inside a nested permission class.
 */
package com.garbemex.novak.mp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.garbemex.novak.mp.permission.C2D_MESSAGE";
    }
}
