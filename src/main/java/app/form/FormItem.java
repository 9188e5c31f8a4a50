package app.form;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.scan.keys.DisplayField;
import app.scan.keys.ExtractedField;
import app.scan.keys.ViewId;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.retrofit.application.Addresses;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FormItem implements Parcelable {
    public Map<DisplayField, Object> values;

    public FormItem(Parcel in) {
    }

    public static final Creator<FormItem> CREATOR = new Creator<FormItem>() {
        @Override
        public FormItem createFromParcel(Parcel in) {
            return new FormItem(in);
        }

        @Override
        public FormItem[] newArray(int size) {
            return new FormItem[size];
        }
    };

    /**
     * Stores the builder's map by reference, so each item below uses its own builder to avoid
     * sharing one map between rows.
     */
    public FormItem(FormItemBuilder builder, Marker marker){
        this.values = builder.values;
    }

    public FormItem(){
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    private static class Marker {
    }

    public static class FormItemBuilder {
        public Map<DisplayField, Object> values;
        public List<FormSection> items;
        public FormItemBuilder(){
            this.values = new HashMap<>();
            this.items= new ArrayList<>();
        }

        /**
         * Clears items first and returns that same list, so a second call empties and refills the
         * list returned by the first. An empty address list yields an empty list.
         */
        public List<FormSection> buildAddressItems(List<Addresses> addressList, Context context) {
            items.clear();

            for(int j = 0; j < addressList.size(); j++){
                Addresses address = addressList.get(j);
                List<FormItem> sectionItems = new ArrayList<>();

                FormItem.FormItemBuilder builder = new FormItem.FormItemBuilder();
                builder.values.put(DisplayField.KEY_REFERENCE, ExtractedField.ADDRESS_LINE_1);
                builder.values.put(DisplayField.INTNL_KEY,
                        context.getString(R.string.AddressLine1));
                builder.values.put(DisplayField.INTNL_VALUE,
                        address.getLine1());
                builder.values.put(DisplayField.UI_LABEL,
                        context.getString(R.string.CSAddressLine1));
                builder.values.put(DisplayField.UI_VALUE,
                        address.getLine1());
                builder.values.put(DisplayField.VIEW_TYPE,
                        ViewId.TEXT_VIEW);
                // Records j so an edited row can be matched back to its address in the list.
                builder.setArrayPosition(j);
                sectionItems.add(builder.build());

                FormItem.FormItemBuilder builder2 = new FormItem.FormItemBuilder();
                builder2.values.put(DisplayField.KEY_REFERENCE, ExtractedField.ADDRESS_LINE_2);
                builder2.values.put(DisplayField.INTNL_KEY,
                        context.getString(R.string.AddressLine2));
                builder2.values.put(DisplayField.INTNL_VALUE,
                        address.getLine2());
                builder2.values.put(DisplayField.UI_LABEL,
                        context.getString(R.string.CSAddressLine2));
                builder2.values.put(DisplayField.UI_VALUE,
                        address.getLine2());
                builder2.values.put(DisplayField.VIEW_TYPE,
                        ViewId.TEXT_VIEW);
                builder2.setArrayPosition(j);
                sectionItems.add(builder2.build());

                FormItem.FormItemBuilder builder3 = new FormItem.FormItemBuilder();
                builder3.values.put(DisplayField.KEY_REFERENCE, ExtractedField.ADDRESS_TOWN);
                builder3.values.put(DisplayField.INTNL_KEY,
                        context.getString(R.string.AddressCity));
                builder3.values.put(DisplayField.INTNL_VALUE,
                        address.getCity());
                builder3.values.put(DisplayField.UI_LABEL,
                        context.getString(R.string.CSAddressTownCity));
                builder3.values.put(DisplayField.UI_VALUE,
                        address.getCity());
                builder3.values.put(DisplayField.VIEW_TYPE,
                        ViewId.TEXT_VIEW);
                builder3.setArrayPosition(j);
                sectionItems.add(builder3.build());

                FormItem.FormItemBuilder builder4 = new FormItem.FormItemBuilder();
                builder4.values.put(DisplayField.KEY_REFERENCE, ExtractedField.ADDRESS_STATE);
                builder4.values.put(DisplayField.INTNL_KEY,
                        context.getString(R.string.AddressCounty));
                builder4.values.put(DisplayField.INTNL_VALUE,
                        address.getCounty());
                builder4.values.put(DisplayField.UI_LABEL,
                        context.getString(R.string.CSAddressCountyState));
                builder4.values.put(DisplayField.UI_VALUE,
                        address.getCounty());
                builder4.values.put(DisplayField.VIEW_TYPE,
                        ViewId.TEXT_VIEW);
                builder4.setArrayPosition(j);
                sectionItems.add(builder4.build());

                FormItem.FormItemBuilder builder5 = new FormItem.FormItemBuilder();
                builder5.values.put(DisplayField.KEY_REFERENCE, ExtractedField.ADDRESS_COUNTRY);
                builder5.values.put(DisplayField.INTNL_KEY,
                        context.getString(R.string.AddressCountry));
                builder5.values.put(DisplayField.INTNL_VALUE,
                        address.getCountry());
                builder5.values.put(DisplayField.UI_LABEL,
                        context.getString(R.string.CSAddressCountry));
                builder5.values.put(DisplayField.UI_VALUE,
                        address.getCountry());
                builder5.values.put(DisplayField.VIEW_TYPE,
                        ViewId.TEXT_VIEW);
                builder5.setArrayPosition(j);
                sectionItems.add(builder5.build());

                FormItem.FormItemBuilder builder6 = new FormItem.FormItemBuilder();
                builder6.values.put(DisplayField.KEY_REFERENCE, ExtractedField.ADDRESS_POST_CODE);
                builder6.values.put(DisplayField.INTNL_KEY,
                        context.getString(R.string.AddressPostCode));
                builder6.values.put(DisplayField.INTNL_VALUE,
                        address.getPostcode());
                builder6.values.put(DisplayField.UI_LABEL,
                        context.getString(R.string.CSAddressPostCode));
                builder6.values.put(DisplayField.UI_VALUE,
                        address.getPostcode());
                builder6.values.put(DisplayField.VIEW_TYPE,
                        ViewId.TEXT_VIEW);
                builder6.setArrayPosition(j);
                sectionItems.add(builder6.build());

                // The from-date is rewritten from year-month-day with dashes to day/month/year
                // with slashes, using the device locale. When it is null, empty or fails to parse,
                // an empty string is shown instead.
                String dateString = "";

                if (address.getFromDate() != null && !address.getFromDate().isEmpty()) {
                    String inputPattern = "yyyy-MM-dd";
                    String outputPattern = "dd/MM/yyyy";
                    SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.getDefault());
                    SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.getDefault());

                    try {
                        Date date = inputFormat.parse(address.getFromDate());
                        dateString = outputFormat.format(date);
                    } catch (ParseException e) {
                        e.printStackTrace();

                    }
                }
                if (dateString == null) {
                    dateString = "";
                }

                // Unlike the other rows, this one uses a date view and stores the reformatted
                // string in both the internal and UI value slots.
                FormItem.FormItemBuilder builder7 = new FormItem.FormItemBuilder();
                builder7.values.put(DisplayField.KEY_REFERENCE, ExtractedField.ADDRESS_FROM_DATE);
                builder7.values.put(DisplayField.INTNL_KEY,
                        context.getString(R.string.AddressFromDate));
                builder7.values.put(DisplayField.INTNL_VALUE, dateString);
                builder7.values.put(DisplayField.UI_LABEL,
                        context.getString(R.string.CSAddressFromDate));
                builder7.values.put(DisplayField.UI_VALUE, dateString);
                builder7.values.put(DisplayField.VIEW_TYPE,
                        ViewId.DATE_VIEW);
                builder7.setArrayPosition(j);
                sectionItems.add(builder7.build());
                // The section header is the address's first line and can be null.
                items.add(new FormSection(address.getLine1(), sectionItems));
            }

            return items;
        }

        public FormItem build(){
            return new FormItem(this, null);
        }

        /**
         * Stores the position under the address array position slot and returns the builder for
         * chaining.
         */
        public FormItem.FormItemBuilder setArrayPosition(Integer arrayPosition) {
            values.put(DisplayField.ADDRESS_ARRAY_POSITION, arrayPosition);
            return this;
        }
    }
}
