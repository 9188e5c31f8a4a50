/*
 * Reuses one untyped value for unrelated roles, and each method casts it to what it needs: a
 * PreviewController list for the feature lookups, a 256-row long table for KGCM multiplication, a
 * ResultSource for complete, a SecureRandom for Ed25519 key generation, an AppModule for get, a
 * styling holder for apply, and a CctTransportBackend for sendRequest. A method works only on an
 * instance whose value has the matching type. The init overloads must run before multiplyH and
 * generateKeyPair, which read what init stores.
 */
package app.camera2;

import android.widget.TextView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import k5.ParsedResponse;
import k5.RequestBody;
import k5.ResponseParser;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.AsymmetricCipherKeyPairGenerator;
import org.bouncycastle.crypto.KeyGenerationParameters;
import org.bouncycastle.crypto.modes.kgcm.KGCMMultiplier;
import org.bouncycastle.crypto.modes.kgcm.KGCMUtil_256;
import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters;

import z.PreviewController;

import app.ui.textswitch.TextViewStyler;

import app.di.injection.AppModule;

import app.settings.SettingsStore;

import v.ApplicationFormFragment;
import v.DeviceUtils;

import j5.CctTransportBackend;

import j6.LogUtil;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;

import javax.inject.Provider;

import z6.ResultSource;

public class ServiceHolder implements KGCMMultiplier, TextViewStyler, AsymmetricCipherKeyPairGenerator, Provider {
    public static ServiceHolder instance;
    public Object value;

    public ServiceHolder() {
    }

    /**
     * Type 5 stores a new ResultSource for complete, type 8 an empty LinkedHashSet, and any other
     * type the device ApplicationFormFragment looked up through DeviceUtils.
     */
    public ServiceHolder(int type) {
        if (type != 5) {
            if (type != 8) {
                this.value = (ApplicationFormFragment) DeviceUtils.get(ApplicationFormFragment.class);
                return;
            } else {
                this.value = new LinkedHashSet();
                return;
            }
        }
        this.value = new ResultSource();
    }

    public ServiceHolder(List list) {
        // Copies the list, so later changes to the caller's list do not change the features seen
        // here.
        this.value = new ArrayList(list);
    }

    public ServiceHolder(Object value) {
        this.value = value;
    }

    public static ServiceHolder getInstance() {
        if (instance == null) {
            // The shared instance comes from the no-argument constructor, so its value starts as
            // null.
            instance = new ServiceHolder();
        }
        return instance;
    }

    public boolean hasFeature(Class featureClass) {
        for (PreviewController feature : (List<PreviewController>) this.value) {
            // isAssignableFrom also accepts subclasses, while getFeature below needs the exact
            // class, so for a subclass instance hasFeature can return true while getFeature
            // returns null.
            if (featureClass.isAssignableFrom(feature.getClass())) {
                return true;
            }
        }
        return false;
    }

    public PreviewController getFeature(Class featureClass) {
        for (PreviewController feature : (List<PreviewController>) this.value) {
            if (feature.getClass() == featureClass) {
                return feature;
            }
        }
        return null;
    }

    // Multiplies x by H in place, one byte at a time from the top, using the precomputed table.
    @Override
    public void multiplyH(long[] x) {
        long[] acc = new long[4];
        // Horner's rule over the 32 bytes of x: starts from the table entry for the top byte of
        // x[3], then each step multiplies the accumulator by x^8 and adds the entry for the next
        // lower byte.
        KGCMUtil_256.copy(((long[][]) this.value)[(int) (x[3] >>> 56) & 0xff], acc);
        for (int i = 30; i >= 0; i--) {
            long word0 = acc[0];
            long word1 = acc[1];
            long word2 = acc[2];
            long word3 = acc[3];
            // The byte shifted out of acc[3] is folded back into acc[0] at bit offsets 0, 2, 5 and
            // 10, the reduction applied to every overflow.
            long carry = word3 >>> 56;
            acc[0] = (word0 << 8) ^ ((carry ^ (carry << 2)) ^ (carry << 5)) ^ (carry << 10);
            acc[1] = (word1 << 8) | (word0 >>> 56);
            acc[2] = (word2 << 8) | (word1 >>> 56);
            acc[3] = (word3 << 8) | (word2 >>> 56);
            // Byte i sits in word i/8 at bit offset 8 times (i mod 8); for i = 30 that is x[3]
            // shifted right 48, and i = 0 is the lowest byte of x[0].
            KGCMUtil_256.add(((long[][]) this.value)[(int) (x[i >>> 3] >>> ((i & 7) << 3)) & 0xff], acc, acc);
        }
        KGCMUtil_256.copy(acc, x);
    }

    // Builds the 256-entry multiplication table for H, unless it is already built for the same H.
    @Override
    public void init(long[] h) {
        long[][] table = (long[][]) this.value;
        if (table == null) {
            // The first call allocates the table; later calls reuse it and check entry 1, which
            // holds the H of the last build.
            this.value = new long[256][4];
        } else {
            long[] current = table[1];
            // All four words of h equal the stored H, so the existing table is still correct.
            if ((h[0] ^ current[0] | h[1] ^ current[1] | h[2] ^ current[2] | h[3] ^ current[3]) == 0L) {
                return;
            }
        }
        KGCMUtil_256.copy(h, ((long[][]) this.value)[1]);
        // Fills entries in pairs so that entry k is H times the polynomial whose bits are k: entry
        // i is entry i/2 doubled, and entry i+1 is entry i plus H. For i = 2, entry 2 is H·x and
        // entry 3 is H·x plus H; the last pass at i = 254 fills entries 254 and 255.
        for (int i = 2; i < 256; i += 2) {
            long[][] entries = (long[][]) this.value;
            long[] half = entries[i >> 1];
            long[] doubled = entries[i];
            long h0 = half[0];
            long h1 = half[1];
            long h2 = half[2];
            long h3 = half[3];
            // The arithmetic shift h3 >> 63 gives all ones only when the top bit of half is set,
            // so 0x425, with bits 0, 2, 5 and 10 set, is folded in only when the doubling
            // overflows.
            doubled[0] = ((h3 >> 63) & 0x425L) ^ (h0 << 1);
            doubled[1] = (h0 >>> 63) | (h1 << 1);
            doubled[2] = (h2 << 1) | (h1 >>> 63);
            doubled[3] = (h3 << 1) | (h2 >>> 63);
            KGCMUtil_256.add(entries[i], entries[1], entries[i + 1]);
        }
    }

    public void complete() {
        ((ResultSource) this.value).task.setResult(null);
    }

    @Override
    public void init(KeyGenerationParameters keyGenerationParameters) {
        // Keeps the parameters' SecureRandom, which generateKeyPair reads, so this init must run
        // first.
        this.value = keyGenerationParameters.getRandom();
    }

    @Override
    public AsymmetricCipherKeyPair generateKeyPair() {
        // Each call creates a fresh Ed25519 private key from that random source and pairs it with
        // its derived public key.
        Ed25519PrivateKeyParameters ed25519PrivateKeyParameters = new Ed25519PrivateKeyParameters((SecureRandom) this.value);
        return new AsymmetricCipherKeyPair(ed25519PrivateKeyParameters.generatePublicKey(), ed25519PrivateKeyParameters);
    }

    @Override
    public Object get() {
        // Fails with NullPointerException when no module is held; otherwise each call returns a
        // new SettingsStore without using the module further.
        Objects.requireNonNull((AppModule) this.value);
        return new SettingsStore();
    }

    @Override
    public void apply(TextView textView) {
        // Adds 4 pixels of extra space between lines and keeps the multiplier at 1.0, then applies
        // the text appearance taken from the held value.
        textView.setLineSpacing(4.0f, 1.0f);
        textView.setTextAppearance(textView.getContext(), ((com.microblink.fragment.overlay.misavio.reticleui.a_2) this.value).c.o);
    }

    /**
     * Sends a gzip-compressed JSON POST and maps the outcome to an HttpResponse: 500 when the host
     * cannot be reached, 400 when encoding or writing the body fails, the status and Location URL
     * for redirects, the bare status for other non-200 codes, and for 200 the waitMillis parsed
     * from the body.
     */
    public Object sendRequest(Object obj) throws IOException {
        CctTransportBackend backend = (CctTransportBackend) this.value;
        CctTransportBackend.HttpRequest request = (CctTransportBackend.HttpRequest) obj;
        LogUtil.debug("CctTransportBackend", "Making request to: %s", request.url);
        HttpURLConnection httpURLConnection = (HttpURLConnection) request.url.openConnection();
        // Connect timeout is fixed at 30 seconds; the read timeout comes from the backend.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed here, so 301, 302 and 307 reach the caller with their target
        // URL.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "2.3.3"));
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = request.apiKey;
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        try {
            // Opening the output stream connects to the server, so connection failures surface
            // here and reach the catch clauses below.
            OutputStream outputStream = httpURLConnection.getOutputStream();
            try {
                GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
                try {
                    DataEncoder dataEncoder = backend.dataEncoder;
                    RequestBody requestBody = request.requestBody;
                    dataEncoder.encode(requestBody, new BufferedWriter(new OutputStreamWriter(gzipOutputStream)));
                } catch (Throwable writeError) {
                    try {
                        gzipOutputStream.close();
                    } catch (Throwable ignored) {
                        // the write error is rethrown below
                    }
                    throw writeError;
                }
                // Closing the gzip stream writes its trailer, which must happen before the
                // response is read.
                gzipOutputStream.close();
            } catch (Throwable streamError) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable ignored) {
                        // the stream error is rethrown below
                    }
                }
                throw streamError;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException e) {
            LogUtil.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new CctTransportBackend.HttpResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            LogUtil.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new CctTransportBackend.HttpResponse(400, null, 0L);
        }
        // Errors from reading the status or the response body are not caught here and propagate to
        // the caller.
        int responseCode = httpURLConnection.getResponseCode();
        LogUtil.info("CctTransportBackend", "Status Code: " + responseCode);
        LogUtil.info("CctTransportBackend", "Content-Type: " + httpURLConnection.getHeaderField("Content-Type"));
        LogUtil.info("CctTransportBackend", "Content-Encoding: " + httpURLConnection.getHeaderField("Content-Encoding"));
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String headerField = httpURLConnection.getHeaderField("Location");
            return new CctTransportBackend.HttpResponse(responseCode, new URL(headerField), 0L);
        }
        if (responseCode != 200) {
            return new CctTransportBackend.HttpResponse(responseCode, null, 0L);
        }
        InputStream inputStream = httpURLConnection.getInputStream();
        CctTransportBackend.HttpResponse response;
        try {
            // Decompresses only when the server declares gzip in its Content-Encoding header;
            // otherwise the body is read as sent.
            InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
            try {
                // Only waitMillis is kept from the parsed body.
                response = new CctTransportBackend.HttpResponse(responseCode, null, ((ParsedResponse) ResponseParser.parse(new BufferedReader(new InputStreamReader(responseStream)))).waitMillis);
            } catch (Throwable readError) {
                if (responseStream != null) {
                    try {
                        responseStream.close();
                    } catch (Throwable ignored) {
                        // the read error is rethrown below
                    }
                }
                throw readError;
            }
            if (responseStream != null) {
                responseStream.close();
            }
        } catch (Throwable responseError) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable ignored) {
                    // the response error is rethrown below
                }
            }
            throw responseError;
        }
        if (inputStream != null) {
            inputStream.close();
        }
        return response;
    }
}
