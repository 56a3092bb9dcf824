/*
 * Annotation processor that gathers every class annotated with SceneSdkDoLaunch in a round and
 * writes one generated Java source file registering them. The first class found decides the
 * package and base class name used in the generated code, found by climbing its superclass chain;
 * each class name is then formatted into the source text, the first differently from the rest, and
 * the text is written through the Filer.
 */
package unnamed;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.TypeKind;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

/**
 * 自动生成launch注册代码的注解处理器
 */
public class LaunchRegistryProcessor extends BaseAdProcessor {

    public LaunchRegistryProcessor(Types types, Filer filer, Elements elements, Messager messager) {
        super(types, filer, elements, messager);
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        // Elements of any kind come back here; non-class ones are reported as errors and skipped
        // below, and a round with none returns false, leaving the annotation unclaimed.
        Set<? extends Element> elements = roundEnv.getElementsAnnotatedWith(SceneSdkDoLaunch.class);

        if (elements.size() <= 0) {
            return false;
        }
        List<String> clzList = new ArrayList<>();
        String targetPackage = "";
        String targetClassSimpleName = "";
        for (Element element : elements) {
            if (element.getKind() != ElementKind.CLASS) {
                messager.printMessage(Diagnostic.Kind.ERROR, String.format(StringCipher.encrypt(""), SceneSdkDoLaunch.class.getSimpleName()));
                continue;
            }
            TypeElement typeElement = (TypeElement) element;
            //获取基类根对象
            if (targetPackage == null || targetPackage.equals("")) {
                TypeElement baseTypeElement = typeElement;
                TypeElement superTypeElement = baseTypeElement;
                // Climbs from the annotated class until there is no superclass or the superclass's
                // qualified name equals the fixed name from StringCipher; for C extends B extends
                // A with A matching, baseTypeElement ends as B, and with no match the walk ends at
                // java.lang.Object.
                while (superTypeElement.getSuperclass().getKind() != TypeKind.NONE) {
                    superTypeElement = (TypeElement) types.asElement(superTypeElement.getSuperclass());
                    if (StringCipher.encrypt("").equals(superTypeElement.getQualifiedName().toString())) {
                        break;
                    }
                    baseTypeElement = superTypeElement;
                }
                targetPackage = this.elements.getPackageOf(baseTypeElement).toString();
                targetClassSimpleName = baseTypeElement.getSimpleName().toString();
            }
            clzList.add(typeElement.getQualifiedName().toString());
        }
        // Empty when every annotated element was a non-class, in which case nothing is generated.
        if (clzList.isEmpty()) {
            return false;
        }

        // Used both inside the generated text and, appended to a fixed prefix, as the name passed
        // to createSourceFile.
        String newClassSimpleName = StringCipher.encrypt("");

        StringBuilder sb = new StringBuilder();

        sb.append(StringCipher.encrypt(""));
        sb.append(StringCipher.encrypt(""));
        sb.append(String.format(StringCipher.encrypt(""), targetPackage, targetClassSimpleName));
        sb.append(String.format(StringCipher.encrypt(""), newClassSimpleName));
        sb.append(String.format(StringCipher.encrypt(""), targetClassSimpleName));
        sb.append(StringCipher.encrypt(""));
        sb.append(StringCipher.encrypt(""));
        sb.append(StringCipher.encrypt(""));
        sb.append(StringCipher.encrypt(""));
        // The first collected class gets its own piece followed by two pieces formatted with the
        // base class simple name; each further class gets one formatted piece plus two fixed
        // pieces in the loop below.
        sb.append(String.format(StringCipher.encrypt(""), clzList.get(0)));
        sb.append(String.format(StringCipher.encrypt(""), targetClassSimpleName));
        sb.append(String.format(StringCipher.encrypt(""), targetClassSimpleName));
        for (int i = 1; i < clzList.size(); ++i) {
            sb.append(String.format(StringCipher.encrypt(""), clzList.get(i)));
            sb.append(StringCipher.encrypt(""));
            sb.append(StringCipher.encrypt(""));
        }

        sb.append(StringCipher.encrypt(""));
        sb.append(StringCipher.encrypt(""));

        // createSourceFile fails if the same name was already created in this compilation; that
        // failure is caught, reported as an ERROR diagnostic, and makes process return false.
        try {
            messager.printMessage(Diagnostic.Kind.NOTE, StringCipher.encrypt(""));
            JavaFileObject jfo = filer.createSourceFile(StringCipher.encrypt("") + newClassSimpleName);
            Writer writer = jfo.openWriter();
            writer.write(sb.toString());
            writer.flush();
            writer.close();
            messager.printMessage(Diagnostic.Kind.NOTE, StringCipher.encrypt(""));
            return true;
        } catch (Exception e) {
            messager.printMessage(Diagnostic.Kind.ERROR, e.getMessage());
        }
        return false;
    }

}
