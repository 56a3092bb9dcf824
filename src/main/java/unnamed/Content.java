package unnamed;

import java.util.List;

/** One piece of a drawn animation layer. */
public interface Content {
    String getName();

    void setContents(List<Content> contentsBefore, List<Content> contentsAfter);
}
