package unnamed;

import android.os.Bundle;

public final class ServiceInvoker implements Runnable {
    public final RegistrationService service;
    public final String action;
    public final String category;
    public final String tag;
    public final Bundle extras;
    public final PendingTaskCompletion callback;

    public ServiceInvoker(RegistrationService registrationService, String str, String str2, String str3, Bundle bundle, PendingTaskCompletion pendingTaskCompletion) {
        this.service = registrationService;
        this.action = str;
        this.category = str2;
        this.tag = str3;
        this.extras = bundle;
        this.callback = pendingTaskCompletion;
    }

    public static void invokeTarget(RegistrationService registrationService, String str, String str2, String str3, Bundle bundle, PendingTaskCompletion pendingTaskCompletion) {
        registrationService.handleRequest(str, str2, str3, bundle, pendingTaskCompletion);
    }

    public final void run() {
        invokeTarget(this.service, this.action, this.category, this.tag, this.extras, this.callback);
    }
}
