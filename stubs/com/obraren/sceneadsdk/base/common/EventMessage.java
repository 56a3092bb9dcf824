/* Stand-in for the maker's ad SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.sceneadsdk.base.common;

/** A message posted on EventBus: a type code (its data is read by no one here). */
public class EventMessage<T> {
    private int what;

    public EventMessage() {
    }

    public EventMessage(int what) {
        this.what = what;
    }

    public EventMessage(int what, T data) {
        this(what);
    }

    public int getWhat() {
        return what;
    }
}
