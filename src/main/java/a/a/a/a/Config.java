/*
 * Holds mutable static settings that other code reads directly; ApiClient.api() reads baseUrl on
 * every call, so a change applies to clients built after it.
 */
package a.a.a.a;

/**
 * The kyzh SDK's settings.
 */
public class Config {
    public static String gameId = "";
    public static String channelId = "";
    /** Sent for authorization. */
    public static String appId = "";
    public static String baseUrl = "http://localhost:8701/";
    public static String androidName = "";
}
