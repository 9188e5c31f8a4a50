/*
 * Holds two int-to-int maps per instance and a class-wide next-id counter, all marked as
 * accessible only while holding the shared lock.
 */
package app.vision;

import android.util.SparseIntArray;

import javax.annotation.concurrent.GuardedBy;

public final class DetectorCounters {
    @GuardedBy("lock")
    public final SparseIntArray trackingIds = new SparseIntArray();
    @GuardedBy("lock")
    public final SparseIntArray lastSeenFrames = new SparseIntArray();

    @GuardedBy("lock")
    public static int nextId;

    /**
     * The lock is static, so one monitor covers the counter and the maps of every instance.
     */
    public static final Object lock = new Object();
}
