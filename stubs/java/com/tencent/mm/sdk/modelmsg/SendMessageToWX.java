/*
 * Stand-in for the WeChat SDK's SendMessageToWX (com.tencent.mm.sdk.modelmsg), which no
 * registry serves: the request that shares a message to a chat or to the timeline.
 */
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {

    public static class Req {
        /** Share to a chat. */
        public static final int WXSceneSession = 0;
        /** Share to the timeline. */
        public static final int WXSceneTimeline = 1;

        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
