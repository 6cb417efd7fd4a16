/*
 * Wraps an HTTP entity so that writing its body reports upload progress, as percentages, to a
 * ResponseCallback.
 */
package com.bramerix.customer.api.http;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

public class ProgressEntity extends HttpEntityWrapper {

    private ResponseCallback progressListener;

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        // Skips re-wrapping a stream that already counts bytes, so progress is not reported twice.
        // The total used is this entity's content length.
        if (!(outstream instanceof ProgressOutputStream)) {
            outstream = new ProgressOutputStream(outstream,
                    progressListener, getContentLength());
        }
        wrappedEntity.writeTo(outstream);
    }

    protected ProgressEntity(HttpEntity entity, ResponseCallback progressListener) {
        super(entity);
        this.progressListener = progressListener;
    }
}
