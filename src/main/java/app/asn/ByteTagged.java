package app.asn;

import if_.c1_2;
import if_.l_2;
import if_.n_2;
import if_.p_2;
import if_.s_2;
import if_.t_2;
import if_.y0;

/**
 * Sequence of an octet string and an optional integer version, which defaults to 12.
 */
public class ByteTagged extends n_2 {

    public byte[] bytes;
    public int version;

    public static ByteTagged getInstance(Object object) {
        if (object instanceof ByteTagged) {
            return (ByteTagged) object;
        } else if (object != null) {
            return new ByteTagged(t_2.E(object));
        }

        return null;
    }

    public ByteTagged(t_2 sequence) {
        bytes = p_2.E(sequence.F(0)).a;

        if (sequence.size() == 2) {
            version = (l_2.E(sequence.F(1))).K();
        } else {
            version = 12;
        }
    }

    public ByteTagged(byte[] bytes, int version) {
        this.bytes = yh.a_2.c(bytes);
        this.version = version;
    }

    @Override
    public s_2 toASN1Primitive() {
        if_.f_2 v = new if_.f_2(2);
        v.a(new y0(bytes));

        // Version 12 is left out on output, matching the parser's default, so encoding
        // round-trips.
        if (version != 12) {
            v.a(new l_2(version));
        }

        return new c1_2(v);
    }

    public byte[] copyBytes() {
        return yh.a_2.c(bytes);
    }
}
