/*
 * Supplier whose get calls a on the stored transport with the name "FIREBASE_ML_SDK", a "proto"
 * Encoding and PayloadTransformer.INSTANCE.
 */
package app.proto;

public final class TransportFactorySupplier implements s8.b_2
{
    public final l5.j_2 transport;
    
    public TransportFactorySupplier(final l5.j_2 transport) {
        this.transport = transport;
    }
    
    @Override
    public final Object get() {
        return this.transport.a("FIREBASE_ML_SDK", new i5.Encoding("proto"), PayloadTransformer.INSTANCE);
    }
}
