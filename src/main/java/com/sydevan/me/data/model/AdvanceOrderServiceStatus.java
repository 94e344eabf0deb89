package com.sydevan.me.data.model;

/**
 * One service's advance-order setting in a country's configuration. The app only stores the
 * list as it comes (ADVANCE_ORDER_SERVICE_LIST) and reads no member of it.
 */
public class AdvanceOrderServiceStatus {
}
