package app.common;

/** One entry of an ErrorsResponse "errors" list. */
public class ErrorItem {
}
