package com.dorlaria.beans.gen;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * A mail of the user's bound mailbox, kept in the local database.
 */
@DatabaseTable(tableName = "MP_MAILS")
public class MpMails {
    @DatabaseField(columnName = "MAIL_ID", id = true)
    public long mailId;
    @DatabaseField(columnName = "OWNER_ID")
    public long ownerId;
    @DatabaseField(columnName = "MAIL_FROM")
    public String mailFrom;
    @DatabaseField(columnName = "SUBJECT")
    public String subject;
    @DatabaseField(columnName = "SEND_DATE")
    public Date sendDate;
}
