package app.proto;

import app.proto.l0_2;

public enum WireType implements l0_2 {
  TYPE_UNKNOWN(0),
  TYPE_THIN(1),
  TYPE_THICK(2),
  TYPE_GMV(3),
  ;
  @Override
  public final int a() {
    return value;
  }
  WireType(int value) {
    this.value = value;
  }
  public final int value;
}
