package unnamed;

/** A method of a {@link Reflector}'s class, found by its parameter types. */
public class MethodReflector {
    final Reflector reflector;
    final Class<?>[] parameterTypes;

    public MethodReflector(Reflector reflector, Class<?>... parameterTypes) {
        this.reflector = reflector;
        this.parameterTypes = parameterTypes;
    }
}
