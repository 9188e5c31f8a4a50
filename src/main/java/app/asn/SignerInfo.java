/*
 * One signer's entry: version, signer identifier, digest algorithm, optional implicit [0] signed
 * attributes, signature algorithm, signature octets and optional implicit [1] unsigned attributes.
 * The constructor consumes the sequence left to right and uses whether the fourth element is
 * tagged to tell if signed attributes are present. toASN1Primitive writes the same order as DER
 * and tags each attribute set only when it is non-null.
 */
package app.asn;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.util.Enumeration;

public class SignerInfo extends ASN1Object {
    public ASN1Integer version;
    public Wrapper sid;
    public AlgorithmIdentifier digestAlgorithm;
    public ASN1Set signedAttrs;
    public AlgorithmIdentifier signatureAlgorithm;
    public ASN1OctetString signature;
    public ASN1Set unsignedAttrs;

    public SignerInfo(ASN1Sequence seq) {
        Enumeration e = seq.getObjects();

        version = (ASN1Integer) e.nextElement();

        Object currObject = e.nextElement();
        // A Wrapper or null is kept as it is. The octet-string check must come before the generic
        // primitive one, because an octet string is also a primitive and only that branch wraps it
        // in [0].
        if (currObject != null && !(currObject instanceof Wrapper)) {
            if (currObject instanceof EmptySequence) {
                this.sid = new Wrapper((EmptySequence) currObject);
            } else if (currObject instanceof ASN1OctetString) {
                this.sid = new Wrapper((ASN1OctetString) currObject);
            } else if (currObject instanceof ASN1Primitive) {
                this.sid = new Wrapper((ASN1Primitive) currObject);
            } else {
                throw new IllegalArgumentException("Illegal object in SignerIdentifier: "
                        + currObject.getClass().getName());
            }
        } else {
            this.sid = (Wrapper) currObject;
        }
        digestAlgorithm = AlgorithmIdentifier.getInstance(e.nextElement());

        currObject = e.nextElement();
        // For example, [version, sid, digest, [0]{attrs}, sigAlg, sig] reads one extra element
        // here, while [version, sid, digest, sigAlg, sig] goes straight to sigAlg.
        if (currObject instanceof ASN1TaggedObject) {
            this.signedAttrs = ASN1Set.getInstance((ASN1TaggedObject) currObject, false);

            currObject = e.nextElement();
        }

        signatureAlgorithm = AlgorithmIdentifier.getInstance(currObject);
        signature = ASN1OctetString.getInstance(e.nextElement());

        if (e.hasMoreElements()) {
            // Any trailing element must be a tagged object; its tag number is not checked.
            unsignedAttrs = ASN1Set.getInstance((ASN1TaggedObject) e.nextElement(), false);
        }
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector(7);
        v.add(version);
        v.add(sid);
        v.add(digestAlgorithm);

        if (signedAttrs != null) {
            v.add(new DERTaggedObject(false, 0, signedAttrs));
        }

        v.add(signatureAlgorithm);
        v.add(signature);

        if (unsignedAttrs != null) {
            v.add(new DERTaggedObject(false, 1, unsignedAttrs));
        }

        return new DERSequence(v);
    }
}
