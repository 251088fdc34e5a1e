/*
 * Dispatches integer-keyed events to registered receivers by reflecting over their @Subscribe
 * methods; DroidSdk registers receivers and publishes results through the one shared instance.
 */
package com.dorvivia.game.bus;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventPublisher {
    private static final EventPublisher INSTANCE = new EventPublisher();
    /**
     * publish iterates a snapshot of this list, so a receiver registered during a publish only
     * sees later events.
     */
    private final CopyOnWriteArrayList<SDKEventReceiver> receivers = new CopyOnWriteArrayList<>();

    public static EventPublisher instance() {
        return INSTANCE;
    }

    public void register(SDKEventReceiver receiver) {
        // A receiver that equals one already present is ignored, and receivers are only ever added
        // here.
        receivers.addIfAbsent(receiver);
    }

    /**
     * Calls every receiver method marked @Subscribe(event) with args, fitted to the method's
     * parameter count.
     */
    public void publish(int event, Object... args) {
        for (SDKEventReceiver receiver : receivers) {
            // Sees only methods declared on the receiver's own class, not inherited ones, and in
            // no fixed order.
            for (Method method : receiver.getClass().getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null || subscribe.value() != event) {
                    continue;
                }
                method.setAccessible(true);
                try {
                    // Arrays.copyOf trims or pads with null: publish(4, id, token) calls a
                    // one-parameter method with (id) and a three-parameter method with (id, token,
                    // null).
                    method.invoke(receiver, Arrays.copyOf(args, method.getParameterCount()));
                } catch (ReflectiveOperationException e) {
                    // A subscriber's own exception arrives as InvocationTargetException, so it
                    // also ends up here and stops delivery to the remaining methods and receivers.
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
