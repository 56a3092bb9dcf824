/*
 * Callback that receives a permission request's result object, the list of denied permissions and
 * an overall success flag.
 */
package unnamed;

import java.util.List;

/**
 * Name: PermissionCallback
 * Description: 权限回调接口
 */
public interface PermissionCallback {
    void onResult(com.permissionx.guolindev.request.u375c permissionResult, List<String> deniedList, boolean isOk);
}
