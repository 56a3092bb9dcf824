/*
 * Parses a Lottie transform object into an AnimatableTransform. It reads the keys a, p, s, rz, r,
 * o, so, eo, sk and sa into their animatables and skips unknown keys. After reading, it sets to
 * null any anchor, position, rotation, scale, skew or skew axis that holds its default static
 * value, so no animation is kept for it. Opacity and start and end opacity are passed on as
 * parsed.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class TransformParser {

    // k 关键帧
    private static JsonReader.Options KEYFRAME_NAMES = JsonReader.Options.of("k");

    /**
     * Positions in this list are the case numbers in parse, so reordering or inserting names
     * changes which branch handles each key.
     */
    private static JsonReader.Options TRANSFORM_NAMES = JsonReader.Options.of("a", "p", "s", "rz", "r", "o", "so", "eo", "sk", "sa");

    private TransformParser() {
    }

    /**
     * True when the value is absent, or static with a first keyframe that starts at 0. Used to
     * drop a default skew.
     */
    private static boolean  isZeroFloatValue(AnimatableFloatValue floatValue) {
        return floatValue == null || floatValue.isStatic() && ((Float) ((Keyframe) floatValue.getKeyframes().get(0)).startValue) == 0f;
    }

    /**
     * True when the value is absent, or static at (0,0). Such anchors are dropped.
     */
    private static boolean  isZeroSplitPosition(AnimatableSplitPathValue splitPathValue) {
        return splitPathValue == null || splitPathValue.isStatic() && ((PointF) ((Keyframe) splitPathValue.getKeyframes().get(0)).startValue).equals(0, 0);
    }

    /**
     * 解析变换属性
     */
    public static AnimatableTransform parse(JsonReader reader, LottieComposition composition) throws IOException {
        // The caller may already have opened the transform object, so only braces opened here are
        // closed at the end.
        boolean isInObject = reader.peek() == JsonReader.Token.BEGIN_OBJECT;
        if (isInObject) {
            reader.beginObject();
        }

        AnimatableSplitPathValue splitPathAnimation = null;
        AnimatablePathValue<PointF, PointF> position = null;
        AnimatableFloatValue rotation = null;
        AnimatableScaleValue scale = null;
        AnimatableFloatValue endOpacity = null;
        AnimatableFloatValue startOpacity = null;
        AnimatableIntegerValue opacity = null;
        AnimatableFloatValue skewAxisAnimation = null;
        AnimatableFloatValue skewAnimation = null;

        while (reader.hasNext()) {
            switch (reader.selectName(TRANSFORM_NAMES)) {
                // a, 锚点
                case 0:
                    // The anchor is an object whose k entry holds the animated points, and any
                    // other keys inside it are skipped.
                    reader.beginObject();
                    while (reader.hasNext()) {
                        switch (reader.selectName(KEYFRAME_NAMES)) {
                            case 0:
                                splitPathAnimation = AnimatablePathValueParser.parse(reader, composition);
                                break;
                            default:
                                reader.skipName();
                                reader.skipValue();
                                break;
                        }
                    }
                    reader.endObject();
                    break;
                // p, 位置
                case 1:
                    position = AnimatablePathValueParser.parsePosition(reader, composition);
                    break;
                // s, 缩放
                case 2:
                    scale = AnimatableParser.parseColors(reader, composition);
                    break;
                // rz, 3D
                case 3:
                    // There is no break, so after the warning rz falls through and is parsed as
                    // the rotation. A later r key would overwrite it.
                    composition.addWarning("Lottie doesn't support 3D layers.");
                // r, 角度
                case 4:
                    rotation = AnimatableParser.parseScalable(reader, composition, false);
                    // 没有关键帧或首帧为空时，补一个值为 0 的关键帧
                    if (rotation.getKeyframes().isEmpty()) {
                        // The inserted keyframe has value 0 and runs from frame 0 to the
                        // composition's end frame, so rotation always has a first value.
                        // isZeroRotationValue may then drop it.
                        rotation.getKeyframes().add(new Keyframe(composition, 0f, 0f, null, 0f, composition.getEndFrame()));
                    } else if (((Keyframe) rotation.getKeyframes().get(0)).startValue == null) {
                        rotation.getKeyframes().set(0, new Keyframe<Float>(composition, 0f, 0f, null, 0f, composition.getEndFrame()));
                    }
                    break;
                // o, 透明度
                case 5:
                    opacity = AnimatableParser.parseMultiDimensional(reader, composition);
                    break;
                // so
                case 6:
                    startOpacity = AnimatableParser.parseScalable(reader, composition, false);
                    break;
                // eo
                case 7:
                    endOpacity = AnimatableParser.parseScalable(reader, composition, false);
                    break;
                // sk, 扭曲角度
                case 8:
                    skewAnimation = AnimatableParser.parseScalable(reader, composition, false);
                    break;
                // sa, 扭曲轴线
                case 9:
                    skewAxisAnimation = AnimatableParser.parseScalable(reader, composition, false);
                    break;
                // selectName leaves an unmatched name unread, so the name is skipped before its
                // value.
                default:
                    // 跳过其他字段
                    reader.skipName();
                    reader.skipValue();
            }
        }

        if (isInObject) {
            reader.endObject();
        }

        // Static defaults are nulled here: zero anchor, zero position, zero rotation, scale (1,1),
        // zero skew and zero skew axis.
        if (isZeroSplitPosition(splitPathAnimation)) {
            splitPathAnimation = null;
        }
        if (isZeroPosition(position)) {
            position = null;
        }
        if (isZeroRotationValue(rotation)) {
            rotation = null;
        }
        if (isDefaultScale(scale)) {
            scale = null;
        }
        if (isZeroFloatValue(skewAnimation)) {
            skewAnimation = null;
        }
        if (isZeroScalarValue(skewAxisAnimation)) {
            skewAxisAnimation = null;
        }

        return new AnimatableTransform(splitPathAnimation, position, scale, rotation, opacity,startOpacity ,endOpacity, skewAnimation, skewAxisAnimation);
    }

    /**
     * A StaticPathValue is never treated as zero, even at the origin. Other path values count as
     * zero when they are static at (0,0).
     */
    private static boolean isZeroPosition(AnimatablePathValue<PointF, PointF> points) {
        return points == null ||
                !(points instanceof StaticPathValue) && points.isStatic() &&
                        ((PointF) ((Keyframe) points.getKeyframes().get(0)).startValue).equals(0, 0);
    }

    /**
     * The same zero test as isZeroFloatValue, applied to the skew axis.
     */
    private static boolean isZeroScalarValue(AnimatableFloatValue skewAxis) {
        return skewAxis == null ||
                skewAxis.isStatic() && ((Float) ((Keyframe) skewAxis.getKeyframes().get(0)).startValue) == 0f;
    }

    private static boolean isZeroRotationValue(AnimatableFloatValue rotation) {
        return rotation == null ||
                rotation.isStatic() && ((Float) ((Keyframe) rotation.getKeyframes().get(0)).startValue) == 0f;
    }

    /**
     * The default scale is static (1,1), not zero.
     */
    private static boolean isDefaultScale(AnimatableScaleValue scale) {
        return scale == null ||
                scale.isStatic() && ((ScaleXY) ((Keyframe) scale.getKeyframes().get(0)).startValue).equals(1, 1);
    }
}
