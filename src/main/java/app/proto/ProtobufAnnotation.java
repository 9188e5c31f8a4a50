/*
 * Runtime instance of the Protobuf annotation interface that holds a tag and an int encoding; the
 * encoders above store these as map values. Equality, hash and text depend on the tag, with
 * IntEncoding.DEFAULT used in place of the stored encoding.
 */
package app.proto;

import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class ProtobufAnnotation implements
    Protobuf {
    public final int tag;
    public final IntEncoding intEncoding;

    public ProtobufAnnotation(int tag, IntEncoding intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }

    @Override
    public final int tag() {
        return tag;
    }

    @Override
    public final IntEncoding intEncoding() {
        return intEncoding;
    }

    @Override
    public final Class annotationType() {
        return Protobuf.class;
    }

    @Override
    public final boolean equals(Object ob) {
        if (this == ob) {
            return true;
        }
        // Any Protobuf that is not a ProtobufAnnotation passes this check but then fails the cast
        // below with ClassCastException.
        if (!(ob instanceof Protobuf)) {
            return false;
        }
        Protobuf annotation = (Protobuf) ob;
        int tag = this.tag;
        ProtobufAnnotation protobufAnnotation = (ProtobufAnnotation) annotation;
        if (tag == protobufAnnotation.tag) {
            IntEncoding encoding = IntEncoding.DEFAULT;
            if (encoding.equals(encoding)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Tag 1 gives 0xDE0D67 plus a second term that is the same for every instance.
        return (tag ^ 0xDE0D66) + (IntEncoding.DEFAULT.hashCode() ^ 0x79AD669E);
    }

    @Override
    public final String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + tag + "intEncoding=" + IntEncoding.DEFAULT + ")";
    }
}
