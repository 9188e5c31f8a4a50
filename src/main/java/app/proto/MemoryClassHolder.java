package app.proto;

import libcore.io.Memory;

public final class MemoryClassHolder {
    public static final int ZERO;

    static {
        ZERO = 0;
        // Resolves libcore.io.Memory when this class is initialized.
        Class<Memory> memoryClass = Memory.class;
    }

    /**
     * Returns the Android platform class libcore.io.Memory.
     */
    public static Class getMemoryClass() {
        return Memory.class;
    }
}
