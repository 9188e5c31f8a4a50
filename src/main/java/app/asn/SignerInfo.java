package app.asn;

import if_.a0_2;
import if_.c1_2;
import if_.f1_2;
import if_.l_2;
import if_.n_2;
import if_.p_2;
import if_.s_2;
import if_.t_2;
import if_.w_2;

import java.util.Enumeration;

/**
 * Sequence of version, sid, digest algorithm, optional [0] signed attributes, signature algorithm,
 * signature, optional [1] unsigned attributes.
 */
public class SignerInfo extends n_2 {
    public l_2 version;
    public Wrapper sid;
    public lg.b_2 digestAlgorithm;
    public w_2 signedAttrs;
    public lg.b_2 signatureAlgorithm;
    public p_2 signature;
    public w_2 unsignedAttrs;

    public SignerInfo(t_2 seq) {
        Enumeration e = seq.G();

        version = (l_2) e.nextElement();

        Object currObject = e.nextElement();
        // A Wrapper or null is kept as is; other accepted types are wrapped; anything else throws.
        if (currObject != null && !(currObject instanceof Wrapper)) {
            if (currObject instanceof EmptySequence) {
                this.sid = new Wrapper((EmptySequence) currObject);
            } else if (currObject instanceof p_2) {
                this.sid = new Wrapper((p_2) currObject);
            } else if (currObject instanceof s_2) {
                this.sid = new Wrapper((s_2) currObject);
            } else {
                throw new IllegalArgumentException("Illegal object in SignerIdentifier: "
                        + currObject.getClass().getName());
            }
        } else {
            this.sid = (Wrapper) currObject;
        }
        digestAlgorithm = lg.b_2.p(e.nextElement());

        currObject = e.nextElement();
        // A tagged element here holds the signed attributes, so the signature algorithm is the
        // following element.
        if (currObject instanceof a0_2) {
            this.signedAttrs = w_2.E((a0_2) currObject, false);

            currObject = e.nextElement();
        }

        signatureAlgorithm = lg.b_2.p(currObject);
        signature = p_2.E(e.nextElement());

        // Any element after the signature must be tagged; it becomes the unsigned attributes.
        if (e.hasMoreElements()) {
            unsignedAttrs = w_2.E((a0_2) e.nextElement(), false);
        }
    }

    @Override
    public s_2 toASN1Primitive() {
        if_.f_2 v = new if_.f_2(7);
        v.a(version);
        v.a(sid);
        v.a(digestAlgorithm);

        // Optional attribute sets are written only when present, under tags 0 and 1, matching the
        // parse order.
        if (signedAttrs != null) {
            v.a(new f1_2(false, 0, signedAttrs));
        }

        v.a(signatureAlgorithm);
        v.a(signature);

        if (unsignedAttrs != null) {
            v.a(new f1_2(false, 1, unsignedAttrs));
        }

        return new c1_2(v);
    }
}
