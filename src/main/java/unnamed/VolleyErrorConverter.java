package unnamed;

import com.android.volley.VolleyError;

final class VolleyErrorConverter {
    private VolleyErrorConverter() {
    }

    /** The failure as the VolleyError the request's error listener takes. */
    static VolleyError convert(Exception e) {
        return e instanceof VolleyError ? (VolleyError) e : new VolleyError(e);
    }
}
