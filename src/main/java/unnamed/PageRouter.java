package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

/** Opens one of the app's pages by its route path. */
public class PageRouter {
    public static void open(Context context, String path) {
        ARouter.getInstance().build(path).navigation(context);
    }
}
