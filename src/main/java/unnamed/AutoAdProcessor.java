/*
 * Collects every class annotated with AutoAdLoader in a round, groups their simple names by the
 * annotation's adSource and then adType, and writes one generated Java source file from those
 * groups through the Filer. Grouping first fills group and importList. The StringBuilder then
 * emits fixed fragments, one import per collected class, one block per source with one entry per
 * type, and closing fragments, and the text is finally written out. A duplicate source/type pair
 * throws before anything is written.
 */
package unnamed;

import com.obraren.sceneadsdk.processor.annotation.AutoAdLoader;
import com.xmbranch.app.StringCipher;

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

/**
 * <p>
 *     根据 AutoAdLoader 注解生成广告加载器源文件的注解处理器
 * </p>
 */
public class AutoAdProcessor extends BaseAdProcessor {

    public AutoAdProcessor(Types typeUtils, Filer filer, Elements elementUtils, Messager messager) {
        super(typeUtils ,filer, elementUtils, messager);
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        Set<? extends Element> generators = roundEnv.getElementsAnnotatedWith(AutoAdLoader.class);
        // A round with no annotated elements writes nothing and claims no annotations.
        if(generators.isEmpty()){
            return false;
        }
        //使用HashMap记录所有加注解的类返回的数据对应关系
        Map<String,Map<Integer,String>> group = new HashMap<>();
        //记录需要导入的类
        Set<String> importList = new HashSet<>();
        for (Element element: generators){
            //检测注解使用方法  检测到使用方法错误
            if (element.getKind() != ElementKind.CLASS) {
                // 打印错误信息
                messager.printMessage(Diagnostic.Kind.ERROR,
                        String.format(StringCipher.encrypt(""), AutoAdLoader.class.getSimpleName()));
                // The misplaced element is reported as a compile error, but the loop goes on, so
                // the remaining classes are still collected and the file is still generated.
                continue;
            }
            TypeElement adLoaderType = (TypeElement)element;
            // 记录需要导入的包名
            importList.add(adLoaderType.getQualifiedName().toString());
            // 检测获取注解数据
            AutoAdLoader annotation = element.getAnnotation(AutoAdLoader.class);
            String adSource = annotation.adSource();
            int adType = annotation.adType();
            // Inner maps are created on first use of each adSource. For example, class X (source
            // "a", type 1) and class Y ("a", 2) end up as {a={1=X, 2=Y}}.
            Map<Integer,String> adMap = group.get(adSource);
            if(adMap == null){
                adMap = new HashMap<>();
                group.put(adSource,adMap);
            }
            // Each (adSource, adType) pair may map to only one loader. A third class with ("a", 1)
            // throws here, which ends the whole round before any source is written.
            if (adMap.containsKey(adType)) {
                throw new IllegalArgumentException(String.format(
                        StringCipher.encrypt(""),
                        AutoAdLoader.class.getSimpleName(), adSource,adType));
            }
            else {
                adMap.put(adType, adLoaderType.getSimpleName().toString());
            }
        }
        //生成文件名
        String outClassName = StringCipher.encrypt("");
        StringBuilder builder = new StringBuilder();
        builder.append(StringCipher.encrypt(""));
        builder.append(StringCipher.encrypt(""));
        builder.append(StringCipher.encrypt(""));
        builder.append(StringCipher.encrypt(""));
        builder.append(StringCipher.encrypt(""));
        builder.append(StringCipher.encrypt(""));
        builder.append(StringCipher.encrypt(""));
        builder.append(StringCipher.encrypt(""));
        // The entries later refer to loaders by simple name only, so these fully qualified imports
        // are what make those names resolve in the generated code. HashSet leaves the import order
        // unspecified.
        for (String className : importList) {
            builder.append(String.format(StringCipher.encrypt(""), className));
        }
        builder.append(String.format(StringCipher.encrypt(""), outClassName));
        builder.append(StringCipher.encrypt(""));
        builder.append(StringCipher.encrypt(""));
        builder.append(StringCipher.encrypt(""));
        builder.append(StringCipher.encrypt(""));
        builder.append(StringCipher.encrypt(""));
        builder.append(StringCipher.encrypt(""));
        builder.append(StringCipher.encrypt(""));
        builder.append(StringCipher.encrypt(""));
        builder.append(StringCipher.encrypt(""));
        builder.append(StringCipher.encrypt(""));
        builder.append(StringCipher.encrypt(""));
        // Both HashMaps iterate in unspecified order, so the order of source blocks and type
        // entries in the output may vary, while the content stays the same.
        for (Map.Entry<String, Map<Integer, String>> entry : group.entrySet()) {
            String adSource = entry.getKey();
            messager.printMessage(Diagnostic.Kind.NOTE, StringCipher.encrypt("") + adSource);
            Map<Integer, String> adMap = entry.getValue();
            builder.append(String.format(StringCipher.encrypt(""), adSource));
            builder.append(StringCipher.encrypt(""));
            for (Map.Entry<Integer, String> typeEntry : adMap.entrySet()) {
                int adType = typeEntry.getKey();
                String loaderName = typeEntry.getValue();
                builder.append(String.format(StringCipher.encrypt(""), adType));
                builder.append(String.format(StringCipher.encrypt(""), loaderName));
                builder.append(StringCipher.encrypt(""));
                builder.append(StringCipher.encrypt(""));
            }
            builder.append(StringCipher.encrypt(""));
            builder.append(StringCipher.encrypt(""));
            builder.append(StringCipher.encrypt(""));
        }
        builder.append(StringCipher.encrypt(""));
        builder.append(StringCipher.encrypt(""));
        builder.append(StringCipher.encrypt(""));
        builder.append(StringCipher.encrypt(""));
        String sourceCode = builder.toString();
        //输出生成的源文件
        try {
            messager.printMessage(Diagnostic.Kind.NOTE, StringCipher.encrypt(""));
            // The Filer rejects creating the same source file twice in one compilation, and that
            // failure lands in the catch below.
            JavaFileObject sourceFile = filer.createSourceFile(StringCipher.encrypt("") + outClassName);
            Writer writer = sourceFile.openWriter();
            writer.write(sourceCode);
            writer.flush();
            writer.close();
            messager.printMessage(Diagnostic.Kind.NOTE, StringCipher.encrypt(""));
        } catch (Exception e) {
            // Any filer or I/O failure becomes a compile error, and the round reports its
            // annotations as unclaimed.
            messager.printMessage(Diagnostic.Kind.ERROR, e.getMessage());
            return false;
        }
        return true;
    }
}
