package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

/** Draws a UPC/EAN barcode: the subclass gives the modules, this scales them into the size asked for. */
public abstract class UpcEanWriter implements Writer {
    /** The quiet zone on the two sides together, in modules. */
    private static final int SIDES_MARGIN = 9;

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height,
                            Map<EncodeHintType, ?> hints) throws WriterException {
        boolean[] code = getBarcodeContents(contents);
        int fullWidth = code.length + SIDES_MARGIN;
        int outputWidth = Math.max(width, fullWidth);
        int outputHeight = Math.max(1, height);
        int multiple = outputWidth / fullWidth;
        int leftPadding = (outputWidth - code.length * multiple) / 2;
        BitMatrix output = new BitMatrix(outputWidth, outputHeight);
        for (int x = 0, outputX = leftPadding; x < code.length; x++, outputX += multiple) {
            if (code[x]) {
                output.setRegion(outputX, 0, multiple, outputHeight);
            }
        }
        return output;
    }

    /** The barcode's modules, left to right: true for a bar. */
    public abstract boolean[] getBarcodeContents(String contents);
}
