/*
 * A Cordova plugin that answers JavaScript actions in execute. One action opens AuthActivity for a
 * sign-in flow, passing eight string arguments as intent extras. Another fetches a URL's server
 * certificate and returns a hash of its encoding as space-separated uppercase hex pairs. Before
 * the launch, and again when the result with request code 1999 comes back, a cookie is set, all
 * WebView cookies are removed and the store is flushed. The returned string extra then goes to the
 * callback saved in the callbackContext field by startAuth, so startAuth must run before
 * onActivityResult. The certificate path first ends the process if a debugger is attached or a
 * status file holds a positive value.
 */
package org.ey.pingauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Debug;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

import unnamed.StringDecoder;

/**
 * The pending sign-in callback is kept in one field, so a second sign-in call made before the
 * first returns replaces it, and only the latest call gets the result.
 */
public class PingAuth extends CordovaPlugin {

    public PingAuth() {
        // The decoded values are not used.
        StringDecoder.decode(-7748443160080560046L);
        StringDecoder.decode(-7748443250274873262L);
    }

    /**
     * Written by startAuth and read by launchAuthActivity's error path and by onActivityResult; it
     * stays null until the first sign-in call.
     */
    public CallbackContext callbackContext;
    /**
     * The key that matchesPinFile looks for at the start of a status-file line; its length decides
     * where the numeric value begins.
     */
    public static String prefix = StringDecoder.decode(-7748444474340552622L);

    /**
     * Returns true for each recognized action and false for any other, so Cordova treats an
     * unknown action as unhandled.
     */
    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext)
            {
        if(action.equals(StringDecoder.decode(-7748443314699382702L))) {
            // Launch AuthActivity; its result is delivered to onActivityResult.
            registerResultCallback(cordova, this);
            // The call returns true at once; the JavaScript side is answered later, either from
            // onActivityResult or by sendError if an argument is missing.
            invokeStart(this, args, callbackContext);
            return true;
        }

        if(action.equals(StringDecoder.decode(-7748443340469186478L))) {
            // Not implemented
            return true;
        }

        if(action.equals(StringDecoder.decode(-7748443426368532398L))) {
            // Not implemented
            return true;
        }

        if(action.equals(StringDecoder.decode(-7748443503677943726L))) {
            // Not implemented
            return true;
        }

        if(StringDecoder.decode(-7748443572397420462L).equals(action)) {
            // Hash the server certificate of the given URL on a background thread.
            cordova.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Throws JSONException when index 0 is missing, which the catch below
                        // reports as an error.
                        String url = args.getString(0);
                        String fingerprint = PingAuth.certificateHash(url);
                        callbackContext.success(fingerprint);
                    } catch (Exception e) {
                        // Every failure ends in this single message: a missing argument, a
                        // malformed URL, a non-HTTPS URL whose cast fails, a network error or a
                        // digest error.
                        callbackContext.error(StringDecoder.decode(-7748446325471457198L));
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Saves the callback before launching so onActivityResult can reply to it. The host activity's
     * application context is then handed on to build the intent.
     */
    public final void startAuth(final JSONArray args, final CallbackContext callbackContext) {
        this.callbackContext = callbackContext;

        Activity cordovaActivity = getHostActivity(cordova);
        cordovaActivity.getApplicationContext();
        Activity activity = getHostActivityForContext(cordova);
        launchAuthActivity(args, applicationContextOf(activity));
    }

    /**
     * Expects string arguments at indexes 0 to 7. A missing index makes getString throw, and the
     * catch reports through the saved field rather than a parameter.
     */
    public final void launchAuthActivity(final JSONArray args, Context context)
             {
        try {
            String startUrl = args.getString(0);
            String title = args.getString(1);
            String authCookieDomain = args.getString(2);
            String authSSOKey = args.getString(3);
            String deleteCookiesJson = args.getString(4);
            String redirectUrlJson = args.getString(5);
            String ssoSessionJson = args.getString(6);
            // Indexes 4 to 7 are read as plain strings and passed on without being parsed here.
            String clearCookiesJson = args.getString(7);

            // Receive the activity result in this plugin.
            registerLaunchCallback(cordova, this);

            Intent myIntent = new Intent(context, AuthActivity.class);

            // All eight putAuthParam wrappers make the same intent.putExtra call; only their names
            // differ.
            putAuthParam1(myIntent, StringDecoder.decode(-7748443628231995310L), startUrl);
            putAuthParam2(myIntent, StringDecoder.decode(-7748443666886700974L), title);
            putAuthParam3(myIntent, StringDecoder.decode(-7748443727016243118L), authCookieDomain);
            putAuthParam4(myIntent, StringDecoder.decode(-7748443765670948782L), authSSOKey);
            putAuthParam5(myIntent, StringDecoder.decode(-7748443817210556334L), deleteCookiesJson);
            putAuthParam6(myIntent, StringDecoder.decode(-7748443873045131182L), redirectUrlJson);
            putAuthParam7(myIntent, StringDecoder.decode(-7748443898814934958L), ssoSessionJson);
            putAuthParam8(myIntent, StringDecoder.decode(-7748443941764607918L), clearCookiesJson);

            // Set a cookie, then clear all cookies and flush before launching.
            CookieManager cookieManager = getCookieManager();
            setResultCookie(cookieManager, StringDecoder.decode(-7748443997599182766L), StringDecoder.decode(-7748444031958921134L));
            // A null callback means no notice arrives when the removal finishes; flush then writes
            // the cookie store to storage.
            clearCookiesOnStart(cookieManager, null);
            flushCookies(cookieManager);

            // Request code 1999 must match the check in onActivityResult. The result reaches this
            // plugin because registerLaunchCallback registered it just before.
            startAuthActivity(getHostActivityForIntent(cordova), myIntent, 1999);
        }
        catch (Exception e) {
            // Mostly catches JSONException from a missing argument index; the message goes to the
            // callback saved in startAuth.
            sendError(callbackContext, StringDecoder.decode(-7748444096383430574L));
        }
    }

    public static String certificateHash(String url)
            throws IOException, NoSuchAlgorithmException, CertificateEncodingException {
        return getServerCertificateHash(url);
    }

    /**
     * Connects to the URL, hashes the DER encoding of the first server certificate, and formats it
     * with bytesToHex. For an n-byte digest the result has 3n-1 characters.
     */
    public static String getServerCertificateHash(String url)
            throws IOException, NoSuchAlgorithmException, CertificateEncodingException {

        // Terminate the app if a debugger is attached or the status file check reports a positive value.
        if (isDebugging() || isPinned()) {
            // killProcess on the app's own pid ends the process; exitApp(1) is a second exit if
            // that call returns.
            killProcess(getProcessId());
            exitApp(1);
        }
        // The cast throws ClassCastException when the URL is not HTTPS, because openConnection
        // then returns a different connection type.
        HttpsURLConnection c = (HttpsURLConnection) openConnection(new URL(url));
        // Sets only the connect timeout, in milliseconds.
        setTimeout(c, 5000);
        // Connecting first is required, since getServerCertificates throws
        // SSLPeerUnverifiedException until the handshake has been done.
        connectSecure(c);
        Certificate[] certs = getServerCertificates(c);
        // The JSSE chain lists the peer's own certificate first, so index 0 is the server's
        // certificate rather than an issuer.
        Certificate certificate = certs[0];
        MessageDigest md = getMessageDigest(StringDecoder.decode(-7748444358376435630L));
        updateDigest(md, encodeCertificate(certificate));
        return digestToHex(finishDigest(md));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any other request code is ignored, and no callback is sent for the pending call.
        if (requestCode == 1999) {
            // A missing intent, or a missing extra (getStringExtra gives null), leaves the success
            // result null.
            String authCookie = intent == null ? null : getResultExtra(intent, StringDecoder.decode(-7748444203757612974L));
            // Set a cookie, then clear all cookies and flush after returning from AuthActivity.
            CookieManager cookieManager = getCookieManagerForResult();
            setAuthCookie(cookieManager, StringDecoder.decode(-7748444259592187822L), StringDecoder.decode(-7748444293951926190L));
            clearAllCookies(cookieManager, null);
            flushCookiesAfterResult(cookieManager);
            // resultCode is not read, so a cancelled activity is still reported through success,
            // carrying whatever the extra holds.
            sendSuccess(callbackContext, authCookie);
        }
    }

    /**
     * Integer.decode accepts signs, 0x, 0X and # hex prefixes, and a leading 0 for octal. For
     * example "010" gives 8 and "0x1F" gives 31. It throws NumberFormatException on empty or
     * non-numeric text.
     */
    public static Integer decodeInteger(String s) {
        return Integer.decode(s);
    }

    /*
     * Checks if the app is being debugged.
     */
    public static boolean isDebugging() {
        return isDebuggerAttached();
    }

    /**
     * Formats each byte as two uppercase hex digits separated by single spaces. For example {60,
     * -1}: 60 gives "3c", then "3C"; -1 gives "ffffffff", is cut to "ff", then "FF"; the result is
     * "3C FF", which fits the initial capacity 2*3-1 = 5.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 3 - 1);
        for (int i = 0; i < bytes.length; i++) {
            // The byte is widened to int with sign extension, so a negative byte yields eight hex
            // digits, and the cut below keeps only the last two.
            String hexDigit = intToHex(bytes[i]);
            int hexDigitLength = charCount(hexDigit);
            if (hexDigitLength == 1) {
                StringBuilder padded = new StringBuilder();
                // A one-digit result such as "a" for byte 10 gets this decoded literal put before
                // it.
                appendLiteral(padded, StringDecoder.decode(-7748444388441206702L));
                appendString(padded, hexDigit);
                hexDigit = builderToString(padded);
            }
            if (hexDigitLength > 2) {
                hexDigit = sliceRange(hexDigit, hexDigitLength - 2, hexDigitLength);
            }
            appendText(sb, toUpper(hexDigit));
            // A separator is added only between bytes, so there is no trailing space.
            if (i < bytes.length - 1) {
                appendChar(sb, ' ');
            }
        }
        return toStringResult(sb);
    }

    /*
     * Checks whether a debugger is attached.
     */
    public static boolean isDebuggerAttached() {
        return checkDebuggerConnected();
    }

    /**
     * Same call as registerLaunchCallback. Whichever registration runs last decides which plugin
     * receives onActivityResult.
     */
    public static void registerResultCallback(CordovaInterface cordovaInterface, CordovaPlugin cordovaPlugin) {
        cordovaInterface.setActivityResultCallback(cordovaPlugin);
    }

    public static byte[] encodeCertificate(Certificate certificate)
            throws CertificateEncodingException {
        // getEncoded returns the certificate's DER bytes, which is the exact input hashed.
        return certificate.getEncoded();
    }

    public static void putAuthParam1(Intent intent, String paramName, String paramValue) {
        intent.putExtra(paramName, paramValue);
    }

    public static void flushCookies(CookieManager cookieManager) {
        cookieManager.flush();
    }

    public static void setAuthCookie(CookieManager cookieManager, String url, String value) {
        cookieManager.setCookie(url, value);
    }

    public static void putAuthParam4(Intent intent, String paramName, String paramValue) {
        intent.putExtra(paramName, paramValue);
    }

    public static void clearCookiesOnStart(CookieManager cookieManager, ValueCallback<Boolean> callback) {
        cookieManager.removeAllCookies(callback);
    }

    public static void putAuthParam5(Intent intent, String paramName, String paramValue) {
        intent.putExtra(paramName, paramValue);
    }

    public static void putAuthParam6(Intent intent, String paramName, String paramValue) {
        intent.putExtra(paramName, paramValue);
    }

    /**
     * Returns the same process-wide CookieManager singleton as getCookieManager.
     */
    public static CookieManager getCookieManagerForResult() {
        return getCookieManager();
    }

    public static void putAuthParam7(Intent intent, String paramName, String paramValue) {
        intent.putExtra(paramName, paramValue);
    }

    public static String digestToHex(byte[] digest) {
        return bytesToHex(digest);
    }

    public static void putAuthParam8(Intent intent, String paramName, String paramValue) {
        intent.putExtra(paramName, paramValue);
    }

    /**
     * Delegates to applicationContextFor, which returns the activity's application-level context,
     * not the activity itself.
     */
    public static Context applicationContextOf(Activity activity) {
        return applicationContextFor(activity);
    }

    public static Context applicationContextFor(Activity activity) {
        return activity.getApplicationContext();
    }

    /*
     * Reports whether the status file check found a positive value.
     */
    public static boolean isPinned() throws IOException {
        // May throw IOException only from closing the reader in matchesPinFile's finally block;
        // other failures inside it become false.
        return matchesPinFile();
    }

    public static StringBuilder appendString(final StringBuilder builder, String string) {
        return builder.append(string);
    }

    /*
     * Returns a message digest for the given algorithm.
     */
    public static MessageDigest getMessageDigest(String algo)
            throws NoSuchAlgorithmException {
        return MessageDigest.getInstance(algo);
    }

    public static String intToHex(int value) {
        return Integer.toHexString(value);
    }

    public static Certificate[] getServerCertificates(HttpsURLConnection c)
            throws SSLPeerUnverifiedException {
        return c.getServerCertificates();
    }

    /*
     * Reads a file line by line and checks whether the value after the prefix is positive.
     */
    public static boolean matchesPinFile()
            throws IOException {
        BufferedReader br = null;
        String haystack;
        try {
            // The 1000 passed to BufferedReader is the buffer size in characters.
            br = new BufferedReader(new InputStreamReader(new FileInputStream(StringDecoder.decode(-7748444397031141294L))), 1000);
            while ((haystack = readLineFrom(br)) != null) {
                // Requiring a line strictly longer than the prefix keeps both substring calls in
                // range. A line exactly one character longer gives an empty value, and
                // decodeInteger then throws.
                if (lineLength(haystack) > prefixLength(prefix)) {
                    // If the prefix string appears at the start of the line, then its valid and we
                    // can process the line. Only the first such line is evaluated.
                    if (matchesIgnoreCase(substringRange(haystack, 0, keyLength(prefix)), prefix)) {
                        String value = substringFrom(haystack, prefixEnd(prefix) + 1);
                        String trimmed = trimString(value);
                        // NumberFormatException from a non-numeric value is caught below, which
                        // logs it and returns false.
                        return unboxInt(decodeInteger(trimmed)) > 0;
                    }
                }
            }
        } catch (Exception e) {
            logException(e);
        }
        finally {
            // br stays null when the file could not be opened, for example when FileInputStream
            // throws FileNotFoundException.
            if (br != null) {
                closeReader(br);
            }
        }
        return false;
    }

    public static void sendError(CallbackContext callbackContext, String error) {
        // Return an error to the javascript callback function on failure.
        callbackContext.error(error);
    }

    /**
     * A null result is passed on unchanged to the JavaScript success callback.
     */
    public static void sendSuccess(CallbackContext callbackContext, String result) {
        // Return the result to the javascript callback function.
        callbackContext.success(result);
    }

    public static void setResultCookie(CookieManager cookieManager, String url, String value) {
        cookieManager.setCookie(url, value);
    }

    public static void clearAllCookies(CookieManager cookieManager, ValueCallback<Boolean> callback) {
        cookieManager.removeAllCookies(callback);
    }

    public static void updateDigest(MessageDigest md, byte[] data) {
        md.update(data);
    }

    public static void startAuthActivity(Activity activity, Intent intent, int requestCode) {
        // The result returns to the plugin registered with setActivityResultCallback, not to the
        // activity that started it.
        activity.startActivityForResult(intent, requestCode);
    }

    public static void putAuthParam3(Intent intent, String paramName, String paramValue) {
        intent.putExtra(paramName, paramValue);
    }

    public static void putAuthParam2(Intent intent, String paramName, String paramValue) {
        intent.putExtra(paramName, paramValue);
    }

    public static byte[] finishDigest(MessageDigest md) {
        return md.digest();
    }

    public static StringBuilder appendChar(StringBuilder builder, char textChar) {
        return builder.append(textChar);
    }

    public static String getResultExtra(Intent intent, String key) {
        return intent.getStringExtra(key);
    }

    /**
     * For an https URL this returns an HttpsURLConnection; no network traffic happens until
     * connect.
     */
    public static URLConnection openConnection(URL url)
            throws IOException  {
        return url.openConnection();
    }

    /**
     * The timeout is in milliseconds; 0 would mean waiting without limit.
     */
    public static void setTimeout(HttpsURLConnection c, int time) {
        c.setConnectTimeout(time);
    }

    /**
     * The static wrapper forwards to the instance method, so the callback gets saved before the
     * intent is built.
     */
    public static void invokeStart(PingAuth auth, JSONArray args, CallbackContext callbackContext) {
        auth.startAuth(args, callbackContext);
    }

    public static Activity getHostActivity(CordovaInterface cordovaInterface) {
        return cordovaInterface.getActivity();
    }

    public static Activity getHostActivityForContext(CordovaInterface cordovaInterface) {
        return cordovaInterface.getActivity();
    }

    public static Activity getHostActivityForIntent(CordovaInterface cordovaInterface) {
        return cordovaInterface.getActivity();
    }

    public static void registerLaunchCallback(CordovaInterface cordovaInterface, CordovaPlugin cordovaPlugin) {
        cordovaInterface.setActivityResultCallback(cordovaPlugin);
    }

    /**
     * CookieManager.getInstance returns one shared instance for the whole app, so clearing it
     * affects every WebView.
     */
    public static CookieManager getCookieManager() {
        return CookieManager.getInstance();
    }

    public static void flushCookiesAfterResult(CookieManager cookieManager) {
        cookieManager.flush();
    }

    public static void killProcess(int pid) {
        // Killing the app's own pid ends the process at once; no cleanup code runs.
        android.os.Process.killProcess(pid);
    }

    public static int getProcessId() {
        return android.os.Process.myPid();
    }

    public static void exitApp(int status) {
        // Status 1 marks an abnormal exit.
        System.exit(status);
    }

    public static void connectSecure(HttpsURLConnection c) throws IOException {
        c.connect();
    }

    public static boolean checkDebuggerConnected() {
        // True only while a Java debugger is connected through JDWP; native debuggers are not
        // detected by this call.
        return Debug.isDebuggerConnected();
    }

    public static int charCount(String s) {
        return s.length();
    }

    public static StringBuilder appendLiteral(StringBuilder builder, String string) {
        return builder.append(string);
    }

    public static String builderToString(StringBuilder builder) {
        return builder.toString();
    }

    public static String sliceRange(String s, int start, int end) {
        return s.substring(start, end);
    }

    public static StringBuilder appendText(StringBuilder builder, String string) {
        return builder.append(string);
    }

    public static String toUpper(String s) {
        return s.toUpperCase();
    }

    public static String toStringResult(StringBuilder builder) {
        return builder.toString();
    }

    public static String readLineFrom(BufferedReader reader) throws IOException {
        return reader.readLine();
    }

    public static int lineLength(String s) {
        return s.length();
    }

    /**
     * lineLength, prefixLength, keyLength, prefixEnd and charCount all return String.length; they
     * differ only by the role they play in the callers.
     */
    public static int prefixLength(String s) {
        return s.length();
    }

    public static int keyLength(String s) {
        return s.length();
    }

    public static int prefixEnd(String s) {
        return s.length();
    }

    public static String substringRange(String s, int start, int end) {
        // Throws StringIndexOutOfBoundsException if end exceeds the length, which the caller's
        // length check prevents.
        return s.substring(start, end);
    }

    public static String substringFrom(String s, int start) {
        return s.substring(start);
    }

    public static String trimString(String s) {
        return s.trim();
    }

    public static int unboxInt(Integer value) {
        // Auto-unboxing throws NullPointerException on null, but decodeInteger either returns a
        // value or throws, so null does not reach here.
        return value;
    }

    public static boolean matchesIgnoreCase(String s, String other) {
        // Makes the prefix match case-insensitive, so "p" and "P" at the start of a line both
        // count.
        return s.equalsIgnoreCase(other);
    }

    public static void logException(Exception e) {
        // Prints to standard error, which Android routes to logcat.
        e.printStackTrace();
    }

    public static void closeReader(BufferedReader reader) throws IOException {
        reader.close();
    }

}
