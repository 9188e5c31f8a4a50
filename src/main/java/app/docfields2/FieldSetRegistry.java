/*
 * Builds one shared object on the first call to getInstance and fills it with nine fixed, ordered
 * lists of FieldItem entries. Each entry pairs an extracted field with an Android string resource
 * id for its label, plus either a group heading id or a required flag. Callers pick the list that
 * fits a screen or step and iterate it in insertion order. The same field can appear in several
 * lists with different labels or groups. The static instance both caches the object and arms the
 * constructor guard, so every getInstance call returns the same lists, including any changes
 * callers have made to them.
 */
package app.docfields2;

import com.cyneno.spotlite.R;

import app.scan.keys.ExtractedField;

import java.util.ArrayList;
import java.util.List;

public class FieldSetRegistry
{
	/**
	 * Set once by getInstance and read by the constructor guard; because it is public, assigning
	 * null here makes the next getInstance call build a fresh registry with new lists.
	 */
	public static FieldSetRegistry instance;
	/**
	 * Creates the registry on the first call and fills all nine lists before returning. Each later
	 * call skips the block and returns the cached object, so the lists are built once unless
	 * instance is reset.
	 */
	public static FieldSetRegistry getInstance()
	{
		// True only before the first call or after an external reset; all list building happens
		// inside this block.
		if (instance == null)
		{

			// The constructor runs while instance is still null, so its guard passes. Instance is
			// assigned only after the constructor returns, and from then on the guard rejects any
			// other construction.
			instance = new FieldSetRegistry();

			// Every entry in these lists is a new FieldItem, so two lists holding the same field
			// and label still hold separate objects, and changing one list's item leaves the other
			// unchanged. basicFields holds four entries: two document-info fields, then two
			// personal-info fields.
			instance.basicFields = new ArrayList<>();
			instance.basicFields.add(new FieldItem(ExtractedField.DOCUMENT_TYPE, R.string.FieldsDocumentType,  R.string.GroupDocumentInfo));
			instance.basicFields.add(new FieldItem(ExtractedField.ISSUE_DATE, R.string.FieldsIssueDate,  R.string.GroupDocumentInfo));
			instance.basicFields.add(new FieldItem(ExtractedField.FIRST_NAME, R.string.FieldsFirstName,  R.string.GroupPersonalInfo));
			instance.basicFields.add(new FieldItem(ExtractedField.LAST_NAME, R.string.FieldsLastName,  R.string.GroupPersonalInfo));

			// nameFields is basicFields without ISSUE_DATE: three entries with the same order and
			// groups.
			instance.nameFields = new ArrayList<>();
			instance.nameFields.add(new FieldItem(ExtractedField.DOCUMENT_TYPE, R.string.FieldsDocumentType,  R.string.GroupDocumentInfo));
			instance.nameFields.add(new FieldItem(ExtractedField.FIRST_NAME, R.string.FieldsFirstName,  R.string.GroupPersonalInfo));
			instance.nameFields.add(new FieldItem(ExtractedField.LAST_NAME, R.string.FieldsLastName,  R.string.GroupPersonalInfo));

			// ocrFields repeats the four basic entries and adds ADDRESSES under the address-info
			// group, giving five.
			instance.ocrFields = new ArrayList<>();
			instance.ocrFields.add(new FieldItem(ExtractedField.DOCUMENT_TYPE, R.string.FieldsDocumentType,  R.string.GroupDocumentInfo));
			instance.ocrFields.add(new FieldItem(ExtractedField.ISSUE_DATE, R.string.FieldsIssueDate,  R.string.GroupDocumentInfo));
			instance.ocrFields.add(new FieldItem(ExtractedField.FIRST_NAME, R.string.FieldsFirstName,  R.string.GroupPersonalInfo));
			instance.ocrFields.add(new FieldItem(ExtractedField.LAST_NAME, R.string.FieldsLastName,  R.string.GroupPersonalInfo));
			instance.ocrFields.add(new FieldItem(ExtractedField.ADDRESSES, R.string.CSAddressesArray,  R.string.GroupAddressInfo));

			// formFields, with 42 entries, uses the required-flag constructor, so every entry here
			// has groupId 0 and only the required flag tells them apart. Twenty entries are marked
			// required and 22 are optional.
			instance.formFields = new ArrayList<>();
			instance.formFields.add(new FieldItem(ExtractedField.DOCUMENT_TYPE, R.string.FieldsDocumentType, false));
			// DOCUMENT_NUMBER is the only document field marked required; the type, authority,
			// issuer, date and MRZ entries around it are optional.
			instance.formFields.add(new FieldItem(ExtractedField.DOCUMENT_NUMBER, R.string.FieldsDocumentNumber, true));
			instance.formFields.add(new FieldItem(ExtractedField.ISSUING_AUTHORITY, R.string.FieldsIssuingAuthority, false));
			instance.formFields.add(new FieldItem(ExtractedField.ISSUER, R.string.PPIssuer, false));
			instance.formFields.add(new FieldItem(ExtractedField.ISSUE_DATE, R.string.FieldsIssueDate, false));
			instance.formFields.add(new FieldItem(ExtractedField.EXPIRY_DATA, R.string.FieldsExpiryDate, false));
			instance.formFields.add(new FieldItem(ExtractedField.REVIEW_DATE, R.string.CSReviewDate, false));
			instance.formFields.add(new FieldItem(ExtractedField.MRZ_VERIFIED, R.string.PPMRZVerified, false));
			instance.formFields.add(new FieldItem(ExtractedField.FIRST_NAME, R.string.FieldsFirstName, true));
			instance.formFields.add(new FieldItem(ExtractedField.MIDDLE_NAME, R.string.FieldsMiddleName, true));
			instance.formFields.add(new FieldItem(ExtractedField.LAST_NAME, R.string.FieldsLastName, true));
			instance.formFields.add(new FieldItem(ExtractedField.DATE_OF_BIRTH, R.string.FieldsBirthDate, true));
			instance.formFields.add(new FieldItem(ExtractedField.SEX, R.string.FieldsSex, false));
			instance.formFields.add(new FieldItem(ExtractedField.BIRTH_PLACE, R.string.FieldsBirthPlace, false));
			// NI_NUMBER takes the CSNINumber label here, while personalFields, reviewFields and
			// checkFields label the same field FieldsNINumber, so relabelling a field means
			// editing each list that holds it.
			instance.formFields.add(new FieldItem(ExtractedField.NI_NUMBER, R.string.CSNINumber, false));
			instance.formFields.add(new FieldItem(ExtractedField.NATIONALITY1, R.string.FieldsNationality1, true));
			instance.formFields.add(new FieldItem(ExtractedField.NATIONALITY2, R.string.FieldsNationality2, true));
			instance.formFields.add(new FieldItem(ExtractedField.NATIONALITY3, R.string.FieldsNationality3, true));
			instance.formFields.add(new FieldItem(ExtractedField.NATIONALITY4, R.string.FieldsNationality4, true));
			instance.formFields.add(new FieldItem(ExtractedField.ADDRESS_LINE_1, R.string.FieldsAddressLine1, true));
			instance.formFields.add(new FieldItem(ExtractedField.ADDRESS_LINE_2, R.string.FieldsAddressLine2, false));
			instance.formFields.add(new FieldItem(ExtractedField.ADDRESS_TOWN, R.string.FieldsAddressTown, false));
			instance.formFields.add(new FieldItem(ExtractedField.ADDRESS_STATE, R.string.FieldsAddressState, false));
			instance.formFields.add(new FieldItem(ExtractedField.ADDRESS_POST_CODE, R.string.FieldsAddressPostCode, false));
			instance.formFields.add(new FieldItem(ExtractedField.ADDRESS_COUNTRY, R.string.CSAddressCountry, false));
			instance.formFields.add(new FieldItem(ExtractedField.ADDRESS_COUNTRY_CODE, R.string.CSAddressCountryCode, false));
			instance.formFields.add(new FieldItem(ExtractedField.ADDRESS_FROM_DATE, R.string.FieldsAddressFromDate, false));
			instance.formFields.add(new FieldItem(ExtractedField.ADDRESS_TO_DATE, R.string.FieldsAddressToDate, false));
			// PHONE2 comes before PHONE1 and carries the home-phone label, while PHONE1 carries
			// the mobile label, so a consumer iterating this list shows home before mobile.
			instance.formFields.add(new FieldItem(ExtractedField.PHONE2, R.string.FieldsHomePhone, true));
			instance.formFields.add(new FieldItem(ExtractedField.PHONE1, R.string.FieldsMobilePhone, true));
			instance.formFields.add(new FieldItem(ExtractedField.EMAIL1, R.string.FieldsEmail1, true));
			instance.formFields.add(new FieldItem(ExtractedField.EMAIL2, R.string.FieldsEmail2, true));
			instance.formFields.add(new FieldItem(ExtractedField.FACEBOOK, R.string.FieldsFacebook, true));
			instance.formFields.add(new FieldItem(ExtractedField.TWITTER, R.string.FieldsTwitter, true));
			instance.formFields.add(new FieldItem(ExtractedField.INSTAGRAM, R.string.FieldsInstagram, true));
			instance.formFields.add(new FieldItem(ExtractedField.GOOGLE, R.string.CSGoogle, true));
			instance.formFields.add(new FieldItem(ExtractedField.LINKEDIN, R.string.FieldsLinkedIn, true));
			instance.formFields.add(new FieldItem(ExtractedField.WEBSITE, R.string.FieldsWebsite, true));
			// The four face attributes close the list, all optional, in an order that differs from
			// their order in reviewFields.
			instance.formFields.add(new FieldItem(ExtractedField.FACE_GLASSES, R.string.FieldsGlasses, false));
			instance.formFields.add(new FieldItem(ExtractedField.FACE_HAIR, R.string.FieldsHair, false));
			instance.formFields.add(new FieldItem(ExtractedField.FACE_GENDER, R.string.FieldsGender, false));
			instance.formFields.add(new FieldItem(ExtractedField.FACE_AGE, R.string.FieldsAge, false));

			// personalFields is nameFields plus NI_NUMBER, which is appended last but filed under
			// the document-info group, so it sits after the personal entries despite its group.
			instance.personalFields = new ArrayList<>();
			instance.personalFields.add(new FieldItem(ExtractedField.DOCUMENT_TYPE, R.string.FieldsDocumentType,  R.string.GroupDocumentInfo));
			instance.personalFields.add(new FieldItem(ExtractedField.FIRST_NAME, R.string.FieldsFirstName,  R.string.GroupPersonalInfo));
			instance.personalFields.add(new FieldItem(ExtractedField.LAST_NAME, R.string.FieldsLastName,  R.string.GroupPersonalInfo));
			instance.personalFields.add(new FieldItem(ExtractedField.NI_NUMBER, R.string.FieldsNINumber,  R.string.GroupDocumentInfo));

			// summaryFields holds nine entries, and several use label ids that differ from the
			// same fields elsewhere. For example, FIRST_NAME uses CSFirstName instead of
			// FieldsFirstName, and GENDER uses PPGender instead of FieldsDocSex.
			instance.summaryFields = new ArrayList<>();
			instance.summaryFields.add(new FieldItem(ExtractedField.DOCUMENT_NUMBER, R.string.FieldsDocumentNumber,  R.string.GroupDocumentInfo));
			instance.summaryFields.add(new FieldItem(ExtractedField.EXPIRY_DATA,  R.string.FieldsExpiryDate,  R.string.GroupDocumentInfo));
			instance.summaryFields.add(new FieldItem(ExtractedField.NATIONALITY_NAME, R.string.PPNationality, R.string.GroupDocumentInfo));
			instance.summaryFields.add(new FieldItem(ExtractedField.ISSUER, R.string.PPIssuer,  R.string.GroupDocumentInfo));
			instance.summaryFields.add(new FieldItem(ExtractedField.FIRST_NAME, R.string.CSFirstName,  R.string.GroupPersonalInfo));
			instance.summaryFields.add(new FieldItem(ExtractedField.LAST_NAME, R.string.CSLastName,  R.string.GroupPersonalInfo));
			instance.summaryFields.add(new FieldItem(ExtractedField.DATE_OF_BIRTH, R.string.CSDateOfBirth,  R.string.GroupPersonalInfo));
			instance.summaryFields.add(new FieldItem(ExtractedField.GENDER, R.string.PPGender, R.string.GroupPersonalInfo));
			// IMAGE_MAP closes the summary in its own images group, the same group id it has in
			// reviewFields and profileFields.
			instance.summaryFields.add(new FieldItem(ExtractedField.IMAGE_MAP, R.string.FieldsImageMap,  R.string.GroupImages));


			// reviewFields is the largest list, with 64 entries laid out in contiguous runs by
			// group id: 15 default, 6 validation results, 9 document info, 7 personal info, 1
			// addresses, 13 other information, 6 contact media, 1 images, 2 selfie results and 4
			// selfie details. Adding a new entry beside others of its group keeps that run
			// structure.
			instance.reviewFields = new ArrayList<>();
			// These 15 default-group entries match the first 15 of profileFields field for field
			// and label for label; an edit to one block does not carry over to the other.
			instance.reviewFields.add(new FieldItem(ExtractedField.PROFILE_NAME,R.string.CSName, R.string.GroupDefault));
			instance.reviewFields.add(new FieldItem(ExtractedField.IMAGE_RULES, R.string.CSImageRuleList, R.string.GroupDefault));
			instance.reviewFields.add(new FieldItem(ExtractedField.USER_FIELD_RULES, R.string.CSUserRuleList, R.string.GroupDefault));
			instance.reviewFields.add(new FieldItem(ExtractedField.SELFIE_VIEW, R.string.CSSelfie, R.string.GroupDefault));
			instance.reviewFields.add(new FieldItem(ExtractedField.DOCUMENT_STATUS_VIEW, R.string.CSVerifyDocument, R.string.GroupDefault));
			instance.reviewFields.add(new FieldItem(ExtractedField.CONTACT_DETAILS, R.string.CSContactDetails, R.string.GroupDefault));
			instance.reviewFields.add(new FieldItem(ExtractedField.EMAIL1, R.string.FieldsEmail1, R.string.GroupDefault));
			instance.reviewFields.add(new FieldItem(ExtractedField.EMAIL2, R.string.FieldsEmail2, R.string.GroupDefault));
			instance.reviewFields.add(new FieldItem(ExtractedField.PHONE1, R.string.FieldsMobilePhone, R.string.GroupDefault));
			instance.reviewFields.add(new FieldItem(ExtractedField.PHONE2, R.string.FieldsHomePhone, R.string.GroupDefault));
			instance.reviewFields.add(new FieldItem(ExtractedField.USER_FIELD_PROMPT, R.string.FieldsUserFields, R.string.GroupDefault));
			instance.reviewFields.add(new FieldItem(ExtractedField.USER_FIELD_RESULTS, R.string.FieldsUserFieldsResults, R.string.GroupDefault));
			instance.reviewFields.add(new FieldItem(ExtractedField.USER_FIELD_RESULTS_PREVIEW, R.string.FieldsUserFieldsPreview, R.string.GroupDefault));
			instance.reviewFields.add(new FieldItem(ExtractedField.CAPTURE_PROCESS_COMPLETE, R.string.CSCaptureProcess, R.string.GroupDefault));
			instance.reviewFields.add(new FieldItem(ExtractedField.USER_DECLARATION, R.string.CSDeclaration, R.string.GroupDefault));

			// The validation-results group ends with STATUS, labelled as the overall status, after
			// the individual expiry, validation, face-match and address check entries.
			instance.reviewFields.add(new FieldItem(ExtractedField.VALIDATIONS, R.string.FieldsValidations, R.string.GroupValidationResults));
			instance.reviewFields.add(new FieldItem(ExtractedField.EXPIRY_CHECK, R.string.FieldsExpiryCheck, R.string.GroupValidationResults));
			instance.reviewFields.add(new FieldItem(ExtractedField.VALIDATION_CHECK, R.string.FieldsValidationCheck, R.string.GroupValidationResults));
			instance.reviewFields.add(new FieldItem(ExtractedField.FACE_MATCH_CHECK, R.string.FieldsFaceCheckCheckForDocuments, R.string.GroupValidationResults));
			instance.reviewFields.add(new FieldItem(ExtractedField.ADDRESS_CHECK, R.string.FieldsAddressCheck, R.string.GroupValidationResults));
			instance.reviewFields.add(new FieldItem(ExtractedField.STATUS, R.string.FieldsOverallStatus, R.string.GroupValidationResults));

			instance.reviewFields.add(new FieldItem(ExtractedField.DOCUMENT_TYPE, R.string.FieldsDocumentType,  R.string.GroupDocumentInfo));
			instance.reviewFields.add(new FieldItem(ExtractedField.DOCUMENT_NUMBER, R.string.FieldsDocumentNumber,  R.string.GroupDocumentInfo));
			instance.reviewFields.add(new FieldItem(ExtractedField.NI_NUMBER, R.string.FieldsNINumber,  R.string.GroupDocumentInfo));
			instance.reviewFields.add(new FieldItem(ExtractedField.ISSUING_AUTHORITY, R.string.FieldsIssuingAuthority,  R.string.GroupDocumentInfo));
			instance.reviewFields.add(new FieldItem(ExtractedField.ISSUER, R.string.PPIssuer,  R.string.GroupDocumentInfo));
			instance.reviewFields.add(new FieldItem(ExtractedField.ISSUE_DATE, R.string.FieldsIssueDate,  R.string.GroupDocumentInfo));
			instance.reviewFields.add(new FieldItem(ExtractedField.EXPIRY_DATA,  R.string.FieldsExpiryDate,  R.string.GroupDocumentInfo));
			instance.reviewFields.add(new FieldItem(ExtractedField.REVIEW_DATE, R.string.CSReviewDate,  R.string.GroupDocumentInfo));
			instance.reviewFields.add(new FieldItem(ExtractedField.MRZ_VERIFIED, R.string.PPMRZVerified,  R.string.GroupDocumentInfo));

			instance.reviewFields.add(new FieldItem(ExtractedField.FIRST_NAME, R.string.FieldsFirstName,  R.string.GroupPersonalInfo));
			instance.reviewFields.add(new FieldItem(ExtractedField.MIDDLE_NAME, R.string.FieldsMiddleName,  R.string.GroupPersonalInfo));
			instance.reviewFields.add(new FieldItem(ExtractedField.LAST_NAME, R.string.FieldsLastName,  R.string.GroupPersonalInfo));
			// BIRTH_DATA and DATE_OF_BIRTH are both listed in the personal group, each with its
			// own label.
			instance.reviewFields.add(new FieldItem(ExtractedField.BIRTH_DATA, R.string.MBBirthData,  R.string.GroupPersonalInfo));
			instance.reviewFields.add(new FieldItem(ExtractedField.DATE_OF_BIRTH, R.string.FieldsBirthDate,  R.string.GroupPersonalInfo));
			// GENDER here uses FieldsDocSex, which is distinct from the FieldsGender label that
			// FACE_GENDER uses in the selfie-details group below.
			instance.reviewFields.add(new FieldItem(ExtractedField.GENDER, R.string.FieldsDocSex,  R.string.GroupPersonalInfo));
			instance.reviewFields.add(new FieldItem(ExtractedField.BIRTH_PLACE, R.string.FieldsBirthPlace,  R.string.GroupPersonalInfo));

			// ADDRESSES is filed under GroupAddresses here, whereas ocrFields files the same field
			// under GroupAddressInfo.
			instance.reviewFields.add(new FieldItem(ExtractedField.ADDRESSES, R.string.CSAddressesArray,  R.string.GroupAddresses));

			// The other-information group mixes nationalities, NFC chip results, confidence
			// scores, vehicle classes, share code and company or reference fields, 13 entries in
			// all.
			instance.reviewFields.add(new FieldItem(ExtractedField.NATIONALITY1, R.string.FieldsNationality1, R.string.GroupOtherInformation));
			instance.reviewFields.add(new FieldItem(ExtractedField.NATIONALITY2, R.string.FieldsNationality2,  R.string.GroupOtherInformation));
			instance.reviewFields.add(new FieldItem(ExtractedField.NATIONALITY3, R.string.FieldsNationality3, R.string.GroupOtherInformation));
			instance.reviewFields.add(new FieldItem(ExtractedField.NATIONALITY4, R.string.FieldsNationality4, R.string.GroupOtherInformation));
			instance.reviewFields.add(new FieldItem(ExtractedField.NFC_CHECKED, R.string.FieldsNFCCheck,  R.string.GroupOtherInformation));
			instance.reviewFields.add(new FieldItem(ExtractedField.NFC_DETAILS_VERIFIED, R.string.FieldsNFCDetailsVerified,  R.string.GroupOtherInformation));
			instance.reviewFields.add(new FieldItem(ExtractedField.NFC_PHOTO_VERIFIED, R.string.FieldsNFCPhotoVerified,  R.string.GroupOtherInformation));
			instance.reviewFields.add(new FieldItem(ExtractedField.CONFIDENCE_AGAINST_SELFIE, R.string.NFCFieldsConfidenceSelfie, R.string.GroupOtherInformation));
			instance.reviewFields.add(new FieldItem(ExtractedField.CONFIDENCE_AGAINST_CHIP, R.string.NFCFieldsConfidenceChip,  R.string.GroupOtherInformation));
			instance.reviewFields.add(new FieldItem(ExtractedField.VEHICLE_CLASS, R.string.FieldsVehicleClasses, R.string.GroupOtherInformation));
			instance.reviewFields.add(new FieldItem(ExtractedField.SHARE_CODE, R.string.FieldsShareCode, R.string.GroupOtherInformation));
			instance.reviewFields.add(new FieldItem(ExtractedField.COMPANY_NAME, R.string.FieldsCompanyName, R.string.GroupOtherInformation));
			instance.reviewFields.add(new FieldItem(ExtractedField.DOCUMENT_REFERENCE, R.string.FieldsDocumentReference, R.string.GroupOtherInformation));


			instance.reviewFields.add(new FieldItem(ExtractedField.FACEBOOK, R.string.FieldsFacebook,  R.string.GroupContactMediaInfo));
			instance.reviewFields.add(new FieldItem(ExtractedField.TWITTER, R.string.FieldsTwitter,  R.string.GroupContactMediaInfo));
			instance.reviewFields.add(new FieldItem(ExtractedField.INSTAGRAM, R.string.FieldsInstagram, R.string.GroupContactMediaInfo));
			instance.reviewFields.add(new FieldItem(ExtractedField.LINKEDIN, R.string.FieldsLinkedIn, R.string.GroupContactMediaInfo));
			instance.reviewFields.add(new FieldItem(ExtractedField.GOOGLE, R.string.CSGoogle, R.string.GroupContactMediaInfo));
			instance.reviewFields.add(new FieldItem(ExtractedField.WEBSITE, R.string.FieldsWebsite, R.string.GroupContactMediaInfo));

			instance.reviewFields.add(new FieldItem(ExtractedField.IMAGE_MAP, R.string.FieldsImageMap,  R.string.GroupImages));

			// Selfie entries split into two groups: two result flags first, then four face
			// attributes under the details group.
			instance.reviewFields.add(new FieldItem(ExtractedField.PHOTO_TAKEN, R.string.FieldsPhotoTaken,  R.string.GroupSelfieResults));
			instance.reviewFields.add(new FieldItem(ExtractedField.FACE_CHECK_CHECKED, R.string.FieldsFaceCheckChecked,  R.string.GroupSelfieResults));
			instance.reviewFields.add(new FieldItem(ExtractedField.FACE_AGE, R.string.FieldsAge, R.string.GroupSelfieDetails));
			instance.reviewFields.add(new FieldItem(ExtractedField.FACE_HAIR, R.string.FieldsHair, R.string.GroupSelfieDetails));
			instance.reviewFields.add(new FieldItem(ExtractedField.FACE_GENDER, R.string.FieldsGender, R.string.GroupSelfieDetails));
			instance.reviewFields.add(new FieldItem(ExtractedField.FACE_GLASSES, R.string.FieldsGlasses, R.string.GroupSelfieDetails));

// profileFields

			instance.profileFields = new ArrayList<>();
			// profileFields, with 16 entries, is the default-group block from reviewFields
			// followed by IMAGE_MAP under the images group, with none of the document, personal or
			// validation entries.
			instance.profileFields.add(new FieldItem(ExtractedField.PROFILE_NAME,R.string.CSName, R.string.GroupDefault));
			instance.profileFields.add(new FieldItem(ExtractedField.IMAGE_RULES, R.string.CSImageRuleList, R.string.GroupDefault));
			instance.profileFields.add(new FieldItem(ExtractedField.USER_FIELD_RULES, R.string.CSUserRuleList, R.string.GroupDefault));
			instance.profileFields.add(new FieldItem(ExtractedField.SELFIE_VIEW, R.string.CSSelfie, R.string.GroupDefault));
			instance.profileFields.add(new FieldItem(ExtractedField.DOCUMENT_STATUS_VIEW, R.string.CSVerifyDocument, R.string.GroupDefault));
			instance.profileFields.add(new FieldItem(ExtractedField.CONTACT_DETAILS, R.string.CSContactDetails, R.string.GroupDefault));
			instance.profileFields.add(new FieldItem(ExtractedField.EMAIL1, R.string.FieldsEmail1, R.string.GroupDefault));
			instance.profileFields.add(new FieldItem(ExtractedField.EMAIL2, R.string.FieldsEmail2, R.string.GroupDefault));
			instance.profileFields.add(new FieldItem(ExtractedField.PHONE1, R.string.FieldsMobilePhone, R.string.GroupDefault));
			instance.profileFields.add(new FieldItem(ExtractedField.PHONE2, R.string.FieldsHomePhone, R.string.GroupDefault));
			instance.profileFields.add(new FieldItem(ExtractedField.USER_FIELD_PROMPT, R.string.FieldsUserFields, R.string.GroupDefault));
			instance.profileFields.add(new FieldItem(ExtractedField.USER_FIELD_RESULTS, R.string.FieldsUserFieldsResults, R.string.GroupDefault));
			instance.profileFields.add(new FieldItem(ExtractedField.USER_FIELD_RESULTS_PREVIEW, R.string.FieldsUserFieldsPreview, R.string.GroupDefault));
			instance.profileFields.add(new FieldItem(ExtractedField.CAPTURE_PROCESS_COMPLETE, R.string.CSCaptureProcess, R.string.GroupDefault));
			instance.profileFields.add(new FieldItem(ExtractedField.USER_DECLARATION, R.string.CSDeclaration, R.string.GroupDefault));
			instance.profileFields.add(new FieldItem(ExtractedField.IMAGE_MAP, R.string.FieldsImageMap,  R.string.GroupImages));

			// checkFields holds eight entries whose groups are interleaved: three document-info,
			// one address-info, two personal-info, then two more address-info. Items of one group
			// are therefore not all adjacent.
			instance.checkFields = new ArrayList<>();
			instance.checkFields.add(new FieldItem(ExtractedField.DOCUMENT_TYPE, R.string.FieldsDocumentType,  R.string.GroupDocumentInfo));
			instance.checkFields.add(new FieldItem(ExtractedField.ISSUE_DATE, R.string.FieldsIssueDate,  R.string.GroupDocumentInfo));
			instance.checkFields.add(new FieldItem(ExtractedField.NI_NUMBER, R.string.FieldsNINumber,  R.string.GroupDocumentInfo));
			instance.checkFields.add(new FieldItem(ExtractedField.ADDRESS_FROM_DATE, R.string.FieldsAddressFromDate,  R.string.GroupAddressInfo));
			instance.checkFields.add(new FieldItem(ExtractedField.FIRST_NAME, R.string.FieldsFirstName,  R.string.GroupPersonalInfo));
			instance.checkFields.add(new FieldItem(ExtractedField.LAST_NAME, R.string.FieldsLastName,  R.string.GroupPersonalInfo));
			instance.checkFields.add(new FieldItem(ExtractedField.ADDRESS_LINE_1, R.string.FieldsAddressLine1,  R.string.GroupAddressInfo));
			instance.checkFields.add(new FieldItem(ExtractedField.ADDRESS_POST_CODE, R.string.FieldsAddressPostCode,  R.string.GroupAddressInfo));
		}

		// Returns the same object on every call after the first, so callers that modify a list see
		// those changes on all later calls.
		return instance;
	}

	/**
	 * Null until getInstance fills them. A registry built by a direct new call while instance is
	 * still null keeps all nine lists null.
	 */
	public List<FieldItem> basicFields;
	public List<FieldItem> nameFields;
	public List<FieldItem> ocrFields;
	/**
	 * Unlike the other eight lists, its items carry required flags rather than group ids.
	 */
	public List<FieldItem> formFields;
	public List<FieldItem> personalFields;
	public List<FieldItem> summaryFields;
	public List<FieldItem> reviewFields;
	public List<FieldItem> profileFields;
	public List<FieldItem> checkFields;

	/**
	 * The check reads the static instance, so it blocks construction only after getInstance has
	 * run. It does not assign instance itself, so a direct construction before that leaves
	 * getInstance free to create its own object.
	 */
	public FieldSetRegistry()
	{
		// Refuses to create a second instance.
		if (instance != null)
		{
			// Unchecked, so callers are not forced to catch it; the message points them to
			// getInstance.
			throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
		}
	}
}
