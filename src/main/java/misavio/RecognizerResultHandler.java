/*
 * Maps a single-side document scan result into string maps, using the same keys and rules as the
 * combined handler. extractFields replaces fieldValues with the map built from the result's field
 * data. extractDocumentValues fills general values first. When an MRZ result is present, the MRZ
 * values replace the overlapping names, dates, nationality, number and type, and Valid, Gender and
 * Issuer are added. extractImages hands the result to ImageCollector, which writes into target.
 */
package misavio;

import util.Converters;

import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.blinkid.generic.BlinkIdRecognizer;
import com.microblink.entities.recognizers.blinkid.mrtd.MrzResult;

import imaging.ImageCollector;
import mappers.RecogniserResultMapper;

import java.util.Map;

public class RecognizerResultHandler extends RecogniserResultMapper<BlinkIdRecognizer.Result> {
    @Override
    public void extractFields(Recognizer.Result result) {
        BlinkIdRecognizer.Result fieldValues = (BlinkIdRecognizer.Result) result;
        Map<String, String> fieldValuesEntry = this.fieldValues;
        // Cleared before filling, so each scan replaces the previous field map entirely.
        fieldValuesEntry.clear();
        fieldValuesEntry.putAll(RecogniserResultMapper.toFieldMap(fieldValues.y()));
    }

    @Override
    public void extractDocumentValues(Recognizer.Result result) {
        BlinkIdRecognizer.Result e = (BlinkIdRecognizer.Result) result;
        Map<String, String> documentValues = this.documentValues;
        // Starts empty on each call, so only keys set for this scan remain.
        documentValues.clear();
        documentValues.put("FirstName", e.R());
        documentValues.put("LastName", e.V());
        documentValues.put("BirthPlace", e.c0());
        documentValues.put("Nationality1", e.Z());
        documentValues.put("DocumentNumber", e.L());
        documentValues.put("IssuingAuthority", e.U());
        documentValues.put("ExpiryDate", formatDate(e.H().a));
        documentValues.put("IssueDate", formatDate(e.I().a));
        documentValues.put("BirthDate", formatDate(e.G().a));
        // DocumentType becomes EUDL only when this check is false, and the MRZ branch below may
        // still overwrite it.
        if (!e.M().a()){
            documentValues.put("DocumentType", "EUDL");
        }
        // These writes replace the first pass's values for shared keys; IssueDate, BirthPlace and
        // IssuingAuthority come only from the first pass.
        if (e.Y().r()) {
            MrzResult mrz = e.Y();
            String document_type = "";

            int mrtdType = mrz.g();
            // Passport and identity-card type names are shortened to Passport and IDCard; other
            // names are stored as returned.
            if (Converters.mrtdTypeName(mrtdType).equals("MRTD_TYPE_PASSPORT")) {
                document_type = "Passport";
            } else if (Converters.mrtdTypeName(mrtdType).equals("MRTD_TYPE_IDENTITY_CARD")) {
                document_type = "IDCard";
            } else {
                document_type = Converters.mrtdTypeName(mrtdType);
            }
            String document_validity = mrz.s() ? "Valid" : "Invalid";
            // Only M and F are mapped, to Male and Female; every other code is stored as an empty
            // string.
            String document_gender =
                    mrz.h().equals("M") ? "Male" :
                            mrz.h().equals("F") ? "Female" : "";
            documentValues.put("DocumentType", document_type);
            documentValues.put("Valid", document_validity);
            documentValues.put("LastName", mrz.o());
            documentValues.put("FirstName", mrz.q());
            documentValues.put("BirthDate", formatDate(mrz.c().a));
            documentValues.put("Gender", document_gender);
            documentValues.put("Nationality1", mrz.l());
            documentValues.put("Issuer", mrz.p());
            documentValues.put("ExpiryDate", formatDate(mrz.d().a));
            documentValues.put("DocumentNumber", mrz.f());
        }
    }

    @Override
    public void extractImages(Recognizer.Result result) {
        // ImageCollector takes the result and fills target.
        ImageCollector.collect(result, this.target);
        BlinkIdRecognizer.Result region1 = (BlinkIdRecognizer.Result) result;
    }
}
