package app.common;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs runnables one at a time, each on the executor given with it.
 * <p>
 * While a task is running, further tasks are queued and scheduled in order afterwards.
 */
@KeepForSdk
public class SerialExecutor2 {

  public final Object lock = new Object();
  public final Queue<Task> tasks = new ArrayDeque<>();
  public final AtomicReference<Thread> runningThread = new AtomicReference<>();
  /**
   * Guarded by lock. It is true from the moment a task is handed to an executor until runNext
   * finds the queue empty.
   */
  public boolean running = false;

  /** Executes the given runnable on executor sequentially. */
  @KeepForSdk
  public void execute(Executor executor, Runnable task) {
    synchronized (lock) {
      // While a task is in flight, new tasks wait in FIFO order instead of running at once.
      if (this.running) {
        this.tasks.add(new Task(executor, task));
        return;
      }
      this.running = true;
    }
    // Submission happens outside the lock, so an executor that runs the task inline does not hold
    // the lock meanwhile.
    Runnable internal = new ReferenceCleanerTask(this, task);
    try {
      // A rejected task is dropped and the next queued one is tried. If the queue is empty,
      // running returns to false.
      executor.execute(internal);
    } catch (RejectedExecutionException ex) {
      // Move on to the next queued task.
      runNext();
    }
  }

  /**
   * The next task is taken under the lock but submitted outside it. running is cleared only when
   * nothing is left.
   */
  public final void runNext() {
    Task entry;
    synchronized (this.lock) {
      if (this.tasks.isEmpty()) {
        this.running = false;
        return;
      }
      entry = this.tasks.remove();
    }
    runTask(entry.executor, entry.runnable);
  }

  public static final class Task {

    public final Executor executor;
    public final Runnable runnable;

    public Task(Executor executor, Runnable runnable) {
      this.executor = executor;
      this.runnable = runnable;
    }
  }

  public final void runTask(Executor executor, Runnable runnable) {
    Runnable internal = new ReferenceCleanerTask(this, runnable);
    try {
      executor.execute(internal);
    } catch (RejectedExecutionException ex) {
      // Move on to the next queued task.
      runNext();
      return;
    }
  }
}
