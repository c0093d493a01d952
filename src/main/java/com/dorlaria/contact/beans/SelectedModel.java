package com.dorlaria.contact.beans;

import java.io.Serializable;

/**
 * A contact picked in the contact picker: its type (USER, EMP, DEPT or CONVERSATION), id and name.
 */
public class SelectedModel implements Serializable {

    private final String type;
    private final long contactId;
    private final String name;

    public SelectedModel(String type, long contactId, String name) {
        this.type = type;
        this.contactId = contactId;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public long getContactId() {
        return contactId;
    }

    public String getName() {
        return name;
    }
}
