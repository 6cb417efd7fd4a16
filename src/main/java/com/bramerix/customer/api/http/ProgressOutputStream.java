/*
 * Counts the bytes passed to an underlying stream and reports the percent written to a listener
 * after each write call.
 */
package com.bramerix.customer.api.http;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ProgressOutputStream extends FilterOutputStream {

    private long totalLength;
    private long bytesWritten;

    private final ResponseCallback listener;

    public ProgressOutputStream(OutputStream out,
                                ResponseCallback listener, long totalLength) {
        super(out);
        this.listener = listener;
        this.totalLength = totalLength;
    }

    /**
     * The percent is truncated, so 512 of 2048 bytes gives 25. An unknown length of -1 yields
     * negative values, and a length of 0 yields Integer.MAX_VALUE once bytes are written.
     */
    private int computePercent() {
        return (int) (bytesWritten / (float) totalLength * 100);
    }

    @Override
    public void write(int oneByte) throws IOException {
        out.write(oneByte);
        bytesWritten++;
        listener.onProgress(computePercent());
    }

    @Override
    public void write(byte[] bytes, int offset, int length) throws IOException {
        out.write(bytes, offset, length);
        bytesWritten += length;
        listener.onProgress(computePercent());
    }
}
