/*
 * Turns the instant-messaging client's connection pause and resume callbacks into EventBus posts
 * of FlagResponse, false when paused and true when resumed, so any subscriber can follow
 * connectivity.
 */
package com.bramerix.customer.im.handler;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMClientEventHandler;
import com.bramerix.customer.model.FlagResponse;

import de.greenrobot.event.EventBus;

public class AVIMNetworkHandler extends AVIMClientEventHandler{

    @Override
    public void onConnectionPaused(AVIMClient client){
        EventBus.getDefault().post(new FlagResponse(false));
    }

    @Override
    public void onConnectionResume(AVIMClient client){
        EventBus.getDefault().post(new FlagResponse(true));
    }

}
