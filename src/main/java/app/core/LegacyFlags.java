/*
 * Deprecated global flags that any code may reassign; they start false and true.
 */
package app.core;

@Deprecated
public abstract class LegacyFlags {
    public static boolean legacyFlag = false;
    public static boolean defaultFlag = true;
}
