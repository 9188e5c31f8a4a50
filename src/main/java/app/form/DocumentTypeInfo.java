package app.form;

/**
 * A document type as the back end names it (typeCode) and as the screens show it (typeName).
 */
public class DocumentTypeInfo {
    public final String typeCode;
    public final String typeName;

    public DocumentTypeInfo(String typeCode, String typeName) {
        this.typeCode = typeCode;
        this.typeName = typeName;
    }
}
