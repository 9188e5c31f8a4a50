package app.proto;

import app.proto.cc_2;

public final class ThresholdCheckerTwo implements
    cc_2 {
    public static final cc_2 INSTANCE = new ThresholdCheckerTwo();

    @Override
    public final boolean e(int value) {
        return value == 0 || value == 1 || value == 2 || value == 3;
    }
}
