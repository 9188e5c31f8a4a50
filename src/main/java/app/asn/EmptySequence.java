/*
 * ASN.1 object type with no fields of its own. SignerInfo accepts an instance as a signer
 * identifier and Wrapper stores it unchanged, so encoding such an identifier goes through this
 * toASN1Primitive.
 */
package app.asn;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;

import java.util.Objects;

public class EmptySequence extends ASN1Object {
    @Override
    public ASN1Primitive toASN1Primitive() {
        int count = 0;
        ASN1Encodable[] elements = new ASN1Encodable[2];
        // the element is null, so this always throws
        Objects.requireNonNull(null, "'element' cannot be null");
        if (elements.length < count + 1) {
            ASN1Encodable[] tmp = new ASN1Encodable[Math.max(elements.length, count + 1 + (count >> 1))];
            System.arraycopy(elements, 0, tmp, 0, count);
            elements = tmp;
        }
        elements[count++] = null;
        throw null;
    }
}
