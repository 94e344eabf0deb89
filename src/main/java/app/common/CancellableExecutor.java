/*
 * Hands each runnable to a wrapped executor and, if that hand-off throws, settles the shared task
 * state before the exception reaches the caller.
 */
package app.common;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

/**
 * {@link Executor} wrapper that, if the delegate throws, cancels the source when cancellation
 * was requested and otherwise fails the task, then rethrows.
 */
public final class CancellableExecutor implements Executor {
  public final Executor executor;
  public final CancellationToken cancellationToken;
  public final CancellationTokenSource cancellationSource;
  public final TaskCompletionSource taskSource;

  public CancellableExecutor(
      Executor executor,
      CancellationToken cancellationToken,
      CancellationTokenSource cancellationSource,
      TaskCompletionSource taskSource) {
    this.executor = executor;
    this.cancellationToken = cancellationToken;
    this.cancellationSource = cancellationSource;
    this.taskSource = taskSource;
  }

  @Override
  public final void execute(Runnable runnable) {
    Executor executor = this.executor;
    CancellationToken cancellationToken = this.cancellationToken;
    CancellationTokenSource cancellationSource = this.cancellationSource;
    TaskCompletionSource taskSource = this.taskSource;
    // Only a RuntimeException is caught here; an Error or other Throwable passes through without
    // touching the cancellation source or the task.
    try {
      executor.execute(runnable);
    } catch (RuntimeException e) {
      // A cancellation request on the token takes priority, so the source is cancelled instead of
      // the exception being recorded on the task.
      if (cancellationToken.isCancellationRequested()) {
        cancellationSource.cancel();
      } else {
        taskSource.setException(e);
      }
      // The exception is rethrown after the task is updated, so the caller of execute still sees
      // the failure.
      throw e;
    }
  }
}
