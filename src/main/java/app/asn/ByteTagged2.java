/*
 * Same encoding as ByteTagged under a separate type: an octet string followed by an optional
 * integer version that is omitted when it equals 12. getInstance passes instances through, parses
 * other non-null objects as sequences and maps null to null. The array constructor and copyBytes
 * clone the bytes.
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

public class ByteTagged2 extends ASN1Object {

    public byte[] bytes;
    public int version;

    public static ByteTagged2 getInstance(Object object) {
        if (object instanceof ByteTagged2)
            return (ByteTagged2) object;
        else if (object != null)
            return new ByteTagged2(ASN1Sequence.getInstance(object));

        return null;
    }

    public ByteTagged2(ASN1Sequence sequence) {

        bytes = ASN1OctetString.getInstance(sequence.getObjectAt(0)).getOctets();
        // Any size other than 2 takes the default 12. With three or more elements, everything
        // after the first, including the second, is ignored.
        if (sequence.size() == 2)
            version = ASN1Integer.getInstance(sequence.getObjectAt(1)).intValueExact();
        else
            version = 12;
    }

    public ByteTagged2(byte[] bytes, int version) {
        this.bytes = Arrays.clone(bytes);
        this.version = version;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {

        ASN1EncodableVector v = new ASN1EncodableVector(2);

        v.add(new DEROctetString(bytes));

        if (version != 12)
            v.add(new ASN1Integer(version));

        return new DERSequence(v);
    }

    public byte[] copyBytes() {
        return Arrays.clone(bytes);
    }
}
