/*
 * Plain holder of card texts; every field starts as an empty string, not null, until a caller sets
 * it.
 */
package app.form;

/** Texts of one template card; an empty text hides its view. */
public class CardItem {
    public String mainImageUrl = "";
    public String mainTitle = "";
    public String mainSubtitle = "";
    public String message = "";
    public String primaryWarning = "";
    public String additionalData = "";
    public String actionButton = "";
    public String expandable = "";
}
