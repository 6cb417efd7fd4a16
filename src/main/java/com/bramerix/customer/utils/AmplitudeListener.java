/*
 * Receives recording loudness levels, which AmplitudeThread clamps to 0 through 4.
 */
package com.bramerix.customer.utils;

/**
 * 音量振幅监听
 */
public interface AmplitudeListener {
    void onAmplitudeChanged(int level);
}
