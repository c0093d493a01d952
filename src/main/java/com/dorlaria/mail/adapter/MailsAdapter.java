/*
 * Lists mails with sender, subject and send time. The adapter works on the caller's list itself.
 * addAll appends only mails whose mailId is not yet present, and it checks against the list as it
 * grows. getView fills a recycled or newly inflated row on each bind.
 */
package com.dorlaria.mail.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlaria.R;
import com.dorlaria.beans.gen.MpMails;

import java.util.List;

/**
 * The mails of the bound mailbox: sender, subject and time, each mail once.
 */
public class MailsAdapter extends BaseAdapter {

    private final Context context;
    private final List<MpMails> mails;

    public MailsAdapter(Context context, List<MpMails> mails) {
        this.context = context;
        // The caller's list is kept, not copied. It must not be null, because every method reads
        // it.
        this.mails = mails;
    }

    /**
     * Adds the mails not shown yet; a mail already shown (same mailId) is passed over.
     */
    public void addAll(List<MpMails> list) {
        // Each new mail is compared with the list as it grows, so a duplicate inside the argument
        // is also skipped. For example, with ids 1 and 2 shown, adding 2, 3, 3 appends only one
        // mail with id 3. The cost is the old count times the new count.
        for (MpMails mail : list) {
            boolean shown = false;
            for (MpMails other : mails) {
                shown |= other.mailId == mail.mailId;
            }
            if (!shown) {
                mails.add(mail);
            }
        }
    }

    @Override
    public int getCount() {
        return mails.size();
    }

    @Override
    public MpMails getItem(int position) {
        return mails.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the mail's id, not the position.
        return mails.get(position).mailId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no send date the time shows as empty text.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_mail, parent, false);
        MpMails mail = getItem(position);
        ((TextView) row.findViewById(R.id.text_mail_from)).setText(mail.mailFrom);
        ((TextView) row.findViewById(R.id.text_mail_subject)).setText(mail.subject);
        ((TextView) row.findViewById(R.id.text_mail_time)).setText(
                mail.sendDate == null ? "" : DateFormat.format("yyyy-MM-dd HH:mm", mail.sendDate));
        return row;
    }
}
