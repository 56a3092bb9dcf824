package unnamed;

import android.content.Context;

import java.util.Map;

/** What a {@link NetRequest} is made with: its context and the headers it adds to the common ones. */
public class RequestConfig {
    public Context context;
    public Map<String, String> extraHeaders;
}
