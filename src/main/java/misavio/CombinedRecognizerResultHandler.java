/*
 * Turns a combined document scan result into string maps. extractFields replaces fieldValues with
 * the map built from the result's field data. extractDocumentValues first fills named keys from
 * the general result. When an MRZ result is present, it then overwrites the overlapping keys with
 * MRZ values and adds Valid, Gender and Issuer. extractImages passes the result to ImageCollector,
 * which writes into target.
 */
package misavio;

import util.Converters;

import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.blinkid.generic.BlinkIdCombinedRecognizer;
import com.microblink.entities.recognizers.blinkid.mrtd.MrzResult;

import imaging.ImageCollector;
import mappers.RecogniserResultMapper;

import java.util.Map;

public class CombinedRecognizerResultHandler extends RecogniserResultMapper<BlinkIdCombinedRecognizer.Result> {
    @Override
    public void extractFields(Recognizer.Result result) {
        BlinkIdCombinedRecognizer.Result fieldValues = (BlinkIdCombinedRecognizer.Result) result;
        Map<String, String> fieldValuesEntry = this.fieldValues;
        // Cleared first so that no keys from a previous scan survive into this one.
        fieldValuesEntry.clear();
        fieldValuesEntry.putAll(RecogniserResultMapper.toFieldMap(fieldValues.y()));
    }

    @Override
    public void extractDocumentValues(Recognizer.Result result) {
        BlinkIdCombinedRecognizer.Result e = (BlinkIdCombinedRecognizer.Result) result;
        Map<String, String> documentValues = this.documentValues;
        // Each call starts from an empty map, so keys are present only when this scan sets them.
        documentValues.clear();
        documentValues.put("FirstName", e.T());
        documentValues.put("LastName", e.Y());
        documentValues.put("BirthPlace", e.f0());
        documentValues.put("Nationality1", e.c0());
        documentValues.put("DocumentNumber", e.M());
        documentValues.put("IssuingAuthority", e.X());
        documentValues.put("ExpiryDate", formatDate(e.I().a));
        documentValues.put("IssueDate", formatDate(e.J().a));
        documentValues.put("BirthDate", formatDate(e.H().a));
        // EUDL is set only when this check is false; otherwise DocumentType is absent unless the
        // MRZ branch sets it.
        if (!e.Q().a()){
            documentValues.put("DocumentType", "EUDL");
        }
        // Keys written in this branch replace the earlier ones; IssueDate, BirthPlace and
        // IssuingAuthority keep their values from the first pass.
        if (e.b0().r()) {
            MrzResult mrz = e.b0();
            String document_type = "";

            int mrtdType = mrz.g();
            // MRTD_TYPE_PASSPORT becomes Passport and MRTD_TYPE_IDENTITY_CARD becomes IDCard; any
            // other type name is stored unchanged.
            if (Converters.mrtdTypeName(mrtdType).equals("MRTD_TYPE_PASSPORT")) {
                document_type = "Passport";
            } else if (Converters.mrtdTypeName(mrtdType).equals("MRTD_TYPE_IDENTITY_CARD")) {
                document_type = "IDCard";
            } else {
                document_type = Converters.mrtdTypeName(mrtdType);
            }
            String document_validity = mrz.s() ? "Valid" : "Invalid";
            // M gives Male and F gives Female; any other code gives an empty string.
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
        // ImageCollector receives the raw result and writes into target.
        ImageCollector.collect(result, this.target);
        BlinkIdCombinedRecognizer.Result fullDocumentImage1 = (BlinkIdCombinedRecognizer.Result) result;
    }

}
