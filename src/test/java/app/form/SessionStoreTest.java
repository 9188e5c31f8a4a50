/*
 * Checks that joinNames drops a null middle part instead of leaving a double space, stores the
 * joined result in fullName, and keeps a middle part when one is given.
 */
package app.form;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionStoreTest {

    @Test
    public void joinNamesSkipsMissingPartsAndKeepsTheFullName() {
        SessionStore store = new SessionStore();
        assertEquals("Ada Lovelace", store.joinNames("Ada", null, "Lovelace"));
        assertEquals("Ada Lovelace", store.fullName);
        assertEquals("Ada Byron Lovelace", store.joinNames("Ada", "Byron", "Lovelace"));
    }
}
