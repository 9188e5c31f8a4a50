// Stand-in for Mobile Vision's barcode detector options (not served): a = the formats wanted.
package v6;

public final class h2 {
    public int a;
}
