package com.dorlaria.beans.gen;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A contact of a user (a friend when CONTACT_TYPE is "USER"), kept in the local database.
 */
@DatabaseTable(tableName = "MP_CONTACTS_V")
public class MpContactsV {
    @DatabaseField(columnName = "CONTACT_ID", id = true)
    public int contactId;
    @DatabaseField(columnName = "CONTACT_TYPE")
    public String contactType;
    @DatabaseField(columnName = "OWNER_ID")
    public long ownerId;
    /** the user (or other source) the contact stands for */
    @DatabaseField(columnName = "CONTACT_SOURCE_ID")
    public long contactSourceId;
}
