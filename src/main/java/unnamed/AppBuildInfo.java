/*
 * Constants for a release build with debugging off; as compile-time constants they are copied into
 * every class that reads them.
 */
package unnamed;

public final class AppBuildInfo {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.example.content.scene";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "2.1.3.2";
    public static final int VERSION_CODE = 213;
}
