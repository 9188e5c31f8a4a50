/*
 * Content-type identifier with optional content, read from a sequence of one or two elements whose
 * second is an explicit [0] tag around the content. Encoding writes a BER sequence and adds the
 * BER [0] tag only when content is non-null.
 */
package app.asn;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.BERSequence;
import org.bouncycastle.asn1.BERTaggedObject;

public class SignedContent extends ASN1Object {

    public ASN1ObjectIdentifier version;
    public ASN1Encodable content;

    public SignedContent(ASN1Sequence v) {
        if (v.size() < 1 || v.size() > 2) {
            throw new IllegalArgumentException(
                    "Bad sequence size: " + v.size());
        }

        // This is a direct cast, so a first element that is not an object identifier fails with
        // ClassCastException rather than IllegalArgumentException.
        this.version = (ASN1ObjectIdentifier) v.getObjectAt(0);

        if (v.size() > 1) {
            ASN1TaggedObject tagged = (ASN1TaggedObject) v.getObjectAt(1);

            // Implicit tags and tag numbers other than 0 are rejected before unwrapping.
            if (!tagged.isExplicit() || tagged.getTagNo() != 0) {
                throw new IllegalArgumentException("Bad tag for 'content'");
            }

            this.content = tagged.getExplicitBaseObject();
        }
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector(2);
        v.add(version);

        if (content != null) {
            v.add(new BERTaggedObject(0, content));
        }

        return new BERSequence(v);
    }
}
