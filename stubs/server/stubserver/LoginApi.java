// Replacement server (stands in for the platform's server, which can't be had): login, register, password reset.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.alibaba.fastjson.JSONObject;

/**
 * personal/login：info {mobile, password(MD5)}，成功时resultdata为用户。
 * getcaptcha（注册，手机号未注册）与verificationcode（找回密码，手机号已注册）发短信验证码；
 * register与retrievepassword须带最后发给该手机号的验证码
 */
public class LoginApi {

	static void register(StubServer server) {
		server.route("personal/login", new Api() {
			@Override
			public JSONObject handle(Call call) {
				JSONObject user = call.db.find("users", "mobile", call.info.getString("mobile"));
				if (user == null) {
					return call.fail("用户不存在");
				}
				if (!user.getString("password").equals(call.info.getString("password"))) {
					return call.fail("密码错误");
				}
				return call.ok("resultdata", user);
			}
		});
		server.route("personal/getcaptcha", call -> {
			String mobile = call.info.getString("mobile");
			if (!"0".equals(call.info.getString("type"))) {
				return call.fail("验证码类型错误");
			}
			if (call.db.find("users", "mobile", mobile) != null) {
				return call.fail("该手机号已注册");
			}
			call.db.sendCode(mobile);
			return call.ok("msg", "验证码已发送");
		});
		server.route("personal/verificationcode", call -> {
			String mobile = call.info.getString("mobile");
			if (call.db.find("users", "mobile", mobile) == null) {
				return call.fail("该手机号未注册");
			}
			call.db.sendCode(mobile);
			return call.ok("msg", "验证码已发送");
		});
		server.route("personal/register", call -> {
			String mobile = call.info.getString("mobile");
			if (call.db.find("users", "mobile", mobile) != null) {
				return call.fail("该手机号已注册");
			}
			if (!codeOk(call, mobile)) {
				return call.fail("验证码错误");
			}
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			JSONObject user = new JSONObject();
			user.put("id", call.db.nextId());
			user.put("mobile", mobile);
			user.put("password", call.info.getString("password"));
			user.put("invite", call.info.getString("invite"));
			user.put("nickname", mobile);
			user.put("status", "3");
			user.put("coupon", "0");
			user.put("clientmes", "0");
			user.put("createtime", now);
			user.put("updatetime", now);
			for (String key : new String[] { "name", "iconpath", "sex", "age", "email", "identity", "address" }) {
				user.put(key, "");
			}
			call.db.table("users").add(user);
			return call.ok();
		});
		server.route("personal/retrievepassword", call -> {
			String mobile = call.info.getString("mobile");
			JSONObject user = call.db.find("users", "mobile", mobile);
			if (user == null) {
				return call.fail("该手机号未注册");
			}
			if (!codeOk(call, mobile)) {
				return call.fail("验证码错误");
			}
			// type 0：登录密码，1：支付密码
			int type = call.info.getIntValue("type");
			if (type != 0 && type != 1) {
				return call.fail("密码类型错误");
			}
			user.put(type == 0 ? "password" : "paypwd", call.info.getString("newpassword"));
			return call.ok();
		});
	}

	/** 请求中的captcha是最后发给这个手机号的验证码 */
	private static boolean codeOk(Call call, String mobile) {
		String code = call.db.lastCode(mobile);
		return code != null && code.equals(call.info.getString("captcha"));
	}
}
