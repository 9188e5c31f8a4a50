package app.asn;

import if_.f1_2;
import if_.n_2;
import if_.p_2;
import if_.s_2;

/**
 * A p_2 is wrapped as tag 0 through f1_2; other values are kept as given.
 */
public class Wrapper extends n_2 implements if_.d_2 {
    public if_.e value;

    public Wrapper(p_2 value) {
        this.value = new f1_2(false, 0, value);
    }

    public Wrapper(s_2 value) {
        this.value = value;
    }

    public Wrapper(EmptySequence value) {
        this.value = value;
    }

    @Override
    public s_2 toASN1Primitive() {
        return this.value.toASN1Primitive();
    }
}
