package com.obraren.tool.core.bus;

import org.greenrobot.eventbus.EventBus;

/** Posts a keyed message (a key and an int) on the app's EventBus. */
public class MessageBus {
    public static void post(String key, int value) {
        EventBus.getDefault().post(new Message(key, value));
    }

    /** The message subscribers receive. */
    public static class Message {
        public final String key;
        public final int value;

        public Message(String key, int value) {
            this.key = key;
            this.value = value;
        }
    }
}
