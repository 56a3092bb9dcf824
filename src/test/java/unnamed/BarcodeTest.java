/*
 * Checks the app's QrCodeReader and Ean8Writer by round trips through ZXing, where a library
 * writer or reader handles the other end. image turns a BitMatrix into a black-and-white bitmap
 * that ZXing can scan. The EAN-8 writer must also reject a format other than EAN-8 and seven-digit
 * contents.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.EAN8Reader;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class BarcodeTest {

    private static BinaryBitmap image(BitMatrix matrix) {
        // Pixels are stored row by row in ARGB: a set module is opaque black and an unset one
        // opaque white, so the binarizer gets full contrast.
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(matrix.getWidth(), matrix.getHeight(), pixels)));
    }

    @Test
    public void qrCodeReaderDecodesAQrImage() throws Exception {
        BitMatrix qr = new QRCodeWriter().encode("step award 2024", BarcodeFormat.QR_CODE, 200, 200);

        // Passes only if QrCodeReader recovers exactly the text the ZXing writer encoded into the
        // 200x200 matrix.
        assertEquals("step award 2024", new QrCodeReader().decode(image(qr)).getText());
    }

    @Test
    public void ean8WriterDrawsABarcodeThatReadsBack() throws Exception {
        BitMatrix bars = new Ean8Writer().encode("96385074", BarcodeFormat.EAN_8, 200, 40);

        // The writer keeps the requested width of 200 instead of shrinking to the barcode's
        // minimum.
        assertEquals(200, bars.getWidth());
        assertEquals("96385074", new EAN8Reader().decode(image(bars)).getText());
    }

    @Test(expected = IllegalArgumentException.class)
    public void ean8WriterRefusesOtherFormats() throws Exception {
        new Ean8Writer().encode("96385074", BarcodeFormat.EAN_13, 200, 40);
    }

    @Test(expected = IllegalArgumentException.class)
    public void ean8WriterRefusesContentsOfAnotherLength() throws Exception {
        new Ean8Writer().encode("9638507", BarcodeFormat.EAN_8, 200, 40);
    }
}
