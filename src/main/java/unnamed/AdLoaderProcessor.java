/*
 * Collects classes marked with AutoComponentAdLoader, groups their simple names by the
 * annotation's ad source and ad type, and writes one generated Java source per ad source. process
 * builds that grouping plus one shared set of qualified names, then calls generateSource once per
 * ad source. generateSource assembles the text in a StringBuilder from fixed fragments and writes
 * it through the inherited Filer, reporting progress and errors through the inherited Messager.
 */
package unnamed;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.processor.annotation.AutoComponentAdLoader;

import java.io.Writer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

public class AdLoaderProcessor extends BaseAdProcessor {
    public AdLoaderProcessor(Types typeUtils, Filer filer, Elements elementUtils, Messager messager) {
        super(typeUtils, filer, elementUtils, messager);
    }

    /**
     * 为一个广告源生成源代码文件
     * 先拼接源代码字符串，再通过 Filer 写入到新建的 Java 源文件中
     *
     * @param adSource 广告源
     * @param classes 广告类型与对应类简单名的映射
     * @param classNames 被注解类的全限定名集合
     * @return 返回生成是否成功的布尔值
     */
    private boolean generateSource(String adSource, Map<Integer, String> classes, Set<String> classNames) {
        // The class name wraps the ad source in fixed fragments, and the package name below does
        // the same with the lower-cased source, so sources differing only in case share one
        // package.
        String className = StringCipher.encrypt("")+adSource + StringCipher.encrypt("");
        StringBuilder sb = new StringBuilder();
        String packageName = StringCipher.encrypt("")+adSource.toLowerCase() + StringCipher.encrypt("");
        sb.append(StringCipher.encrypt("")).append(packageName).append(StringCipher.encrypt(""))
                .append(StringCipher.encrypt("")).append(StringCipher.encrypt(""))
                .append(StringCipher.encrypt("")).append(StringCipher.encrypt(""))
                .append(StringCipher.encrypt("")).append(StringCipher.encrypt(""))
                .append(StringCipher.encrypt(""));

        // Every qualified name from all ad sources is formatted in here, not only this source's
        // classes, so each generated file carries the full set.
        for (String qualifiedName : classNames) {
            sb.append(String.format(StringCipher.encrypt(""), qualifiedName));
        }
        sb.append(String.format(StringCipher.encrypt(""), className))
                .append(StringCipher.encrypt(""))
                .append(StringCipher.encrypt("")).append(StringCipher.encrypt(""))
                .append(StringCipher.encrypt("")).append(StringCipher.encrypt(""))
                .append(StringCipher.encrypt("")).append(StringCipher.encrypt(""))
                .append(StringCipher.encrypt("")).append(StringCipher.encrypt(""))
                .append(StringCipher.encrypt("")).append(StringCipher.encrypt(""));
        messager.printMessage(Diagnostic.Kind.NOTE, StringCipher.encrypt("") + adSource);
        sb.append(String.format(StringCipher.encrypt(""), adSource));
        sb.append(StringCipher.encrypt(""));

        // 为每个广告类型追加对应的代码
        for (Map.Entry<Integer, String> config : classes.entrySet()) {
            // Each entry adds the int ad type and then the class simple name; HashMap iteration
            // order decides the order of these entries in the output, so it is not fixed.
            int adType = config.getKey();
            String simpleName = config.getValue();
            sb.append(String.format(StringCipher.encrypt(""),
                    adType)).append(String.format(StringCipher.encrypt(""), simpleName));
            sb.append(StringCipher.encrypt("")).append(StringCipher.encrypt(""));
        }
        sb.append(StringCipher.encrypt("")).append(StringCipher.encrypt(""))
                .append(StringCipher.encrypt("")).append(StringCipher.encrypt(""))
                .append(StringCipher.encrypt("")).append(StringCipher.encrypt(""))
                .append(StringCipher.encrypt(""));
        Writer writer = null;
        // The writer is opened only after the full text is built. Any exception from creating or
        // writing the file, such as the Filer refusing a name already created in this compilation,
        // is reported as an ERROR and turns into false.
        try {
            messager.printMessage(Diagnostic.Kind.NOTE, StringCipher.encrypt("") + className + StringCipher.encrypt(""));
            // The file name joins package and class with a fixed fragment between them.
            JavaFileObject outputFile = filer.createSourceFile(packageName + StringCipher.encrypt("") + className);
            writer = outputFile.openWriter();
            writer.write(sb.toString());
            writer.flush();
            writer.close();
            messager.printMessage(Diagnostic.Kind.NOTE, StringCipher.encrypt("") + className + StringCipher.encrypt(""));
        } catch (Exception e) {
            messager.printMessage(Diagnostic.Kind.ERROR, e.getMessage());
            return false;
        }

        return true;
    }


    /**
     *  按广告源分组被注解的类，并为每个广告源生成源文件
     * @param annotations 已处理的注解集合
     * @param roundEnv 用于查找注解标记的元素
     * @return 是否至少有一个源文件生成成功
     */
    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        //获取所有被 @AutoComponentAdLoader 注解标记的类（元素集合）
        Set<? extends Element> elements = roundEnv.getElementsAnnotatedWith(AutoComponentAdLoader.class);
        //如果没有找到任何被注解标记的元素，则返回 false
        if (elements.isEmpty()) {
            // False here means no source file was generated in this round.
            return false;
        }
        //用于存储广告源与广告类型的映射关系
        Map<String, Map<Integer, String>> adSourceTypes = new HashMap<>();
        // Qualified names of every accepted class across all ad sources; the whole set goes to
        // each generateSource call.
        Set<String> classNames = new HashSet<>();
        for (Element element : elements) {
            // Only ElementKind.CLASS passes; interfaces, enums and other kinds get an ERROR
            // message naming the annotation and are skipped, so the remaining elements are still
            // processed.
            if (element.getKind() != ElementKind.CLASS) {
                messager.printMessage(Diagnostic.Kind.ERROR, String.format(StringCipher.encrypt(""), AutoComponentAdLoader.class.getSimpleName()));
                continue;
            }
            TypeElement typeElement = (TypeElement) element;
            classNames.add(typeElement.getQualifiedName().toString());
            //获得 @AutoComponentAdLoader 注解的实例。
            AutoComponentAdLoader componentAdLoader = element.getAnnotation(AutoComponentAdLoader.class);
            //提取广告源。
            String adSource = componentAdLoader.adSource();
            int adType = componentAdLoader.adType();
            //从 adSourceTypes 中获取当前广告源的映射，如果没有则新建。
            Map<Integer, String> supportedAds = adSourceTypes.get(adSource);
            if (null == supportedAds) {
                supportedAds = new HashMap<>();
                adSourceTypes.put(adSource, supportedAds);
            }
            // Each pair of ad source and ad type may belong to one class only, and a second claim
            // aborts the whole call with an exception. Example: classes tagged (A,1), (A,2), (B,1)
            // form two groups and two files; another (A,1) throws.
            if (supportedAds.containsKey(adType)) {
                throw new IllegalArgumentException(String.format(StringCipher.encrypt(""), AutoComponentAdLoader.class.getSimpleName(), adSource, adType));
            }
            // The map stores the simple name; the qualified form lives only in classNames.
            supportedAds.put(adType, typeElement.getSimpleName().toString());
        }
        boolean result = false;
        for (Map.Entry<String, Map<Integer, String>> entry : adSourceTypes.entrySet()) {
            // The |= operator does not short-circuit, so every source gets its file even after an
            // earlier success; the result is true when at least one file was written.
            result |= generateSource(entry.getKey(), entry.getValue(), classNames);
        }
        return result;
    }

}
