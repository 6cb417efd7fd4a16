/*
 * Wraps an Apache HttpEntity so that streaming its body reports progress through ProgressCallback
 * as a whole-number percentage. writeTo hands the wrapped entity a ProgressFilterOutputStream
 * sized by the entity's content length. Each write forwards the bytes and adds them to a running
 * count. The callback fires only when the truncated percentage rises above the last one reported.
 * ProgressOutputStream applies the same counting with integer arithmetic and checks its callback
 * for null.
 */
package com.bramerix.customer.api.http;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

public class ProgressHttpEntityWrapper extends HttpEntityWrapper {

    private final ProgressCallback progressCallback;

    public ProgressHttpEntityWrapper(final HttpEntity entity, final ProgressCallback progressCallback) {
        super(entity);
        this.progressCallback = progressCallback;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        // A stream that already counts is passed through unchanged, so nested wrappers do not
        // count the same bytes twice. With an unknown length of -1 the computed percentage is
        // negative, so no callback fires.
        wrappedEntity.writeTo(out instanceof ProgressFilterOutputStream ? out : new ProgressFilterOutputStream(out, progressCallback, getContentLength()));
    }

    static class ProgressOutputStream extends OutputStream {
        private final OutputStream outStream;
        private final long contentLength;
        private final ProgressCallback mCallback;
        private volatile long bytesWritten = 0;
        /**
         * Highest percentage reported so far. close resets it to 0 but leaves bytesWritten
         * unchanged.
         */
        private int lastPercent = 0;

        public ProgressOutputStream(OutputStream out, ProgressCallback progressCallback, long contentLength) {
            this.outStream = out;
            this.contentLength = contentLength;
            this.mCallback = progressCallback;
        }

        @Override
        public void write(final int oneByte) throws IOException {
            outStream.write(oneByte);
            bytesWritten += 1;
            final int currentPercent = getCurrentProgressPercent();
            if (mCallback != null && currentPercent > lastPercent) {
                mCallback.progress(currentPercent);
                lastPercent = currentPercent;
            }
        }

        @Override
        public void write(byte[] buffer) throws IOException {
            outStream.write(buffer);
            bytesWritten += buffer.length;
            final int currentPercent = getCurrentProgressPercent();
            if (mCallback != null && currentPercent > lastPercent) {
                mCallback.progress(currentPercent);
                lastPercent = currentPercent;
            }
        }

        @Override
        public void write(byte[] buffer, int offset, int count) throws IOException {
            outStream.write(buffer, offset, count);
            bytesWritten += count;
            final int currentPercent = getCurrentProgressPercent();
            if (mCallback != null && currentPercent > lastPercent) {
                mCallback.progress(currentPercent);
                lastPercent = currentPercent;
            }
        }

        @Override
        public void flush() throws IOException {
            outStream.flush();
        }

        @Override
        public void close() throws IOException {
            outStream.close();
            lastPercent = 0;
        }

        private int getCurrentProgressPercent() {
            // Multiplies before dividing in long arithmetic, so 1030 of 2000 bytes gives 103000 /
            // 2000 = 51. A length of zero or less yields 0, so no callback fires.
            return contentLength <= 0 ? 0 : (int) ((bytesWritten * 100L) / contentLength);
        }
    }

    static class ProgressFilterOutputStream extends FilterOutputStream {
        private final ProgressCallback progressCallback;
        private long totalBytes;
        private int lastPercent = 0;

        private long transferred;

        ProgressFilterOutputStream(OutputStream out, ProgressCallback progressCallback, long totalBytes) {
            super(out);
            this.progressCallback = progressCallback;
            this.transferred = 0;
            this.totalBytes = totalBytes;
        }

        //notify progress
        @Override
        public void write(int b) throws IOException {
            out.write(b);
            transferred++;
            int current = (int) getCurrentProgress();
            // The callback is invoked without a null check, so this stream needs a non-null
            // callback.
            if (lastPercent < current) {
                progressCallback.progress(current);
                lastPercent = current;
            }
        }

        @Override
        public void write(byte[] b) throws IOException {
            out.write(b);
            transferred += b.length;
            int current = (int) getCurrentProgress();
            if (lastPercent < current) {
                progressCallback.progress(current);
                lastPercent = current;
            }
        }

        /**
         * Overrides FilterOutputStream's per-byte default, so a chunk goes to the underlying
         * stream in one call and is counted once.
         */
        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            transferred += len;
            int current = (int) getCurrentProgress();
            if (lastPercent < current) {
                progressCallback.progress(current);
                lastPercent = current;
            }
        }

        private float getCurrentProgress() {
            // Uses float division, and the caller truncates the result: 1030 of 2000 bytes gives
            // 51.5, which is reported as 51.
            return (transferred / (float) totalBytes) * 100;
        }
    }

    public interface ProgressCallback {
        /**
         * Receives whole-number percentages, passed as a float.
         */
        void progress(float progress);
    }
}
