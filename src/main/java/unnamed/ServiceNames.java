package unnamed;

/**
 * 各个服务的名称。
 */
public final class ServiceNames {

    /**
     * 锁屏服务统一放到这里
     */
    public static final String SCREEN_LOCKER_SERVICE = "scene.screenlocker.OOService";

}
