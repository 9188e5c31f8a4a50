/*
 * Signer identifier choice for SignerInfo. The constructor overload picked by the argument's
 * static type decides what is stored, and toASN1Primitive simply encodes that stored value.
 */
package app.asn;

import org.bouncycastle.asn1.ASN1Choice;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERTaggedObject;

/**
 * A ASN1OctetString is wrapped as tag 0 through DERTaggedObject; other values are kept as given.
 */
public class Wrapper extends ASN1Object implements ASN1Choice {
    public ASN1Encodable value;

    public Wrapper(ASN1OctetString value) {
        // Passing false makes the tag implicit, so on encoding the octet string's own tag is
        // replaced by [0].
        this.value = new DERTaggedObject(false, 0, value);
    }

    public Wrapper(ASN1Primitive value) {
        this.value = value;
    }

    public Wrapper(EmptySequence value) {
        this.value = value;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return this.value.toASN1Primitive();
    }
}
