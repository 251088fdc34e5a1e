package a.a.a.a;

/**
 * The kyzh SDK's settings.
 */
public class a_2 {
    /** Game id, sent with the update call. */
    public static String c = "";
    /** Channel id, sent with the update call. */
    public static String h = "";
    /** App id, sent for authorization. */
    public static String m = "";
    /** The API base URL. */
    public static String n = "http://localhost:8701/";
    /** The app's android name. */
    public static String r = "";
}
