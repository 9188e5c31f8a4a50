/*
 * A mutable record for one settings row; nothing here checks that type agrees with which other
 * fields are filled.
 */
package data;

import java.util.List;

/**
 * One row of the settings list: type 0 is a header, 1 a title and value, 3 a title with a picker.
 */
public class SettingsItem {
    public int type;
    public String title;
    public String text;
    public List<String> options;
}
