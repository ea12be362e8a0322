// Stand-in for the app's backend server: sign-in (SMS code, password, one-click, WeChat) and WeChat binding.
package backend;

import static backend.BackendServer.SIGNED;
import static backend.BackendServer.USER;
import static backend.BackendServer.bad;
import static backend.BackendServer.obj;

import backend.BackendServer.Req;
import java.util.Map;

final class AuthApi {
    private final Store s;

    AuthApi(Store s) {
        this.s = s;
    }

    void register(BackendServer b) {
        b.on("POST", "auth/send-sms-code", SIGNED, this::sendSmsCode);
        b.on("POST", "auth/login-by-sms", SIGNED, this::loginBySms);
        b.on("POST", "auth/login-by-password", SIGNED, this::loginByPassword);
        b.on("POST", "auth/one-click-login", 0, this::oneClickLogin);
        b.on("POST", "auth/login-by-wechat", SIGNED, this::loginByWechat);
        b.on("POST", "auth/password/reset", SIGNED, this::resetPassword);
        b.on("POST", "auth/wechat/bind-mobile", SIGNED, this::bindWechatMobile);
        b.on("GET", "user/wechat/bind-status", USER, r -> bindStatus(r.user));
        b.on("POST", "user/wechat/bind", USER | SIGNED, this::bindWechat);
        b.on("POST", "user/wechat/unbind", USER | SIGNED, this::unbindWechat);
    }

    /** The WeChat bind screen sends no scene. A reset needs an existing account. */
    private Object sendSmsCode(Req r) {
        String scene = r.s("scene").isEmpty() ? "wechat_bind" : r.s("scene");
        if (scene.equals("reset_password") && s.userByMobile(r.s("mobile")) == null) throw bad("该手机号未注册");
        s.sendSmsCode(r.s("mobile"), scene);
        return obj("message", "验证码已发送", "code", "OK");
    }

    private Object loginBySms(Req r) {
        s.useSmsCode(r.s("mobile"), r.s("code"));
        User u = s.userByMobile(r.s("mobile"));
        boolean isNew = u == null;
        return loginResult(isNew ? s.register(r.s("mobile")) : u, isNew);
    }

    private Object loginByPassword(Req r) {
        User u = s.userByMobile(r.s("mobile"));
        if (u == null || u.password.isEmpty() || !u.password.equals(Store.sha256(r.s("password")))) {
            throw bad("手机号或密码错误");
        }
        return loginResult(u, false);
    }

    /**
     * The carrier would turn accessToken into the phone number. Here an 11-digit number given as accessToken
     * is used as is; any other accessToken maps to a stable number 199xxxxxxxx derived from its hash.
     */
    private Object oneClickLogin(Req r) {
        String accessToken = r.s("accessToken");
        if (accessToken.isEmpty() || r.s("token").isEmpty()) throw bad("一键登录参数缺失");
        String mobile = accessToken.matches("1\\d{10}") ? accessToken
            : "199" + String.format("%08d", Long.parseLong(Store.sha256(accessToken).substring(0, 12), 16) % 100_000_000L);
        User u = s.userByMobile(mobile);
        boolean isNew = u == null;
        return loginResult(isNew ? s.register(mobile) : u, isNew);
    }

    /** The openid is derived from the code, so the same WeChat code stands for the same WeChat account. */
    private Object loginByWechat(Req r) {
        String openid = openid(r.s("code"));
        for (User u : s.users.values()) {
            if (u.wechat != null && openid.equals(u.wechat.get("openid"))) {
                return wechatLoggedIn(loginResult(u, false));
            }
        }
        String bindToken = "wb-" + s.randomHex(12);
        s.wechatBindTokens.put(bindToken, openid);
        return obj("loginStatus", "needMobileBinding", "needMobileBinding", true, "wechatBindToken", bindToken, "expiresIn", 600);
    }

    private Object bindWechatMobile(Req r) {
        String openid = s.wechatBindTokens.get(r.s("wechatBindToken"));
        if (openid == null) throw bad("微信授权已失效，请重新登录");
        s.useSmsCode(r.s("mobile"), r.s("code"));
        User u = s.userByMobile(r.s("mobile"));
        if (u != null && u.wechat != null && !openid.equals(u.wechat.get("openid"))) throw bad("该手机号已绑定其他微信");
        boolean isNew = u == null;
        if (isNew) u = s.register(r.s("mobile"));
        u.wechat = wechatInfo(u, openid);
        s.wechatBindTokens.remove(r.s("wechatBindToken"));
        if (isNew && !r.s("inviteCode").isEmpty()) UserApi.bindInviter(s, u, s.userByInviteCode(r.s("inviteCode")));
        return wechatLoggedIn(loginResult(u, isNew));
    }

    private Object resetPassword(Req r) {
        String password = r.s("password");
        if (!password.equals(r.s("confirmPassword"))) throw bad("两次输入的密码不一致");
        if (password.length() < 6 || password.length() > 20) throw bad("密码长度需为6-20位");
        User u = s.userByMobile(r.s("mobile"));
        if (u == null) throw bad("该手机号未注册");
        s.useSmsCode(r.s("mobile"), r.s("code"));
        u.password = Store.sha256(password);
        return obj("message", "密码已重置", "code", "OK");
    }

    private Object bindStatus(User u) {
        return obj("isBind", u.wechat != null, "wechat", u.wechat);
    }

    private Object bindWechat(Req r) {
        String openid = openid(r.s("code"));
        for (User other : s.users.values()) {
            if (other != r.user && other.wechat != null && openid.equals(other.wechat.get("openid"))) {
                throw bad("该微信已绑定其他账号");
            }
        }
        r.user.wechat = wechatInfo(r.user, openid);
        return r.user.wechat;
    }

    private Object unbindWechat(Req r) {
        if (r.user.wechat == null) throw bad("尚未绑定微信");
        r.user.wechat = null;
        return obj("message", "已解绑", "code", "OK");
    }

    private String openid(String code) {
        if (code.isEmpty()) throw bad("微信授权码为空");
        return "o" + Store.sha256("openid:" + code).substring(0, 27);
    }

    private Map<String, Object> wechatInfo(User u, String openid) {
        String time = s.now();
        return obj("userId", u.userId, "productId", "vshare", "openid", openid, "unionid", "un" + openid.substring(1, 21),
            "nickname", "微信用户", "avatar", "", "headimgurl", "", "sex", 0, "province", "", "city", "", "country", "",
            "wxAppid", "", "createTime", time, "updateTime", time);
    }

    private Map<String, Object> loginResult(User u, boolean isNew) {
        Map<String, Object> progress = UserApi.onboardingProgress(s, u);
        return obj("token", s.issueToken(u), "user", s.profile(u), "isNewUser", isNew,
            "onboarding", obj("needOnboarding", progress.get("needOnboarding"), "shouldAutoShow", progress.get("shouldAutoShow")));
    }

    private static Map<String, Object> wechatLoggedIn(Map<String, Object> login) {
        login.put("loginStatus", "loggedIn");
        login.put("needMobileBinding", false);
        return login;
    }
}
