package cn.pelvolix.search.utils;

import com.blankj.utilcode.util.ThreadUtils;

/** Runs a task on a background thread and hands its result to the main thread (utilcode's ThreadUtils). */
public class SongThreadUtils {

    public abstract static class Task<T> extends ThreadUtils.Task<T> {
    }

    public static <T> void execute(final Task<T> task) {
        ThreadUtils.executeBySingle(task);
    }
}
