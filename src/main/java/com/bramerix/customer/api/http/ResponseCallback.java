/*
 * Receives upload progress as an integer percent from ProgressOutputStream after each write.
 */
package com.bramerix.customer.api.http;

public interface ResponseCallback {

    void onProgress(int percent);
}
