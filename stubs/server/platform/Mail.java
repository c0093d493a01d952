package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * STAND-IN services of the platform server for mail. The mail server behind the platform can't
 * be had here, so the stand-in keeps a few mailboxes (address, password, mails) in its data and
 * does their work: binding a user's mailbox, listing its unread mails, and delivering mails sent
 * to one of its mailboxes.
 */
class Mail {

    static void register(PlatformServer server) {
        server.serve("com.dorlaria.plugin.pushmail.svr.getUserMail", request -> getUserMail(server, request));
        server.serve("com.dorlaria.plugin.pushmail.svr.bindMail", request -> bindMail(server, request));
        server.serve("com.dorlaria.plugin.pushmail.svr.syncUnreadMail", request -> syncUnreadMail(server, request));
        server.serve("com.dorlaria.plugin.pushmail.ews.sendTextMail", request -> sendTextMail(server, request));
    }

    /** The mailbox bound to the asking user, or null. */
    static JsonObject boundMailbox(PlatformServer server, JsonObject request) {
        JsonElement address = server.data.getAsJsonObject("mailBindings").get(PlatformServer.text(request, "userId"));
        return address == null ? null : server.find("mailboxes", "address", address.getAsString());
    }

    static JsonObject mailInfo(JsonObject mailbox) {
        JsonObject info = new JsonObject();
        info.add("mailAddress", mailbox.get("address"));
        info.add("password", mailbox.get("password"));
        return info;
    }

    static JsonObject getUserMail(PlatformServer server, JsonObject request) {
        JsonObject mailbox = boundMailbox(server, request);
        JsonObject reply = PlatformServer.ok();
        reply.addProperty("binded", mailbox == null ? "N" : "Y");
        if (mailbox != null) {
            reply.add("mailInfo", mailInfo(mailbox));
        }
        return reply;
    }

    /** Binds only an address whose password matches one of the mailboxes. */
    static JsonObject bindMail(PlatformServer server, JsonObject request) {
        JsonObject mailbox = server.find("mailboxes", "address", PlatformServer.text(request, "address"));
        if (mailbox == null || !PlatformServer.text(mailbox, "password").equals(PlatformServer.text(request, "password"))) {
            return PlatformServer.fail("邮箱地址或密码错误");
        }
        server.data.getAsJsonObject("mailBindings").add(PlatformServer.text(request, "userId"), mailbox.get("address"));
        JsonObject reply = PlatformServer.ok();
        reply.add("mailInfo", mailInfo(mailbox));
        return reply;
    }

    /** The bound mailbox's unread mails, owned by the asking user. */
    static JsonObject syncUnreadMail(PlatformServer server, JsonObject request) {
        JsonObject mailbox = boundMailbox(server, request);
        if (mailbox == null) {
            return PlatformServer.fail("未绑定邮箱");
        }
        JsonArray mails = new JsonArray();
        for (JsonElement row : mailbox.getAsJsonArray("mails")) {
            if (row.getAsJsonObject().get("unread").getAsBoolean()) {
                JsonObject mail = row.getAsJsonObject().deepCopy();
                mail.add("ownerId", request.get("userId"));
                mails.add(mail);
            }
        }
        JsonObject reply = PlatformServer.ok();
        reply.add("mails", mails);
        return reply;
    }

    /** Puts the mail into the recipient's mailbox when it is one of the stand-in's. */
    static JsonObject sendTextMail(PlatformServer server, JsonObject request) {
        JsonObject from = boundMailbox(server, request);
        if (from == null) {
            return PlatformServer.fail("未绑定邮箱");
        }
        JsonObject to = server.find("mailboxes", "address", PlatformServer.text(request, "to"));
        if (to != null) {
            JsonObject mail = new JsonObject();
            mail.addProperty("mailId", server.nextId("mailboxes", "mails", "mailId"));
            mail.add("mailFrom", from.get("address"));
            mail.addProperty("subject", PlatformServer.text(request, "subject"));
            mail.addProperty("content", PlatformServer.text(request, "content"));
            mail.addProperty("sendDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            mail.addProperty("unread", true);
            to.getAsJsonArray("mails").add(mail);
        }
        return PlatformServer.ok();
    }
}
