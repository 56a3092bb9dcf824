package unnamed;

/**
 * 键转换器
 */
public interface KeyTransformer {

    /**
     * 键转换方法
     *
     * @return 新的键值
     */
    String transform(String imageUrl);
}
