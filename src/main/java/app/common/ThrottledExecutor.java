/*
 * Limits how many queued Runnables run at once on the Facebook SDK executor. Pending and running
 * tasks sit in two circular doubly linked lists, reached through head and tail. dispatch moves the
 * head pending task into the running list and hands it to a QueuedTaskRunner; passing a finished
 * node back to dispatch frees its slot and starts the next one. All list and counter changes
 * happen under lock, while execute is called outside it.
 */
package app.common;

import java.util.concurrent.Executor;

public class ThrottledExecutor {
    public final Executor executor;
    public TaskNode head;
    public final Object lock = new Object();
    public final int maxRunning;
    /**
     * Counts nodes in the running list and never exceeds maxRunning, because it is only
     * incremented when running < maxRunning.
     */
    public int running;
    public TaskNode tail;

    public ThrottledExecutor(int i) {
        Executor executor = com.facebook.FacebookSdk.getExecutor();
        this.tail = null;
        this.running = 0;
        this.maxRunning = i;
        this.executor = executor;
    }

    // Starts the next pending task while fewer than maxRunning tasks are running.
    public final void dispatch(TaskNode taskNode) {
        TaskNode taskNode2;
        synchronized (this.lock) {
            if (taskNode != null) {
                // A finished node leaves the running list and frees one slot before the capacity
                // check below.
                this.tail = taskNode.unlink(this.tail);
                this.running--;
            }
            // With maxRunning 2 and running 2, nothing starts; after one finished node is passed
            // in, running drops to 1 and the head task starts.
            if (this.running < this.maxRunning) {
                taskNode2 = this.head;
                if (taskNode2 != null) {
                    // Unlinking the head returns its successor as the new head, or null when it
                    // was the only pending task.
                    this.head = taskNode2.unlink(taskNode2);
                    this.tail = taskNode2.link(this.tail, false);
                    this.running++;
                    taskNode2.started = true;
                }
            } else {
                taskNode2 = null;
            }
        }
        if (taskNode2 != null) {
            // Executing outside the lock keeps the executor from running while other threads are
            // blocked on the queue.
            this.executor.execute(new QueuedTaskRunner(this, taskNode2));
        }
    }

    public TaskHandle enqueue(Runnable runnable) {
        TaskNode taskNode = new TaskNode(runnable);
        synchronized (this.lock) {
            // link with true makes the new node the head, and dispatch starts from head, so the
            // most recently enqueued pending task starts first.
            this.head = taskNode.link(this.head, true);
        }
        dispatch(null);
        return taskNode;
    }

    public interface TaskHandle {
    }

    public class TaskNode implements TaskHandle {
        public final Runnable task;
        public TaskNode next;
        public TaskNode prev;
        /**
         * Written only under the outer lock when the node moves to the running list; cancel reads
         * it to leave running tasks alone.
         */
        public boolean started;

        public TaskNode(Runnable runnable) {
            this.task = runnable;
        }

        /**
         * Inserts this node just before taskNode, which places it last when taskNode is the list's
         * head, or forms a one-node circle when the list is null. It returns this when z is true,
         * making this the new head; otherwise it returns the unchanged head.
         */
        public TaskNode link(TaskNode taskNode, boolean z) {
            if (taskNode == null) {
                this.prev = this;
                this.next = this;
                taskNode = this;
            } else {
                this.next = taskNode;
                this.prev = taskNode.prev;
                this.prev.next = this;
                taskNode.prev = this;
            }
            return z ? this : taskNode;
        }

        /**
         * Removes this node from its circle and returns the list's head afterwards: this node's
         * successor if it was the head, or null if it was alone. The node must currently be
         * linked, since its prev and next are dereferenced.
         */
        public TaskNode unlink(TaskNode taskNode) {
            if (taskNode == this) {
                taskNode = this.next;
                if (taskNode == this) {
                    taskNode = null;
                }
            }
            TaskNode taskNode2 = this.next;
            taskNode2.prev = this.prev;
            this.prev.next = taskNode2;
            this.prev = null;
            this.next = null;
            return taskNode;
        }

        // Moves a task that has not started yet to the front of the pending queue.
        public void cancel() {
            synchronized (ThrottledExecutor.this.lock) {
                if (!this.started) {
                    ThrottledExecutor throttledExecutor = ThrottledExecutor.this;
                    throttledExecutor.head = unlink(throttledExecutor.head);
                    ThrottledExecutor throttledExecutor2 = ThrottledExecutor.this;
                    throttledExecutor2.head = link(throttledExecutor2.head, true);
                }
            }
        }
    }
}
