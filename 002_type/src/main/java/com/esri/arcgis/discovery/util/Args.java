/*
 * Null checks that throw IllegalArgumentException, identifying the argument by its position or by
 * its name.
 */
package com.esri.arcgis.discovery.util;

/**
 * Argument checks.
 */
public class Args {

    /**
     * @throws IllegalArgumentException if any of the arguments is null
     */
    public static void checkForNull(Object... args) {
        // Reached when a lone null is passed, because Java binds it as the array itself.
        if (args == null) {
            throw new IllegalArgumentException("Argument must not be null");
        }
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                // checkForNull(a, null, c) reports "Argument 1 must not be null".
                throw new IllegalArgumentException("Argument " + i + " must not be null");
            }
        }
    }

    /**
     * @throws IllegalArgumentException if the named argument is null
     */
    public static void checkForNull(String name, Object arg) {
        // A two-argument call whose first argument is a String picks this overload, so that String
        // is taken as the name and is not itself checked.
        if (arg == null) {
            throw new IllegalArgumentException(name + " must not be null");
        }
    }
}
