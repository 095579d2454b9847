/*
 * An immutable pair: the ApiKey names which client, and the completion source is where the Boolean
 * outcome goes.
 */
package unnamed;

/**
 * Asks GoogleApiManager to disconnect the client of an API; the task tells whether it did.
 */
public final class ApiTaskRequest {
    private final ApiKey<?> apiKey;
    private final TaskCompletionSource<Boolean> taskSource;

    public ApiTaskRequest(ApiKey<?> apiKey, TaskCompletionSource<Boolean> taskSource) {
        this.apiKey = apiKey;
        this.taskSource = taskSource;
    }

    public ApiKey<?> getApiKey() {
        return apiKey;
    }

    public TaskCompletionSource<Boolean> getTaskSource() {
        return taskSource;
    }
}
