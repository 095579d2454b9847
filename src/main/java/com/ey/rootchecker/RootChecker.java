/*
 * Answers one JavaScript action with a root verdict for the device. execute compares the action
 * with a string decoded at run time, builds a DeviceRootCheck and a Root from the application
 * context, its PackageManager and the system ActivityManager, then ORs the check results in a
 * fixed order. The static one-line helpers each forward a single call, so execute reads as a chain
 * of named steps. The verdict goes back through the CallbackContext as an OK result carrying one
 * of two decoded strings.
 */
package com.ey.rootchecker;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;

import unnamed.DeviceRootCheck;
import unnamed.StringDecoder;

public class RootChecker extends CordovaPlugin {

    /**
     * Both fields are assigned on every matching execute call and handed to Root, so they hold the
     * services from the latest call, not from initialize.
     */
    public PackageManager packageManager;
    public ActivityManager activityManager;

    @Override
    public void initialize(CordovaInterface cordovaInterface, CordovaWebView cordovaWebView) {
        // Only the base Cordova setup runs here; the services are fetched later, on each call, in
        // execute.
        super.initialize(cordovaInterface, cordovaWebView);
    }

    /**
     * Executes the request and returns a boolean.
     *
     * @param action          The action to execute.
     * @param args            JSONArray of arguments for the plugin.
     * @param callbackContext The callback id used when calling back into JavaScript.
     * @return Always true.
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {

        // For any other action nothing is sent to callbackContext, and execute still returns true.
        if (action.equals(StringDecoder.decode(-7748457732904595374L))) {

            // The application context taken from the Cordova activity is used for both checkers
            // and for the service lookups below.
            Context context = getAppContext(getActivity(cordova));
            DeviceRootCheck deviceCheck = new DeviceRootCheck(context);
            this.packageManager = getPackageManagerOf(context);
            // The service name is decoded at run time and the result is cast to ActivityManager,
            // so a name selecting another service type would throw ClassCastException here.
            this.activityManager = (ActivityManager) getSystemServiceByName(context, StringDecoder.decode(-7748457793034137518L));

            Root root = new Root(this.packageManager, this.activityManager, context);

            // || short-circuits, so evaluation stops at the first check that returns true. If
            // checkDevice reports root, no Root check runs at all. The letters run in the written
            // order (A, B, G to M, C to F, N, R to Y, O to Q), not alphabetically, so reordering
            // changes which checks execute.
            final boolean isRooted = checkDevice(deviceCheck) || rootCheckA(root) || rootCheckB(root) || rootCheckG(root) || rootCheckH(root) || rootCheckI(root) || rootCheckJ(root) || rootCheckK(root) || rootCheckL(root) || rootCheckM(root) || rootCheckC(root) || rootCheckD(root) || rootCheckE(root)
                    || rootCheckF(root) || rootCheckN(root) || rootCheckR(root) || rootCheckS(root) || rootCheckT(root) || rootCheckU(root) || rootCheckV(root) || rootCheckW(root) || rootCheckX(root)
                    || rootCheckY(root) || rootCheckO(root) || rootCheckP(root) || rootCheckQ(root);

            // Both branches send status OK and differ only in the decoded message string, so the
            // JavaScript side must read that string rather than rely on the success or error
            // callback.
            if (isRooted) {
                sendRootedResult(callbackContext, new PluginResult(PluginResult.Status.OK, StringDecoder.decode(-7748457831688843182L)));
            } else {
                sendNotRootedResult(callbackContext, new PluginResult(PluginResult.Status.OK, StringDecoder.decode(-7748457853163679662L)));
            }
        }

        // Returning true tells Cordova the action was handled, including the case where no result
        // was sent.
        return true;
    }

    public static Activity getActivity(CordovaInterface cordovaInterface) {
        return cordovaInterface.getActivity();
    }

    public static Context getAppContext(Activity activity) {
        return activity.getApplicationContext();
    }

    public static PackageManager getPackageManagerOf(Context context) {
        return context.getPackageManager();
    }

    public static Object getSystemServiceByName(Context context, String name) {
        return context.getSystemService(name);
    }

    public static boolean checkDevice(DeviceRootCheck deviceCheck) {
        return deviceCheck.isRooted();
    }

    /**
     * sendRootedResult and sendNotRootedResult have identical bodies; the two names only label the
     * branches in execute.
     */
    public static void sendRootedResult(CallbackContext callbackContext, PluginResult result) {
        callbackContext.sendPluginResult(result);
    }

    public static void sendNotRootedResult(CallbackContext callbackContext, PluginResult result) {
        callbackContext.sendPluginResult(result);
    }

    /**
     * Each rootCheck helper forwards to the Root method with the same letter and returns its value
     * unchanged.
     */
    public static boolean rootCheckA(Root root) {
        return root.checkA();
    }

    public static boolean rootCheckB(Root root) {
        return root.checkB();
    }

    public static boolean rootCheckC(Root root) {
        return root.checkC();
    }

    public static boolean rootCheckD(Root root) {
        return root.checkD();
    }

    public static boolean rootCheckE(Root root) {
        return root.checkE();
    }

    public static boolean rootCheckF(Root root) {
        return root.checkF();
    }

    public static boolean rootCheckG(Root root) {
        return root.checkG();
    }

    public static boolean rootCheckH(Root root) {
        return root.checkH();
    }

    public static boolean rootCheckI(Root root) {
        return root.checkI();
    }

    public static boolean rootCheckJ(Root root) {
        return root.checkJ();
    }

    public static boolean rootCheckK(Root root) {
        return root.checkK();
    }

    public static boolean rootCheckL(Root root) {
        return root.checkL();
    }

    public static boolean rootCheckM(Root root) {
        return root.checkM();
    }

    public static boolean rootCheckN(Root root) {
        return root.checkN();
    }

    public static boolean rootCheckO(Root root) {
        return root.checkO();
    }

    public static boolean rootCheckP(Root root) {
        return root.checkP();
    }

    public static boolean rootCheckQ(Root root) {
        return root.checkQ();
    }

    public static boolean rootCheckR(Root root) {
        return root.checkR();
    }

    public static boolean rootCheckS(Root root) {
        return root.checkS();
    }

    public static boolean rootCheckT(Root root) {
        return root.checkT();
    }

    public static boolean rootCheckU(Root root) {
        return root.checkU();
    }

    public static boolean rootCheckV(Root root) {
        return root.checkV();
    }

    public static boolean rootCheckW(Root root) {
        return root.checkW();
    }

    public static boolean rootCheckX(Root root) {
        return root.checkX();
    }

    public static boolean rootCheckY(Root root) {
        return root.checkY();
    }

}
