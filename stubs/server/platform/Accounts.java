package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * STAND-IN services of the platform server for accounts: login.
 */
class Accounts {

    static void register(PlatformServer server) {
        server.serve("com.dorlaria.login.svr.login", request -> login(server, request));
    }

    /** the account and password checked against the users. */
    static JsonObject login(PlatformServer server, JsonObject request) {
        JsonObject user = server.find("users", "account", PlatformServer.text(request, "account"));
        if (user == null || !user.get("password").getAsString().equals(PlatformServer.text(request, "password"))) {
            return PlatformServer.fail("账号或密码错误");
        }
        JsonObject reply = PlatformServer.ok();
        reply.add("user", publicView(user));
        reply.add("emp", new JsonArray());
        reply.add("orgs", new JsonArray());
        reply.addProperty("clientIdPrefix", user.get("account").getAsString() + "-");
        return reply;
    }

    /** What the app may see of a user: everything but the password. */
    static JsonObject publicView(JsonObject user) {
        JsonObject view = user.deepCopy();
        view.remove("password");
        return view;
    }
}
