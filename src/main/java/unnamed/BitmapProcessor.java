package unnamed;

import android.graphics.Bitmap;

/**
 * 图像处理接口
 *
 */
public interface BitmapProcessor {
    /**
     * 处理Bitmap
     *
     * @param source 来源
     * @return 目标
     */
    Bitmap process(Bitmap source);
}
