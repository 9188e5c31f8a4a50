/*
 * Starts a chip read for each subscriber. It builds the basic access key from the document number,
 * date of birth and expiry held in the view model's MRZ values, then hands the key, the output
 * buffer and the emitter to the view model's static read routine.
 */
package app.documentcheck;

import app.scan.keys.ExtractedField;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.jmrtd.BACKey;

/**
 * Reads the chip with the BAC key made from the scanned MRZ; the read's outcome is emitted and the
 * emitter completes when the read ends.
 */
public final class PassportReadTask implements ObservableOnSubscribe<Boolean> {
    public final EPassportWorkFlowViewModel viewModel;
    public final StringBuilder output;

    public PassportReadTask(EPassportWorkFlowViewModel viewModel, StringBuilder output) {
        this.viewModel = viewModel;
        this.output = output;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
        // The MRZ values are read at subscription time, so a later subscription uses whatever
        // values are current then.
        BACKey accessKey = new BACKey(viewModel.mrzValues.get(ExtractedField.DOCUMENT_NUMBER),
                viewModel.mrzValues.get(ExtractedField.DATE_OF_BIRTH),
                viewModel.mrzValues.get(ExtractedField.EXPIRY_DATA));
        EPassportWorkFlowViewModel.readDocumentStatic(viewModel, accessKey, output, emitter, emitter);
    }
}
