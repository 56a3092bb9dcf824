/* Stand-in for MobTools' ReflectHelper (MobTech SDK, not served here): imports classes by name and creates them. */
package com.mob.tools.utils;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class ReflectHelper {
    private static final Map<String, Class<?>> IMPORTED = new HashMap<>();

    /** Loads a class and remembers it under its simple name; returns that name. */
    public static synchronized String importClass(String className) throws Throwable {
        Class<?> cls = Class.forName(className);
        IMPORTED.put(cls.getSimpleName(), cls);
        return cls.getSimpleName();
    }

    /** Creates an object of an imported class with the first constructor that takes the arguments. */
    public static synchronized Object newInstance(String simpleName, Object... args) throws Throwable {
        Class<?> cls = IMPORTED.get(simpleName);
        if (cls == null) {
            throw new ClassNotFoundException(simpleName);
        }
        for (Constructor<?> constructor : cls.getConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            if (types.length == args.length && accepts(types, args)) {
                return constructor.newInstance(args);
            }
        }
        throw new NoSuchMethodException(simpleName);
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        for (int i = 0; i < types.length; i++) {
            Class<?> type = types[i].isPrimitive() ? box(types[i]) : types[i];
            if (args[i] != null && !type.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> primitive) {
        if (primitive == long.class) return Long.class;
        if (primitive == int.class) return Integer.class;
        if (primitive == boolean.class) return Boolean.class;
        if (primitive == double.class) return Double.class;
        if (primitive == float.class) return Float.class;
        if (primitive == short.class) return Short.class;
        if (primitive == byte.class) return Byte.class;
        return Character.class;
    }
}
