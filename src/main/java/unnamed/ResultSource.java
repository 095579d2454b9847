package unnamed;

public class ResultSource<T> extends PendingTaskCompletion<T> {
}
