/*
 * ScannerSource whose getSpec, getCount and isEnabled each throw NullPointerException when called.
 */
package app.proto;

public final class ScannerDelegate
    implements ScannerSource
{
    @Override
    public WireMessage getSpec() {
        throw null;
    }

    @Override
    public int getCount() {
        throw null;
    }

    @Override
    public boolean isEnabled() {
        throw null;
    }
}
