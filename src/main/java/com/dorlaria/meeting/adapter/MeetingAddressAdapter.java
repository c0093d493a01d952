/*
 * Lists meeting rooms in a RecyclerView. Each bind sets the room name and a click listener. The
 * listener passes that row's room to the ChoiceAddressInterface, if one is set. setRoomList swaps
 * in a new list and redraws every row.
 */
package com.dorlaria.meeting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlaria.R;
import com.dorlaria.plugin.beans.gen.MpMeetingroom;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting rooms to choose from; tapping one hands it to the ChoiceAddressInterface.
 */
public class MeetingAddressAdapter extends RecyclerView.Adapter<MeetingAddressAdapter.RoomHolder> {

    public interface ChoiceAddressInterface {
        void choiceInterface(MpMeetingroom meetingRoom);
    }

    private final Context context;
    private List<MpMeetingroom> rooms;
    /**
     * Read when a click happens, not when a row is bound. Setting it after binding still takes
     * effect, and a click while it is null does nothing.
     */
    private ChoiceAddressInterface mChoiceAddressInterface;

    public MeetingAddressAdapter(Context context, List<MpMeetingroom> rooms) {
        this.context = context;
        this.rooms = rooms;
    }

    public void setmChoiceAddressInterface(ChoiceAddressInterface choiceAddressInterface) {
        mChoiceAddressInterface = choiceAddressInterface;
    }

    /** Shows these rooms instead. */
    public void setRoomList(List<MpMeetingroom> roomList) {
        // The given list replaces the current one without a copy. Passing null gives an empty
        // list, so getItemCount returns 0.
        rooms = roomList == null ? new ArrayList<MpMeetingroom>() : roomList;
        notifyDataSetChanged();
    }

    @Override
    public RoomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RoomHolder(LayoutInflater.from(context).inflate(R.layout.item_meeting_room, parent, false));
    }

    @Override
    public void onBindViewHolder(RoomHolder holder, int position) {
        // The room is captured at bind time. A recycled row gets a new listener for its new room
        // on every bind.
        final MpMeetingroom room = rooms.get(position);
        holder.name.setText(room.roomName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChoiceAddressInterface != null) {
                    mChoiceAddressInterface.choiceInterface(room);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    static class RoomHolder extends RecyclerView.ViewHolder {
        final TextView name;

        RoomHolder(View itemView) {
            super(itemView);
            // The view is looked up once per holder, not on every bind.
            name = (TextView) itemView.findViewById(R.id.text_room_name);
        }
    }
}
