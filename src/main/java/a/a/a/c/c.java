package a.a.a.c;

public class c {
    /** The platform passed first to the update call. */
    public static final String D = "android";
}
