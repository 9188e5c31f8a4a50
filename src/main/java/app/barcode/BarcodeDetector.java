/*
 * Adapts a BarcodeEngine to the Detector interface. Operational state and release go to the
 * engine, and detectObjects turns a frame's byte buffer and metadata into results keyed by display
 * text.
 */
package app.barcode;

import android.util.SparseArray;

import androidx.annotation.RecentlyNonNull;

import java.nio.ByteBuffer;
import java.util.Objects;

import app.core.DetectorToken;
import app.vision.Detector;
import app.vision.FrameFrame;
import app.vision.engine.BarcodeEngine;
import app.vision.engine.FrameMetadata;

public final class BarcodeDetector extends Detector<Barcode> {
  public final BarcodeEngine delegate;

  public BarcodeDetector(BarcodeEngine d, DetectorToken token) {
    this.delegate = d;
  }

  @Override
  public final boolean isOperational() {
    return delegate.isOperational();
  }

  @Override
  @RecentlyNonNull
  public final SparseArray<Barcode> detectObjects(@RecentlyNonNull FrameFrame frame) {
    FrameMetadata metadata = FrameMetadata.from(frame);
    ByteBuffer buffer = frame.data;
    BarcodeEngine d = delegate;
    // A frame with no byte data fails here with a NullPointerException before the engine runs.
    Objects.requireNonNull(buffer, "null reference");
    Barcode[] barcodeParcels = d.detect(buffer, metadata);
    SparseArray<Barcode> barcodeSparseArray = new SparseArray<>(barcodeParcels.length);
    Barcode[] barcodes = barcodeParcels;
    int len = barcodes.length;

    for(int i = 0; i < len; ++i) {
      Barcode barcode = barcodes[i];
      // The key is displayValue.hashCode(), so a null displayValue throws, and two barcodes with
      // equal text share a key. append then replaces the earlier entry, keeping the last.
      barcodeSparseArray.append(barcode.displayValue.hashCode(), barcode);
    }

    return barcodeSparseArray;
  }

  @Override
  public final void release() {
    super.release();
    delegate.release();
  }
}
