// Stand-in for Mobile Vision's native barcode engine (not served): decodes the frame's luma
// plane with ZXing and reports each code in the Barcode form of the first-commit copy.
package app.vision.engine;

import android.graphics.Point;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import app.barcode.Barcode;

public class BarcodeEngine {
    private static final BarcodeFormat[] FORMATS = {
            BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODABAR,
            BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.ITF,
            BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.PDF_417,
            BarcodeFormat.AZTEC};
    private static final int TEXT = 7;

    private final MultiFormatReader reader = new MultiFormatReader();

    /** formats: Mobile Vision's bit per format (1 CODE_128 ... 256 QR_CODE ... 4096 AZTEC); 0 is all. */
    public BarcodeEngine(int formats) {
        List<BarcodeFormat> wanted = new ArrayList<>();
        for (int i = 0; i < FORMATS.length; i++) {
            if (formats == 0 || (formats & (1 << i)) != 0) {
                wanted.add(FORMATS[i]);
            }
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, wanted);
        reader.setHints(hints);
    }

    public boolean isOperational() {
        return true;
    }

    public synchronized Barcode[] detect(ByteBuffer buffer, FrameMetadata metadata) {
        byte[] luma = new byte[metadata.width * metadata.height];
        buffer.rewind();
        buffer.get(luma, 0, Math.min(luma.length, buffer.remaining()));
        buffer.rewind();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luma, metadata.width, metadata.height,
                0, 0, metadata.width, metadata.height, false);
        Result[] results;
        try {
            results = new GenericMultipleBarcodeReader(reader).decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            return new Barcode[0];
        } finally {
            reader.reset();
        }
        Barcode[] barcodes = new Barcode[results.length];
        for (int i = 0; i < results.length; i++) {
            Result result = results[i];
            ResultPoint[] found = result.getResultPoints();
            Point[] corners = new Point[found == null ? 0 : found.length];
            for (int j = 0; j < corners.length; j++) {
                corners[j] = new Point((int) found[j].getX(), (int) found[j].getY());
            }
            String text = result.getText();
            // Every code is reported as plain text with both values the same and no parsed
            // contents; Mobile Vision's engine instead sets value formats such as URL or Wi-Fi and
            // fills the matching fields.
            barcodes[i] = new Barcode(1 << indexOf(result.getBarcodeFormat()), text, text, TEXT, corners,
                    null, null, null, null, null, null, null, null, null, result.getRawBytes(), true);
        }
        return barcodes;
    }

    private static int indexOf(BarcodeFormat format) {
        for (int i = 0; i < FORMATS.length; i++) {
            if (FORMATS[i] == format) {
                return i;
            }
        }
        return 0;
    }

    public void release() {
    }
}
