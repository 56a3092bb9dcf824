/*
 * Base for byte sources that subclasses open through openSource and measure through getTotalSize.
 * openStream wraps the raw stream in a SkippableInputStream that carries the progress callback,
 * then skips offset bytes. toEntity builds an Apache InputStreamEntity by reflection from that
 * stream. setCallback and setOffset take effect only if called before openStream or toEntity.
 */
package unnamed;

import com.mob.tools.utils.ReflectHelper;

import java.io.InputStream;

public abstract class StreamAdSource {

    private long offset;
    private ProgressCallback callback;

    /**
     * 打开数据流
     */
    protected abstract InputStream openSource() throws Throwable;

    /**
     * 获取源的总长度
     */
    protected abstract long getTotalSize() throws Throwable;


    /**
     * 打开数据流
     */
    public InputStream openStream() throws Throwable {
        InputStream is = openSource();
        SkippableInputStream sis = new SkippableInputStream(is);
        sis.setCallback(callback);
        // With the default offset of 0, nothing is skipped.
        if (offset > 0) {
            sis.skip(offset);
        }
        return sis;
    }

    /**
     * 返回可以直接用于http请求的资源文件
     *
     * @return 返回org.apache.http.entity.InputStreamEntity对象
     */
    public Object toEntity() throws Throwable {
        InputStream is = openStream();
        long totalSize = getTotalSize();
        // The entity length is the number of bytes left after the skip, so a total of 1000 with an
        // offset of 200 gives 800.
        long length = totalSize - offset;
        ReflectHelper.importClass("org.apache.http.entity" +
                ".InputStreamEntity");
        return ReflectHelper.newInstance("InputStreamEntity", is, length);
    }

    /**
     * 设置数据流读取进度的回调函数
     */
    public void setCallback(ProgressCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置读取数据流时要跳过的字节
     */
    public void setOffset(long offset) {
        this.offset = offset;
    }

}
