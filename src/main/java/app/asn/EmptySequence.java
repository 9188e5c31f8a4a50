package app.asn;

import if_.n_2;
import if_.s_2;

import java.util.Objects;

/**
 * toASN1Primitive never returns; every call ends in an exception.
 */
public class EmptySequence extends n_2 {
    @Override
    public s_2 toASN1Primitive() {
        int count = 0;
        if_.e[] elements = new if_.e[2];
        // the element is null, so this always throws
        Objects.requireNonNull(null, "'element' cannot be null");
        if (elements.length < count + 1) {
            if_.e[] tmp = new if_.e[Math.max(elements.length, count + 1 + (count >> 1))];
            System.arraycopy(elements, 0, tmp, 0, count);
            elements = tmp;
        }
        elements[count++] = null;
        throw null;
    }
}
