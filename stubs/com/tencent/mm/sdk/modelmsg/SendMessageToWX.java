// Stand-in for com.tencent.mm.sdk.modelmsg.SendMessageToWX (old WeChat SDK, not served by any
// registry): the request that shares a message to a WeChat chat or to the timeline.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {

    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {

        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;

        public Req() {
        }

        @Override
        public int getType() {
            return 2;
        }
    }
}
