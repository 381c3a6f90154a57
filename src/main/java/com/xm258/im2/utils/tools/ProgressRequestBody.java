/*
 * Wraps an OkHttp ResponseBody so reading it reports progress; type and length come straight from
 * the wrapped body. source() builds the wrapping source once and caches it, and each read through
 * it adds to a running total and calls the listener.
 */
package com.xm258.im2.utils.tools;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 包装响应体，实现读取进度监听
 */

public class ProgressRequestBody extends ResponseBody {

    //实际的待包装响应体
    private final ResponseBody requestBody;
    //进度回调接口
    private final ProgressListener progressListener;

    //包装完成的BufferedSource
    private BufferedSource bufferedSource;

    public ProgressRequestBody(ResponseBody requestBody, ProgressListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return this.requestBody.contentType();
    }

    @Override
    public long contentLength() {
        return this.requestBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Cached so every caller shares one stream and one total; on failure the field stays null,
        // this call returns null and the next retries.
        if (bufferedSource == null) {
            try {
                bufferedSource = Okio.buffer(wrapSource(requestBody.source()));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        return bufferedSource;
    }

    private Source wrapSource(Source source) throws Exception {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // End of stream reads -1, which is not added; the listener then gets done set to
                // true with the final total.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                if (progressListener != null) {
                    // The length passed on is -1 when the wrapped body does not know it.
                    progressListener.onProgress(totalBytesRead, requestBody.contentLength(), bytesRead == -1);
                }
                return bytesRead;
            }
        };
    }
}
