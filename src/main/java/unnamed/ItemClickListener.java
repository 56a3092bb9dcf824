package unnamed;

import android.view.View;

/**
 * 点击回调接口。
 */
public interface ItemClickListener {
    /**
     * 被点击时的回调方法。
     *
     * @param type     点击的类型
     * @param itemView 被点击的视图
     * @param position 点击项的位置
     * @param isFav    附加的整型参数
     */
    void onItemClick(String type, View itemView, int position, int isFav);

}
