/*
 * Packages one registration request as a Runnable. Whichever thread runs it calls
 * RegistrationService.handleRequest with the captured appId, sender, scope, extras and completion
 * callback.
 */
package unnamed;

import android.os.Bundle;

public final class ServiceInvoker implements Runnable {
    public final RegistrationService service;
    public final String appId;
    public final String sender;
    public final String scope;
    public final Bundle extras;
    public final PendingTaskCompletion callback;

    public ServiceInvoker(RegistrationService registrationService, String appId, String sender, String scope, Bundle bundle, PendingTaskCompletion pendingTaskCompletion) {
        this.service = registrationService;
        this.appId = appId;
        this.sender = sender;
        this.scope = scope;
        this.extras = bundle;
        this.callback = pendingTaskCompletion;
    }

    public static void invokeTarget(RegistrationService registrationService, String appId, String sender, String scope, Bundle bundle, PendingTaskCompletion pendingTaskCompletion) {
        registrationService.handleRequest(appId, sender, scope, bundle, pendingTaskCompletion);
    }

    /**
     * Forwards the fields in constructor order. Because the fields are final, each further run
     * issues the same request again.
     */
    public final void run() {
        invokeTarget(this.service, this.appId, this.sender, this.scope, this.extras, this.callback);
    }
}
