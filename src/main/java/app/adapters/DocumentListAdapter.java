/*
 * Feeds a RecyclerView of document cards from a list of DocumentFormFiller items, choosing one of
 * four view types from each item's control key and then creating and binding the matching holder.
 * The Rx subjects given to the constructor are handed to every bound holder, so all cards emit
 * into and read from the same streams. For the default card, onBindViewHolder flattens the item's
 * field map into FieldValue rows and submits them to a nested ProfileFieldAdapter. It walks a
 * registry field list in order and adds group headers, status rows and address rows along the way.
 * onCreateViewHolder gives each default holder a shared view pool and a layout manager before any
 * bind runs.
 */
package app.adapters;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.cyneno.spotlite.models.retrofit.apivalidation.ValidationCallbackObject;
import com.cyneno.spotlite.models.retrofit.application.Addresses;
import com.google.gson.internal.LinkedTreeMap;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import app.docfields2.FieldItem;
import app.docfields2.FieldSetRegistry;
import app.form.DocumentFormFiller;
import app.form.FieldValue;
import app.scan.keys.DisplayField;
import app.scan.keys.ExtractedField;
import app.scan.keys.ImageType;
import app.scan.keys.VerificationStatus;
import app.scan.keys.ViewId;
import io.reactivex.subjects.PublishSubject;
import app.ui.workflow.DateOfBirthViewHolder;
import app.ui.workflow.DeclarationBindingHolder;
import app.ui.workflow.ShareCodeViewHolder;

/**
 * Item data is only read through getCurrentList(), so every position used here refers to the last
 * list that was submitted and diffed with DIFF_CALLBACK.
 */
public class DocumentListAdapter extends ListAdapter<DocumentFormFiller, RecyclerView.ViewHolder> {
	/**
	 * areItemsTheSame compares only fieldCount(). areContentsTheSame always reports a change, so
	 * an update that keeps the count still rebinds the card.
	 */
	public static final DiffUtil.ItemCallback<DocumentFormFiller> DIFF_CALLBACK = new DiffUtil.ItemCallback<DocumentFormFiller>() {
		@Override
		public boolean areItemsTheSame(DocumentFormFiller oldItem, DocumentFormFiller newItem) {
			// Two items with the same field count are matched as the same item: 12 and 12 match,
			// while 12 and 13 make DiffUtil treat the pair as a removal plus an insertion.
			int oldFieldCount = oldItem.fieldCount();
			int newFieldCount = newItem.fieldCount();
			return oldFieldCount == newFieldCount;
		}
		
		@Override
		public boolean areContentsTheSame(DocumentFormFiller oldItem, DocumentFormFiller newItem) {
			return false;
		}
	};
	/**
	 * Set on every default card's inner list in onCreateViewHolder, so row views that scroll off
	 * one card can be reused by another card.
	 */
	public final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
	/**
	 * Every holder receives these same subject instances on bind, so an event pushed by one card
	 * reaches every subscriber of the adapter's streams.
	 */
	public final PublishSubject<Integer> indexLiveData, countLiveData, totalLiveData;
	/**
	 * Passed into each ProfileFieldAdapter that is built for a default card.
	 */
	public final PublishSubject<ArrayList<LinkedTreeMap<String, Object>>> itemsLiveData;
	public final PublishSubject<ExtractedField> rulesLiveData;
	/**
	 * Handed only to the share-code and date-of-birth holders, not to the default card.
	 */
	public final PublishSubject<ValidationCallbackObject> validationLiveData;
	
	@Override
	public int getItemViewType(int position) {
		// The item must contain a CONTROL_STANDARDS entry, otherwise the chained get fails with a
		// NullPointerException before any type is chosen.
		DocumentFormFiller dataItem = getCurrentList().get(position);
		String controlKey = (String) dataItem.fieldsByKey.get(ExtractedField.CONTROL_STANDARDS).getValues().get(DisplayField.CONTROL_KEY);
		// A missing key becomes the empty string because a switch on a null String throws; the
		// empty string falls through to the default type 0.
		if (controlKey == null) {
			controlKey = "";
		}
		// These numbers must match the cases in onCreateViewHolder and onBindViewHolder: 1 is the
		// share-code holder, 2 and 3 are the date-of-birth holder, and 0 is the default card.
		switch (controlKey) {
			case "eVisaShareCode":
				return 2;
			case "eVisaShareCodeOnly":
				return 3;
			case "dvlaCheck":
				return 1;
			default:
				return 0;
		}
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		DocumentFormFiller dataItem = getCurrentList().get(position);
		// Dispatches on the holder's own view type instead of recomputing it, so each cast matches
		// the class that onCreateViewHolder built for that type.
		switch (holder.getItemViewType()) {
			case 1:
				ShareCodeViewHolder shareCodeViewHolder = (ShareCodeViewHolder) holder;
				Map<ExtractedField, FieldValue> fieldsMap = dataItem.fieldsByKey;
				PublishSubject<Integer> currentIndexLiveData = indexLiveData;
				PublishSubject<Integer> totalCountLiveData = countLiveData;
				PublishSubject<ValidationCallbackObject> resultsLiveData = validationLiveData;
				// The holder keeps references to the adapter's subjects rather than its own, so it
				// shares streams with every other card.
				shareCodeViewHolder.currentIndex = currentIndexLiveData;
				shareCodeViewHolder.totalCount = totalCountLiveData;
				shareCodeViewHolder.validationResult = resultsLiveData;
				ExtractedField field = ExtractedField.PROFILE_NAME;
				// The title is set only when the profile name entry exists and carries a UI_VALUE;
				// otherwise the title text is left unchanged.
				if (fieldsMap.containsKey(field) && fieldsMap.get(field).getValues().containsKey(DisplayField.UI_VALUE)) {
					shareCodeViewHolder.serviceTitle.setText((CharSequence) fieldsMap.get(field).getValues().get(DisplayField.UI_VALUE));
				}
				// Runs after the subjects and title have been assigned to the holder.
				shareCodeViewHolder.refreshViews();
				break;
			case 2:
				((DateOfBirthViewHolder) holder).bind(dataItem.fieldsByKey, false, indexLiveData, countLiveData, validationLiveData);
				break;
			case 3:
				((DateOfBirthViewHolder) holder).bind(dataItem.fieldsByKey, true, indexLiveData, countLiveData, validationLiveData);
				break;
			default:
				DeclarationBindingHolder bindingHolder = (DeclarationBindingHolder) holder;
				Map<ExtractedField, FieldValue> documentFields = dataItem.fieldsByKey;
				PublishSubject<Integer> holderIndexLiveData = indexLiveData;
				PublishSubject<Integer> primaryCountLiveData = countLiveData;
				PublishSubject<Integer> cachedCountLiveData = totalLiveData;
				PublishSubject<ArrayList<LinkedTreeMap<String, Object>>> cachedDomainData = itemsLiveData;
				PublishSubject<ExtractedField> fieldResultsLiveData = rulesLiveData;
				// Outer list size, used below to decide whether this card is the last one.
				int itemCount = getItemCount();
				// The total stream becomes the first-card state, the index stream the main-card
				// state and the count stream the last-card state.
				bindingHolder.firstCardState = cachedCountLiveData;
				bindingHolder.mainCardState = holderIndexLiveData;
				bindingHolder.lastCardState = primaryCountLiveData;
				// A new inner adapter is created on every bind and replaces the previous one on
				// scanResultList.
				ProfileFieldAdapter profileAdapter = new ProfileFieldAdapter(cachedDomainData, fieldResultsLiveData, bindingHolder);
				// Exactly one of the three layouts ends VISIBLE: position 0 shows the first card,
				// the last position shows the last card and any other position shows the main
				// card. With three items, positions 0, 1 and 2 show first, main and last; with one
				// item, position 0 wins and only the first card shows.
				if (bindingHolder.getAdapterPosition() == 0) {
					bindingHolder.firstCardLayout.setVisibility(View.VISIBLE);
					bindingHolder.mainCardLayout.setVisibility(View.INVISIBLE);
					bindingHolder.lastCardLayout.setVisibility(View.INVISIBLE);
				} else if (bindingHolder.getLayoutPosition() == itemCount - 1) {
					bindingHolder.firstCardLayout.setVisibility(View.INVISIBLE);
					bindingHolder.mainCardLayout.setVisibility(View.INVISIBLE);
					bindingHolder.lastCardLayout.setVisibility(View.VISIBLE);
				} else {
					bindingHolder.firstCardLayout.setVisibility(View.INVISIBLE);
					bindingHolder.mainCardLayout.setVisibility(View.VISIBLE);
					bindingHolder.lastCardLayout.setVisibility(View.INVISIBLE);
				}
				bindingHolder.scanResultList.setAdapter(profileAdapter);
				// Rows for the inner adapter, in the order of the registry field list rather than
				// the map's order.
				ArrayList items = new ArrayList(documentFields.size());
				// Both the field order and which fields can appear come from the registry:
				// profileFields when the service instance is expired, reviewFields otherwise.
				List<FieldItem> fieldResults = ServiceInstance.getInstance().isExpired ? FieldSetRegistry.getInstance().profileFields : FieldSetRegistry.getInstance().reviewFields;
				// Holds the group of the last header added, starting at GroupDefault. A header is
				// added only on the first present field after the group changes, so fields in
				// groups A, A, B produce header A, two rows, header B, one row. Fields in
				// GroupDefault itself get no header until another group has appeared.
				int lastGroupResId = R.string.GroupDefault;
				for (FieldItem fieldItem : fieldResults) {
					// Fields absent from the item are skipped completely, so they add no rows and
					// cannot start a new group header.
					if (documentFields.get(fieldItem.field) != null) {
						int i = fieldItem.groupId;
						// Image and address groups get no group header here
						if (i != lastGroupResId && i != R.string.GroupImages && i != R.string.GroupAddresses) {
							FieldValue.FieldValueBuilder valueBuilder = new FieldValue.FieldValueBuilder();
							valueBuilder.values.put(DisplayField.UI_LABEL, fieldItem.groupId);
							// The header text is the group's string resource in upper case.
							String groupTitle = bindingHolder.scanResultList.getContext().getString(fieldItem.groupId).toUpperCase();
							valueBuilder.values.put(DisplayField.UI_VALUE, groupTitle);
							valueBuilder.values.put(DisplayField.VIEW_TYPE, ViewId.HEADER_VIEW);
							valueBuilder.values.put(DisplayField.SHOW_IN_PROFILE, true);
							items.add(valueBuilder.build());
							lastGroupResId = fieldItem.groupId;
						}
						// Cases are ExtractedField ordinals
						switch (fieldItem.field.ordinal()) {
							// Sets the card title from the field's UI_VALUE. The field itself
							// becomes a row only when its VIEW_TYPE is CONTACT_DETAILS_VIEW.
							case 7:
								Map<DisplayField, Object> titleValues = documentFields.get(fieldItem.field).getValues();
								if (titleValues.containsKey(DisplayField.UI_VALUE)) {
									bindingHolder.serviceTitleView.setText((CharSequence) titleValues.get(DisplayField.UI_VALUE));
								}
								if (titleValues.get(DisplayField.VIEW_TYPE) == ViewId.CONTACT_DETAILS_VIEW) {
									items.add((FieldValue) documentFields.get(fieldItem.field));
									continue;
								} else {
									continue;
								}
							// Clears the card title and always adds the field as a row. Because
							// fields are visited in registry order, whichever title-setting case
							// runs later decides the final title.
							case 26:
								bindingHolder.serviceTitleView.setText("");
								items.add((FieldValue) documentFields.get(fieldItem.field));
								continue;
							// A true flag enables the last card's continue button at full opacity,
							// and a false flag disables it at 0.4 alpha. Without the flag the
							// button keeps its current state. The field is added as a row either
							// way.
							case 28:
								Map<DisplayField, Object> flagValues = (Map) ((FieldValue) documentFields.get(fieldItem.field)).getValues();
								Boolean continueEnabled = (Boolean) flagValues.get(DisplayField.BOOLEAN_B_FLAG);
								if (flagValues.containsKey(DisplayField.BOOLEAN_B_FLAG)) {
									if (continueEnabled) {
										bindingHolder.lastCardContinueButton.setEnabled(true);
										bindingHolder.lastCardContinueButton.setAlpha(1.0f);
									} else {
										bindingHolder.lastCardContinueButton.setEnabled(false);
										bindingHolder.lastCardContinueButton.setAlpha(0.4f);
									}
								}
								items.add((FieldValue) documentFields.get(fieldItem.field));
								continue;
							// Replaces the field with four STATUS_VIEW rows built from its
							// VALIDATIONS_MAP: expiry, validation, face match and overall status,
							// in that order. The field itself is not added as a row.
							case 27:
								Map<DisplayField, Object> statusValues = (Map) ((FieldValue) documentFields.get(fieldItem.field)).getValues();
								// Status rows are marked for the profile only when the service
								// instance is not expired.
								boolean showInProfile = !ServiceInstance.getInstance().isExpired;
								Map<ExtractedField, VerificationStatus> validations = (Map) statusValues.get(DisplayField.VALIDATIONS_MAP);
								// An NA result is shown as the text N/A, and any other result as
								// the enum constant's name. The validations map must be present
								// and must hold the expiry, face-match, validation and status
								// keys, or these lookups and the name() calls throw.
								String expiryStatus = Objects.requireNonNull(validations).get(ExtractedField.EXPIRY_CHECK) == VerificationStatus.NA ? "N/A" : validations.get(ExtractedField.EXPIRY_CHECK).name();
								String faceMatchStatus = validations.get(ExtractedField.FACE_MATCH_CHECK) == VerificationStatus.NA ? "N/A" : validations.get(ExtractedField.FACE_MATCH_CHECK).name();
								FieldValue.FieldValueBuilder builder2 = new FieldValue.FieldValueBuilder();
								builder2.values.put(DisplayField.INTNL_KEY, bindingHolder.scanResultList.getResources().getString(R.string.FieldsExpiryCheck));
								builder2.values.put(DisplayField.INTNL_VALUE, expiryStatus);
								builder2.values.put(DisplayField.UI_LABEL, bindingHolder.scanResultList.getResources().getString(R.string.CSExpiryCheck));
								builder2.values.put(DisplayField.UI_VALUE, expiryStatus);
								builder2.values.put(DisplayField.VIEW_TYPE, ViewId.STATUS_VIEW);
								builder2.values.put(DisplayField.SHOW_IN_PROFILE, showInProfile);
								items.add(builder2.build());
								FieldValue.FieldValueBuilder builder3 = new FieldValue.FieldValueBuilder();
								builder3.values.put(DisplayField.INTNL_KEY, bindingHolder.scanResultList.getResources().getString(R.string.FieldsValidationCheck));
								// Unlike expiry and face match, the validation result is shown by
								// its enum name even when it is NA.
								builder3.values.put(DisplayField.INTNL_VALUE, validations.get(ExtractedField.VALIDATION_CHECK).name());
								builder3.values.put(DisplayField.UI_LABEL, bindingHolder.scanResultList.getResources().getString(R.string.CSValidationCheck));
								builder3.values.put(DisplayField.UI_VALUE, validations.get(ExtractedField.VALIDATION_CHECK).name());
								builder3.values.put(DisplayField.VIEW_TYPE, ViewId.STATUS_VIEW);
								builder3.values.put(DisplayField.SHOW_IN_PROFILE, showInProfile);
								items.add(builder3.build());
								FieldValue.FieldValueBuilder builder4 = new FieldValue.FieldValueBuilder();
								builder4.values.put(DisplayField.INTNL_KEY, bindingHolder.scanResultList.getResources().getString(R.string.FieldsFaceCheckCheckForDocuments));
								builder4.values.put(DisplayField.INTNL_VALUE, faceMatchStatus);
								builder4.values.put(DisplayField.UI_LABEL, bindingHolder.scanResultList.getResources().getString(R.string.CSSelfieFaceCheck));
								builder4.values.put(DisplayField.UI_VALUE, faceMatchStatus);
								builder4.values.put(DisplayField.VIEW_TYPE, ViewId.STATUS_VIEW);
								builder4.values.put(DisplayField.SHOW_IN_PROFILE, showInProfile);
								items.add(builder4.build());
								// RE_USE, UNRECOGNISED_DOCUMENT and WARN each map to a localized
								// string, and every other status shows its enum name. A status can
								// equal only one of the three, so the two overrides below never
								// conflict with each other or with the RE_USE choice.
								String overallStatus = Objects.equals(validations.get(ExtractedField.STATUS), VerificationStatus.RE_USE) ? bindingHolder.scanResultList.getResources().getString(R.string.re_use_doc_overall_status_label) : validations.get(ExtractedField.STATUS).name();
								if (Objects.equals(validations.get(ExtractedField.STATUS), VerificationStatus.UNRECOGNISED_DOCUMENT)) {
									overallStatus = bindingHolder.scanResultList.getResources().getString(R.string.unrecognised_status);
								}
								if (Objects.equals(validations.get(ExtractedField.STATUS), VerificationStatus.WARN)) {
									overallStatus = bindingHolder.scanResultList.getResources().getString(R.string.conditional_status);
								}
								FieldValue.FieldValueBuilder builder5 = new FieldValue.FieldValueBuilder();
								builder5.values.put(DisplayField.INTNL_KEY, bindingHolder.scanResultList.getResources().getString(R.string.FieldsOverallStatus));
								builder5.values.put(DisplayField.INTNL_VALUE, overallStatus);
								builder5.values.put(DisplayField.UI_LABEL, bindingHolder.scanResultList.getResources().getString(R.string.CSOverallStatus));
								builder5.values.put(DisplayField.UI_VALUE, overallStatus);
								builder5.values.put(DisplayField.VIEW_TYPE, ViewId.STATUS_VIEW);
								builder5.values.put(DisplayField.SHOW_IN_PROFILE, showInProfile);
								items.add(builder5.build());
								continue;
							case 48:
								if (documentFields.containsKey(fieldItem.field)) {
									Map<DisplayField, Object> addressValues = (Map) ((FieldValue) documentFields.get(fieldItem.field)).getValues();
									List<Addresses> list = (List) addressValues.get(DisplayField.ADDRESS_ARRAY);
									int index = 0;
									while (index < list.size()) {
										// The group string resource is used as a format string
										// with index + 1, so the first address is numbered 1 and
										// the second 2.
										String addressTitle = bindingHolder.scanResultList.getContext().getString(fieldItem.groupId, index + 1);
										FieldValue.FieldValueBuilder valueBuilder = new FieldValue.FieldValueBuilder();
										valueBuilder.values.put(DisplayField.UI_LABEL, fieldItem.groupId);
										valueBuilder.values.put(DisplayField.UI_VALUE, addressTitle);
										valueBuilder.values.put(DisplayField.VIEW_TYPE, ViewId.HEADER_VIEW);
										valueBuilder.values.put(DisplayField.SHOW_IN_PROFILE, true);
										items.add(valueBuilder.build());
										String line1 = list.get(index).getLine1();
										String line2 = list.get(index).getLine2();
										String city = list.get(index).getCity();
										String county = list.get(index).getCounty();
										list.get(index).getCountry();
										String postcode = list.get(index).getPostcode();
										String fromDate = list.get(index).getFromDate();
										list.get(index).getToDate();
										// The from date is reformatted from year-month-day to
										// day/month/year. A null, empty or unparseable value
										// leaves the row text empty; a parse failure is only
										// printed.
										String fromDateText = "";
										if (fromDate != null && !fromDate.isEmpty()) {
											try {
												Date parse = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(fromDate);
												fromDateText = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(parse);
											} catch (ParseException e) {
												e.printStackTrace();
											}
										}
										FieldValue.FieldValueBuilder builder6 = new FieldValue.FieldValueBuilder();
										builder6.values.put(DisplayField.KEY_REFERENCE, ExtractedField.ADDRESS_LINE_1);
										builder6.values.put(DisplayField.INTNL_KEY, bindingHolder.scanResultList.getResources().getString(R.string.FieldsAddressLine1));
										builder6.values.put(DisplayField.INTNL_VALUE, line1);
										builder6.values.put(DisplayField.UI_LABEL, bindingHolder.scanResultList.getResources().getString(R.string.CSAddressLine1));
										builder6.values.put(DisplayField.UI_VALUE, line1);
										builder6.values.put(DisplayField.VIEW_TYPE, ViewId.EDIT_TEXT_VIEW);
										builder6.values.put(DisplayField.SHOW_IN_PROFILE, true);
										items.add(builder6.build());
										FieldValue.FieldValueBuilder builder7 = new FieldValue.FieldValueBuilder();
										builder7.values.put(DisplayField.INTNL_KEY, bindingHolder.scanResultList.getResources().getString(R.string.FieldsAddressLine2));
										builder7.values.put(DisplayField.INTNL_VALUE, line2);
										builder7.values.put(DisplayField.UI_LABEL, bindingHolder.scanResultList.getResources().getString(R.string.CSAddressLine2));
										builder7.values.put(DisplayField.UI_VALUE, line2);
										builder7.values.put(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
										builder7.values.put(DisplayField.SHOW_IN_PROFILE, true);
										items.add(builder7.build());
										FieldValue.FieldValueBuilder valueBuilder2 = new FieldValue.FieldValueBuilder();
										valueBuilder2.values.put(DisplayField.INTNL_KEY, bindingHolder.scanResultList.getResources().getString(R.string.FieldsAddressTown));
										valueBuilder2.values.put(DisplayField.INTNL_VALUE, city);
										valueBuilder2.values.put(DisplayField.UI_LABEL, bindingHolder.scanResultList.getResources().getString(R.string.CSAddressTownCity));
										valueBuilder2.values.put(DisplayField.UI_VALUE, city);
										valueBuilder2.values.put(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
										valueBuilder2.values.put(DisplayField.SHOW_IN_PROFILE, true);
										items.add(valueBuilder2.build());
										FieldValue.FieldValueBuilder valueBuilder3 = new FieldValue.FieldValueBuilder();
										valueBuilder3.values.put(DisplayField.INTNL_KEY, bindingHolder.scanResultList.getResources().getString(R.string.FieldsAddressState));
										valueBuilder3.values.put(DisplayField.INTNL_VALUE, county);
										valueBuilder3.values.put(DisplayField.UI_LABEL, bindingHolder.scanResultList.getResources().getString(R.string.CSAddressCountyState));
										valueBuilder3.values.put(DisplayField.UI_VALUE, county);
										valueBuilder3.values.put(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
										valueBuilder3.values.put(DisplayField.SHOW_IN_PROFILE, true);
										items.add(valueBuilder3.build());
										FieldValue.FieldValueBuilder builder8 = new FieldValue.FieldValueBuilder();
										builder8.values.put(DisplayField.INTNL_KEY, bindingHolder.scanResultList.getResources().getString(R.string.FieldsAddressPostCode));
										builder8.values.put(DisplayField.INTNL_VALUE, postcode);
										builder8.values.put(DisplayField.UI_LABEL, bindingHolder.scanResultList.getResources().getString(R.string.CSAddressPostCode));
										builder8.values.put(DisplayField.UI_VALUE, postcode);
										builder8.values.put(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
										builder8.values.put(DisplayField.SHOW_IN_PROFILE, true);
										items.add(builder8.build());
										FieldValue.FieldValueBuilder builder9 = new FieldValue.FieldValueBuilder();
										builder9.values.put(DisplayField.INTNL_KEY, bindingHolder.scanResultList.getResources().getString(R.string.FieldsAddressFromDate));
										builder9.values.put(DisplayField.INTNL_VALUE, fromDateText);
										builder9.values.put(DisplayField.UI_LABEL, bindingHolder.scanResultList.getResources().getString(R.string.CSAddressFromDate));
										builder9.values.put(DisplayField.UI_VALUE, fromDateText);
										builder9.values.put(DisplayField.VIEW_TYPE, ViewId.TEXT_VIEW);
										builder9.values.put(DisplayField.SHOW_IN_PROFILE, true);
										items.add(builder9.build());
										index++;
									}
									continue;
								} else {
									continue;
								}
							// Each entry of the user field map becomes one USER_FIELDS_VIEW row
							// labelled with its key. Rows follow the map's iteration order, which
							// for LinkedTreeMap is insertion order. Each value must be a String or
							// the cast fails. The field itself is not added.
							case 23:
								LinkedTreeMap<String, Object> userFields = (LinkedTreeMap<String, Object>) ((FieldValue) documentFields.get(fieldItem.field)).getValues().get(DisplayField.USER_FIELD_RESULTS_LIST);
								for (String label : userFields.keySet()) {
									FieldValue.FieldValueBuilder userFieldBuilder = new FieldValue.FieldValueBuilder();
									userFieldBuilder.values.put(DisplayField.UI_LABEL, label);
									String value = (String) userFields.get(label);
									userFieldBuilder.values.put(DisplayField.UI_VALUE, value);
									userFieldBuilder.values.put(DisplayField.VIEW_TYPE, ViewId.USER_FIELDS_VIEW);
									userFieldBuilder.values.put(DisplayField.SHOW_IN_PROFILE, true);
									items.add(userFieldBuilder.build());
								}
								continue;
							// Adds no row. It copies bitmaps from IMAGE_MAP into the IMAGE_RULES
							// field's values, and only when that field is present in the item.
							case 45:
								FieldValue imageValue = documentFields.get(fieldItem.field);
								Objects.requireNonNull(imageValue);
								Map<ImageType, Object> imageMap = (Map) imageValue.getValues().get(DisplayField.IMAGE_MAP);
								// Document images are copied onto the image rules field
								if (imageMap.containsKey(ImageType.MB_FULL_DOCUMENT_IMAGE)) {
									Bitmap cachedImage = (Bitmap) imageMap.get(ImageType.MB_FULL_DOCUMENT_IMAGE);
									if (cachedImage != null && documentFields.containsKey(ExtractedField.IMAGE_RULES)) {
										FieldValue rulesValue = documentFields.get(ExtractedField.IMAGE_RULES);
										Objects.requireNonNull(rulesValue);
										rulesValue.getValues().put(DisplayField.FRONT_IMAGE, cachedImage);
									}
								}
								// The checks run in order, and a later match overwrites
								// FRONT_IMAGE: FULL_DOCUMENT beats the front image, which beats
								// the full document image. Only the back image is written to
								// BACK_IMAGE.
								if (imageMap.containsKey(ImageType.MB_FULL_DOCUMENT_IMAGE_FRONT)) {
									Bitmap cachedImageFront = (Bitmap) imageMap.get(ImageType.MB_FULL_DOCUMENT_IMAGE_FRONT);
									if (cachedImageFront != null && documentFields.containsKey(ExtractedField.IMAGE_RULES)) {
										FieldValue rulesValue = documentFields.get(ExtractedField.IMAGE_RULES);
										Objects.requireNonNull(rulesValue);
										rulesValue.getValues().put(DisplayField.FRONT_IMAGE, cachedImageFront);
									}
								}
								if (imageMap.containsKey(ImageType.MB_FULL_DOCUMENT_IMAGE_BACK)) {
									Bitmap cachedImageBack = (Bitmap) imageMap.get(ImageType.MB_FULL_DOCUMENT_IMAGE_BACK);
									if (cachedImageBack != null && documentFields.containsKey(ExtractedField.IMAGE_RULES)) {
										FieldValue rulesValue = documentFields.get(ExtractedField.IMAGE_RULES);
										Objects.requireNonNull(rulesValue);
										rulesValue.getValues().put(DisplayField.BACK_IMAGE, cachedImageBack);
									}
								}
								if (imageMap.containsKey(ImageType.FULL_DOCUMENT)) {
									Bitmap fullDocumentImage = (Bitmap) imageMap.get(ImageType.FULL_DOCUMENT);
									if (fullDocumentImage != null && documentFields.containsKey(ExtractedField.IMAGE_RULES)) {
										FieldValue rulesValue = documentFields.get(ExtractedField.IMAGE_RULES);
										Objects.requireNonNull(rulesValue);
										rulesValue.getValues().put(DisplayField.FRONT_IMAGE, fullDocumentImage);
									}
								}
								continue;
							// Any other present field is added unchanged as a single row.
							default:
								items.add((FieldValue) documentFields.get(fieldItem.field));
								break;
						}
					}
				}
				// The inner list receives the rows only after every registry field has been
				// processed.
				profileAdapter.submitList(items);
				break;
		}
	}
	
	/**
	 * The parameters map to differently named fields: itemCountLiveData goes to countLiveData,
	 * fieldCountLiveData to totalLiveData, fieldTranslations to itemsLiveData and fieldsLiveData
	 * to rulesLiveData.
	 */
	public DocumentListAdapter(
		PublishSubject<Integer> currentIndexLiveData,
		PublishSubject<Integer> itemCountLiveData,
		PublishSubject<Integer> fieldCountLiveData,
		PublishSubject<ArrayList<LinkedTreeMap<String, Object>>> fieldTranslations,
		PublishSubject<ExtractedField> fieldsLiveData,
		PublishSubject<Object> unusedLiveData,
		PublishSubject<ValidationCallbackObject> resultsLiveData) {
		super(DIFF_CALLBACK);
		indexLiveData = currentIndexLiveData;
		countLiveData = itemCountLiveData;
		totalLiveData = fieldCountLiveData;
		itemsLiveData = fieldTranslations;
		rulesLiveData = fieldsLiveData;
		validationLiveData = resultsLiveData;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// View types come from getItemViewType. Types 2 and 3 build a date-of-birth holder from
		// the same layout that type 1 uses for the share-code holder.
		switch (viewType) {
			case 1:
				return new ShareCodeViewHolder(androidx.activity.i_2.l(parent, R.layout.eusharecode_viewholder, parent, false));
			case 2:
			case 3:
				return new DateOfBirthViewHolder(androidx.activity.i_2.l(parent, R.layout.eusharecode_viewholder, parent, false));
			default:
				DeclarationBindingHolder defaultHolder = new DeclarationBindingHolder(androidx.activity.i_2.l(parent, R.layout.user_document_item, parent, false));
				// Each default card's inner list shares the adapter's pool and gets a vertical,
				// non-reversed LinearLayoutManager, where orientation 1 means vertical. Both are
				// set here, before onBindViewHolder attaches the inner adapter.
				defaultHolder.scanResultList.setRecycledViewPool(recycledViewPool);
				parent.getContext();
				LinearLayoutManager layoutManager = new LinearLayoutManager(parent.getContext(), 1, false);
				defaultHolder.scanResultList.setLayoutManager(layoutManager);
				return defaultHolder;
		}
	}
}
