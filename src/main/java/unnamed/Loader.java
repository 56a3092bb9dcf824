package unnamed;

/** Loads what one {@link LoadRequest} asks for. */
public interface Loader {
}
