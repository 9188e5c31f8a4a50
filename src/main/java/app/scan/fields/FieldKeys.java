package app.scan.fields;

import app.validation.Placeholder;

/**
 * Holds shared constant values.
 */
public class FieldKeys {

    /**
     * Shared placeholder instance used to mark an empty value.
     */
    public static final Placeholder EMPTY = new Placeholder();
}
