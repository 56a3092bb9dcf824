/*
 * Callbacks for exiting, opening settings, reporting a tagged event and size changes.
 */
package unnamed;

//封装一些功能
public interface ActionListener {
    void exit();
    void gotoSetting();
    void uploadEvent(String tag);
    void onSizeChanged(int newWidth,int newHeight,int oldWidth,int oldHeight);
}
