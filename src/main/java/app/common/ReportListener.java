/*
 * Declares an empty interface with no members.
 */
package app.common;

public interface ReportListener {

}
