/* Stand-in for the maker's content (news) SDK (not served by any registry): a plain replacement that lets the app's code run. */
package com.obraren.content.info;

/** What to load: the content key, how many items a page holds, and who hears the result. */
public class InfoParams {
    private final String key;
    private final int pageSize;
    private final InfoListener listener;

    private InfoParams(Builder builder) {
        key = builder.key;
        pageSize = builder.pageSize;
        listener = builder.listener;
    }

    public static Builder newBuilder(String key) {
        return new Builder(key);
    }

    public String getKey() {
        return key;
    }

    public int getPageSize() {
        return pageSize;
    }

    public InfoListener getListener() {
        return listener;
    }

    public static class Builder {
        private final String key;
        private int pageSize = 10;
        private InfoListener listener;

        private Builder(String key) {
            this.key = key;
        }

        public Builder pageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        /** The stand-in answers at once: no time limit applies. */
        public Builder requestTimeout(int requestTimeout) {
            return this;
        }

        public Builder listener(InfoListener listener) {
            this.listener = listener;
            return this;
        }

        public InfoParams build() {
            return new InfoParams(this);
        }
    }
}
