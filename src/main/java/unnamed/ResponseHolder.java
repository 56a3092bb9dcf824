/*
 * EventMessage carrying EventData, with constructors for no type, for a type alone, or for a type
 * with its data.
 */
package unnamed;

import com.obraren.sceneadsdk.base.common.EventMessage;

public class ResponseHolder extends EventMessage<EventData> {

    public static final int DEFAULT_TYPE = 0;


    public ResponseHolder() {
    }

    public ResponseHolder(int type) {
        super(type);
    }

    public ResponseHolder(int type, EventData data) {
        super(type, data);
    }

}
