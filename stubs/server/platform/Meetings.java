/*
 * Serves the room list and a meeting's details, status and access, all from the "meetings" table.
 * status parses beginDate as yyyy-MM-dd HH:mm:ss and adds duration minutes, so a 30-minute meeting
 * is "MEETING" for 1,800,000 ms from its start. accessMeeting admits only a listed member, and
 * only while that status holds.
 */
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * STAND-IN services of the platform server for video meetings: the rooms, a meeting with its
 * members, its status by the clock, and access to it.
 */
class Meetings {

    static void register(PlatformServer server) {
        server.serve("com.dorlaria.plugin.meeting.svr.queryMeetingRooms", request -> {
            JsonObject reply = PlatformServer.ok();
            reply.add("rooms", server.table("meetingRooms"));
            return reply;
        });
        server.serve("com.dorlaria.plugin.meeting.svr.getMeetingInfo", request -> getMeetingInfo(server, request));
        server.serve("com.dorlaria.plugin.meeting.svr.getMeetingStatus", request -> getMeetingStatus(server, request));
        server.serve("com.dorlaria.plugin.meeting.svr.accessMeeting", request -> accessMeeting(server, request));
    }

    static JsonObject meeting(PlatformServer server, JsonObject request) {
        return server.find("meetings", "meetingId", PlatformServer.text(request, "meetingId"));
    }

    static JsonObject getMeetingInfo(PlatformServer server, JsonObject request) {
        JsonObject meeting = meeting(server, request);
        if (meeting == null) {
            return PlatformServer.fail("会议不存在");
        }
        JsonArray members = new JsonArray();
        for (JsonElement userId : meeting.getAsJsonArray("members")) {
            members.add(Accounts.publicView(server.find("users", "userId", userId.getAsString())));
        }
        JsonObject info = meeting.deepCopy();
        info.remove("members");
        JsonObject reply = PlatformServer.ok();
        reply.add("meeting", info);
        reply.add("members", members);
        return reply;
    }

    /** "MEETING" from the begin time for duration minutes; "NOT_STARTED" before, "ENDED" after. */
    static String status(JsonObject meeting) {
        try {
            long begin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(meeting.get("beginDate").getAsString()).getTime();
            long end = begin + meeting.get("duration").getAsLong() * 60000;
            long now = System.currentTimeMillis();
            return now < begin ? "NOT_STARTED" : now < end ? "MEETING" : "ENDED";
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject getMeetingStatus(PlatformServer server, JsonObject request) {
        JsonObject meeting = meeting(server, request);
        if (meeting == null) {
            return PlatformServer.fail("会议不存在");
        }
        JsonObject reply = PlatformServer.ok();
        reply.addProperty("meetingStatus", status(meeting));
        return reply;
    }

    /** Only a member of a meeting that is running gets in. */
    static JsonObject accessMeeting(PlatformServer server, JsonObject request) {
        JsonObject meeting = meeting(server, request);
        if (meeting == null || !meeting.getAsJsonArray("members").contains(request.get("userId"))) {
            return PlatformServer.fail("不是会议成员");
        }
        return "MEETING".equals(status(meeting)) ? PlatformServer.ok() : PlatformServer.fail("会议未在进行中");
    }
}
