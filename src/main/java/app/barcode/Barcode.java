/*
 * Defines the barcode result model: a top-level Barcode plus nested value types for email, phone,
 * SMS, Wi-Fi, URL bookmark, geographic point, calendar event and date-time, contact info, postal
 * address, person name and driver's license. Each of them is an Android Parcelable. Every
 * writeToParcel opens a section with ParcelWriter.beginHeader, writes numbered fields from id 2
 * upward, and closes the section with finishHeader, passing back the value beginHeader returned.
 * Nested objects are written inside the parent's section, so Barcode carries its sub-results as
 * fields 7 through 15. AddressCreator shows the reading side: it dispatches on the low 16 bits of
 * each field header and skips ids it does not know.
 */
package app.barcode;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import app.dispatch.ParcelWriter;
import app.parcel.ParcelableBase;

/**
 * Holds one decoded result: the format and valueFormat ints, display and raw text, raw bytes,
 * corner points, a valid flag and one field per typed sub-result. All fields are public and
 * mutable. The no-arg constructor leaves every reference null, the ints 0 and valid false.
 */
public class Barcode extends ParcelableBase {
  @RecentlyNonNull
  public String displayValue;
  @RecentlyNonNull
  public String rawValue;
  @RecentlyNonNull
  public Point[] cornerPoints;
  public boolean valid;
  @RecentlyNonNull
  public byte[] rawBytes;
  /**
   * BarcodeCreator rebuilds instances from a parcel, so it must read the same ids and types that
   * writeToParcel writes; change both together.
   */
  @RecentlyNonNull
  public static final Parcelable.Creator<Barcode> CREATOR = new BarcodeCreator();
  public int format;
  public int valueFormat;
  @RecentlyNonNull
  public Email email;
  @RecentlyNonNull
  public Phone phone;
  @RecentlyNonNull
  public Sms sms;
  @RecentlyNonNull
  public WiFi wifi;
  @RecentlyNonNull
  public UrlBookmark url;
  @RecentlyNonNull
  public GeoPoint geoPoint;
  @RecentlyNonNull
  public CalendarEvent calendarEvent;
  @RecentlyNonNull
  public ContactInfo contactInfo;
  @RecentlyNonNull
  public DriverLicense driverLicense;

  /**
   * Assigns every argument directly, with no copying or validation, so arrays such as cornerPoints
   * and rawBytes remain shared with the caller.
   */
  public Barcode(int format, @RecentlyNonNull String displayValue, @RecentlyNonNull String rawValue, int valueFormat, @RecentlyNonNull Point[] cornerPoints, @RecentlyNonNull Email email, @RecentlyNonNull Phone phone, @RecentlyNonNull Sms sms, @RecentlyNonNull WiFi wifi, @RecentlyNonNull UrlBookmark url, @RecentlyNonNull GeoPoint geoPoint, @RecentlyNonNull CalendarEvent calendarEvent, @RecentlyNonNull ContactInfo contactInfo, @RecentlyNonNull DriverLicense driverLicense, @RecentlyNonNull byte[] rawBytes, boolean valid) {
    this.format = format;
    this.displayValue = displayValue;
    this.rawBytes = rawBytes;
    this.rawValue = rawValue;
    this.valueFormat = valueFormat;
    this.cornerPoints = cornerPoints;
    this.valid = valid;
    this.email = email;
    this.phone = phone;
    this.sms = sms;
    this.wifi = wifi;
    this.url = url;
    this.geoPoint = geoPoint;
    this.calendarEvent = calendarEvent;
    this.contactInfo = contactInfo;
    this.driverLicense = driverLicense;
  }

  public Barcode() {
  }

  @Override
  public void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
    // Every class here passes the same constant 20293. Keep the returned int and give it to
    // finishHeader after the last field; every field must be written between the two calls.
    int header = ParcelWriter.beginHeader(parcel, 20293);
    int value = this.format;
    // Ints are written inline as a header word followed by the value. 262146 is 4 × 65536 + 2, so
    // its low 16 bits hold field id 2, which is the part a reader takes with (char)header, as
    // AddressCreator does.
    parcel.writeInt(262146);
    parcel.writeInt(value);
    ParcelWriter.writeString(parcel, 3, this.displayValue, false);
    ParcelWriter.writeString(parcel, 4, this.rawValue, false);
    value = this.valueFormat;
    // 262149 = 4 × 65536 + 5, giving id 5. It sits between the strings at 3 and 4 and the corner
    // points at 6, which keeps the ids ascending.
    parcel.writeInt(262149);
    parcel.writeInt(value);
    // Corner points go out as a parcelable array at id 6.
    ParcelWriter.writeParcelableArray(parcel, 6, this.cornerPoints, flags, false);
    // Sub-results take ids 7 to 15 in a fixed order; each is written as a nested Parcelable, and
    // the caller's flags are passed through.
    ParcelWriter.writeParcelable(parcel, 7, this.email, flags, false);
    ParcelWriter.writeParcelable(parcel, 8, this.phone, flags, false);
    ParcelWriter.writeParcelable(parcel, 9, this.sms, flags, false);
    ParcelWriter.writeParcelable(parcel, 10, this.wifi, flags, false);
    ParcelWriter.writeParcelable(parcel, 11, this.url, flags, false);
    ParcelWriter.writeParcelable(parcel, 12, this.geoPoint, flags, false);
    ParcelWriter.writeParcelable(parcel, 13, this.calendarEvent, flags, false);
    ParcelWriter.writeParcelable(parcel, 14, this.contactInfo, flags, false);
    ParcelWriter.writeParcelable(parcel, 15, this.driverLicense, flags, false);
    ParcelWriter.writeByteArray(parcel, 16, this.rawBytes, false);
    boolean isValid = this.valid;
    // 262161 = 4 × 65536 + 17, giving id 17, written after rawBytes at 16. The boolean travels as
    // the int 1 or 0.
    parcel.writeInt(262161);
    parcel.writeInt(isValid ? 1 : 0);
    ParcelWriter.finishHeader(parcel, header);
  }

  /**
   * Keeps license data as plain strings, dates included, with no parsing. writeToParcel emits all
   * fourteen fields as strings with ids 2 to 15, in constructor parameter order.
   */
  public static class DriverLicense extends ParcelableBase {

    @RecentlyNonNull
    public String gender;
    @RecentlyNonNull
    public String licenseNumber;
    @RecentlyNonNull
    public static final Parcelable.Creator<DriverLicense> CREATOR = new DriverLicenseCreator();
    @RecentlyNonNull
    public String addressCity;
    @RecentlyNonNull
    public String addressState;
    @RecentlyNonNull
    public String addressStreet;
    @RecentlyNonNull
    public String addressZip;
    @RecentlyNonNull
    public String birthDate;
    @RecentlyNonNull
    public String documentType;
    @RecentlyNonNull
    public String expiryDate;
    @RecentlyNonNull
    public String firstName;
    @RecentlyNonNull
    public String issueDate;
    @RecentlyNonNull
    public String issuingCountry;
    @RecentlyNonNull
    public String lastName;
    @RecentlyNonNull
    public String middleName;

    public DriverLicense(@RecentlyNonNull String addressCity, @RecentlyNonNull String addressState, @RecentlyNonNull String addressStreet, @RecentlyNonNull String addressZip, @RecentlyNonNull String birthDate, @RecentlyNonNull String documentType, @RecentlyNonNull String expiryDate, @RecentlyNonNull String firstName, @RecentlyNonNull String gender, @RecentlyNonNull String issueDate, @RecentlyNonNull String issuingCountry, @RecentlyNonNull String lastName, @RecentlyNonNull String licenseNumber, @RecentlyNonNull String middleName) {
      this.addressCity = addressCity;
      this.addressState = addressState;
      this.addressStreet = addressStreet;
      this.addressZip = addressZip;
      this.birthDate = birthDate;
      this.documentType = documentType;
      this.expiryDate = expiryDate;
      this.firstName = firstName;
      this.gender = gender;
      this.issueDate = issueDate;
      this.issuingCountry = issuingCountry;
      this.lastName = lastName;
      this.licenseNumber = licenseNumber;
      this.middleName = middleName;
    }

    public DriverLicense() {
    }

    @Override
    public void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
      int header = ParcelWriter.beginHeader(parcel, 20293);
      ParcelWriter.writeString(parcel, 2, this.addressCity, false);
      ParcelWriter.writeString(parcel, 3, this.addressState, false);
      ParcelWriter.writeString(parcel, 4, this.addressStreet, false);
      ParcelWriter.writeString(parcel, 5, this.addressZip, false);
      ParcelWriter.writeString(parcel, 6, this.birthDate, false);
      ParcelWriter.writeString(parcel, 7, this.documentType, false);
      ParcelWriter.writeString(parcel, 8, this.expiryDate, false);
      ParcelWriter.writeString(parcel, 9, this.firstName, false);
      ParcelWriter.writeString(parcel, 10, this.gender, false);
      ParcelWriter.writeString(parcel, 11, this.issueDate, false);
      ParcelWriter.writeString(parcel, 12, this.issuingCountry, false);
      ParcelWriter.writeString(parcel, 13, this.lastName, false);
      ParcelWriter.writeString(parcel, 14, this.licenseNumber, false);
      ParcelWriter.writeString(parcel, 15, this.middleName, false);
      ParcelWriter.finishHeader(parcel, header);
    }
  }

  /**
   * Contact card: a nested PersonName at id 2 and the organization and title strings at 3 and 4.
   * Phones, emails, urls and addresses follow at ids 5 to 8; urls is a string array and the rest
   * are parcelable arrays.
   */
  public static class ContactInfo extends ParcelableBase {


    @RecentlyNonNull
    public String title;
    @RecentlyNonNull
    public static final Parcelable.Creator<ContactInfo> CREATOR = new ContactInfoCreator();
    @RecentlyNonNull
    public Phone[] phones;
    @RecentlyNonNull
    public Email[] emails;
    @RecentlyNonNull
    public String[] urls;
    @RecentlyNonNull
    public Address[] addresses;
    @RecentlyNonNull
    public PersonName name;
    @RecentlyNonNull
    public String organization;

    public ContactInfo(@RecentlyNonNull PersonName name, @RecentlyNonNull String organization, @RecentlyNonNull String title, @RecentlyNonNull Phone[] phones, @RecentlyNonNull Email[] emails, @RecentlyNonNull String[] urls, @RecentlyNonNull Address[] addresses) {
      this.name = name;
      this.organization = organization;
      this.title = title;
      this.phones = phones;
      this.emails = emails;
      this.urls = urls;
      this.addresses = addresses;
    }

    public ContactInfo() {
    }

    @Override
    public void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
      int header = ParcelWriter.beginHeader(parcel, 20293);
      // The name is a nested parcelable inside this object's section, so its own fields form a
      // section within this one.
      ParcelWriter.writeParcelable(parcel, 2, this.name, flags, false);
      ParcelWriter.writeString(parcel, 3, this.organization, false);
      ParcelWriter.writeString(parcel, 4, this.title, false);
      ParcelWriter.writeParcelableArray(parcel, 5, this.phones, flags, false);
      ParcelWriter.writeParcelableArray(parcel, 6, this.emails, flags, false);
      ParcelWriter.writeStringArray(parcel, 7, this.urls, false);
      ParcelWriter.writeParcelableArray(parcel, 8, this.addresses, flags, false);
      ParcelWriter.finishHeader(parcel, header);
    }
  }

  /**
   * Pairs an int type with address lines. AddressCreator reads id 2 into type and id 3 into
   * addressLines and skips any other id, so a parcel missing a field yields type 0 or null
   * addressLines.
   */
  public static class Address extends ParcelableBase {

    public int type;
    @RecentlyNonNull
    public static final Parcelable.Creator<Address> CREATOR = new AddressCreator();
    @RecentlyNonNull
    public String[] addressLines;

    public Address(int type, @RecentlyNonNull String[] addressLines) {
      this.type = type;
      this.addressLines = addressLines;
    }

    public Address() {
    }

    @Override
    public void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
      int header = ParcelWriter.beginHeader(parcel, 20293);
      int value = this.type;
      // Header 262146 carries id 2 in its low 16 bits, which is the id AddressCreator reads with
      // readInt into type.
      parcel.writeInt(262146);
      parcel.writeInt(value);
      // Id 3 matches AddressCreator's readStringArray branch, which fills addressLines.
      ParcelWriter.writeStringArray(parcel, 3, this.addressLines, false);
      ParcelWriter.finishHeader(parcel, header);
    }
  }

  /**
   * Seven name parts stored as given. They are written as strings with ids 2 to 8, formattedName
   * first and suffix last.
   */
  public static class PersonName extends ParcelableBase {

    @RecentlyNonNull
    public String pronunciation;
    @RecentlyNonNull
    public static final Parcelable.Creator<PersonName> CREATOR = new PersonNameCreator();
    @RecentlyNonNull
    public String first;
    @RecentlyNonNull
    public String formattedName;
    @RecentlyNonNull
    public String last;
    @RecentlyNonNull
    public String middle;
    @RecentlyNonNull
    public String prefix;
    @RecentlyNonNull
    public String suffix;

    public PersonName(@RecentlyNonNull String formattedName, @RecentlyNonNull String first, @RecentlyNonNull String last, @RecentlyNonNull String middle, @RecentlyNonNull String prefix, @RecentlyNonNull String pronunciation, @RecentlyNonNull String suffix) {
      this.formattedName = formattedName;
      this.first = first;
      this.last = last;
      this.middle = middle;
      this.prefix = prefix;
      this.pronunciation = pronunciation;
      this.suffix = suffix;
    }

    public PersonName() {
    }

    @Override
    public void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
      int header = ParcelWriter.beginHeader(parcel, 20293);
      ParcelWriter.writeString(parcel, 2, this.formattedName, false);
      ParcelWriter.writeString(parcel, 3, this.first, false);
      ParcelWriter.writeString(parcel, 4, this.last, false);
      ParcelWriter.writeString(parcel, 5, this.middle, false);
      ParcelWriter.writeString(parcel, 6, this.prefix, false);
      ParcelWriter.writeString(parcel, 7, this.pronunciation, false);
      ParcelWriter.writeString(parcel, 8, this.suffix, false);
      ParcelWriter.finishHeader(parcel, header);
    }
  }

  /**
   * Five strings at ids 2 to 6, then start and end as nested CalendarDateTime objects at ids 7 and
   * 8. Neither date is checked against the other.
   */
  public static class CalendarEvent extends ParcelableBase {

    @RecentlyNonNull
    public String location;
    @RecentlyNonNull
    public String organizer;
    @RecentlyNonNull
    public String status;
    @RecentlyNonNull
    public CalendarDateTime start;
    @RecentlyNonNull
    public CalendarDateTime end;
    @RecentlyNonNull
    public static final Parcelable.Creator<CalendarEvent> CREATOR = new CalendarEventCreator();
    @RecentlyNonNull
    public String description;
    @RecentlyNonNull
    public String summary;

    public CalendarEvent(@RecentlyNonNull String summary, @RecentlyNonNull String description, @RecentlyNonNull String location, @RecentlyNonNull String organizer, @RecentlyNonNull String status, @RecentlyNonNull CalendarDateTime start, @RecentlyNonNull CalendarDateTime end) {
      this.summary = summary;
      this.description = description;
      this.location = location;
      this.organizer = organizer;
      this.status = status;
      this.start = start;
      this.end = end;
    }

    public CalendarEvent() {
    }

    @Override
    public void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
      int header = ParcelWriter.beginHeader(parcel, 20293);
      ParcelWriter.writeString(parcel, 2, this.summary, false);
      ParcelWriter.writeString(parcel, 3, this.description, false);
      ParcelWriter.writeString(parcel, 4, this.location, false);
      ParcelWriter.writeString(parcel, 5, this.organizer, false);
      ParcelWriter.writeString(parcel, 6, this.status, false);
      ParcelWriter.writeParcelable(parcel, 7, this.start, flags, false);
      ParcelWriter.writeParcelable(parcel, 8, this.end, flags, false);
      ParcelWriter.finishHeader(parcel, header);
    }
  }

  /**
   * A date and time split into int parts, plus a utc flag and the source text in rawValue. The
   * parts are stored as given, with no range checks.
   */
  public static class CalendarDateTime extends ParcelableBase {


    public int month;
    public int hours;
    public int day;
    public int seconds;
    public int minutes;
    @RecentlyNonNull
    public static final Parcelable.Creator<CalendarDateTime> CREATOR = new CalendarDateTimeCreator();
    public boolean utc;
    public int year;
    @RecentlyNonNull
    public String rawValue;

    public CalendarDateTime(int year, int month, int day, int hours, int minutes, int seconds, boolean utc, @RecentlyNonNull String rawValue) {
      this.year = year;
      this.month = month;
      this.day = day;
      this.hours = hours;
      this.minutes = minutes;
      this.seconds = seconds;
      this.utc = utc;
      this.rawValue = rawValue;
    }

    public CalendarDateTime() {
    }

    @Override
    public void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
      int header = ParcelWriter.beginHeader(parcel, 20293);
      int value = this.year;
      // Seven inline fields follow. Headers 262146 to 262152 carry ids 2 to 8 for year, month,
      // day, hours, minutes, seconds and utc, in that order, and rawValue then takes string id 9.
      parcel.writeInt(262146);
      parcel.writeInt(value);
      value = this.month;
      parcel.writeInt(262147);
      parcel.writeInt(value);
      value = this.day;
      parcel.writeInt(262148);
      parcel.writeInt(value);
      value = this.hours;
      parcel.writeInt(262149);
      parcel.writeInt(value);
      value = this.minutes;
      parcel.writeInt(262150);
      parcel.writeInt(value);
      value = this.seconds;
      parcel.writeInt(262151);
      parcel.writeInt(value);
      boolean isUtc = this.utc;
      parcel.writeInt(262152);
      parcel.writeInt(isUtc ? 1 : 0);
      ParcelWriter.writeString(parcel, 9, this.rawValue, false);
      ParcelWriter.finishHeader(parcel, header);
    }
  }

  /**
   * Latitude is written as id 2 and longitude as id 3, whatever their declaration order.
   */
  public static class GeoPoint extends ParcelableBase {

    public double longitude;
    @RecentlyNonNull
    public static final Parcelable.Creator<GeoPoint> CREATOR = new GeoPointCreator();
    public double latitude;

    public GeoPoint(double latitude, double longitude) {
      this.latitude = latitude;
      this.longitude = longitude;
    }

    public GeoPoint() {
    }

    @Override
    public void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
      int header = ParcelWriter.beginHeader(parcel, 20293);
      double value = this.latitude;
      // Doubles use headers 524290 and 524291, which are 8 × 65536 + 2 and + 3. That gives ids 2
      // and 3, with 8 in the upper half where the int fields elsewhere use 4.
      parcel.writeInt(524290);
      parcel.writeDouble(value);
      value = this.longitude;
      parcel.writeInt(524291);
      parcel.writeDouble(value);
      ParcelWriter.finishHeader(parcel, header);
    }
  }

  /**
   * The title is string id 2 and the url is string id 3.
   */
  public static class UrlBookmark extends ParcelableBase {

    @RecentlyNonNull
    public String title;
    @RecentlyNonNull
    public String url;
    @RecentlyNonNull
    public static final Parcelable.Creator<UrlBookmark> CREATOR = new UrlBookmarkCreator();

    public UrlBookmark(@RecentlyNonNull String title, @RecentlyNonNull String url) {
      this.title = title;
      this.url = url;
    }

    public UrlBookmark() {
    }

    @Override
    public void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
      int header = ParcelWriter.beginHeader(parcel, 20293);
      ParcelWriter.writeString(parcel, 2, this.title, false);
      ParcelWriter.writeString(parcel, 3, this.url, false);
      ParcelWriter.finishHeader(parcel, header);
    }
  }

  /**
   * ssid and password are strings at ids 2 and 3, followed by encryptionType written inline.
   */
  public static class WiFi extends ParcelableBase {

    public int encryptionType;
    @RecentlyNonNull
    public static final Parcelable.Creator<WiFi> CREATOR = new WiFiCreator();
    @RecentlyNonNull
    public String ssid;
    @RecentlyNonNull
    public String password;

    public WiFi(@RecentlyNonNull String ssid, @RecentlyNonNull String password, int encryptionType) {
      this.ssid = ssid;
      this.password = password;
      this.encryptionType = encryptionType;
    }

    public WiFi() {
    }

    @Override
    public void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
      int header = ParcelWriter.beginHeader(parcel, 20293);
      ParcelWriter.writeString(parcel, 2, this.ssid, false);
      ParcelWriter.writeString(parcel, 3, this.password, false);
      int value = this.encryptionType;
      // 262148 = 4 × 65536 + 4, so encryptionType is id 4, after the two strings.
      parcel.writeInt(262148);
      parcel.writeInt(value);
      ParcelWriter.finishHeader(parcel, header);
    }
  }

  /**
   * phoneNumber is at id 2 and message at id 3, both strings.
   */
  public static class Sms extends ParcelableBase {

    @RecentlyNonNull
    public String message;
    @RecentlyNonNull
    public String phoneNumber;
    @RecentlyNonNull
    public static final Parcelable.Creator<Sms> CREATOR = new SmsCreator();

    public Sms(@RecentlyNonNull String phoneNumber, @RecentlyNonNull String message) {
      this.phoneNumber = phoneNumber;
      this.message = message;
    }

    public Sms() {
    }

    @Override
    public void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
      int header = ParcelWriter.beginHeader(parcel, 20293);
      ParcelWriter.writeString(parcel, 2, this.phoneNumber, false);
      ParcelWriter.writeString(parcel, 3, this.message, false);
      ParcelWriter.finishHeader(parcel, header);
    }
  }

  /**
   * Same layout as Address, with a string in place of the array: type inline at id 2, then number
   * as string id 3.
   */
  public static class Phone extends ParcelableBase {

    public int type;
    @RecentlyNonNull
    public static final Parcelable.Creator<Phone> CREATOR = new PhoneCreator();
    @RecentlyNonNull
    public String number;

    public Phone(int type, @RecentlyNonNull String number) {
      this.type = type;
      this.number = number;
    }

    public Phone() {
    }

    @Override
    public void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
      int header = ParcelWriter.beginHeader(parcel, 20293);
      int value = this.type;
      parcel.writeInt(262146);
      parcel.writeInt(value);
      ParcelWriter.writeString(parcel, 3, this.number, false);
      ParcelWriter.finishHeader(parcel, header);
    }
  }

  /**
   * type is written inline at id 2 (header 262146), then address, subject and body as strings with
   * ids 3 to 5.
   */
  public static class Email extends ParcelableBase {

    public int type;
    @RecentlyNonNull
    public String address;
    @RecentlyNonNull
    public static final Parcelable.Creator<Email> CREATOR = new EmailCreator();
    @RecentlyNonNull
    public String subject;
    @RecentlyNonNull
    public String body;

    public Email(int type, @RecentlyNonNull String address, @RecentlyNonNull String subject, @RecentlyNonNull String body) {
      this.type = type;
      this.address = address;
      this.subject = subject;
      this.body = body;
    }

    public Email() {
    }

    @Override
    public void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
      int header = ParcelWriter.beginHeader(parcel, 20293);
      int value = this.type;
      parcel.writeInt(262146);
      parcel.writeInt(value);
      ParcelWriter.writeString(parcel, 3, this.address, false);
      ParcelWriter.writeString(parcel, 4, this.subject, false);
      ParcelWriter.writeString(parcel, 5, this.body, false);
      ParcelWriter.finishHeader(parcel, header);
    }
  }
}
