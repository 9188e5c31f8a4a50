/*
 * Starts every field non-null: empty title and subtitle, index -1 and an empty list of tags.
 */
package app.form;

import java.util.ArrayList;
import java.util.List;

public class Record {
    public String title;
    public String subtitle;
    public int index;
    public List<String> tags;

    public Record() {
        this.title = "";
        this.subtitle = "";
        this.index = -1;
        this.tags = new ArrayList<>();
    }
}
