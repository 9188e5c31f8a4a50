/*
 * Identifiers for eighteen view kinds, covering titles, text, images, edit fields, contact
 * details, selfie, status, declaration, date and control views.
 */
package app.scan.keys;

public enum ViewId
{
    TITLE_VIEW,
    HEADER_VIEW,
    TEXT_VIEW,
    IMAGE_RULE_VIEW,
    IMAGE_VIEW,
    EDIT_TEXT_VIEW,
    CONTACT_DETAILS_VIEW,
    CONTACT_DETAILS_EMAIL_VIEW,
    CONTACT_DETAILS_PHONE_VIEW,
    USER_FIELDS_PROMPT_VIEW,
    SELFIE_VIEW,
    STATUS_VIEW,
    PROCESS_VIEW,
    DECLARATION_VIEW,
    DOCUMENT_STATUS_VIEW,
    USER_FIELDS_VIEW,
    DATE_VIEW,
    CONTROL_VIEW
}
