package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Creates new {@link Loader} instances.
 * <p>
 * 创建新的{@link Loader}实例。
 * </p>
 */
public interface LoaderFactory {
  /**
   * Returns a freshly-created {@link Loader}.
   *
   * @param context The {@link Context} to use.
   * @param request The request the loader is created for.
   * @return A new freshly-created {@link Loader}.
   */

  @NonNull Loader create(@NonNull Context context, @NonNull LoadRequest request);
}
