/*
 * Reads one trim-path shape object from a Lottie JSON stream into a ShapeTrimPath. Each key's
 * position in a fixed name table picks the field it fills, so keys may come in any order.
 */
package unnamed;

import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.u5e2;

import java.io.IOException;

class ShapeTrimPathParser {
  private ShapeTrimPathParser() {}

  /**
   * Each name's position in this list is its case number in the switch below, so reordering the
   * list changes which field a key fills.
   */
  private static JsonReader.ub8a NAMES = JsonReader.ub8a.ஊ(
      "s", // 0
      "e", // 1
      "o", // 2
      "nm", // 3
      "m", // 4
      "hd" // 5
  );

  static ShapeTrimPath parseTrimPath(JsonReader reader, u5e2 composition)
      throws IOException {
    String name = null;
    // A key absent from the JSON leaves its field null, or hidden false, and that value goes into
    // ShapeTrimPath as is.
    ShapeTrimPath.Type mode = null;
    AnimatableFloatValue start = null;
    AnimatableFloatValue end = null;
    AnimatableFloatValue offset = null;
    boolean hidden = false;

    while (reader.ע()) {
      switch (reader.㐡(NAMES)) {
        case 0:
          // Start, end and offset are all read by the same scalable parser with the same false
          // flag.
          start = AnimatableParser.parseScalable(reader, composition, false);
          break;
        case 1:
          end = AnimatableParser.parseScalable(reader, composition, false);
          break;
        case 2:
          offset = AnimatableParser.parseScalable(reader, composition, false);
          break;
        case 3:
          name = reader.Ꮷ();
          break;
        case 4:
          mode = ShapeTrimPath.Type.forId(reader.Ⳝ());
          break;
        case 5:
          hidden = reader.䈽();
          break;
        default:
          // Any key outside the name table lands here instead of in one of the fields.
          reader.㬦();
      }
    }

    return new ShapeTrimPath(name, mode, start, end, offset, hidden);
  }
}
