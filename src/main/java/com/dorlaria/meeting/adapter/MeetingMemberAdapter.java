/*
 * Shows meeting members in a RecyclerView. Each bound cell gets the member's name, and its avatar
 * is loaded through ImageLoaderUtils. The adapter reads the list given to its constructor directly
 * and keeps no copy.
 */
package com.dorlaria.meeting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlaria.R;
import com.dorlaria.plugin.beans.gen.MpMeetingMember;
import com.dorlaria.utils.ImageLoaderUtils;

import java.util.List;

/**
 * A meeting's members, a grid cell each: avatar and name.
 */
public class MeetingMemberAdapter extends RecyclerView.Adapter<MeetingMemberAdapter.MemberHolder> {

    private final List<MpMeetingMember> members;
    private final Context context;

    public MeetingMemberAdapter(List<MpMeetingMember> members, Context context) {
        // The caller's list is read directly. Changes to it show only after the caller notifies
        // the adapter.
        this.members = members;
        this.context = context;
    }

    @Override
    public MemberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberHolder(LayoutInflater.from(context).inflate(R.layout.item_meeting_member, parent, false));
    }

    @Override
    public void onBindViewHolder(MemberHolder holder, int position) {
        // Both the name and the avatar are set on each bind, so a recycled cell never keeps the
        // previous member.
        MpMeetingMember member = members.get(position);
        holder.name.setText(member.userName);
        ImageLoaderUtils.loadAvatar(context, holder.avatar, member.avatar);
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    static class MemberHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;

        MemberHolder(View itemView) {
            super(itemView);
            // Views are found once per holder and then reused across binds.
            avatar = (ImageView) itemView.findViewById(R.id.img_member_avatar);
            name = (TextView) itemView.findViewById(R.id.text_member_name);
        }
    }
}
