/*
 * Abstract base for code generators run by an annotation processor. The constructor keeps the
 * processing environment's Types, Filer, Elements and Messager for subclasses, and each round's
 * annotations and environment are then passed to process.
 */
package unnamed;

import java.util.Set;

import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;

/** Base of the code generators that one annotation processor runs with its environment's tools. */
public abstract class BaseAdProcessor {
    protected final Types types;
    protected final Filer filer;
    protected final Elements elements;
    protected final Messager messager;

    public BaseAdProcessor(Types types, Filer filer, Elements elements, Messager messager) {
        this.types = types;
        this.filer = filer;
        this.elements = elements;
        this.messager = messager;
    }

    public abstract boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv);
}
