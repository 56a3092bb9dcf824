/*
 * Small reflection helpers that normalize null or empty Object and Class arrays to shared empty
 * constants, gather every interface a class implements, compare argument arrays by length and map
 * objects to their runtime classes.
 */
package cn.pelvolix.search.utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public class ReflectUtils {
    /**
     * Zero-length arrays cannot be changed, so one instance of each is shared by all callers.
     */
    public static final Object[] EMPTY_OBJECTS = new Object[0];
    public static final Class<?>[] EMPTY_CLASSES = new Class[0];

    public static Object[] emptyIfNullObjects(Object[] objects) {
        return objects != null && objects.length != 0 ? objects : EMPTY_OBJECTS;
    }

    public static List<Class<?>> getAllInterfaces(Class<?> clazz) {
        if (clazz == null) {
            return null;
        }
        // LinkedHashSet drops interfaces reached more than once and keeps the order in which they
        // were found.
        LinkedHashSet<Class<?>> linkedHashSet = new LinkedHashSet<Class<?>>();
        collectInterfaces(clazz, linkedHashSet);
        return new ArrayList<Class<?>>(linkedHashSet);
    }

    public static void printStackTrace(Throwable throwable) {
        if (throwable != null) {
            throwable.printStackTrace();
        }
    }

    public static void collectInterfaces(Class<?> clazz, HashSet<Class<?>> set) {
        // Walks up the superclass chain and recurses into the super-interfaces of each newly added
        // interface; when set.add returns false the interface was already visited, so a shared
        // branch is not walked twice.
        while (clazz != null) {
            Class<?>[] interfaces = clazz.getInterfaces();
            for (Class<?> cls : interfaces) {
                if (set.add(cls)) {
                    collectInterfaces(cls, set);
                }
            }
            clazz = clazz.getSuperclass();
        }
    }

    public static Class<?>[] emptyIfNullClasses(Class<?>[] classes) {
        return classes != null && classes.length != 0 ? classes : EMPTY_CLASSES;
    }

    public static boolean isEmpty(CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }

    public static boolean argsMatch(Object[] args, Object[] otherArgs) {
        // Only nullness and lengths are compared, never contents: null vs {} gives true, null vs
        // {x} gives false, {a} vs {b} gives true, {a} vs {a, b} gives false.
        return (args != null || otherArgs == null || otherArgs.length <= 0)
                && (otherArgs != null || args == null || args.length <= 0)
                && (args == null || otherArgs == null || args.length == otherArgs.length);
    }

    public static Class<?>[] toClasses(Object... objects) {
        // null input gives null and an empty input gives EMPTY_CLASSES, so a caller can tell the
        // two apart.
        if (objects == null) {
            return null;
        }
        if (objects.length == 0) {
            return EMPTY_CLASSES;
        }

        Class<?>[] classes = new Class[objects.length];
        for (int i = 0; i < objects.length; i++) {
            // A null element yields a null entry, so the array length always equals the argument
            // count.
            classes[i] = objects[i] == null ? null : objects[i].getClass();
        }
        return classes;
    }

}
