/*
 * Describes one failed call and can be built two ways: the qq1-tagged fields are filled by
 * reflection through the empty constructor, or the seven-argument constructor sets them directly
 * together with a chosen status. Only code, message and status have setters. type has no
 * constructor parameter or setter, so only reflection sets it.
 */
package com.sydevan.me.data.model;

import java.util.List;

import app.common.qq1;

/**
 * Why a backend call failed: the status code and message of the backend's error answer, its
 * type, the dialog parts some errors carry (heading, note, action buttons) and the identifier
 * of what failed; the status says what kind of failure it was.
 */
public class FailureResponse {

    public enum Status {
        /** The backend answered with an error. */
        ERROR,
        /** The backend could not be reached. */
        NO_INTERNET,
        /** The backend no longer accepts the user's session (HTTP 401). */
        SESSION_EXPIRED
    }

    /**
     * The field is named code but its qq1 name is statusCode; getCode and setCode follow the field
     * name.
     */
    @qq1("statusCode")
    private int code;
    @qq1("message")
    private String message;
    /**
     * transient and untagged, so a reflective parser that skips transient fields, as Gson does by
     * default, leaves it null; it gets a value only from the constructor or setStatus.
     */
    private transient Status status;
    @qq1("type")
    private String type;
    @qq1("attributesList")
    private List<Attributes> attributesList;
    @qq1("heading")
    private Heading heading;
    @qq1("note")
    private Note note;
    @qq1("identifier")
    private List<FailureIdentifier> identifier;

    /**
     * Needed for reflective creation; it leaves every field at null or 0.
     */
    public FailureResponse() {
    }

    public FailureResponse(int code, String message, Status status, List<Attributes> attributesList, Heading heading,
                           Note note, List<FailureIdentifier> identifier) {
        this.code = code;
        this.message = message;
        this.status = status;
        this.attributesList = attributesList;
        this.heading = heading;
        this.note = note;
        this.identifier = identifier;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public List<Attributes> getAttributesList() {
        return attributesList;
    }

    public Heading getHeading() {
        return heading;
    }

    public Note getNote() {
        return note;
    }

    public List<FailureIdentifier> getIdentifier() {
        return identifier;
    }
}
