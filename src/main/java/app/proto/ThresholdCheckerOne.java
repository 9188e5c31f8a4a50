package app.proto;

import app.proto.cc_2;

public final class ThresholdCheckerOne implements
    cc_2 {
    public static final cc_2 INSTANCE = new ThresholdCheckerOne();

    @Override
    public final boolean e(int value) {
        return a0.l_2.b0(value) != 0;
    }
}
