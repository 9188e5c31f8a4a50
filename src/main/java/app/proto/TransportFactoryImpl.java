/*
 * Sends log events through one of two transports built from a factory obtained for the given
 * context. The proto transport is always created, and the JSON one only when JSON is among the
 * supported encodings. send chooses the JSON transport when the payload source reports size 0 and
 * the proto one otherwise, and it encodes the event's bytes before handing them over.
 */
package app.proto;

import android.content.Context;

public final class TransportFactoryImpl implements Transport {
    public final PayloadSource clock;
    public s8.b_2 jsonTransport;
    public final s8.b_2 protoTransport;

    public TransportFactoryImpl(Context context, PayloadSource payloadSource) {
        this.clock = payloadSource;
        j5.a_2 encodings = j5.a_2.e;
        l5.m_2.b(context);
        l5.j_2 newFactory = l5.m_2.a().c(encodings);
        // The JSON transport only exists when the destination supports that encoding.
        if (j5.a_2.d.contains(new i5.Encoding("json"))) {
            this.jsonTransport = new m8.o_2<>(new transport.Factory(newFactory, 3));
        }
        this.protoTransport = new m8.o_2<>(new TransportFactorySupplier(newFactory));
    }

    public static i5.c_2 encodePayload(PayloadSource payloadSource, LogEventWrapper addressPeriodStore) {
        // The source's size is passed to readBytes. A non-zero kind selects the DEFAULT-priority
        // form, and kind 0 selects the i5.c_2.d form.
        int size = payloadSource.size();
        int i = addressPeriodStore.kind;
        byte[] readBytes = addressPeriodStore.readBytes(size, false);
        if (i != 0) {
            return new i5.a_2<>(null, readBytes, i5.Priority.DEFAULT);
        }
        return i5.c_2.d(readBytes);
    }

    @Override
    public final void send(LogEventWrapper addressPeriodStore) {
        s8.b_2 provider;
        if (this.clock.size() == 0) {
            provider = this.jsonTransport;
            // When there is no JSON transport, the event is dropped without any error.
            if (provider == null) {
                return;
            }
        } else {
            provider = this.protoTransport;
        }
        ((i5.f_2) provider.get()).a(encodePayload(this.clock, addressPeriodStore));
    }
}
