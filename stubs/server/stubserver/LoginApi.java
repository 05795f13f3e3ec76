// Replacement server (stands in for the platform's server, which can't be had): login.
package stubserver;

import com.alibaba.fastjson.JSONObject;

/** personal/login：info {mobile, password(MD5)}，成功时resultdata为用户 */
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
	}
}
