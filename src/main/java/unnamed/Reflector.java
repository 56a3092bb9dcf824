/*
 * Wraps either an object or a class name, resolves its Class on demand, and builds method
 * reflectors on top of that. Classes looked up by name are cached in a static map shared by all
 * instances.
 */
package unnamed;

import java.util.HashMap;

public class Reflector {
    private Object target;
    private Class<?> clazz;
    private String className;
    private static HashMap<String, Class<?>> classCache = new HashMap<>();

    private Reflector(Object target) {
        this.target = target;
    }

    private Reflector(String className) {
        this.className = className;
    }

    public static Reflector forObject(Object classInstance){
        return new Reflector(classInstance);
    }

    public static Reflector forName(String className){
        return new Reflector(className);
    }

    /**
     * An already set clazz wins, then the target's runtime class, then the cache, then
     * Class.forName, whose result is cached. The result is never stored in this.clazz, so each
     * call repeats this lookup.
     */
    Class<?> resolveClass() throws ClassNotFoundException {
        Class<?> clazz = this.clazz;
        if(clazz == null){
            if(target != null) clazz = target.getClass();
            else {
                clazz = classCache.get(className);
                if(clazz == null) {
                    clazz = Class.forName(className);
                    classCache.put(className, clazz);
                }
            }
        }
        return clazz;
    }

    public MethodReflector getMethod(Class<?> ... parameterTypes){
        return new MethodReflector(this, parameterTypes);
    }

    public NamedMethodReflector getMethodByName(String name, Class<?> ... parameterTypes){
        return new NamedMethodReflector(this, name, parameterTypes);
    }
}
