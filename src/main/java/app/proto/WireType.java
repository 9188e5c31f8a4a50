/*
 * Enum of four kinds numbered 0 to 3 in declaration order; getNumber returns each constant's
 * stored number.
 */
package app.proto;

import com.google.protobuf.Internal;

public enum WireType implements Internal.EnumLite {
  TYPE_UNKNOWN(0),
  TYPE_THIN(1),
  TYPE_THICK(2),
  TYPE_GMV(3),
  ;
  @Override
  public final int getNumber() {
    return value;
  }
  WireType(int value) {
    this.value = value;
  }
  public final int value;
}
