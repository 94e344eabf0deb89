/*
 * Pairs a piece of report work with the screen and context that show its errors; subclasses supply
 * both.
 */
package app.common;

import android.content.Context;

/** A report task with the view that shows its errors (see ReportCallable). */
public abstract class ReportHolder {

  /** The work of the report. */
  public interface Task {
    void execute() throws Exception;
  }

  /** The screen the report belongs to. */
  public interface View {
    void showError(Context context, String message);
  }

  public final Task task;

  public ReportHolder(Task task) {
    this.task = task;
  }

  public abstract View getView();

  public abstract Context getContext();
}
