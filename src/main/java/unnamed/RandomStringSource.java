/*
 * Random data source whose keys are lowercase strings; subclasses fix the entity and DAO types.
 */
package unnamed;

import org.greenrobot.greendao.ub8a;

// String类型随机数据源，需继承使用
public abstract class RandomStringSource<D extends ub8a<T, String>, T> extends RandomKeySource<D, T, String> {
    public RandomStringSource(Class<D> clz) {
        super(clz);
    }
    @Override
    protected String randomString() {
        // nextInt(30) yields 0 to 29, so adding one gives lengths 1 to 30.
        int length = random.nextInt(30) + 1;//随机生成字符串长度，1-30
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // nextInt(26) added to 'a' yields 'a' through 'z'.
            char ch = (char) ('a' + random.nextInt(26));//随机一个字符
            sb.append(ch);
        }
        return sb.toString();
    }
}
