package unnamed;

/** One piece of a drawn animation layer. */
public interface Content {
}
