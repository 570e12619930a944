/*
 * Collects key-value attributes for one analytics event and sends it through MobclickAgent when
 * commit is called.
 */
package cn.dorsavex.app.student.app.comkey;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UMengEvent {
    String eventId;
    Context context;
    HashMap<String, String> MAP = new HashMap<>();

    public UMengEvent(Context context, String eventId) {
        this.context = context;
        this.eventId = eventId;
    }

    /**
     * A repeated key overwrites the earlier value; returns this so that calls chain.
     */
    public UMengEvent addEvent(String key, String value){
        MAP.put(key,value);
        return this;
    }

    /**
     * Sends without attributes when none were added; the map is kept after sending.
     */
    public void commit() {
        if (MAP.isEmpty()){
            MobclickAgent.onEvent(context, eventId);
        }else {
            MobclickAgent.onEvent(context, eventId, MAP);
        }
    }
}
