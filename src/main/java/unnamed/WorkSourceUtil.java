/*
 * Builds and reads android.os.WorkSource objects that attribute work to an app's uid and package
 * name. WorkSource methods are looked up by reflection once, at class load, and cached in static
 * fields. When a lookup fails, its field stays null. Each helper checks its cached Method and
 * degrades to a fallback or a neutral value: add(int) instead of add(int, String), 0 for the size,
 * null for a name, the empty list for names. getWorkSourceForPackage resolves a package name to
 * its uid through ClientHelper and builds a one-entry WorkSource with addToSource. getNames walks
 * the entries with getSize and getName. hasUpdateStatsPermission checks this app's own package for
 * UPDATE_DEVICE_STATS.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.WorkSource;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Has only static members. Callers use it without an instance, and its static initializer runs on
 * first use.
 */
public class WorkSourceUtil {
    // WorkSource methods looked up by reflection; null where the platform lacks them
    public static final Method addUidMethod;
    /**
     * Looked up only when Platform.hasNamedWorkSources is true. addToSource tries it before
     * addUidMethod, so the package name is recorded whenever it exists.
     */
    public static final Method addWithNameMethod;
    /**
     * When this is null, getSize returns 0 for every WorkSource, so getNames returns the empty
     * list.
     */
    public static final Method sizeMethod;
    /**
     * Also gated on Platform.hasNamedWorkSources. When it is null, getName returns null for every
     * index.
     */
    public static final Method getNameMethod;

    static {
        getMyUid();
        // Each find method catches its own exceptions and yields null. A method missing on the
        // running platform therefore leaves its field null instead of failing class
        // initialization.
        addUidMethod = initAddMethod();
        addWithNameMethod = initAddWithNameMethod();
        sizeMethod = initSizeMethod();
        initGetMethod();
        getNameMethod = initGetNameMethod();
        initCreateWorkChainMethod();
        initAddNodeMethod();
    }

    public static WorkSource newWorkSourceFor(int uid, String str) {
        return newWorkSource(uid, str);
    }

    public static Method initAddMethod() {
        return findAddMethod();
    }

    public static Method initAddWithNameMethod() {
        return findAddWithNameMethod();
    }

    public static Method initSizeMethod() {
        return findSizeMethod();
    }

    public static Method initGetMethod() {
        return findGetMethod();
    }

    public static Method initGetNameMethod() {
        return findGetNameMethod();
    }

    public static Method initCreateWorkChainMethod() {
        return findCreateWorkChainMethod();
    }

    public static Method initAddNodeMethod() {
        return findAddNodeMethod();
    }

    /**
     * Returns false for a null context or one whose getPackageManager returns null. Otherwise it
     * returns true only when ClientHelper's check equals PackageManager.PERMISSION_GRANTED for
     * this app's own package name.
     */
    public static boolean hasUpdateStatsPermission(Context context) {
        if (context != null && getPackageManagerOrNull(context) != null) {

            ClientHelper clientHelper = getPackageHelperFor(context);
            String packageName = getPackageName(context);
            return  checkPermission(clientHelper, "android.permission.UPDATE_DEVICE_STATS", packageName) == PackageManager.PERMISSION_GRANTED;
        }
        return false;
    }

    public static WorkSource getWorkSourceForPackage(Context context, String packageName) {
        // Returns null for a null context, a context with no PackageManager, or a null package
        // name, before any lookup is made.
        if (context == null || getPackageManagerOf(context) == null || packageName == null) {
            return null;
        }
        try {
            // Flags 0 asks for the plain ApplicationInfo. Its uid becomes the blamed uid, so a
            // package with uid 10123 yields a WorkSource holding (10123, packageName), or just
            // 10123 where only add(int) exists.
            ApplicationInfo applicationInfo = getApplicationInfo(getPackageHelper(context), packageName, 0);
            if (applicationInfo != null) {
                return newWorkSourceFor(applicationInfo.uid, packageName);
            }
            String valueOf = toStringOf(packageName);
            // String.valueOf of a non-null name is the name itself. The length check only matters
            // for an empty name, which logs the bare prefix.
            logError("WorkSourceUtil", stringLength(valueOf) != 0 ? concatMessage("Could not get applicationInfo from package: ", valueOf) : new String("Could not get applicationInfo from package: "));
            return null;
        } catch (PackageManager.NameNotFoundException unused) {
            String valueOf2 = stringOf(packageName);
            logErrorMessage("WorkSourceUtil", stringLengthCheck(valueOf2) != 0 ? concatStrings("Could not find package: ", valueOf2) : new String("Could not find package: "));
            return null;
        }
    }

    public static List<String> getNames(WorkSource workSource) {
        // A null source counts as size 0. So does a source whose size could not be read through
        // reflection.
        int size = workSource == null ? 0 : sizeOf(workSource);
        if (size == 0) {
            // Collections.emptyList is immutable. Callers may only add to the result when at least
            // one entry was read.
            return emptyNameList();
        }
        List<String> list = new ArrayList<>();
        // Visits indexes 0 to size-1 in order and skips names that isEmptyName rejects, so the
        // list can be shorter than size. For example, 3 entries whose second name is rejected give
        // a list of 2.
        for (int i = 0; i < size; i++) {
            String nameAt = getNameAt(workSource, i);
            if (!isEmptyName(nameAt)) {
                addToList(list, nameAt);
            }
        }
        return list;
    }

    /**
     * The new WorkSource gets exactly one entry, written through addToSource. If neither add
     * method exists, it is returned empty.
     */
    public static WorkSource newWorkSource(int i, String str) {
        WorkSource workSource = new WorkSource();
        addToWorkSource(workSource, i, str);
        return workSource;
    }

    /**
     * Both name-related lookups hinge on this same Platform check, so addWithNameMethod and
     * getNameMethod appear or are missing together unless getMethod itself fails.
     */
    public static boolean isGetNameSupported() {
        return Platform.hasNamedWorkSources();
    }

    public static boolean isAddWithNameSupported() {
        return Platform.hasNamedWorkSources();
    }

    /**
     * Both WorkChain lookups hinge on Platform.hasWorkChains.
     */
    public static boolean hasWorkChainClass() {
        return Platform.hasWorkChains();
    }

    public static boolean hasWorkChainMethod() {
        return Platform.hasWorkChains();
    }

    public static boolean isEmptyName(String str) {
        return PlaceholderUtils.isBlank(str);
    }

    /**
     * Prefers add(int, String), which records the uid and name. It falls back to add(int), which
     * records the uid only. If neither method exists, the WorkSource is left unchanged. A failed
     * invoke is logged through Log.wtf and swallowed, so the caller still receives the WorkSource.
     */
    public static void addToSource(WorkSource workSource, int i, String str) {
        Method method = addWithNameMethod;
        if (method != null) {
            try {
                Object[] objArr = new Object[2];
                objArr[0] = boxUid(i);
                // A null name is replaced with the empty string, so the two-argument add always
                // receives a non-null String.
                if (str == null) {
                    str = "";
                }
                objArr[1] = str;
                invokeAddWithName(method, workSource, objArr);
            } catch (Exception e) {
                logAddWithNameFailure("WorkSourceUtil", "Unable to assign blame through WorkSource", e);
            }
        } else {
            Method method2 = addUidMethod;
            if (method2 != null) {
                try {
                    invokeAddUid(method2, workSource, new Object[]{boxUidInt(i)});
                } catch (Exception e2) {
                    logAddUidFailure("WorkSourceUtil", "Unable to assign blame through WorkSource", e2);
                }
            }
        }
    }

    public static int getMyUid() {
        return android.os.Process.myUid();
    }

    public static PackageManager getPackageManagerOf(Context context) {
        return context.getPackageManager();
    }

    public static PackageManager getPackageManagerOrNull(Context context) {
        return context.getPackageManager();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Returns 0 when size() was not found or its invocation throws. Callers treat that the same as
     * an empty WorkSource.
     */
    public static int getSize(WorkSource workSource) {
        Method method = sizeMethod;
        if (method != null) {
            try {
                // A null or non-Integer result throws inside the try. It is caught, logged, and
                // also gives 0.
                return unboxInt((Integer) invokeSize(method, workSource, new Object[0]));
            } catch (Exception e) {
                logSizeFailure("WorkSourceUtil", "Unable to assign blame through WorkSource", e);
            }
        }
        return 0;
    }

    public static ApplicationInfo getApplicationInfo(ClientHelper clientHelper, String str, int i) throws PackageManager.NameNotFoundException {
        return clientHelper.getApplicationInfo(str, i);
    }

    /**
     * Returns null when getName(int) was not found or its invocation throws, for example on an
     * index out of range.
     */
    public static String getName(WorkSource workSource, int i) {
        Method method = getNameMethod;
        if (method != null) {
            try {
                return (String) invokeGetName(method, workSource, new Object[]{boxIndex(i)});
            } catch (Exception e) {
                logGetNameFailure("WorkSourceUtil", "Unable to assign blame through WorkSource", e);
            }
        }
        return null;
    }

    public static ClientHelper getPackageHelper(Context context) {
        return ClientHolder.getClient(context);
    }

    public static ClientHelper getPackageHelperFor(Context context) {
        return ClientHolder.getClient(context);
    }

    public static void addToWorkSource(WorkSource workSource, int i, String str) {
        addToSource(workSource, i, str);
    }

    /**
     * Unlike the two-argument add, this lookup is not gated by any Platform check. It is attempted
     * on every platform.
     */
    public static Method findAddMethod() {
        try {
            return reflectAddUid(WorkSource.class, "add", new Class[]{Integer.TYPE});
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Returns null both when the platform check fails and when getMethod throws.
     */
    public static Method findAddWithNameMethod() {
        if (isAddWithNameSupported()) {
            try {
                return reflectAddWithName(WorkSource.class, "add", new Class[]{Integer.TYPE, String.class});
            } catch (Exception unused) {
                return null;
            }
        }

        return null;
    }

    public static Method findSizeMethod() {
        try {
            return reflectSize(WorkSource.class, "size", new Class[0]);
        } catch (Exception unused) {
            return null;
        }
    }

    public static Method findGetMethod() {
        try {
            return reflectGet(WorkSource.class, "get", new Class[]{Integer.TYPE});
        } catch (Exception unused) {
            return null;
        }
    }

    public static Method findGetNameMethod() {
        if (isGetNameSupported()) {
            try {
                return reflectGetName(WorkSource.class, "getName", new Class[]{Integer.TYPE});
            } catch (Exception unused) {
                return null;
            }
        }

        return null;
    }

    public static final Method findCreateWorkChainMethod() {
        // A failure here is logged through Log.w, while failures of the reflective calls in
        // addToSource, getSize and getName go through Log.wtf.
        if (hasWorkChainMethod()) {
            try {
                return reflectCreateWorkChain(WorkSource.class, "createWorkChain", new Class[0]);
            } catch (Exception e) {
                logCreateWorkChainWarning("WorkSourceUtil", "Missing WorkChain API createWorkChain", e);
            }
        }
        return null;
    }

    @SuppressLint("PrivateApi")
    public static final Method findAddNodeMethod() {
        if (hasWorkChainClass()) {
            try {
                // Class.forName needs the binary name of a nested class, with a dollar sign
                // between the outer and inner names.
                return reflectAddNode(loadClass("android.os.WorkSource$WorkChain"), "addNode", new Class[]{Integer.TYPE, String.class});
            } catch (Exception e) {
                logAddNodeWarning("WorkSourceUtil", "Missing WorkChain class", e);
            }
        }
        return null;
    }

    public static int stringLength(String str) {
        return str.length();
    }

    public static String concatMessage(String str, String str2) {
        return str.concat(str2);
    }

    public static String toStringOf(Object obj) {
        return String.valueOf(obj);
    }

    public static int sizeOf(WorkSource workSource) {
        return getSize(workSource);
    }

    public static String getNameAt(WorkSource workSource, int i) {
        return getName(workSource, i);
    }

    public static int checkPermission(ClientHelper clientHelper, String str, String str2) {
        return clientHelper.checkPermission(str, str2);
    }

    public static int stringLengthCheck(String str) {
        return str.length();
    }

    public static int logErrorMessage(String str, String str2) {
        return Log.e(str, str2);
    }

    public static String stringOf(Object obj) {
        return String.valueOf(obj);
    }

    public static String concatStrings(String str, String str2) {
        return str.concat(str2);
    }

    /**
     * Log.wtf reports a condition that should not happen. Depending on system settings it can do
     * more than write a log line.
     */
    public static int logAddWithNameFailure(String str, String str2, Throwable th) {
        return Log.wtf(str, str2, th);
    }

    public static Integer boxUid(int i) {
        return Integer.valueOf(i);
    }

    public static Object invokeAddWithName(Method method, Object obj, Object[] objArr) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(obj, objArr);
    }

    public static int logAddUidFailure(String str, String str2, Throwable th) {
        return Log.wtf(str, str2, th);
    }

    public static Integer boxUidInt(int i) {
        return Integer.valueOf(i);
    }

    public static Object invokeAddUid(Method method, Object obj, Object[] objArr) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(obj, objArr);
    }

    public static int logSizeFailure(String str, String str2, Throwable th) {
        return Log.wtf(str, str2, th);
    }

    /**
     * Unboxing null throws NullPointerException. Inside getSize, that is caught like any other
     * failure.
     */
    public static int unboxInt(Integer num) {
        return num.intValue();
    }

    public static Object invokeSize(Method method, Object obj, Object[] objArr) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(obj, objArr);
    }

    public static Integer boxIndex(int i) {
        return Integer.valueOf(i);
    }

    public static int logGetNameFailure(String str, String str2, Throwable th) {
        return Log.wtf(str, str2, th);
    }

    public static Object invokeGetName(Method method, Object obj, Object[] objArr) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(obj, objArr);
    }

    public static int logCreateWorkChainWarning(String str, String str2, Throwable th) {
        return Log.w(str, str2, th);
    }

    public static int logAddNodeWarning(String str, String str2, Throwable th) {
        return Log.w(str, str2, th);
    }

    /**
     * Class.forName also initializes the class it loads. It throws ClassNotFoundException, which
     * findAddNodeMethod catches.
     */
    public static Class loadClass(String str) throws ClassNotFoundException {
        return Class.forName(str);
    }

    public static int logError(String str, String str2) {
        return Log.e(str, str2);
    }

    /**
     * The same immutable instance is returned each time. Adding to it throws
     * UnsupportedOperationException.
     */
    public static List emptyNameList() {
        return Collections.emptyList();
    }

    public static boolean addToList(List list, Object obj) {
        return list.add(obj);
    }

    /**
     * Class.getMethod finds only public methods, including inherited ones, whose parameter types
     * match exactly. Otherwise it throws NoSuchMethodException, which the find methods catch.
     */
    public static Method reflectAddUid(Class cls, String str, Class[] clsArr) throws NoSuchMethodException {
        return cls.getMethod(str, clsArr);
    }

    public static Method reflectAddWithName(Class cls, String str, Class[] clsArr) throws NoSuchMethodException {
        return cls.getMethod(str, clsArr);
    }

    public static Method reflectSize(Class cls, String str, Class[] clsArr) throws NoSuchMethodException {
        return cls.getMethod(str, clsArr);
    }

    public static Method reflectGet(Class cls, String str, Class[] clsArr) throws NoSuchMethodException {
        return cls.getMethod(str, clsArr);
    }

    public static Method reflectGetName(Class cls, String str, Class[] clsArr) throws NoSuchMethodException {
        return cls.getMethod(str, clsArr);
    }

    public static Method reflectCreateWorkChain(Class cls, String str, Class[] clsArr) throws NoSuchMethodException {
        return cls.getMethod(str, clsArr);
    }

    public static Method reflectAddNode(Class cls, String str, Class[] clsArr) throws NoSuchMethodException {
        return cls.getMethod(str, clsArr);
    }
}
