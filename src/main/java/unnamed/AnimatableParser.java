/*
 * Turns a JSON keyframe array from a Lottie composition into typed animatable values. Each method
 * picks a value parser and a scale and passes both to KeyframesParser through one of the two
 * private parseKeyframes overloads. It then wraps the keyframe list in the matching Animatable
 * value type. Points, shapes, and floats with isDp set are multiplied by Utils.dpScale(); every
 * other type uses a scale of 1.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.List;

public class AnimatableParser {

  /**
   * The private constructor keeps this a static-only utility.
   */
  private AnimatableParser() {
  }

  /**
   * Defaults isDp to true, so plain floats are treated as dp lengths and scaled.
   */
  public static AnimatableFloatValue parseFloats(JsonReader reader, LottieComposition composition)
      throws IOException {
    return parseFloats(reader, composition, true);
  }

  /**
   * With isDp true and a dp scale of 2, a JSON value of 10 becomes 20; with isDp false it stays
   * 10.
   */
  public static AnimatableFloatValue parseFloats(JsonReader reader, LottieComposition composition, boolean isDp)
      throws IOException {
    return new AnimatableFloatValue(parseKeyframes(reader, isDp ? Utils.dpScale() : 1.0F,
            composition, FloatParser.INSTANCE));
  }

  static AnimatableGradientColorValue parseGradientColors(JsonReader reader, LottieComposition composition,
      int points) throws IOException {
    // points is handed straight to the gradient parser, which uses it to split the raw color
    // array.
    return new AnimatableGradientColorValue(parseKeyframes(reader, composition, new GradientColorParser(points)));
  }

  static AnimatablePointValue parsePoints(JsonReader reader, LottieComposition composition)
      throws IOException {
    return new AnimatablePointValue(parseKeyframes(reader, Utils.dpScale(), composition,
            PointParser.INSTANCE));
  }

  static AnimatableIntegerValue parseIntegers(JsonReader reader, LottieComposition composition)
      throws IOException {
    return new AnimatableIntegerValue(parseKeyframes(reader, composition, IntegerParser.INSTANCE));
  }

  static AnimatableScaleValue parseScales(JsonReader reader, LottieComposition composition) throws IOException {
    return new AnimatableScaleValue(parseKeyframes(reader, composition, ScaleParser.INSTANCE));
  }

  static AnimatableTextFrame parseDocumentData(JsonReader reader, LottieComposition composition)
      throws IOException {
    return new AnimatableTextFrame(parseKeyframes(reader, composition, DocumentDataParser.INSTANCE));
  }

  static AnimatableShapeValue parseShapes(JsonReader reader, LottieComposition composition) throws IOException {
    return new AnimatableShapeValue(parseKeyframes(reader, Utils.dpScale(),
        composition, ShapeDataParser.INSTANCE));
  }

  static AnimatableColorValue parseColors(JsonReader reader, LottieComposition composition) throws IOException {
    return new AnimatableColorValue(parseKeyframes(reader, composition, ColorParser.INSTANCE));
  }

  /**
   * Annotated nullable; whatever KeyframesParser returns goes unchanged into the value
   * constructors.
   */
  @Nullable
  private static <T> List<Keyframe<T>> parseKeyframes(JsonReader reader, float scale,
      LottieComposition composition, ValueParser<T> valueParser) throws IOException {
    return KeyframesParser.parse(reader, composition, scale, valueParser);
  }

  /**
   * Same as the scaled overload with a fixed scale of 1.0, so parsed values keep their JSON
   * magnitude.
   */
  @Nullable
  private static <T> List<Keyframe<T>> parseKeyframes(JsonReader reader, LottieComposition composition,
      ValueParser<T> valueParser) throws IOException {
    return KeyframesParser.parse(reader, composition, 1.0F, valueParser);
  }

}
