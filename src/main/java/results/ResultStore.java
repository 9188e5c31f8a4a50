/*
 * A lazily created, process-wide singleton; fieldValueMap is untyped, so readers cast it, and it
 * keeps its value until overwritten.
 */
package results;

/**
 * Hands the e-passport screens' field values back to the second workflow, which reads them when
 * the e-passport activity returns.
 */
public class ResultStore {
    public static ResultStore instance;

    public Object fieldValueMap;

    public static ResultStore getInstance() {
        if (instance == null) {
            instance = new ResultStore();
        }
        return instance;
    }
}
