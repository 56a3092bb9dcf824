/*
 * Wraps another request body of the push library's HTTP types and reports write progress. Content
 * type and length come from the delegate. Writing goes through a forwarding sink that counts bytes
 * and, for each chunk, posts message 1 with the running and total byte counts to a
 * ProgressHandler. With a null listener no handler is made, so bytes are counted but nothing is
 * posted.
 */
package unnamed;

import com.meizu.cloud.pushsdk.b.f.a;

import java.io.IOException;

public class ProgressRequestBody extends com.meizu.cloud.pushsdk.b.c.u3dc9 {

    //实际的待包装请求体
    private final com.meizu.cloud.pushsdk.b.c.u3dc9 delegate;
    private ProgressHandler progressHandler;
    /**
     * Replaced by a new buffered sink on every ע call, so it always holds the sink of the latest
     * write.
     */
    private com.meizu.cloud.pushsdk.b.g.u13b5 bufferedSink;


    public ProgressRequestBody(com.meizu.cloud.pushsdk.b.c.u3dc9 delegate, ProgressListener listener) {
        this.delegate = delegate;
        if (listener != null) {
            progressHandler = new ProgressHandler(listener);
        }
    }

    /**
     * 重写调用实际的请求体的contentType
     */
    @Override
    public com.meizu.cloud.pushsdk.b.c.u5e2 ஊ() {
        return delegate.ஊ();
    }

    /**
     * 重写调用实际的请求体的contentLength
     *
     * @throws IOException 异常
     */
    @Override
    public long จ() throws IOException {
        return delegate.จ();
    }

    /**
     * 核心： 重写进行写入
     *
     * @param sink sink
     * @throws IOException 异常
     */
    @Override
    public void ע(com.meizu.cloud.pushsdk.b.g.u13b5 sink) throws IOException {
        //包装完成的BufferedSink
        bufferedSink = com.meizu.cloud.pushsdk.b.g.u3695.ஊ(newProgressSink(sink));
        //写入
        delegate.ע(bufferedSink);
        //调用flush
        bufferedSink.flush();
    }

    /**
     * 包装成带进度回调的Sink
     */
    private com.meizu.cloud.pushsdk.b.g.u2cdc newProgressSink(com.meizu.cloud.pushsdk.b.g.u2cdc sink) {
        return new com.meizu.cloud.pushsdk.b.g.u3d19(sink) {
            long bytesWritten = 0L;
            long totalBytes = 0L;

            @Override
            public void ᖲ(com.meizu.cloud.pushsdk.b.g.ub8a source, long byteCount) throws IOException {
                // The chunk is forwarded first, so progress is posted only after the wrapped sink
                // accepted the bytes; a failed write throws and posts nothing.
                super.ᖲ(source, byteCount);
                //获得contentLength的方法，得到的是源RequestBody的contentLength
                if (totalBytes == 0) {
                    totalBytes = ProgressRequestBody.this.จ();
                }
                bytesWritten += byteCount;

                if (progressHandler != null) {
                    progressHandler.obtainMessage(1, new a(bytesWritten, totalBytes))
                            .sendToTarget();
                }
            }
        };
    }
}
