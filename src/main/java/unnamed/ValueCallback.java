package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/** Reads one value of a keyframe from the animation's JSON. */
public interface ValueCallback<T> {
    T parse(JsonReader reader, float scale) throws IOException;
}
