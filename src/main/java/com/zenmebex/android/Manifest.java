/*
 * Holds the app's cloud-to-device message permission name as one constant.
 */
package com.zenmebex.android;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.bentley.tp.yearininfrastructure.permission.C2D_MESSAGE";
    }
}
