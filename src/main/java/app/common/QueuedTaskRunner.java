/*
 * Runs one queued task node and then hands the node back to its ThrottledExecutor, so the queue
 * can start the next task.
 */
package app.common;

/** Facebook's WorkQueue runner: runs one queued task, then lets the queue start the next. */
public final class QueuedTaskRunner implements Runnable {

  public final ThrottledExecutor queue;
  public final ThrottledExecutor.TaskNode node;

  public QueuedTaskRunner(ThrottledExecutor queue, ThrottledExecutor.TaskNode node) {
    this.queue = queue;
    this.node = node;
  }

  @Override
  public void run() {
    try {
      node.task.run();
    } finally {
      // In finally so the queue is told even when the task throws; otherwise a failing task would
      // stall every task behind it.
      queue.dispatch(node);
    }
  }
}
