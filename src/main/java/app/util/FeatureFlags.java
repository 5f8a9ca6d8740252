/*
 * Holds a single global mutable boolean switch that starts out true.
 */
package app.util;

public class FeatureFlags {
    public static boolean enabled = true;
}
