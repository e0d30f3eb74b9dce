/*
 * Holds a personnel id and name, fixed at construction and read back by two getters; both fields,
 * an int and a String, are themselves serializable.
 */
package com.garvifen.androidcms.model;

import java.io.Serializable;

/**
 * A member of personnel (personnel table), the other party of a conversation on the
 * communications screen, which receives it in an Intent.
 */
public class Personnel implements Serializable {
    private int id;
    private String name;

    public Personnel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
