package com.quavafen.stepaward.business.ab;

import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.NetworkUtils;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.business.net.bean.ExitDialogConfigBean;

/**
 * The exit dialog's A/B test: the account server hands out the retain-activity config to the users of the test
 * group; the others get none and see the plain dialog.
 */
public class AbTestManager {
    public static final String EXIT_DIALOG_PATH = "ab/exit_dialog";
    private static final AbTestManager INSTANCE = new AbTestManager();

    private volatile ExitDialogConfigBean config;

    public static AbTestManager getInstance() {
        return INSTANCE;
    }

    /** Asks the account server for the config. */
    public void load() {
        NetworkClient.request(NetworkUtils.getUrl(EXIT_DIALOG_PATH)).execute(ExitDialogConfigBean.class,
                new IResponse<ExitDialogConfigBean>() {
                    @Override
                    public void onSuccess(ExitDialogConfigBean result) {
                        config = result;
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                    }
                });
    }

    /** Whether this user is in the test group, i.e. the server gave a retain-activity config. */
    public boolean isEnabled() {
        return getRetainActivitiesConfig() != null;
    }

    public ExitDialogConfigBean.RetainActivitiesConfigBean getRetainActivitiesConfig() {
        ExitDialogConfigBean bean = config;
        return bean == null ? null : bean.getRetainActivitiesConfig();
    }
}
