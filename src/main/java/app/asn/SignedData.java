/*
 * Signed-data structure made of a version, a digest algorithm set, content info, optional
 * implicitly tagged [0] and [1] sets, and a signer info set. The constructor reads the first three
 * elements in order, then sorts the rest by whether they are tagged, noting for each tagged set
 * whether it arrived as BER. toASN1Primitive writes the same order back as a BER sequence and
 * picks BER or DER tagging from those flags.
 */
package app.asn;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.BERSequence;
import org.bouncycastle.asn1.BERTaggedObject;
import org.bouncycastle.asn1.DERTaggedObject;

import java.util.Enumeration;

public class SignedData extends ASN1Object {
    public static final int DEFAULT_VERSION = 0;

    static {
        new ASN1Integer(1L);
        new ASN1Integer(3L);
        new ASN1Integer(4L);
        new ASN1Integer(5L);
    }

    public ASN1Integer version;

    public ASN1Set digestAlgorithms;
    public SignedContent contentInfo;

    public ASN1Set signerInfos;
    public boolean certsBer;
    public boolean crlsBer;
    public ASN1Set certificates;
    public ASN1Set crls;

    public SignedData(ASN1Sequence seq) {
        Enumeration e = seq.getObjects();

        version = ASN1Integer.getInstance(e.nextElement());

        digestAlgorithms = (ASN1Set) e.nextElement();
        Object content = e.nextElement();
        // Content may already be a SignedContent; otherwise it is parsed as a sequence, and null
        // leaves contentInfo null.
        contentInfo = content instanceof SignedContent ? (SignedContent) content
                : content != null ? new SignedContent(ASN1Sequence.getInstance(content)) : null;

        // Trailing elements may come in any order, and a later untagged element replaces an
        // earlier one in signerInfos.
        while (e.hasMoreElements()) {
            ASN1Primitive o = (ASN1Primitive) e.nextElement();

            if (o instanceof ASN1TaggedObject) {
                ASN1TaggedObject t = (ASN1TaggedObject) o;
                int tagNo = t.getTagNo();

                switch (tagNo) {
                    case 0:
                        crlsBer = t instanceof BERTaggedObject;
                        // Passing false reads the tag as implicit, so the set's elements sit
                        // directly under [0].
                        certificates = ASN1Set.getInstance(t, false);
                        break;
                    case 1:
                        certsBer = t instanceof BERTaggedObject;
                        crls = ASN1Set.getInstance(t, false);
                        break;
                    default:
                        throw new IllegalArgumentException("unknown tag value "
                                + t.getTagNo());
                }
            } else {
                signerInfos = (ASN1Set) o;
            }
        }
    }

    @Override
    public ASN1Primitive
    toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector(6);
        v.add(version);
        v.add(digestAlgorithms);
        v.add(contentInfo);

        // crlsBer picks BERTaggedObject or DERTaggedObject for tag 0, the same flag set when tag 0 was parsed.
        if (certificates != null) {
            v.add(crlsBer ? new BERTaggedObject(false, 0, certificates) : new DERTaggedObject(false, 0, certificates));
        }

        if (crls != null) {
            v.add(certsBer ? new BERTaggedObject(false, 1, crls) : new DERTaggedObject(false, 1, crls));
        }

        // version, digestAlgorithms, contentInfo and signerInfos are added unconditionally, and
        // ASN1EncodableVector rejects null elements, so each must be set before encoding.
        v.add(signerInfos);

        return new BERSequence(v);
    }
}
