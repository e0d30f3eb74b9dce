/*
 * Holds an immutable name and value pair; both are strings, so callers turn numbers or flags into
 * text before building one.
 */
package com.garvifen.androidcms.model;

/**
 * A field name and its value, as sent in an update request.
 */
public class FieldEntry {
    private String field;
    private String value;

    public FieldEntry(String field, String value) {
        this.field = field;
        this.value = value;
    }

    public String getField() {
        return field;
    }

    public String getValue() {
        return value;
    }
}
