/*
 * Serves an article's HTML page, found by materialId and itemId, and the comment, praise, read and
 * forward services on rows of the "articles" table. Comments and replies share each article's
 * "comments" list: a reply has a nonzero parentReplyId, and new ids come from nextId across all
 * articles. mark adds a user id to a list such as praises or reads without duplicates, or removes
 * it. queryReplyHis puts top-level comments newest first and pages them. It attaches each one's
 * direct replies, gathers the subscriber authors of the whole list, and then adds the read, praise
 * and comment counts.
 */
package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN services of the platform server for public numbers' articles: the article page, its
 * comments and replies, praise, reads and forwards.
 */
class News {

    static void register(PlatformServer server) {
        server.servePage("com.dorlaria.appmgr.webmaterailview.flow", query -> {
            JsonObject article = article(server, query.get("materialId"), query.get("itemId"));
            return article == null ? null : PlatformServer.text(article, "html");
        });
        String module = "com.dorlaria.appmgr.broadcast.";
        server.serve(module + "queryReplyHis", request -> queryReplyHis(server, request));
        server.serve(module + "queryReplySummary", request -> counts(article(server, request, "materailId"), PlatformServer.ok()));
        server.serve(module + "comment", request -> comment(server, request));
        server.serve(module + "praise", request -> mark(article(server, request, "materialId"), "praises", request, true));
        server.serve(module + "cancelPraise", request -> mark(article(server, request, "materialId"), "praises", request, false));
        server.serve(module + "commentPraise", request -> mark(reply(server, request), "praises", request, true));
        server.serve(module + "cancelCommentPraise", request -> mark(reply(server, request), "praises", request, false));
        server.serve(module + "setMaterialReaded", request -> mark(article(server, request, "materialId"), "reads", request, true));
        server.serve(module + "forward", request -> forward(server, request));
    }

    static JsonObject article(PlatformServer server, String materialId, String itemId) {
        for (JsonElement row : server.table("articles")) {
            JsonObject article = row.getAsJsonObject();
            if (PlatformServer.text(article, "materialId").equals(materialId) && PlatformServer.text(article, "itemId").equals(itemId)) {
                return article;
            }
        }
        return null;
    }

    /** The article that the request names under idKey (441 and 462 spell it "materailId"). */
    static JsonObject article(PlatformServer server, JsonObject request, String idKey) {
        return article(server, PlatformServer.text(request, idKey), PlatformServer.text(request, "itemId"));
    }

    /** The comment or reply with the request's replyId, in whichever article holds it. */
    static JsonObject reply(PlatformServer server, JsonObject request) {
        for (JsonElement article : server.table("articles")) {
            for (JsonElement reply : article.getAsJsonObject().getAsJsonArray("comments")) {
                if (PlatformServer.text(reply.getAsJsonObject(), "replyId").equals(PlatformServer.text(request, "replyId"))) {
                    return reply.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static JsonObject counts(JsonObject article, JsonObject reply) {
        if (article == null) {
            return PlatformServer.fail("文章不存在");
        }
        reply.addProperty("readCount", article.getAsJsonArray("reads").size());
        reply.addProperty("praiseCount", article.getAsJsonArray("praises").size());
        reply.addProperty("commentCount", article.getAsJsonArray("comments").size());
        return reply;
    }

    /** Adds the user to the row's list (once), or takes the user out of it. */
    static JsonObject mark(JsonObject row, String list, JsonObject request, boolean add) {
        if (row == null) {
            return PlatformServer.fail("内容不存在");
        }
        JsonPrimitive userId = new JsonPrimitive(request.get("userId").getAsLong());
        JsonArray users = row.getAsJsonArray(list);
        if (add && !users.contains(userId)) {
            users.add(userId);
        } else if (!add) {
            users.remove(userId);
        }
        return PlatformServer.ok();
    }

    /**
     * One page of the article's comments, newest first, each with its replies; the users who wrote
     * any of the article's comments and replies (the screen keeps the first page's), the public
     * number as svr, and the counts.
     */
    static JsonObject queryReplyHis(PlatformServer server, JsonObject request) {
        JsonObject article = article(server, request, "materailId");
        if (article == null) {
            return PlatformServer.fail("文章不存在");
        }
        List<JsonObject> comments = new ArrayList<>();
        for (JsonElement row : article.getAsJsonArray("comments")) {
            if (row.getAsJsonObject().get("parentReplyId").getAsLong() == 0) {
                comments.add(0, row.getAsJsonObject());
            }
        }
        JsonObject asked = request.getAsJsonObject("page");
        int begin = asked.get("begin").getAsInt();
        int length = asked.get("length").getAsInt();
        JsonArray page = new JsonArray();
        JsonArray users = new JsonArray();
        for (JsonObject comment : comments.subList(Math.min(begin, comments.size()), Math.min(begin + length, comments.size()))) {
            JsonObject shown = comment.deepCopy();
            JsonArray replies = new JsonArray();
            for (JsonElement row : article.getAsJsonArray("comments")) {
                if (row.getAsJsonObject().get("parentReplyId").equals(comment.get("replyId"))) {
                    replies.add(row);
                }
            }
            shown.add("replies", replies);
            page.add(shown);
        }
        for (JsonElement row : article.getAsJsonArray("comments")) {
            addAuthor(server, row.getAsJsonObject(), users);
        }
        JsonObject reply = PlatformServer.ok();
        reply.add("reply", page);
        reply.add("users", users);
        reply.add("svr", server.find("apps", "appId", PlatformServer.text(article, "appId")));
        reply.add("page", Contacts.page(begin, length, comments.size()));
        return counts(article, reply);
    }

    static void addAuthor(PlatformServer server, JsonObject reply, JsonArray users) {
        if ("SUBSCRIBER".equals(PlatformServer.text(reply, "replyByType"))) {
            JsonObject author = Accounts.publicView(server.find("users", "userId", PlatformServer.text(reply, "replyBy")));
            if (!users.contains(author)) {
                users.add(author);
            }
        }
    }

    /** Adds a comment, or a reply under parentReplyId, and answers it as reply. */
    static JsonObject comment(PlatformServer server, JsonObject request) {
        JsonObject article = article(server, request, "materialId");
        if (article == null || PlatformServer.text(request, "content").isEmpty()) {
            return PlatformServer.fail(article == null ? "文章不存在" : "评论内容不能为空");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("replyId", server.nextId("articles", "comments", "replyId"));
        comment.addProperty("parentReplyId", request.has("parentReplyId") ? request.get("parentReplyId").getAsLong() : 0);
        comment.addProperty("replyByType", "SUBSCRIBER");
        comment.add("replyBy", request.get("userId"));
        comment.add("content", request.get("content"));
        comment.add("praises", new JsonArray());
        article.getAsJsonArray("comments").add(comment);
        JsonObject reply = PlatformServer.ok();
        reply.add("reply", comment);
        return reply;
    }

    /** Records the recipients the article was forwarded to. */
    static JsonObject forward(PlatformServer server, JsonObject request) {
        JsonObject article = article(server, request, "materialId");
        if (article == null) {
            return PlatformServer.fail("文章不存在");
        }
        for (JsonElement user : request.getAsJsonArray("users")) {
            article.getAsJsonArray("forwards").add(user.getAsJsonObject().get("userId"));
        }
        return PlatformServer.ok();
    }
}
