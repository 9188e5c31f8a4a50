/*
 * Robolectric tests of the ePassport workflow: the flow starts a scan screen for the MRZ, takes
 * its result, then reads a chip when an NFC tag is dispatched. IsoDep is shadowed so that every
 * APDU the reader sends goes to a Chip object. The Chip does Basic Access Control with keys
 * derived from the MRZ, then serves DG1, DG2 and optionally EF.CardAccess over 3DES secure
 * messaging. A test builds a chip, sets it as the shadow's static target and runs readChip, then
 * inspects the view model's MRZ values, result rows and check statuses. The chip expects its
 * commands in order: applet selection, challenge, mutual authentication, then secure selects and
 * reads.
 */
package com.cyneno.spotlite.viewlayers.activities.applicantsecondworkflow.epassportworkflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.viewlayers.activities.applicantsecondworkflow.BlinkOverlayActivity;
import com.microblink.recognition.RecognitionSuccessType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import app.documentcheck.EPassportWorkFlowViewModel;
import app.form.PassportEntry;
import app.scan.keys.DisplayField;
import app.scan.keys.ExtractedField;
import app.scan.keys.VerificationStatus;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import net.sf.scuba.data.Gender;
import net.sf.scuba.smartcards.CommandAPDU;
import org.bouncycastle.crypto.engines.DESEngine;
import org.bouncycastle.crypto.macs.ISO9797Alg3Mac;
import org.bouncycastle.crypto.params.KeyParameter;
import org.jmrtd.Util;
import org.jmrtd.lds.CardAccessFile;
import org.jmrtd.lds.TerminalAuthenticationInfo;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.DG2File;
import org.jmrtd.lds.icao.MRZInfo;
import org.jmrtd.lds.iso19794.FaceImageInfo;
import org.jmrtd.lds.iso19794.FaceInfo;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.shadows.ShadowNfcAdapter;

/** The ePassport flow: MRZ scan, then the chip read over NFC (BAC with the key from the scanned MRZ, DG1 against the MRZ, DG2 face). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = EPassportWorkFlow1ActivityTest.ChipIsoDep.class)
public class EPassportWorkFlow1ActivityTest {
    /**
     * The default passport, both scanned and held on the chip: document number 123456789, born
     * 850307, expiring 310531.
     */
    private static final MRZInfo PASSPORT = new MRZInfo("P<", "GBR", "SMITH", "JOHN PAUL", "123456789", "GBR", "850307", Gender.MALE, "310531", "");

    /** The NFC chip, a device: IsoDep's APDUs go to the {@link Chip} the test holds. */
    @Implements(IsoDep.class)
    public static class ChipIsoDep extends ShadowIsoDep {
        /**
         * Static so that the shadow, which Robolectric creates itself, can reach it; readChip sets
         * it before the tag is dispatched.
         */
        public static Chip chip;

        @Implementation
        protected byte[] transceive(byte[] apdu) {
            // Parses the raw bytes into a command and lets the chip answer; any failure is
            // rethrown unchecked because the shadowed method declares no exception.
            try {
                return chip.answer(new CommandAPDU(apdu));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** An ePassport chip for tests: the LDS applet behind BAC (3DES secure messaging), holding the files it is given. */
    public static final class Chip {
        /**
         * File contents by two-byte file id: 0x0101 holds DG1, 0x0102 DG2, and a test may add
         * 0x011C.
         */
        final Map<Integer, byte[]> files = new HashMap<>();
        /**
         * The BAC keys derived from the MRZ, used to check and answer the mutual authentication.
         */
        final SecretKey kEnc, kMac;
        /**
         * challenge is the last 8 random bytes sent; selected holds the bytes of the selected
         * file, or null.
         */
        byte[] challenge, selected;
        /**
         * Session keys and send sequence counter, set by a successful mutual authentication and
         * used by unwrap and wrap.
         */
        SecretKey sEnc, sMac;
        long ssc;
        /**
         * Set by a select by name; after that, files are answered only through secure messaging.
         */
        boolean applet;

        public Chip(MRZInfo mrz, byte[] dg2) throws Exception {
            // The key seed comes from the document number, date of birth and expiry, so a chip
            // made from a different MRZ refuses the key built from the scanned one.
            byte[] seed = Util.computeKeySeed(mrz.getDocumentNumber(), mrz.getDateOfBirth(), mrz.getDateOfExpiry(), "SHA-1", true);
            kEnc = Util.deriveKey(seed, Util.ENC_MODE);
            kMac = Util.deriveKey(seed, Util.MAC_MODE);
            // DG1 is encoded from the same MRZ that the flow compares field by field with the
            // scan.
            files.put(0x0101, new DG1File(mrz).getEncoded());
            files.put(0x0102, dg2);
        }

        byte[] answer(CommandAPDU c) throws Exception {
            // A class byte with both 0x0C bits set marks a secure-messaging command, which is
            // opened first and answered wrapped.
            boolean sm = (c.getCLA() & 0x0C) == 0x0C;
            if (sm) {
                c = unwrap(c);
            }
            byte[] out = new byte[0];
            int sw = 0x9000;
            // A SELECT with P1 4 (select by name) only marks the applet selected, and it is
            // answered 9000.
            if (c.getINS() == 0xA4 && c.getP1() == 4) {
                applet = true;
            } else if (c.getINS() == 0xA4) {
                // Before the applet, only EF.CardAccess (011C) is there, and it is read in plain
                int file = ((c.getData()[0] & 0xFF) << 8) | (c.getData()[1] & 0xFF);
                // The file id is the first two data bytes, e.g. 01 02 gives 0x0102; before the
                // applet only 0x011C can be selected.
                selected = applet || file == 0x011C ? files.get(file) : null;
                // 6A82 if the file is absent, 6982 if it is selected in plain after the applet,
                // otherwise 9000.
                sw = selected == null ? 0x6A82 : sm || !applet ? 0x9000 : 0x6982;
            } else if (c.getINS() == 0xB0 && (sm || !applet) && selected != null) {
                // The READ BINARY offset is P1's low seven bits then P2: P1 0x01 and P2 0x20 give
                // 288.
                int offset = ((c.getP1() & 0x7F) << 8) | c.getP2();
                // Returns up to Ne bytes from the offset, fewer at the end of the file; an offset
                // past the end throws.
                out = Arrays.copyOfRange(selected, offset, Math.min(selected.length, offset + c.getNe()));
            } else if (c.getINS() == 0x84) {
                // GET CHALLENGE: 8 fresh random bytes, kept for the authentication that follows.
                new SecureRandom().nextBytes(challenge = new byte[8]);
                out = challenge;
            } else if (c.getINS() == 0x82 && challenge != null) {
                // The EXTERNAL AUTHENTICATE data is a 32-byte cryptogram followed by its 8-byte
                // MAC under kMac.
                byte[] e = Arrays.copyOf(c.getData(), 32);
                if (!Arrays.equals(mac(kMac, e), Arrays.copyOfRange(c.getData(), 32, 40))) {
                    // A wrong MAC, as a key for another document gives, is answered 6300 with no
                    // data, and no session keys are set.
                    return new byte[]{0x63, 0x00};
                }
                // s is the terminal's 32 bytes decrypted, with its key share in bytes 16 to 31; ic
                // is the chip's 16 random bytes.
                byte[] s = crypt(Cipher.DECRYPT_MODE, kEnc, e), ic = new byte[16], r = new byte[32], seed = new byte[16];
                new SecureRandom().nextBytes(ic);
                // The answer holds the chip's challenge, then the terminal's first 8 bytes, then
                // the chip's key share.
                System.arraycopy(challenge, 0, r, 0, 8);
                System.arraycopy(s, 0, r, 8, 8);
                System.arraycopy(ic, 0, r, 16, 16);
                // The session key seed is the terminal's key share XOR the chip's.
                for (int i = 0; i < 16; i++) {
                    seed[i] = (byte) (s[16 + i] ^ ic[i]);
                }
                sEnc = Util.deriveKey(seed, Util.ENC_MODE);
                sMac = Util.deriveKey(seed, Util.MAC_MODE);
                ssc = 0;
                // The counter is the last 4 challenge bytes then bytes 4 to 7 of s: a challenge
                // ending 01 02 03 04 and s bytes 05 06 07 08 give 0x0102030405060708.
                for (int i = 4; i < 8; i++) {
                    ssc = (ssc << 8) | (challenge[i] & 0xFF);
                }
                for (int i = 4; i < 8; i++) {
                    ssc = (ssc << 8) | (s[i] & 0xFF);
                }
                // The reply is the encrypted 32 bytes and their MAC, both under the static keys.
                byte[] eIC = crypt(Cipher.ENCRYPT_MODE, kEnc, r);
                out = concat(eIC, mac(kMac, eIC));
            } else {
                // Any other command is answered 6D00.
                sw = 0x6D00;
            }
            // A plain answer is the data followed by the two status bytes.
            return sm ? wrap(out, sw) : concat(out, new byte[]{(byte) (sw >> 8), (byte) sw});
        }

        /** Opens a secure-messaging command (DO87 data, DO97 Le); the MAC is the terminal's affair here. */
        private CommandAPDU unwrap(CommandAPDU c) throws Exception {
            // The counter goes up once for each command and once for each reply: if authentication
            // sets n, the first command uses n+1 and its reply n+2.
            ssc++;
            byte[] data = c.getData(), plain = new byte[0];
            int le = 0;
            for (int at = 0; at < data.length; ) {
                // Each data object is tag, length, value; a length byte of 0x81 means the real
                // length is in the next byte.
                int tag = data[at] & 0xFF, length = data[at + 1] & 0xFF, start = at + 2;
                if (length == 0x81) {
                    length = data[at + 2] & 0xFF;
                    start++;
                }
                if (tag == 0x87) {
                    // DO87's first value byte is the padding indicator, so decryption starts one
                    // byte in, and the padding is then stripped.
                    plain = Util.unpad(crypt(Cipher.DECRYPT_MODE, sEnc, Arrays.copyOfRange(data, start + 1, start + length)));
                } else if (tag == 0x97) {
                    // DO97 holds Le, where 0 stands for 256.
                    le = data[start] == 0 ? 256 : data[start] & 0xFF;
                }
                at = start + length;
            }
            // The rebuilt command is plain, with class 0, so answer() treats it like an
            // unprotected one.
            return new CommandAPDU(0, c.getINS(), c.getP1(), c.getP2(), plain, le);
        }

        private byte[] wrap(byte[] data, int sw) throws Exception {
            ssc++;
            byte[] do87 = new byte[0];
            // Only a reply with data gets a DO87; a bare status reply carries just DO99 and the
            // MAC.
            if (data.length > 0) {
                // The cryptogram is the padding indicator 0x01 followed by the data, padded to
                // 8-byte blocks and encrypted.
                byte[] cryptogram = concat(new byte[]{1}, crypt(Cipher.ENCRYPT_MODE, sEnc, Util.pad(data, 8)));
                // Lengths over 127 use the 0x81 long form: a 136-byte cryptogram is tagged 87 81
                // 88.
                do87 = concat(cryptogram.length > 127 ? new byte[]{(byte) 0x87, (byte) 0x81, (byte) cryptogram.length}
                        : new byte[]{(byte) 0x87, (byte) cryptogram.length}, cryptogram);
            }
            // DO99 carries the real status word inside the protected body.
            byte[] body = concat(do87, new byte[]{(byte) 0x99, 2, (byte) (sw >> 8), (byte) sw});
            byte[] counter = new byte[8];
            // The counter, as 8 big-endian bytes, is MAC'd in front of the body.
            for (int i = 0; i < 8; i++) {
                counter[i] = (byte) (ssc >> (56 - 8 * i));
            }
            // DO8E holds the 8-byte MAC, and the outer status of every wrapped reply is 9000.
            return concat(body, concat(new byte[]{(byte) 0x8E, 8}, concat(mac(sMac, concat(counter, body)), new byte[]{(byte) 0x90, 0})));
        }

        private static byte[] crypt(int mode, SecretKey key, byte[] data) throws Exception {
            // 3DES in CBC mode with a zero IV and no padding, so every input must be a multiple of
            // 8 bytes.
            Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
            cipher.init(mode, key, new IvParameterSpec(new byte[8]));
            return cipher.doFinal(data);
        }

        private static byte[] mac(SecretKey key, byte[] data) {
            ISO9797Alg3Mac mac = new ISO9797Alg3Mac(new DESEngine());
            // The retail MAC uses the first 16 bytes of the key's encoding as its key.
            mac.init(new KeyParameter(Arrays.copyOf(key.getEncoded(), 16)));
            // The data is padded to 8-byte blocks before the MAC, and the result is 8 bytes.
            byte[] padded = Util.pad(data, 8), out = new byte[8];
            mac.update(padded, 0, padded.length);
            mac.doFinal(out, 0);
            return out;
        }

        private static byte[] concat(byte[] a, byte[] b) {
            byte[] out = Arrays.copyOf(a, a.length + b.length);
            System.arraycopy(b, 0, out, a.length, b.length);
            return out;
        }
    }

    private static byte[] faceGroup() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A blank 24×32 bitmap, compressed to JPEG at quality 90, serves as the face image.
        Bitmap.createBitmap(24, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        FaceImageInfo face = new FaceImageInfo(Gender.MALE, FaceImageInfo.EyeColor.UNSPECIFIED, 0, 0, 0, new int[3], new int[3],
                FaceImageInfo.FACE_IMAGE_TYPE_FULL_FRONTAL, 0, FaceImageInfo.SOURCE_TYPE_STATIC_PHOTO_DIGITAL_CAM, 0, 0,
                new FaceImageInfo.FeaturePoint[0], 24, 32, new ByteArrayInputStream(jpeg.toByteArray()), jpeg.size(),
                FaceImageInfo.IMAGE_DATA_TYPE_JPEG);
        // The image goes into one FaceInfo, which is encoded as the DG2 file for the chip.
        return new DG2File(List.of(new FaceInfo(List.of(face)))).getEncoded();
    }

    @After
    public void resetSchedulers() {
        // readChip replaces the IO scheduler, and resetting after every test stops that from
        // carrying over to the next one.
        RxJavaPlugins.reset();
    }

    /** Starts the flow for the chosen document and scans the passport's MRZ on the scan screen. */
    private static EPassportWorkFlow1Activity scanMrz(String chosenDocument, MRZInfo passport) {
        // Reports both NFC hardware and the NFC system feature as present before the flow starts.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        // chosenDocument is the document picked before the scan; the flow compares it with what
        // the scan returns.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), EPassportWorkFlow1Activity.class).putExtra("recogniser", chosenDocument);
        EPassportWorkFlow1Activity flow = Robolectric.buildActivity(EPassportWorkFlow1Activity.class, start).setup().get();
        // The continue button starts the scan screen for a result, and the shadow hands back that
        // start's Intent.
        flow.findViewById(R.id.capture_passport_continue_btn).performClick();
        Intent scanIntent = shadowOf(flow).getNextStartedActivityForResult().intent;
        BlinkOverlayActivity scan = Robolectric.buildActivity(BlinkOverlayActivity.class, scanIntent).setup().get();
        // The scan screen gets the passport's MRZ text as its first recognizer's result and ends
        // the scan as a success.
        scan.recognizerBundle.getRecognizers()[0].recognize(Map.of("mrz", passport.toString()));
        scan.resultListener.onScanningDone(RecognitionSuccessType.SUCCESSFUL);
        // The scan screen's result code and Intent are delivered to the flow as its activity
        // result.
        shadowOf(flow).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        // One second of looper time for the flow to handle the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return flow;
    }

    /** Presents the chip to the reader once the passport's MRZ is scanned. */
    private static EPassportWorkFlow1Activity readChip(Chip chip, MRZInfo passport) {
        // Trampoline runs IO work at once on the calling thread, so the chip read completes during
        // the dispatch below.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        ChipIsoDep.chip = chip;
        EPassportWorkFlow1Activity flow = scanMrz("Passport", passport);
        // A mock tag with a 4-byte id; the shadowed IsoDep answers for it.
        Tag tag = Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{3}, new Bundle[]{new Bundle()}, 0L);
        // Dispatching the tag makes the flow read the chip with the key from the scanned MRZ.
        shadowOf(NfcAdapter.getDefaultAdapter(flow)).dispatchTagDiscovered(tag);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return flow;
    }

    @Test
    public void scannedDocumentOtherThanTheChosenOneIsRefused() {
        // An ID card was chosen, but a passport was scanned.
        EPassportWorkFlow1Activity flow = scanMrz("IDCard", PASSPORT);
        assertEquals(flow.getString(R.string.doc_mismatch_dialog_message),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Nothing from the MRZ is kept, and the ePassport continue button is not in the layout.
        assertTrue(flow.viewModel.mrzValues.isEmpty());
        assertEquals(null, flow.findViewById(R.id.epassport_continue_button));
    }

    @Test
    public void chipReadWithTheScannedMrzKeyMatchesEveryField() throws Exception {
        // The chip and the scan share one MRZ, so their keys agree.
        EPassportWorkFlow1Activity flow = readChip(new Chip(PASSPORT, faceGroup()), PASSPORT);
        EPassportWorkFlowViewModel model = flow.viewModel;
        // The flow keeps the raw MRZ values, e.g. the date of birth in its six-digit form 850307.
        assertEquals("123456789", model.mrzValues.get(ExtractedField.DOCUMENT_NUMBER));
        assertEquals("850307", model.mrzValues.get(ExtractedField.DATE_OF_BIRTH));
        List<PassportEntry> rows = model.resultItemsLive.getValue();
        assertEquals(9, rows.size()); // the DG2 face, then the eight DG1 fields, each matched
        // subList(1, 9) skips the face row at index 0.
        for (PassportEntry row : rows.subList(1, 9)) {
            assertEquals(Boolean.TRUE, row.values.get(PassportEntry.ViewKey.E_PASSPORT_MATCH_SYMBOL));
        }
        // Both the validation check and the expiry check pass for a matching, unexpired passport.
        Map checks = (Map) model.documentData.get(ExtractedField.VALIDATIONS).getValues().get(DisplayField.VALIDATIONS_MAP);
        assertEquals(VerificationStatus.PASSED, checks.get(ExtractedField.VALIDATION_CHECK));
        assertEquals(VerificationStatus.PASSED, checks.get(ExtractedField.EXPIRY_CHECK));
        assertEquals("JOHN PAUL", model.documentData.get(ExtractedField.FIRST_NAME).getValues().get(DisplayField.UI_VALUE));
        assertEquals("07/03/1985", model.documentData.get(ExtractedField.DATE_OF_BIRTH).getValues().get(DisplayField.UI_VALUE));
    }

    @Test
    public void expiredPassportMatchingItsChipFailsTheExpiryCheck() throws Exception {
        // The same passport apart from its expiry, 200531, which is in the past.
        MRZInfo expired = new MRZInfo("P<", "GBR", "SMITH", "JOHN PAUL", "123456789", "GBR", "850307", Gender.MALE, "200531", "");
        EPassportWorkFlowViewModel model = readChip(new Chip(expired, faceGroup()), expired).viewModel;
        Map checks = (Map) model.documentData.get(ExtractedField.VALIDATIONS).getValues().get(DisplayField.VALIDATIONS_MAP);
        assertEquals(VerificationStatus.FAILED, checks.get(ExtractedField.EXPIRY_CHECK));
        // The failed expiry makes the overall validation check WARN, not FAILED.
        assertEquals(VerificationStatus.WARN, checks.get(ExtractedField.VALIDATION_CHECK));
    }

    @Test
    public void chipListingNoPaceParametersIsReadWithTheScannedKey() throws Exception {
        Chip chip = new Chip(PASSPORT, faceGroup());
        // Adds EF.CardAccess, readable in plain before the applet, listing only
        // terminal-authentication info and no PACE entry.
        chip.files.put(0x011C, new CardAccessFile(List.of(new TerminalAuthenticationInfo())).getEncoded());
        List<PassportEntry> rows = readChip(chip, PASSPORT).viewModel.resultItemsLive.getValue();
        // The chip is still read with BAC and the scanned key, giving all nine rows.
        assertEquals(9, rows.size());
    }

    @Test
    public void chipOfAnotherDocumentRefusesTheScannedKeyAndNothingIsRead() throws Exception {
        // A chip built from document number 987654321, so its BAC keys differ from those of the
        // scanned MRZ.
        MRZInfo other = new MRZInfo("P<", "GBR", "SMITH", "JOHN PAUL", "987654321", "GBR", "850307", Gender.MALE, "310531", "");
        EPassportWorkFlowViewModel model = readChip(new Chip(other, faceGroup()), PASSPORT).viewModel;
        // The MAC check fails, nothing is read, and no result rows are ever posted to the live
        // data.
        assertTrue(model.resultItems.isEmpty());
        assertEquals(null, model.resultItemsLive.getValue());
    }
}
