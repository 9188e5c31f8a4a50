package app.asn;

import if_.a0_2;
import if_.h0_2;
import if_.l0_2;
import if_.n_2;
import if_.o_2;
import if_.s_2;
import if_.t_2;

public class SignedContent extends n_2 {

    public o_2 version;
    public if_.e content;

    /**
     * Takes one or two elements; any other count throws.
     */
    public SignedContent(t_2 v) {
        if (v.size() < 1 || v.size() > 2) {
            throw new IllegalArgumentException(
                    "Bad sequence size: " + v.size());
        }

        this.version = (o_2) v.F(0);

        if (v.size() > 1) {
            a0_2 tagged = (a0_2) v.F(1);

            // Only tag number 0 with c set is accepted as content.
            if (!tagged.c || tagged.a != 0) {
                throw new IllegalArgumentException("Bad tag for 'content'");
            }

            this.content = tagged.E();
        }
    }

    @Override
    public s_2 toASN1Primitive() {
        if_.f_2 v = new if_.f_2(2);
        v.a(version);

        // Content is written under tag 0 only when present, mirroring the parser.
        if (content != null) {
            v.a(new l0_2(0, content));
        }

        return new h0_2(v);
    }
}
