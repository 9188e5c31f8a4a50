/*
 * Reads the saved default Google sign-in account from its own shared-preferences file. getInstance
 * creates one process-wide instance under a static lock, built from the application context.
 * getDefaultGoogleSignInAccount reads the default account id, then the entry stored under that id,
 * and hands it to GoogleSignInAccount.b. Every preference read goes through getString under the
 * instance lock.
 */
package app.signin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.concurrent.GuardedBy;

import org.json.JSONException;

public class GoogleSignInCache {

    public static final Lock sLk = new ReentrantLock();

    @GuardedBy("sLk")
    public static GoogleSignInCache instance;

    public final Lock mLk = new ReentrantLock();

    @GuardedBy("mLk")
    public final SharedPreferences preferences;


    public static GoogleSignInCache getInstance(Context context) {
        Objects.requireNonNull(context, "null reference");
        Lock lock = sLk;
        lock.lock();
        try {
            if (instance == null) {
                // Holding the application context keeps the shared instance from referencing the
                // caller's own context.
                instance = new GoogleSignInCache(context.getApplicationContext());
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    public GoogleSignInAccount getDefaultGoogleSignInAccount() {
        String accountId = getString("defaultGoogleSignInAccount");
        if (!TextUtils.isEmpty(accountId)) {
            // For id abc the key is googleSignInAccount:abc; the 20 extra characters cover the
            // 19-letter prefix plus the colon.
            String accountJson = getString(new StringBuilder(String.valueOf(accountId).length() + 20).append("googleSignInAccount").append(":").append(accountId).toString());
            if (accountJson != null) {
                try {
                    // A JSONException is swallowed, so that case returns null just as a missing id
                    // or entry does.
                    return GoogleSignInAccount.b(accountJson);
                } catch (JSONException ignored) {
                }
            }

        }
        return null;
    }

    public GoogleSignInCache(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        preferences = context.getSharedPreferences("com.google.android.gms.signin", 0);
    }

    public final String getString(String s) {
        mLk.lock();
        try {
            return preferences.getString(s, null);
        } finally {
            mLk.unlock();
        }
    }
}
