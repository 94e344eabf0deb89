package app.common;

public class SqlPlaceholders {

  /**
   * Interleaves count number of ? into the given statement to make a comma-separated list of
   * bindings.
   */
  public static void appendPlaceholders(StringBuilder sb, int count) {
    // For count 3 this appends "?,?,?"; a count of zero or less appends nothing.
    for (int i = 0; i < count; ++i) {
      sb.append("?");
      if (i < count - 1) {
        sb.append(",");
      }
    }
  }
}
