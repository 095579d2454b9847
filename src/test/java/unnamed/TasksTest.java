/*
 * Exercises the app's task classes: delivery through Task.d on the main looper, TaskImpl's
 * listeners for each outcome, the three continuation forms, and Tasks.await. Most tests pass
 * DIRECT, and their assertions sit right after setResult, setException or trySetCanceled. They
 * therefore rely on listeners and continuations running before those calls return. awaitOffMain
 * moves await to another thread, because the test thread is the main thread, where await throws.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    private static final Executor DIRECT = new DirectExecutor();

    /** The app's path: Task.d(OnCompleteListener) receives the value in OnCompleteListener.onSuccess on the main thread. */
    @Test
    public void aValueReachesTheListenerAddedThroughD() {
        PendingTaskCompletion<String> source = new PendingTaskCompletion<>();
        final List<Object> got = new ArrayList<>();
        source.getTask().d(new OnCompleteListener() {
            @Override
            public void onSuccess(Object result) {
                got.add(result);
            }
        });
        source.setResult("token");
        // onSuccess runs on the main looper, so its queue is drained before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("token"), got);

        // A listener added after completion still gets the value; a failed task gives it nothing.
        source.getTask().d(got::add);
        PendingTaskCompletion<String> failed = new PendingTaskCompletion<>();
        failed.getTask().d(got::add);
        // The failure gives this listener nothing, so the only second token comes from the late
        // listener on source.
        failed.setException(new IOException("x"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("token", "token"), got);
    }

    /**
     * The labels follow what each listener receives, as the assertions below show. The
     * addOnCompleteListener one gets the result, and the addOnCanceledListener one gets the
     * exception. The addOnFailureListener one takes no argument and fires on cancel, and the
     * addOnSuccessListener one gets the task after every outcome. Registration order fixes call
     * order, so in each list the outcome's label comes first.
     */
    private static List<String> listen(TaskImpl<String> task) {
        final List<String> calls = new ArrayList<>();
        task.addOnCompleteListener(DIRECT, r -> calls.add("result " + r));
        task.addOnCanceledListener(DIRECT, e -> calls.add("failure " + e.getMessage()));
        task.addOnFailureListener(DIRECT, () -> calls.add("canceled"));
        task.addOnSuccessListener(DIRECT, t -> calls.add("complete " + t.isSuccessful()));
        return calls;
    }

    @Test
    public void eachOutcomeReachesOnlyItsListeners() {
        TaskImpl<String> ok = new TaskImpl<>();
        List<String> okCalls = listen(ok);
        ok.setResult("v");
        assertEquals(List.of("result v", "complete true"), okCalls);

        TaskImpl<String> failed = new TaskImpl<>();
        List<String> failedCalls = listen(failed);
        failed.setException(new IOException("boom"));
        assertEquals(List.of("failure boom", "complete false"), failedCalls);

        TaskImpl<String> canceled = new TaskImpl<>();
        List<String> canceledCalls = listen(canceled);
        // The first cancel succeeds, and a result offered afterwards is refused with false.
        assertTrue(canceled.trySetCanceled());
        assertEquals(List.of("canceled", "complete false"), canceledCalls);
        assertFalse(canceled.trySetResult("late"));
    }

    @Test
    public void continueWithMapsResultFailureAndCancel() {
        TaskImpl<Integer> source = new TaskImpl<>();
        Task<Integer> doubled = source.continueWith(DIRECT, t -> t.getResult() * 2);
        // A checked exception thrown by the function becomes the continuation's failure, not the
        // source's.
        Task<Integer> thrown = source.continueWith(DIRECT, t -> { throw new IOException("io"); });
        source.setResult(21);
        assertEquals(Integer.valueOf(42), doubled.getResult());
        assertEquals("io", thrown.getException().getMessage());

        // getResult of a failed source rethrows its exception, unwrapped into the continuation's task.
        TaskImpl<Integer> failed = new TaskImpl<>();
        IOException cause = new IOException("src");
        Task<Integer> fromFailed = failed.continueWith(DIRECT, t -> t.getResult());
        failed.setException(cause);
        assertSame(cause, fromFailed.getException());

        TaskImpl<Integer> canceled = new TaskImpl<>();
        // The cancel passes through, even though the function would return 1 if it ran.
        Task<Integer> fromCanceled = canceled.continueWith(DIRECT, t -> 1);
        canceled.trySetCanceled();
        assertTrue(fromCanceled.isCanceled());
    }

    @Test
    public void continueWithTaskAndOnSuccessTaskForwardTheInnerTask() {
        TaskImpl<String> source = new TaskImpl<>();
        TaskImpl<String> inner = new TaskImpl<>();
        // The continuation completes only when the task the function returns completes, not when
        // source does.
        Task<String> chained = source.continueWithTask(DIRECT, t -> inner);
        // onSuccessTask's function gets the result itself, not the task.
        Task<String> onSuccess = source.onSuccessTask(DIRECT, r -> Tasks.forResult(r + "!"));
        source.setResult("a");
        assertFalse(chained.isComplete());
        inner.setResult("b");
        assertEquals("b", chained.getResult());
        assertEquals("a!", onSuccess.getResult());

        TaskImpl<String> failed = new TaskImpl<>();
        // On failure the source's exception passes on, in place of the function's task.
        Task<String> skipped = failed.onSuccessTask(DIRECT, r -> Tasks.forResult("never"));
        failed.setException(new IOException("src"));
        assertEquals("src", skipped.getException().getMessage());

        TaskImpl<String> innerCanceled = new TaskImpl<>();
        // forResult gives a task that is already complete, so the function runs at once, and the
        // result task then follows the inner task into cancellation.
        Task<String> canceled = Tasks.forResult("x").onSuccessTask(DIRECT, r -> innerCanceled);
        innerCanceled.trySetCanceled();
        assertTrue(canceled.isCanceled());
    }

    private static Object awaitOffMain(final Task<String> task) throws InterruptedException {
        final AtomicReference<Object> out = new AtomicReference<>();
        // await must run off the test thread, which is the main thread here. Any exception it
        // throws is returned as the value.
        Thread waiter = new Thread(() -> {
            try {
                out.set(Tasks.await(task));
            } catch (Exception e) {
                out.set(e);
            }
        });
        waiter.start();
        return new Object() {
            Object join() throws InterruptedException {
                // The 5 second limit keeps a hung await from blocking forever; in that case the
                // result is null.
                waiter.join(5000);
                return out.get();
            }
        }.join();
    }

    @Test
    public void awaitReturnsTheResultOrThrowsTheFailure() throws Exception {
        final TaskImpl<String> later = new TaskImpl<>();
        // The task completes after 100 ms, so await has to block rather than find a finished task.
        new Thread(() -> {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
            }
            later.setResult("done");
        }).start();
        assertEquals("done", awaitOffMain(later));

        TaskImpl<String> failed = new TaskImpl<>();
        failed.setException(new IOException("bad"));
        Object thrown = awaitOffMain(failed);
        // A failure reaches the caller wrapped in ExecutionException, with the failure's message
        // on its cause.
        assertTrue(thrown instanceof ExecutionException);
        assertEquals("bad", ((ExecutionException) thrown).getCause().getMessage());

        try {
            // later is already complete, yet await still throws here, so the main-thread check
            // comes before any look at the result.
            Tasks.await(later);
            fail("await on the main thread must throw");
        } catch (IllegalStateException expected) {
        }
    }
}
