// Stand-in for BlinkID's recognizer bundle base (not served): holds the recognizers and hands them through Intents.
package com.microblink.entities.recognizers;

import android.content.Intent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public abstract class a_2 {
    static final String EXTRA_ID = "com.microblink.entities.recognizers.RecognizerBundle.id";
    private static final Map<Long, Recognizer<Recognizer.Result>[]> sent = new ConcurrentHashMap<>();
    private static final AtomicLong nextId = new AtomicLong();

    public Recognizer<Recognizer.Result>[] h;

    @SuppressWarnings("unchecked")
    protected a_2(Recognizer<?>... recognizers) {
        this.h = (Recognizer<Recognizer.Result>[]) recognizers;
    }

    /** Writes the recognizers, with their results, into the Intent; the receiver reads them with loadFromIntent. */
    public void g(Intent intent) {
        // Only an id travels in the Intent, and the recognizers stay in this process's static map,
        // whereas the SDK's bundle writes them into the Intent itself, so a receiver in another
        // process finds nothing here.
        long id = nextId.incrementAndGet();
        sent.put(id, h);
        intent.putExtra(EXTRA_ID, id);
    }

    public void saveToIntent(Intent intent) {
        g(intent);
    }

    /** Takes the recognizers an Intent carries; an Intent without them leaves the bundle as it is. */
    public void loadFromIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_ID)) {
            return;
        }
        Recognizer<Recognizer.Result>[] recognizers = sent.get(intent.getLongExtra(EXTRA_ID, 0L));
        if (recognizers != null) {
            h = recognizers;
        }
    }

    public void d(Intent intent) {
        loadFromIntent(intent);
    }

    public Recognizer<Recognizer.Result>[] getRecognizers() {
        return h;
    }
}
