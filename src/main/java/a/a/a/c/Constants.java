/*
 * A single shared constant: the platform name as a fixed string.
 */
package a.a.a.c;

public class Constants {
    public static final String PLATFORM = "android";
}
