package app.asn;

import if_.c1_2;
import if_.l_2;
import if_.n_2;
import if_.p_2;
import if_.s_2;
import if_.t_2;
import if_.y0;

/**
 * Octet string plus optional version, defaulting to 12 when the sequence has one element.
 */
public class ByteTagged2 extends n_2 {

    public byte[] bytes;
    public int version;

    /**
     * Existing instances pass through, null gives null, anything else is parsed.
     */
    public static ByteTagged2 getInstance(Object object) {
        if (object instanceof ByteTagged2)
            return (ByteTagged2) object;
        else if (object != null)
            return new ByteTagged2(t_2.E(object));

        return null;
    }

    public ByteTagged2(t_2 sequence) {

        bytes = p_2.E(sequence.F(0)).a;
        if (sequence.size() == 2)
            version = l_2.E(sequence.F(1)).K();
        else
            version = 12;
    }

    public ByteTagged2(byte[] bytes, int version) {
        this.bytes = yh.a_2.c(bytes);
        this.version = version;
    }

    @Override
    public s_2 toASN1Primitive() {

        if_.f_2 v = new if_.f_2(2);

        v.a(new y0(bytes));

        // Omitting the default version keeps output equal to what was parsed.
        if (version != 12)
            v.a(new l_2(version));

        return new c1_2(v);
    }

    public byte[] copyBytes() {
        return yh.a_2.c(bytes);
    }
}
