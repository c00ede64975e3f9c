/*
 * Holds the permission name for C2D_MESSAGE in the app's package.
 */
package com.fenlador.app.hider1408;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.fenlador.app.hider1408.permission.C2D_MESSAGE";
    }
}
