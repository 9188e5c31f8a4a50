package app.asn;

import if_.a0_2;
import if_.f1_2;
import if_.h0_2;
import if_.l0_2;
import if_.l_2;
import if_.n_2;
import if_.s_2;
import if_.t_2;
import if_.w_2;

import java.util.Enumeration;

/**
 * Sequence of version, digest algorithms, content, optional tagged certificates (0) and CRLs (1),
 * then signer infos.
 */
public class SignedData extends n_2 {
    public static final int DEFAULT_VERSION = 0;

    static {
        new l_2(1L);
        new l_2(3L);
        new l_2(4L);
        new l_2(5L);
    }

    public l_2 version;

    public w_2 digestAlgorithms;
    public SignedContent contentInfo;

    public w_2 signerInfos;
    public boolean certsBer;
    public boolean crlsBer;
    public w_2 certificates;
    public w_2 crls;

    public SignedData(t_2 seq) {
        Enumeration e = seq.G();

        // The first three elements are read by position; a shorter sequence makes nextElement
        // throw.
        version = l_2.E(e.nextElement());

        digestAlgorithms = (w_2) e.nextElement();
        Object content = e.nextElement();
        contentInfo = content instanceof SignedContent ? (SignedContent) content
                : content != null ? new SignedContent(t_2.E(content)) : null;

        while (e.hasMoreElements()) {
            s_2 o = (s_2) e.nextElement();

            // Tagged elements must be number 0 or 1, else this throws; an untagged one becomes
            // signerInfos, a later one replacing an earlier.
            if (o instanceof a0_2) {
                a0_2 t = (a0_2) o;
                int tagNo = t.a;

                switch (tagNo) {
                    case 0:
                        crlsBer = t instanceof l0_2;
                        certificates = w_2.E(t, false);
                        break;
                    case 1:
                        certsBer = t instanceof l0_2;
                        crls = w_2.E(t, false);
                        break;
                    default:
                        throw new IllegalArgumentException("unknown tag value "
                                + t.a);
                }
            } else {
                signerInfos = (w_2) o;
            }
        }
    }

    @Override
    public s_2
    toASN1Primitive() {
        if_.f_2 v = new if_.f_2(6);
        v.a(version);
        v.a(digestAlgorithms);
        v.a(contentInfo);

        // crlsBer picks l0_2 or f1_2 for tag 0, the same flag set when tag 0 was parsed.
        if (certificates != null) {
            v.a(crlsBer ? new l0_2(false, 0, certificates) : new f1_2(false, 0, certificates));
        }

        if (crls != null) {
            v.a(certsBer ? new l0_2(false, 1, crls) : new f1_2(false, 1, crls));
        }

        // signerInfos goes last, after the optional tagged sets, as the parser expects.
        v.a(signerInfos);

        return new h0_2(v);
    }
}
