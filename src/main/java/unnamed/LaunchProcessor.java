/*
 * Generates one Java source file from every class annotated with SceneSdkDoLaunch2 that the
 * compiler reports in a round. Each annotated class contributes its qualified name to a list. The
 * first class also fixes a package and a simple name, found by walking up its superclass chain.
 * The generated text is built from StringCipher fragments formatted with those names, with the
 * first annotated class placed separately and the rest added in a loop. The result is written
 * through the Filer, and progress and errors go to the Messager.
 */
package unnamed;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch2;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.TypeKind;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic;

public class LaunchProcessor extends AbstractProcessor {

    private Filer filer;

    private Messager messager;

    private Elements elementUtils;

    private Types typeUtils;

    @Override
    public synchronized void init(ProcessingEnvironment processingEnvironment) {
        super.init(processingEnvironment);
        typeUtils = this.processingEnv.getTypeUtils();
        elementUtils = this.processingEnv.getElementUtils();
        filer = this.processingEnv.getFiler();
        messager = this.processingEnv.getMessager();
    }

    @Override
    public Set<String> getSupportedAnnotationTypes() {
        Set<String> set = new HashSet<>();
        // Only this annotation is claimed, named by its canonical name as the processor API
        // expects.
        set.add(SceneSdkDoLaunch2.class.getCanonicalName());
        return set;
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latestSupported();
    }

    @Override
    public boolean process(Set<? extends TypeElement> set, RoundEnvironment roundEnvironment) {
        // A round with no annotated elements, such as a later round after generation, returns
        // false and writes nothing.
        Set<? extends Element> elementSet = roundEnvironment.getElementsAnnotatedWith(SceneSdkDoLaunch2.class);
        if (elementSet.size() <= 0) {
            return false;
        }
        List<String> doLaunches = new ArrayList<>();
        String packageName = "";
        String className = "";
        // Non-class elements, for example an annotated interface or method, are reported as
        // compile errors and left out of the list.
        for (Element element : elementSet) {
            //跳过不是类的节点
            if (element.getKind() != ElementKind.CLASS) {
                messager.printMessage(Diagnostic.Kind.ERROR, String.format(StringCipher.encrypt(""), SceneSdkDoLaunch2.class.getSimpleName()));
                continue;
            }
            final TypeElement typeElement = (TypeElement) element;
            //获取类节点
            if (packageName == null || packageName.equals("")) {
                TypeElement classElement = typeElement;
                //通过遍历父节点获取该类的父类
                while (classElement.getSuperclass().getKind() != TypeKind.NONE) {
                    final TypeElement superClassElement = (TypeElement) typeUtils.asElement(classElement.getSuperclass());
                    //父类为指定基类时停止
                    if (StringCipher.encrypt("").equals(superClassElement.getQualifiedName().toString())){
                        break;
                    }
                    classElement = superClassElement;
                }
                //获取包名和类名
                packageName = elementUtils.getPackageOf(classElement).toString();
                className = classElement.getSimpleName().toString();
            }
            //添加至集合
            doLaunches.add(typeElement.getQualifiedName().toString());
        }
        // The list is empty here when every annotated element was rejected as a non-class.
        if (doLaunches.isEmpty()) {
            return false;
        }
        // The generated class name is also the suffix of the source file name passed to
        // createSourceFile below.
        String generateClass = StringCipher.encrypt("");
        StringBuilder builder = new StringBuilder();
        builder.append(StringCipher.encrypt(""));
        builder.append(StringCipher.encrypt(""));
        builder.append(String.format(StringCipher.encrypt(""), packageName, className));
        builder.append(String.format(StringCipher.encrypt(""), generateClass));
        builder.append(String.format(StringCipher.encrypt(""), className));
        builder.append(
                StringCipher.encrypt(""));
        builder.append(
                StringCipher.encrypt(""));
        builder.append(
                StringCipher.encrypt(""));
        // The first annotated class is emitted with its own fragments, which also carry className
        // twice.
        builder.append(String.format(StringCipher.encrypt(""), doLaunches.get(0)));
        builder.append(String.format(StringCipher.encrypt(""), className));
        builder.append(String.format(StringCipher.encrypt(""), className));
        // Entries from index 1 on share the same repeated fragment pattern.
        for (int i = 1; i < doLaunches.size(); i++) {
            builder.append(String.format(StringCipher.encrypt(""), doLaunches.get(i)));
            builder.append(StringCipher.encrypt(""));
            builder.append(StringCipher.encrypt(""));
        }
        builder.append(StringCipher.encrypt(""));
        builder.append(StringCipher.encrypt(""));
        try {
            messager.printMessage(Diagnostic.Kind.NOTE, StringCipher.encrypt(""));
            // The file name is a StringCipher prefix plus generateClass, and the written text must
            // declare a matching class.
            Writer writer = filer.createSourceFile(StringCipher.encrypt("") + generateClass).openWriter();
            writer.write(builder.toString());
            writer.flush();
            writer.close();
            messager.printMessage(Diagnostic.Kind.NOTE, StringCipher.encrypt(""));
            // Returning true claims the annotation, so other processors do not handle it in this
            // round.
            return true;
        } catch (Exception e) {
            // An error-level message fails the compilation, and the method then reports the
            // annotation as unclaimed.
            messager.printMessage(Diagnostic.Kind.ERROR, e.getMessage());
            return false;
        }
    }
}
