package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

/**
 * STAND-IN services of the platform server for accounts: login, the profile, a new mobile
 * number with its validate code, and the newest build of the app.
 */
class Accounts {

    private static final SecureRandom random = new SecureRandom();

    static void register(PlatformServer server) {
        server.serve("com.dorlaria.login.svr.login", request -> login(server, request));
        server.serve("com.dorlaria.sysmgr.user.updateUserInfo", request -> updateUserInfo(server, request));
        server.serve("com.dorlaria.msg.sms.sendSmsValidateCode", request -> sendSmsValidateCode(server, request));
        server.serve("com.dorlaria.sysmgr.user.modifyMobile", request -> modifyMobile(server, request));
        server.serve("app.latest", request -> server.data.getAsJsonObject("latestBuild"));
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

    static JsonObject user(PlatformServer server, JsonObject request) {
        return server.find("users", "userId", PlatformServer.text(request, "userId"));
    }

    /** Stores the posted profile fields and answers the user as it now is. */
    static JsonObject updateUserInfo(PlatformServer server, JsonObject request) {
        JsonObject user = user(server, request);
        if (user == null) {
            return PlatformServer.fail("用户不存在");
        }
        for (String field : new String[] {"userName", "signature"}) {
            if (request.has(field)) {
                user.add(field, request.get(field));
            }
        }
        JsonObject reply = PlatformServer.ok();
        reply.add("userInfo", publicView(user));
        return reply;
    }

    /** Makes and keeps a code for the number; no text message can be sent here, so it is logged. */
    static JsonObject sendSmsValidateCode(PlatformServer server, JsonObject request) {
        String mobile = PlatformServer.text(request, "mobile");
        String code = String.format("%06d", random.nextInt(1000000));
        server.data.getAsJsonObject("smsCodes").addProperty(mobile, code);
        System.out.println("[stand-in] validate code for " + mobile + ": " + code);
        return PlatformServer.ok();
    }

    /** Accepts the kept code for that number only, once. */
    static JsonObject modifyMobile(PlatformServer server, JsonObject request) {
        String mobile = PlatformServer.text(request, "mobile");
        JsonObject codes = server.data.getAsJsonObject("smsCodes");
        JsonObject user = user(server, request);
        if (user == null || !codes.has(mobile) || !codes.get(mobile).getAsString().equals(PlatformServer.text(request, "validateCode"))) {
            return PlatformServer.fail("验证码错误");
        }
        codes.remove(mobile);
        user.addProperty("mobile", mobile);
        return PlatformServer.ok();
    }
}
