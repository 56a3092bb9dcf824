package unnamed;

import java.util.ArrayList;
import java.util.List;

/** An animation of keyframe values {@code K} to values {@code A} that tells its listeners when its value changes. */
public class BaseKeyframeAnimation2<K, A> {
    private final List<AnimationListener> listeners = new ArrayList<>();

    public void addUpdateListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public void notifyListeners() {
        for (AnimationListener listener : listeners) {
            listener.onValueChanged();
        }
    }

    public interface AnimationListener {
        void onValueChanged();
    }
}
