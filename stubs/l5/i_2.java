// Stand-in for datatransport's TransportContext (not served): the backend an event goes to.
package l5;

public final class i_2 {
    private final String backendName;

    public i_2(String backendName) {
        this.backendName = backendName;
    }

    public String b() {
        return backendName;
    }
}
