/*
 * Immutable record of one subscriber method: name, event type, thread mode, priority and sticky
 * flag; the shorter constructors delegate to the full one with defaults.
 */
package unnamed;

import org.greenrobot.eventbus.ThreadMode;

//存储订阅者方法的相关信息。
public class SubscriberMethod{

    //订阅者方法的名称。
    final String methodName;
    //订阅方法的线程模式，定义方法在哪个线程上执行。
    final ThreadMode threadMode;
    //订阅方法监听的事件类型，指定方法订阅的事件的 Java 类型。
    final Class<?> eventType;
    //订阅方法的优先级。
    final int priority;
    //表示订阅方法是否是粘性的
    final boolean sticky;

    public SubscriberMethod(String methodName, Class<?> eventType, ThreadMode threadMode,
                            int priority, boolean sticky) {
        this.methodName = methodName;
        this.threadMode = threadMode;
        this.eventType = eventType;
        this.priority = priority;
        this.sticky = sticky;
    }

    public SubscriberMethod(String methodName, Class<?> eventType) {
        // Defaults: POSTING thread mode, priority 0, not sticky.
        this(methodName, eventType, ThreadMode.POSTING, 0, false);
    }

    /**
     * Keeps the given thread mode, with priority 0 and not sticky.
     */
    public SubscriberMethod(String methodName, Class<?> eventType,ThreadMode threadMode) {
        this(methodName, eventType, threadMode, 0, false);
    }

}
