/*
 * Lists users with their avatars and names. The adapter works on the list passed to its
 * constructor, or on a new empty list if that was null. refreshData replaces that list's contents
 * in place and redraws.
 */
package com.dorlaria.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlaria.R;
import com.dorlaria.beans.gen.MpUsers;
import com.dorlaria.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The users a search found: avatar and name.
 */
public class SearchNewFriendAdapter extends BaseAdapter {

    private final Context context;
    private final List<MpUsers> users;

    public SearchNewFriendAdapter(Context context, List<MpUsers> users) {
        this.context = context;
        // Keeps the caller's list itself, not a copy, so refreshData below also changes the
        // caller's list.
        this.users = users == null ? new ArrayList<MpUsers>() : users;
    }

    /**
     * Shows these users instead; null empties the list.
     */
    public void refreshData(List<MpUsers> list) {
        // Clears first. If the argument is the adapter's own list, the list ends up empty.
        users.clear();
        if (list != null) {
            users.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public MpUsers getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the user's id, not the position.
        return users.get(position).userId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are. Both views are set on every bind, so no old user's
        // data is left behind.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_search_new_friend, parent, false);
        MpUsers user = getItem(position);
        ImageLoaderUtils.loadAvatar(context, (ImageView) row.findViewById(R.id.img_item_avatar), user.avatar);
        ((TextView) row.findViewById(R.id.text_item_name)).setText(user.userName);
        return row;
    }
}
