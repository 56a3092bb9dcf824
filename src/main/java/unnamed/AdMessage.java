/*
 * Event message with an integer type, one of three constants from 0 to 2, and optional untyped
 * data passed to the base event class.
 */
package unnamed;

import com.obraren.sceneadsdk.base.common.EventMessage;

public class AdMessage extends EventMessage<Object> {
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    public static final int TYPE_THIRD = 2;

    public AdMessage(int type) {
        super(type);
    }

    public AdMessage(int type, Object data) {
        super(type, data);
    }


}
