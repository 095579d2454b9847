/*
 * Gets a token by running each request on one background thread, where the arguments are put into
 * a bundle and sent over InstanceIdRpc. readToken then turns the answer bundle into the token or
 * an IOException.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Asks Play services for a token through InstanceIdRpc and reads the token from its answer.
 */
public final class RegistrationService {
    /**
     * A single thread, so requests are sent one at a time in the order they were submitted.
     */
    public final Executor executor = Executors.newSingleThreadExecutor();
    public final InstanceIdRpc rpc;

    public RegistrationService(Context context) {
        this.rpc = new InstanceIdRpc(context, new RpcConfig(context));
    }

    /** The token for (appid, sender, scope); fails with an IOException naming the error. */
    public Task<String> getToken(String appId, String sender, String scope) {
        PendingTaskCompletion<Bundle> completion = new PendingTaskCompletion<>();
        executor.execute(new ServiceInvoker(this, appId, sender, scope, new Bundle(), completion));
        // readToken runs on DirectExecutor3 once the completion's task finishes, mapping the
        // answer bundle to the token or an exception.
        return completion.getTask().continueWith(DirectExecutor3.INSTANCE, task -> readToken(task.getResult()));
    }

    public void handleRequest(String appId, String sender, String scope, Bundle bundle, PendingTaskCompletion completion) {
        bundle.putString("scope", scope);
        bundle.putString("sender", sender);
        bundle.putString("subtype", sender);
        bundle.putString("appid", appId);
        // Only an IOException reaches the completion as a failure; any answer bundle, even one
        // that carries an error, becomes the result for readToken to judge.
        try {
            completion.setResult(rpc.sendRequest(bundle));
        } catch (IOException e) {
            completion.setException(e);
        }
    }

    public static String readToken(Bundle response) throws IOException {
        if (response == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        // A token in registration_id wins; unregistered is used only when that key is absent.
        String token = response.getString("registration_id");
        if (token == null) {
            token = response.getString("unregistered");
        }
        if (token != null) {
            return token;
        }
        String error = response.getString("error");
        // RST is reported as INSTANCE_ID_RESET, and any other error text passes through unchanged:
        // an error of TIMEOUT throws IOException("TIMEOUT").
        if ("RST".equals(error)) {
            throw new IOException("INSTANCE_ID_RESET");
        }
        throw new IOException(error != null ? error : "SERVICE_NOT_AVAILABLE");
    }
}
