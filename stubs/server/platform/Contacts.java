/*
 * Answers four contact services that are registered with the server by name. Each one reads and
 * changes the in-memory "users", "contacts" and "groups" tables and replies ok or fail. contactsOf
 * picks an owner's rows, and addFriend uses it to refuse a friend already listed before it appends
 * a USER row whose contactId is the table size plus one. An empty token finds no users. The
 * friends-and-groups query lists friends, then the groups whose members hold the user, keeps names
 * containing the token and slices the asked page. page() sets eof once begin plus length reaches
 * the total.
 */
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * STAND-IN services of the platform server for contacts: finding users, a user's contacts, adding
 * a friend, and the friends and groups picker.
 */
class Contacts {

    static void register(PlatformServer server) {
        server.serve("com.dorlaria.orgmgr.svr.searchUserByToken", request -> searchUserByToken(server, request));
        server.serve("com.dorlaria.chat.contact.queryContactList", request -> queryContactList(server, request));
        server.serve("com.dorlaria.chat.contact.addFriend", request -> addFriend(server, request));
        server.serve("com.dorlaria.chat.contact.queryAllFriendsAndGroupsWithPage",
                request -> queryAllFriendsAndGroupsWithPage(server, request));
    }

    /** Users whose name or mobile holds the token. */
    static JsonObject searchUserByToken(PlatformServer server, JsonObject request) {
        String token = PlatformServer.text(request, "token");
        JsonArray users = new JsonArray();
        for (JsonElement row : server.table("users")) {
            JsonObject user = row.getAsJsonObject();
            if (!token.isEmpty() && (PlatformServer.text(user, "userName").contains(token)
                    || PlatformServer.text(user, "mobile").contains(token))) {
                users.add(Accounts.publicView(user));
            }
        }
        JsonObject reply = PlatformServer.ok();
        reply.add("users", users);
        reply.add("page", page(0, users.size(), users.size()));
        return reply;
    }

    static JsonArray contactsOf(PlatformServer server, long ownerId) {
        JsonArray contacts = new JsonArray();
        for (JsonElement row : server.table("contacts")) {
            if (row.getAsJsonObject().get("ownerId").getAsLong() == ownerId) {
                contacts.add(row);
            }
        }
        return contacts;
    }

    static JsonObject queryContactList(PlatformServer server, JsonObject request) {
        JsonArray contacts = contactsOf(server, request.get("userId").getAsLong());
        JsonObject reply = PlatformServer.ok();
        reply.add("contacts", contacts);
        reply.add("page", page(0, contacts.size(), contacts.size()));
        return reply;
    }

    /** Makes the user a contact of type USER of the asking user. */
    static JsonObject addFriend(PlatformServer server, JsonObject request) {
        long ownerId = request.get("userId").getAsLong();
        JsonObject friend = server.find("users", "userId", PlatformServer.text(request, "friendId"));
        if (friend == null) {
            return PlatformServer.fail("用户不存在");
        }
        for (JsonElement row : contactsOf(server, ownerId)) {
            if (row.getAsJsonObject().get("contactSourceId").getAsLong() == friend.get("userId").getAsLong()) {
                return PlatformServer.fail("已是好友");
            }
        }
        JsonObject contact = new JsonObject();
        contact.addProperty("contactId", server.table("contacts").size() + 1);
        contact.addProperty("contactType", "USER");
        contact.addProperty("ownerId", ownerId);
        contact.add("contactSourceId", friend.get("userId"));
        server.table("contacts").add(contact);
        JsonObject reply = PlatformServer.ok();
        reply.add("contact", contact);
        reply.add("friendInfo", Accounts.publicView(friend));
        return reply;
    }

    /**
     * The user's friends, then the groups the user is in, whose name holds the token (all without
     * one); one page of page.length rows from page.begin.
     */
    static JsonObject queryAllFriendsAndGroupsWithPage(PlatformServer server, JsonObject request) {
        long userId = request.get("userId").getAsLong();
        String token = PlatformServer.text(request, "token");
        JsonArray all = new JsonArray();
        for (JsonElement row : contactsOf(server, userId)) {
            JsonObject friend = server.find("users", "userId", row.getAsJsonObject().get("contactSourceId").getAsString());
            if (friend != null) {
                all.add(entry(friend.get("userId").getAsLong(), "USER", PlatformServer.text(friend, "userName")));
            }
        }
        for (JsonElement row : server.table("groups")) {
            JsonObject group = row.getAsJsonObject();
            if (group.getAsJsonArray("members").contains(request.get("userId"))) {
                all.add(entry(group.get("groupId").getAsLong(), "GROUP", PlatformServer.text(group, "name")));
            }
        }
        JsonArray matching = new JsonArray();
        for (JsonElement row : all) {
            if (PlatformServer.text(row.getAsJsonObject(), "name").contains(token)) {
                matching.add(row);
            }
        }
        JsonObject asked = request.getAsJsonObject("page");
        int begin = asked.get("begin").getAsInt();
        int length = asked.get("length").getAsInt();
        JsonArray rows = new JsonArray();
        for (int i = begin; i < Math.min(begin + length, matching.size()); i++) {
            rows.add(matching.get(i));
        }
        JsonObject reply = PlatformServer.ok();
        reply.add("contacts", rows);
        reply.add("page", page(begin, length, matching.size()));
        return reply;
    }

    static JsonObject entry(long id, String type, String name) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", id);
        entry.addProperty("type", type);
        entry.addProperty("name", name);
        return entry;
    }

    static JsonObject page(int begin, int length, int total) {
        JsonObject page = new JsonObject();
        page.addProperty("begin", begin);
        page.addProperty("length", length);
        page.addProperty("eof", begin + length >= total);
        return page;
    }
}
