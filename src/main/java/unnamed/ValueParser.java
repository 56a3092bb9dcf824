package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/** Reads one keyframe from the animation's JSON. */
public interface ValueParser<T> {
    JsonReader.Options NAMES = JsonReader.Options.of("t", "s", "e");

    /**
     * An animated keyframe is an object with its start frame "t", start value "s" and end value "e";
     * a static one is just its value.
     */
    static <T> Keyframe<T> parseValue(JsonReader reader, LottieComposition composition, float scale,
                                      ValueCallback<T> valueCallback, boolean animated) throws IOException {
        if (!animated) {
            return new Keyframe<>(valueCallback.parse(reader, scale));
        }
        Keyframe<T> keyframe = new Keyframe<>(null);
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    keyframe.startFrame = (float) reader.nextDouble();
                    break;
                case 1:
                    keyframe.startValue = valueCallback.parse(reader, scale);
                    break;
                case 2:
                    keyframe.endValue = valueCallback.parse(reader, scale);
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        return keyframe;
    }
}
