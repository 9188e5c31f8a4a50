/*
 * Holds an octet string plus an int version and converts it to and from an ASN.1 sequence of one
 * or two elements, where a version of 12 is left out of the encoding. getInstance returns existing
 * instances as they are, parses other non-null input as a sequence, and returns null for null.
 */
package app.asn;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.util.Arrays;

public class ByteTagged extends ASN1Object {

    public byte[] bytes;
    public int version;

    public static ByteTagged getInstance(Object object) {
        if (object instanceof ByteTagged) {
            return (ByteTagged) object;
        } else if (object != null) {
            return new ByteTagged(ASN1Sequence.getInstance(object));
        }

        return null;
    }

    public ByteTagged(ASN1Sequence sequence) {
        bytes = ASN1OctetString.getInstance(sequence.getObjectAt(0)).getOctets();

        if (sequence.size() == 2) {
            // intValueExact throws if the encoded integer does not fit in an int.
            version = (ASN1Integer.getInstance(sequence.getObjectAt(1))).intValueExact();
        } else {
            // A one-element sequence reads back as version 12, matching toASN1Primitive, which
            // omits the integer for 12, so an encoded {octets} round-trips to version 12.
            version = 12;
        }
    }

    public ByteTagged(byte[] bytes, int version) {
        this.bytes = Arrays.clone(bytes);
        this.version = version;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector(2);
        v.add(new DEROctetString(bytes));

        if (version != 12) {
            v.add(new ASN1Integer(version));
        }

        return new DERSequence(v);
    }

    public byte[] copyBytes() {
        return Arrays.clone(bytes);
    }
}
