/*
 * Empty abstract class; the shown code uses it only as a Builder constructor parameter type.
 */
package com.google.assistant.appactions.widgets;

public abstract class zza {
}
