// Stand-in for ML Kit's JSON transport supplier (not served): the transport for its log events in JSON.
package transport;

import app.proto.PayloadTransformer;
import i5.Encoding;
import l5.j_2;
import s8.b_2;

public final class Factory implements b_2 {
    private final j_2 factory;
    private final int kind;

    public Factory(j_2 factory, int kind) {
        this.factory = factory;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return factory.a("FIREBASE_ML_SDK", new Encoding("json"), PayloadTransformer.INSTANCE);
    }
}
