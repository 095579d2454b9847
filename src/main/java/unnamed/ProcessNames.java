/*
 * Finds the current process name by reading /proc/<pid>/cmdline and caches it in static fields.
 * getProcessName fills cachedPid from Process.myPid on first use, then reads the name through
 * readProcessName and keeps it in cachedName. openReader relaxes the thread's StrictMode disk-read
 * policy only while the file is being opened, and restores it afterwards. A failed read leaves
 * cachedName null, so the next call tries again.
 */
package unnamed;

import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class ProcessNames {
    public static String cachedName;
    public static int cachedPid;

    public static String getProcessName() {
        if (cachedName == null) {
            // Zero marks the pid as not yet known; a nonzero value already stored is used as is.
            if (cachedPid == 0) {
                cachedPid = getMyPid();
            }
            cachedName = readProcessNameFor(cachedPid);
        }
        return cachedName;
    }

    // Reads the first line of /proc/<pid>/cmdline.
    public static String readProcessName(int pid) {
        String name = null;
        // Zero or negative pids return null without touching the filesystem.
        if (pid <= 0) {
            return null;
        }
        BufferedReader bufferedReader = null;
        try {
            // 25 is only the initial capacity; the builder grows for longer paths.
            StringBuilder stringBuilder = new StringBuilder(25);
            appendProcPrefix(stringBuilder, "/proc/");
            appendInt(stringBuilder, pid);
            appendPath(stringBuilder, "/cmdline");
            bufferedReader = openFileReader(buildString(stringBuilder));
            // cmdline separates arguments with NUL bytes, and trim strips leading and trailing
            // characters up to U+0020, which includes NUL. If the file is empty, readLine returns
            // null and trim throws, which sends control to the Throwable branch.
            name = trimString(readLine(bufferedReader));
        } catch (IOException e) {
            // name has not been assigned yet when an IOException is thrown, including
            // FileNotFoundException, so this branch returns null.
            closeOnIoError(bufferedReader);
            return name;
        } catch (Throwable th) {
            closeOnError(bufferedReader);
            // The reader is closed before an unchecked error is rethrown.
            throw th;
        }
        closeQuietly(bufferedReader);
        return name;
    }

    public static BufferedReader openReader(String path) throws FileNotFoundException{
        // allowThreadDiskReads returns the previous policy, which both paths below put back so the
        // caller's policy is unchanged.
        StrictMode.ThreadPolicy allowDiskReads = allowDiskReads();
        BufferedReader bufferedReader;
        try {
            bufferedReader = new BufferedReader(new FileReader(path));
        } catch (Throwable th) {
            // The policy is restored before the error propagates.
            restorePolicyOnError(allowDiskReads);
            throw th;
        }
        restorePolicy(allowDiskReads);
        return bufferedReader;
    }




    public static String readProcessNameFor(int pid){
        return readProcessName(pid);
    }
    public static int getMyPid() {
        return android.os.Process.myPid();
    }

    public static StringBuilder appendProcPrefix(StringBuilder builder, String str){
        return builder.append(str);
    }
    public static StringBuilder appendInt(StringBuilder builder, int pid){
        return builder.append(pid);
    }
    public static StringBuilder appendPath(StringBuilder builder, String str){
        return builder.append(str);
    }
    public static BufferedReader openFileReader(String str) throws FileNotFoundException{
        return openReader(str);
    }
    public static StrictMode.ThreadPolicy allowDiskReads() {
        return StrictMode.allowThreadDiskReads();
    }
    public static String trimString(String str){
        return str.trim();
    }
    public static void restorePolicy(StrictMode.ThreadPolicy threadPolicy) {
        StrictMode.setThreadPolicy(threadPolicy);
    }
    public static void restorePolicyOnError(StrictMode.ThreadPolicy policy){
        StrictMode.setThreadPolicy(policy);
    }
    public static String buildString(StringBuilder builder){
        return builder.toString();
    }
    public static String readLine(BufferedReader bufferedReader) throws IOException{
        return bufferedReader.readLine();
    }
    public static void closeQuietly(Closeable closeable){
        IoUtils.closeQuietly(closeable);
    }
    public static void closeOnIoError(Closeable closeable){
        IoUtils.closeQuietly(closeable);
    }
    public static void closeOnError(Closeable closeable){
        IoUtils.closeQuietly(closeable);
    }
}
