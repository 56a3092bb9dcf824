package cn.pelvolix.search.utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public class ReflectUtils {
    public static final Object[] EMPTY_OBJECTS = new Object[0];
    public static final Class<?>[] EMPTY_CLASSES = new Class[0];

    public static Object[] emptyIfNullObjects(Object[] objects) {
        return objects != null && objects.length != 0 ? objects : EMPTY_OBJECTS;
    }

    public static List<Class<?>> getAllInterfaces(Class<?> clazz) {
        if (clazz == null) {
            return null;
        }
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

    public static Class<?>[] emptyIfNullClasses(Class<?>[] clsArr) {
        return clsArr != null && clsArr.length != 0 ? clsArr : EMPTY_CLASSES;
    }

    public static boolean isEmpty(CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }

    public static boolean argsMatch(Object[] objArr, Object[] objArr2) {
        return (objArr != null || objArr2 == null || objArr2.length <= 0)
                && (objArr2 != null || objArr == null || objArr.length <= 0)
                && (objArr == null || objArr2 == null || objArr.length == objArr2.length);
    }

    public static Class<?>[] toClasses(Object... objArr) {
        if (objArr == null) {
            return null;
        }
        if (objArr.length == 0) {
            return EMPTY_CLASSES;
        }

        Class<?>[] classArr = new Class[objArr.length];
        for (int i = 0; i < objArr.length; i++) {
            classArr[i] = objArr[i] == null ? null : objArr[i].getClass();
        }
        return classArr;
    }

}
