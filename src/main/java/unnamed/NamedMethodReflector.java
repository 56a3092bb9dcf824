package unnamed;

/** A method of a {@link Reflector}'s class, found by its name and parameter types. */
public class NamedMethodReflector extends MethodReflector {
    final String name;

    public NamedMethodReflector(Reflector reflector, String name, Class<?>... parameterTypes) {
        super(reflector, parameterTypes);
        this.name = name;
    }
}
