/*
 * Reads the value under a Lottie property's "k" key into a list of keyframes, passing each value
 * to ValueParser, then links neighbouring keyframes so each one knows where it ends.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class KeyframeParser {

  static JsonReader.Options NAMES = JsonReader.Options.of("k");

  private KeyframeParser() {}

  static <T> List<Keyframe<T>> parseKeyframes(JsonReader reader,
      LottieComposition composition, float scale, ValueCallback<T> valueCallback) throws IOException {
    List<Keyframe<T>> keyframes = new ArrayList<>();

    // A string here is an expression, which yields a warning and an empty list rather than an
    // error.
    if (reader.peek() == JsonReader.Token.STRING) {
      composition.addWarning("Lottie doesn't support expressions.");
      return keyframes;
    }

    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
            // An array led by a number is one static multi-component value and becomes a single
            // non-animated keyframe. Otherwise each array item is an animated keyframe.
            if (reader.peek() == JsonReader.Token.NUMBER) {
              keyframes.add(ValueParser.parseValue(reader, composition, scale, valueCallback, false));
            }
            else {
              while (reader.hasNext()) {
                keyframes.add(ValueParser.parseValue(reader, composition, scale, valueCallback, true));
              }
            }
            reader.endArray();
          } else {
            keyframes.add(ValueParser.parseValue(reader, composition, scale, valueCallback, false));
          }
          break;
        default:
          reader.skipValue();
      }
    }
    reader.endObject();

    linkKeyframes(keyframes);

    return keyframes;
  }

  /**
   * Link each keyframes end frame to the start frame of the next keyframe.
   */
  public static <T> void linkKeyframes(List<? extends Keyframe<T>> keyframes) {
    int size = keyframes.size();
    if (size == 0) {
      return;
    }
    // For example, start frames 0, 10 and 20 give the first two keyframes end frames of 10 and 20.
    // The last keyframe's end frame is not set here.
    for (int i = 0; i < size - 1; i++) {
      // In the json, the keyframes only contain their starting frame.
      Keyframe<T> keyframe = keyframes.get(i);
      Keyframe<T> nextKeyframe = keyframes.get(i + 1);
      keyframe.endFrame = nextKeyframe.startFrame;

      if (keyframe.endValue == null && nextKeyframe.startValue != null) {
        keyframe.endValue = nextKeyframe.startValue;
        // A path keyframe's path depends on both values, so it is rebuilt once the end value is
        // filled in.
        if (keyframe instanceof PathKeyframe) {
          ((PathKeyframe) keyframe).createPath();
        }
      }
    }

    Keyframe<T> lastKeyframe = keyframes.get(size - 1);
    // The size check keeps a lone keyframe, so this step never empties the list.
    if ((lastKeyframe.startValue == null || lastKeyframe.endValue == null) && keyframes.size() > 1) {
      // Drop a trailing keyframe that lacks a start or end value.
      keyframes.remove(lastKeyframe);
    }
  }
}
