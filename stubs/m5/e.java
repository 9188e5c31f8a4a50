// Stand-in for datatransport's BackendRegistry (not served): the backend registered under a name, or null.
package m5;

public interface e {
    m_2 get(String name);
}
