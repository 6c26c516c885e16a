/*
 * Holds the app's C2D_MESSAGE permission name as a compile-time string constant.
 */
package hu.obratix.unidebstudentapp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="hu.obratix.unidebstudentapp.permission.C2D_MESSAGE";
    }
}
