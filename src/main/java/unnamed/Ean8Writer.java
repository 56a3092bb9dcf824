/*
 * Builds the bar pattern for an 8-digit EAN-8 value, which the UpcEanWriter base scales into a
 * BitMatrix. The pattern is a start guard, four digits, a middle guard, four more digits, and an
 * end guard. Both halves use L_PATTERNS; the right half starts on a bar, which inverts each
 * digit's pattern.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

public final class Ean8Writer extends UpcEanWriter {

  /**
   * 3 + 28 + 5 + 28 + 3 = 67 modules: two 3-module guards, a 5-module middle guard and eight
   * 7-module digits.
   */
  private static final int CODE_WIDTH = 3 + (7 * 4) + 5 + (7 * 4) + 3;

  @Override
  public BitMatrix encode(String contents,
                          BarcodeFormat format,
                          int width, int height,
                          Map<EncodeHintType,?> hints) throws WriterException {
    if (format != BarcodeFormat.EAN_8) {
      throw new IllegalArgumentException("Can only encode EAN_8, but got " + format);
    }
    return super.encode(contents, format, width, height, hints);
  }

  @Override
  public boolean[] getBarcodeContents(String contents) {
    // Only the length is checked; the check digit is not verified, and a non-digit character makes
    // parseInt throw NumberFormatException.
    if (contents.length() != 8) {
      throw new IllegalArgumentException(
          "Requested contents should be 8 digits long, but got " + contents.length());
    }

    boolean[] result = new boolean[CODE_WIDTH];
    int pos = 0;

    // appendPattern returns how many modules it wrote, which advances pos; true starts the pattern
    // with a bar.
    pos += BarcodePatterns.appendPattern(result, pos, UpcEanReader.START_END_PATTERN, true);

    for (int i = 0; i <= 3; i++) {
      int digit = Integer.parseInt(contents.substring(i, i + 1));
      pos += BarcodePatterns.appendPattern(result, pos, UpcEanReader.L_PATTERNS[digit], false);
    }

    pos += BarcodePatterns.appendPattern(result, pos, UpcEanReader.MIDDLE_PATTERN, false);

    for (int i = 4; i <= 7; i++) {
      int digit = Integer.parseInt(contents.substring(i, i + 1));
      pos += BarcodePatterns.appendPattern(result, pos, UpcEanReader.L_PATTERNS[digit], true);
    }

    BarcodePatterns.appendPattern(result, pos, UpcEanReader.START_END_PATTERN, true);

    return result;
  }

}
