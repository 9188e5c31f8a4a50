/*
 * Immutable pair of a document type's name and its display code.
 */
package app.form;

/**
 * A document type: the name that the document options' recognisers and the checks match on
 * (typeName, kept as the field's internal value) and the text the screens show (typeCode).
 */
public class DocumentTypeInfo {
    public final String typeCode;
    public final String typeName;

    /**
     * Takes the name first and the code second, the reverse of the field order above.
     */
    public DocumentTypeInfo(String typeName, String typeCode) {
        this.typeName = typeName;
        this.typeCode = typeCode;
    }
}
