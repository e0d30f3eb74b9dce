/*
 * Holds an AR service code's id and name, both as text, fixed by the constructor and read through
 * two getters.
 */
package com.garvifen.androidcms.model;

/**
 * An AR service code for the quote forms' spinner.
 */
public class ServiceCode {
    private String id;
    private String name;

    public ServiceCode(String id, String name, String obsolete) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
