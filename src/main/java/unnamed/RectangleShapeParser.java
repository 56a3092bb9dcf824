/*
 * Reads the remaining keys of a JSON object through Lottie's JsonReader, matching "nm", "p", "s",
 * "r" and "hd" by index and building a u5e2 from name, position, size, roundedness and hidden.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class RectangleShapeParser {
    /**
     * selectName returns the index of a key in this list, so the order here fixes the case numbers
     * in the switch.
     */
    private static JsonReader.Options PROPERTY_NAMES = JsonReader.Options.of("nm", "p", "s", "r", "hd");

    private RectangleShapeParser() {}

    static com.airbnb.lottie.model.content.u5e2 parse(JsonReader reader, com.airbnb.lottie.u5e2 composition) throws IOException {
        boolean hidden = false;
        AnimatablePathValue<PointF, PointF> position = null;
        AnimatablePointValue size = null;
        AnimatableFloatValue roundedness = null;
        String name = null;
        // The loop neither begins nor ends the object, so the caller must position the reader.
        // Keys that are absent leave their value null, or false for hidden, and unknown keys are
        // skipped.
        while (reader.hasNext()) {
            switch (reader.selectName(PROPERTY_NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    position = AnimatablePathValueParser.parse(reader, composition);
                    break;
                case 2:
                    size = AnimatableParser.parseRotations(reader, composition);
                    break;
                case 3:
                    roundedness = AnimatableParser.parseAnimatable(reader, composition);
                    break;
                case 4:
                    hidden = reader.nextBoolean();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        return new com.airbnb.lottie.model.content.u5e2(name, position, size, roundedness, hidden);
    }
}
