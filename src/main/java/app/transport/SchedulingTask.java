/*
 * Runs one of two jobs picked by taskKind, with its four inputs stored as Object and cast back per
 * kind. Kind 0 comes from the four-argument constructor used by EventScheduler.schedule: it looks
 * up the request's backend in the scheduler's store, has it encode the payload and hands a j_2 to
 * the guard. Any other kind fills an x8_2 from the target, the state's text, the label and a
 * locale-tag list cached in w9_2.j, then stores it in the LogEventWrapper and sends that wrapper
 * through target.c. A kind that does not match its argument types ends in ClassCastException.
 */
package app.transport;

import android.content.res.Resources;

import i5.g_2;

import java.util.Arrays;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Objects;
import java.util.logging.Logger;

import l5.f_2;
import l5.i_2;

import m5.j_2;
import m5.m_2;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import app.proto.ImmutableList;
import app.proto.RegularImmutableList;
import app.proto.l7_2;
import app.proto.m7_2;
import app.proto.q_2;
import app.proto.w9_2;
import app.proto.x8_2;
import app.proto.y8_2;

import app.proto.LogEventWrapper;

import com.cyneno.spotlite.singletons.TaggedLogger;

public final class SchedulingTask implements Runnable {
    /**
     * 0 selects the backend path; every other value, including 1 and 2, takes the logging path.
     */
    public final int taskKind;
    public final Object owner;
    public final Object payload;
    public final Object key;
    public final Object label;

    /**
     * Used for kinds 1 and up: owner must be a w9_2, payload a LogEventWrapper, key an l7_2 enum
     * constant and label the text for builder.c.
     */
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
                    // A null lookup for request.b() is reported as an unregistered backend and
                    // only logged, so run returns without scheduling anything.
                    m_2 backend = scheduler.store.get(request.b());
                    if (backend == null) {
                        String message =
                                String.format(
                                        "Transport backend '%s' is not registered",
                                        request.b());
                        EventScheduler.logger.warning(message);
                        new IllegalArgumentException(message);
                    } else {
                        // The backend converts the payload first; the j_2 carrying scheduler,
                        // request and converted event is then given to guard.a.
                        f_2 encoded = backend.a(payloadValue);
                        scheduler.guard.a(new j_2(scheduler, request, encoded));
                    }
                    // A null extras throws here, is caught and logged as "Error scheduling event
                    // null", then throws again at the second check outside the try, so the
                    // NullPointerException leaves run.
                    Objects.requireNonNull(extras);
                } catch (Exception exception) {
                    EventScheduler.logger.warning(
                            "Error scheduling event " + exception.getMessage());
                    Objects.requireNonNull(extras);
                }
                break;
            }
            case 1: {
                w9_2 target = (w9_2) owner;
                LogEventWrapper holder = (LogEventWrapper) payload;
                l7_2 value = (l7_2) key;
                String labelValue = (String) label;
                Objects.requireNonNull(target);
                // holder.c must be an m7_2; its b field is overwritten with value before the text
                // is read.
                m7_2 state = (m7_2) holder.c;
                state.b = value;
                y8_2 info = state.a;
                String text;
                // text is info.d when info exists and d is non-empty; a null info, a null d or ""
                // all give "NA".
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
                // The builder copies target.a and target.b, then takes the locale list, text,
                // label and fixed values below.
                x8_2 builder = new x8_2();
                builder.a = target.a;
                builder.b = target.b;
                ImmutableList locales;
                // The class lock makes the locale list get built once and cached in w9_2.j for
                // every instance; later system locale changes are not picked up.
                synchronized (w9_2.class) {
                    locales = w9_2.j;
                    if (locales == null) {
                        // Collect the system locales' language tags, growing the array as needed
                        LocaleListCompat localeList = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration());
                        // Starts with four slots; when a tag does not fit, capacity grows to
                        // length + length/2 + 1, so 4 becomes 7 on the fifth tag and 7 becomes 11
                        // on the twelfth.
                        Object[] tags = new Object[4];
                        int index = 0;
                        int count = 0;
                        while (index < localeList.size()) {
                            Locale locale = localeList.get(index);
                            TaggedLogger logger = b9.c_2.a;
                            String languageTag = locale.toLanguageTag();
                            Objects.requireNonNull(languageTag);
                            int next = count + 1;
                            int length = tags.length;
                            if (length < next) {
                                int newCapacity = length + (length >> 1) + 1;
                                // If the grown size is still below next, it becomes twice the
                                // highest power of two not above next - 1, e.g. next 9 gives 16.
                                if (newCapacity < next) {
                                    int highestOneBit = Integer.highestOneBit(next - 1);
                                    newCapacity = highestOneBit + highestOneBit;
                                }
                                // A sum past Integer.MAX_VALUE wraps negative and is clamped to
                                // the maximum.
                                if (newCapacity < 0) {
                                    newCapacity = Integer.MAX_VALUE;
                                }
                                tags = Arrays.copyOf(tags, newCapacity);
                            }
                            tags[count] = languageTag;
                            index++;
                            count = next;
                        }
                        // The list gets the array plus the count of filled slots, so trailing
                        // empty slots are not part of it.
                        locales = count == 0 ? RegularImmutableList.EMPTY : new RegularImmutableList(tags, count);
                        w9_2.j = locales;
                    }
                }
                builder.e = locales;
                builder.h = Boolean.TRUE;
                builder.d = text;
                builder.c = labelValue;
                // Uses the value in target.f when present, otherwise target.d.get().
                builder.f = target.f.isPresent() ? (String) target.f.get() : target.d.get();
                // 10 & 0x7fffffff clears only the sign bit, so builder.j is 10.
                builder.j = ((Integer) 10).intValue() & 0x7fffffff;
                builder.k = target.h;
                // The wrapper is changed in place (state.b and d) and then sent, so the caller's
                // LogEventWrapper sees both changes.
                holder.d = builder;
                target.c.send(holder);
                break;
            }
            // Same steps as kind 1.
            default: {
                // Reached for every kind other than 0 and 1, including 2.
                w9_2 target = (w9_2) owner;
                LogEventWrapper store = (LogEventWrapper) payload;
                l7_2 value = (l7_2) key;
                String labelValue = (String) label;
                Objects.requireNonNull(target);
                // As in kind 1, store.c must be an m7_2 and its b field is overwritten.
                m7_2 state = (m7_2) store.c;
                state.b = value;
                y8_2 info = state.a;
                String text;
                // Same text rule: info.d when non-empty, otherwise "NA".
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
                ImmutableList locales;
                // Shares the w9_2.class lock and the w9_2.j cache with kind 1, so whichever branch
                // runs first builds the list for both.
                synchronized (w9_2.class) {
                    locales = w9_2.j;
                    if (locales == null) {
                        // Collect the system locales' language tags, growing the array as needed
                        LocaleListCompat localeList = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration());
                        Object[] tags = new Object[4];
                        int index = 0;
                        int count = 0;
                        while (index < localeList.size()) {
                            Locale locale = localeList.get(index);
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
                        ListIterator empty = ImmutableList.EMPTY_ITR;
                        // With no locales the shared empty list is used instead of a new one.
                        locales = count == 0 ? RegularImmutableList.EMPTY : new RegularImmutableList(tags, count);
                        w9_2.j = locales;
                    }
                }
                builder.e = locales;
                builder.h = Boolean.TRUE;
                builder.d = text;
                builder.c = labelValue;
                builder.f = target.f.isPresent() ? (String) target.f.get() : target.d.get();
                // As above, builder.j is 10.
                builder.j = ((Integer) 10).intValue() & 0x7fffffff;
                builder.k = target.h;
                store.d = builder;
                // Sends the same wrapper object that was updated in place.
                target.c.send(store);
                break;
            }
        }
    }

    /**
     * Always sets taskKind 0; its parameter order key, label, payload differs from the
     * five-argument constructor's payload, key, label.
     */
    public SchedulingTask(EventScheduler owner, i_2 key, g_2 label, f_2 payload) {
        this.taskKind = 0;
        this.owner = owner;
        this.key = key;
        this.label = label;
        this.payload = payload;
    }
}
