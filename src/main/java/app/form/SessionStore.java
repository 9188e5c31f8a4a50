/*
 * Holds shared session and profile values in public fields. They are reached through getInstance,
 * which creates one instance on its first call and returns that same instance afterwards.
 */
package app.form;

public class SessionStore {

    public static SessionStore m_instance;

    public String title;
    public String phone;
    public String applicantEmail;
    public String suffix;
    public String fullName;
    public String firstName;
    public String username;
    public String companyName;
    public String supportCode;
    public String serviceCategory;

    public String appConfig;
    public String sessionId;
    public int sortIndex;
    public int rank;
    public boolean environment;
    public boolean expanded;
    public boolean selected;
    public boolean isWorkQueue;
    public boolean processMode;
    public boolean processFlag;
    public boolean declarationFlag;
    public boolean hasCreditError;
    public double creditBalance;
    public double creditThreshold;


    /**
     * Only sessionId gets a value here; the other strings stay null, numbers zero and flags false.
     */
    public SessionStore() {
        super();
        sessionId = "";
        expanded = false;
        selected = false;
    }

    /**
     * Joins the non-empty parts with single spaces and stores the result in fullName. When fn is
     * empty the result starts with a space, e.g. (null, "Ann", "Lee") gives " Ann Lee".
     */
    public String joinNames(String fn, String mn, String ln) {
        String full_name = "";
        if (fn != null && !fn.isEmpty()) {
            full_name += fn;
        }
        if (mn != null && !mn.isEmpty()) {
            full_name += " " + mn;
        }
        if (ln != null && !ln.isEmpty()) {
            full_name += " " + ln;
        }
        fullName = full_name;
        return full_name;
    }

    public int getCatalogueState() {
        return sortIndex;
    }

    public static SessionStore getInstance() {
        if (m_instance == null) {
            m_instance = new SessionStore();
        }
        return m_instance;
    }

}
