package unnamed;

/**
 * 网页相关常量
 */
public interface WebAppConstants {
    /**
     * 网页打开地址：本地静态页面
     */
    String INDEX_URL = "file:///android_asset/web-mobile/index.html";
}
