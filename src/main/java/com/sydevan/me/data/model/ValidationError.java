/*
 * Only two reasons exist; there is no value for a field that passed.
 */
package com.sydevan.me.data.model;

/**
 * Why a form field was rejected: left empty, or filled with a value that is not valid.
 */
public enum ValidationError {
    EMPTY_DATA, INVALID_DATA
}
