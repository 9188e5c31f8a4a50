package app.proto;

import app.proto.m0;
import app.proto.n0_2;

public final class ProtobufAnnotation implements
    n0_2 {
    public final int tag;

    public ProtobufAnnotation(int tag, m0 intEncoding) {
        this.tag = tag;
    }

    @Override
    public final Class annotationType() {
        return n0_2.class;
    }

    @Override
    public final boolean equals(Object ob) {
        if (this == ob) {
            return true;
        }
        if (!(ob instanceof n0_2)) {
            return false;
        }
        n0_2 annotation = (n0_2) ob;
        int tag = this.tag;
        ProtobufAnnotation protobufAnnotation = (ProtobufAnnotation) annotation;
        if (tag == protobufAnnotation.tag) {
            m0 encoding = m0.DEFAULT;
            if (encoding.equals(encoding)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return (tag ^ 0xDE0D66) + (m0.DEFAULT.hashCode() ^ 0x79AD669E);
    }

    @Override
    public final String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + tag + "intEncoding=" + m0.DEFAULT + ")";
    }
}
