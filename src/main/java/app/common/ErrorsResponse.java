/*
 * Holds a list of ErrorItem entries under the name "errors".
 */
package app.common;

import java.util.List;

public class ErrorsResponse {
   @qq1("errors")
   public final List<ErrorItem> errors = ListUtils.newList(null);

}
