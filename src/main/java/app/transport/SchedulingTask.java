package app.transport;

import android.content.res.Resources;

import i5.g_2;

import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;
import java.util.logging.Logger;

import l5.f_2;
import l5.i_2;

import m5.j_2;
import m5.m_2;

import r6.g7;
import r6.h7_2;
import r6.h8_2;
import r6.p8_2;
import r6.w5_2;
import r6.y2_2;

import app.proto.b0_2;
import app.proto.h0_2;
import app.proto.l7_2;
import app.proto.m7_2;
import app.proto.q_2;
import app.proto.w9_2;
import app.proto.x8_2;
import app.proto.y8_2;
import app.proto.y_2;

import app.form.AddressPeriodStore;

import com.cyneno.spotlite.singletons.TaggedLogger;

/**
 * Runs one of three jobs chosen by taskKind; owner, payload, key and label are cast to that job's
 * types, so a mismatch throws ClassCastException inside run.
 */
public final class SchedulingTask implements Runnable {
    public final int taskKind;
    public final Object owner;
    public final Object payload;
    public final Object key;
    public final Object label;

    public SchedulingTask(Object owner, Object payload, Enum key, String label, int taskKind) {
        this.taskKind = taskKind;
        this.owner = owner;
        this.payload = payload;
        this.key = key;
        this.label = label;
    }

    @Override
    public void run() {
        switch (taskKind) {
            case 0: {
                EventScheduler scheduler = (EventScheduler) owner;
                i_2 request = (i_2) key;
                g_2 extras = (g_2) label;
                f_2 payloadValue = (f_2) payload;
                Logger logger = EventScheduler.logger;
                try {
                    // The backend is looked up by the name request.b() returns.
                    m_2 backend = scheduler.store.get(request.b());
                    if (backend == null) {
                        // An unregistered backend only logs a warning, and the event is not
                        // scheduled.
                        String message =
                                String.format(
                                        "Transport backend '%s' is not registered",
                                        request.b());
                        EventScheduler.logger.warning(message);
                        new IllegalArgumentException(message);
                    } else {
                        f_2 encoded = backend.a(payloadValue);
                        // The encoded event goes to the guard wrapped with the scheduler and
                        // request.
                        scheduler.guard.a(new j_2(scheduler, request, encoded));
                    }
                    // A null extras throws here, is logged by the catch, then throws again there
                    // and escapes run.
                    Objects.requireNonNull(extras);
                } catch (Exception exception) {
                    EventScheduler.logger.warning(
                            "Error scheduling event " + exception.getMessage());
                    Objects.requireNonNull(extras);
                }
                break;
            }
            case 1: {
                h8_2 target = (h8_2) owner;
                m3.c_2 holder = (m3.c_2) payload;
                w5_2 value = (w5_2) key;
                String labelValue = (String) label;
                Objects.requireNonNull(target);
                j_2 state = (j_2) holder.a;
                state.c = value;
                h7_2 info = (h7_2) state.a;
                String text;
                if (info != null) {
                    String candidate = info.d;
                    int flags = y2_2.a;
                    // text falls back to "NA" when there is no info or its d is null or empty.
                    if ((candidate != null && !candidate.isEmpty() ? 0 : 1) == 0) {
                        text = info.d;
                        Objects.requireNonNull(text, "null reference");
                    } else {
                        text = "NA";
                    }
                } else {
                    text = "NA";
                }
                g7 builder = new g7();
                builder.a = target.a;
                builder.b = target.b;
                p8_2 locales;
                // The class lock makes the locale list get built once and cached in h8_2.j for
                // every instance; later system locale changes are not picked up.
                synchronized (h8_2.class) {
                    locales = h8_2.j;
                    if (locales == null) {
                        // Collect the system locales' language tags, growing the array as needed
                        g1.g_2 localeList = g1.d_2.a(Resources.getSystem().getConfiguration());
                        Object[] tags = new Object[4];
                        int index = 0;
                        int count = 0;
                        // Tags keep the system locale order.
                        while (index < localeList.c()) {
                            Locale locale = localeList.b(index);
                            TaggedLogger logger = b9.c_2.a;
                            String languageTag = locale.toLanguageTag();
                            Objects.requireNonNull(languageTag);
                            int next = count + 1;
                            int length = tags.length;
                            if (length < next) {
                                // Growth is about 1.5 times plus one: 4, 7, 11, 17.
                                int newCapacity = length + (length >> 1) + 1;
                                if (newCapacity < next) {
                                    int highestOneBit = Integer.highestOneBit(next - 1);
                                    newCapacity = highestOneBit + highestOneBit;
                                }
                                // A capacity that overflowed to negative is clamped to
                                // Integer.MAX_VALUE.
                                if (newCapacity < 0) {
                                    newCapacity = Integer.MAX_VALUE;
                                }
                                tags = Arrays.copyOf(tags, newCapacity);
                            }
                            tags[count] = languageTag;
                            index++;
                            count = next;
                        }
                        locales = p8_2.A(tags, count);
                        h8_2.j = locales;
                    }
                }
                builder.e = locales;
                builder.h = Boolean.TRUE;
                builder.d = text;
                builder.c = labelValue;
                // Uses the value in target.f when present, otherwise target.d.a().
                builder.f = target.f.d() ? (String) target.f.c() : target.d.a();
                // Always 10; the mask only clears the sign bit.
                builder.j = ((Integer) 10).intValue() & 0x7fffffff;
                builder.k = target.h;
                // The builder is attached to the holder before target.c receives it, so the
                // receiver sees the filled builder.
                holder.b = builder;
                target.c.a(holder);
                break;
            }
            // Same steps as kind 1, for w9_2 and AddressPeriodStore.
            default: {
                w9_2 target = (w9_2) owner;
                AddressPeriodStore store = (AddressPeriodStore) payload;
                l7_2 value = (l7_2) key;
                String labelValue = (String) label;
                Objects.requireNonNull(target);
                m7_2 state = (m7_2) store.c;
                state.b = value;
                y8_2 info = state.a;
                String text;
                if (info != null) {
                    String candidate = info.d;
                    int flags = q_2.a;
                    if ((candidate != null && !candidate.isEmpty() ? 0 : 1) == 0) {
                        text = info.d;
                        Objects.requireNonNull(text, "null reference");
                    } else {
                        text = "NA";
                    }
                } else {
                    text = "NA";
                }
                x8_2 builder = new x8_2();
                builder.a = target.a;
                builder.b = target.b;
                y_2 locales;
                // Cached once in w9_2.j under the class lock, just as in kind 1.
                synchronized (w9_2.class) {
                    locales = w9_2.j;
                    if (locales == null) {
                        // Collect the system locales' language tags, growing the array as needed
                        g1.g_2 localeList = g1.d_2.a(Resources.getSystem().getConfiguration());
                        Object[] tags = new Object[4];
                        int index = 0;
                        int count = 0;
                        while (index < localeList.c()) {
                            Locale locale = localeList.b(index);
                            TaggedLogger logger = b9.c_2.a;
                            String languageTag = locale.toLanguageTag();
                            Objects.requireNonNull(languageTag);
                            int next = count + 1;
                            int length = tags.length;
                            if (length < next) {
                                int newCapacity = length + (length >> 1) + 1;
                                if (newCapacity < next) {
                                    int highestOneBit = Integer.highestOneBit(next - 1);
                                    newCapacity = highestOneBit + highestOneBit;
                                }
                                if (newCapacity < 0) {
                                    newCapacity = Integer.MAX_VALUE;
                                }
                                tags = Arrays.copyOf(tags, newCapacity);
                            }
                            tags[count] = languageTag;
                            index++;
                            count = next;
                        }
                        h0_2 empty = y_2.c;
                        // With no locales the shared b0_2.g is used instead of a new b0_2.
                        locales = count == 0 ? b0_2.g : new b0_2(tags, count);
                        w9_2.j = locales;
                    }
                }
                builder.e = locales;
                builder.h = Boolean.TRUE;
                builder.d = text;
                builder.c = labelValue;
                builder.f = target.f.d() ? (String) target.f.c() : target.d.a();
                builder.j = ((Integer) 10).intValue() & 0x7fffffff;
                builder.k = target.h;
                // Attached before target.c receives the store, for the same reason as in kind 1.
                store.d = builder;
                target.c.a(store);
                break;
            }
        }
    }

    /**
     * Constructor for kind 0; its parameters come in a different order from the general
     * constructor.
     */
    public SchedulingTask(EventScheduler owner, i_2 key, g_2 label, f_2 payload) {
        this.taskKind = 0;
        this.owner = owner;
        this.key = key;
        this.label = label;
        this.payload = payload;
    }
}
