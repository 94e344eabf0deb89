package app.common;

/**
 * A backend answer handed on to the home screen as it came (ObserverDispatch kind 6).
 */
public class ResponseModel {
}
