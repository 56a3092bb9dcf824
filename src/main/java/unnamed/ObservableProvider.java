package unnamed;

/**
 * Description : 用于提供 Rx 数据流
 */
public interface ObservableProvider<T> {
    io.reactivex.u372<T> observe();
}
