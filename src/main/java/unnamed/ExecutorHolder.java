/*
 * Holds two shared executors created once when the class loads: one runs work on the Android main
 * thread, the other is a DirectExecutor for background use.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ExecutorHolder {

    public static final Executor backgroundExecutor;
    public static final Executor mainExecutor;

    public static final class MainThreadExecutor implements Executor {

        @Override
        public final void execute(Runnable runnable) {
            // Handler.post returns false when the main looper is quitting; that result is ignored
            // here, so the runnable is then dropped silently.
            postRunnable(handler, runnable);
        }

        public static boolean postRunnable(Handler handler, Runnable runnable) {
            return handler.post(runnable);
        }

        public MainThreadExecutor() {
            // Binding the Handler to the main Looper makes each posted runnable run on the main
            // thread, whatever thread called execute.
            handler = new Handler(getMainLooper());
        }

        public static Looper getMainLooper() {
            return Looper.getMainLooper();
        }

        public final Handler handler;
    }


    public ExecutorHolder() {
    }

    static {
        mainExecutor = new MainThreadExecutor();
        backgroundExecutor = new DirectExecutor();
    }
}
