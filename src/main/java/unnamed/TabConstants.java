package unnamed;

/**
 * 存放key
 */

public class TabConstants {
    public interface Keys {
        //选项卡的名称键。
        String TAB_NAME = "key_tab_name";
        //选项卡的 ID 键。
        String TAB_ID = "key_tab_id";
        //选项卡的 URL 键。
        String TAB_URL = "key_tab_url";
    }
}
