package unnamed;

import com.xiaomi.push.service.ap;

class BindStateMap {

    // Maps each bind state to its switch case index; constants missing at runtime are skipped.
    static final int[] BIND_STATE_CASES = new int[ap.c_2.values().length];

    static {
        try {
            BIND_STATE_CASES[ap.c_2.unbind.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            BIND_STATE_CASES[ap.c_2.binding.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            BIND_STATE_CASES[ap.c_2.binded.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
