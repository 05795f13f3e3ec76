// Replacement server (stands in for the platform's server, which can't be had): account, profile, passwords, bank cards.
package stubserver;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

/**
 * 资料、头像、实名、登录密码、支付密码和银行卡。密码都是MD5（users行的password、paypwd）；表banks（可选的银行
 * id、bankname），表cards（用户的卡：id、userid、accountholder、bankcard、bankid、bankname、province、city）。
 */
public class MineApi {

	static void register(StubServer server) {
		// info {uid, nickname?, sex?, age?}，multipart的文件字段head是存下的头像
		server.route("personal/uplhead", call -> {
			JSONObject user = call.db.find("users", "id", call.info.getString("uid"));
			if (user == null) {
				return call.fail("用户不存在");
			}
			for (String key : new String[] { "nickname", "sex", "age" }) {
				if (call.info.containsKey(key)) {
					user.put(key, call.info.getString(key));
				}
			}
			if (call.info.containsKey("head")) {
				user.put("iconpath", server.baseUrl + "files/" + call.info.getString("head"));
			}
			return call.ok("head_url", user.getString("iconpath"));
		});
		// 按手机号找用户；18位身份证号校验位对的直接认证（"2"），否则待审核（"1"）
		server.route("personal/complement", call -> {
			JSONObject user = call.db.find("users", "mobile", call.info.getString("mobile"));
			if (user == null) {
				return call.fail("用户不存在");
			}
			if ("2".equals(user.getString("status"))) {
				return call.fail("已实名认证");
			}
			for (String key : new String[] { "name", "identity", "email", "work", "address" }) {
				user.put(key, call.info.getString(key));
			}
			user.put("status", checkDigitOk(call.info.getString("identity")) ? "2" : "1");
			return call.ok();
		});
		server.route("personal/uplpassword", call -> {
			JSONObject user = call.db.find("users", "id", call.info.getString("uid"));
			if (user == null || !user.getString("password").equals(call.info.getString("origpassword"))) {
				return call.fail("原密码不正确");
			}
			user.put("password", call.info.getString("newpassword"));
			return call.ok();
		});
		server.route("business/add", call -> {
			JSONObject user = call.db.find("users", "id", call.info.getString("userId"));
			if (user == null) {
				return call.fail("用户不存在");
			}
			if (user.getString("paypwd") != null) {
				return call.fail("支付密码已设置");
			}
			user.put("paypwd", call.info.getString("password"));
			return call.ok();
		});
		server.route("business/modify", call -> {
			JSONObject user = call.db.find("users", "id", call.info.getString("userId"));
			if (user == null || !call.info.getString("password").equals(user.getString("paypwd"))) {
				return call.fail("原支付密码不正确");
			}
			if (!call.info.getString("password1").equals(call.info.getString("password2"))) {
				return call.fail("两次输入的密码不一致");
			}
			user.put("paypwd", call.info.getString("password1"));
			return call.ok();
		});
		server.route("bank/list", call -> call.ok("datalist", call.db.table("banks")));
		server.route("bank/userList", call -> {
			List<JSONObject> cards = new ArrayList<JSONObject>();
			for (JSONObject card : call.db.table("cards")) {
				if (card.getString("userid").equals(call.info.getString("userId"))) {
					cards.add(card);
				}
			}
			return call.ok("datalist", cards);
		});
		server.route("bank/add", call -> {
			JSONObject user = call.db.find("users", "id", call.info.getString("userId"));
			JSONObject bank = call.db.find("banks", "id", call.info.getString("bankId"));
			String number = call.info.getString("bankCard");
			if (user == null || bank == null) {
				return call.fail("用户或开户行不存在");
			}
			if (number == null || !number.matches("\\d{14,19}")) {
				return call.fail("银行卡号不正确");
			}
			for (JSONObject card : call.db.table("cards")) {
				if (card.getString("userid").equals(user.getString("id")) && card.getString("bankcard").equals(number)) {
					return call.fail("该银行卡已添加");
				}
			}
			JSONObject card = new JSONObject();
			card.put("id", call.db.nextId());
			card.put("userid", user.getString("id"));
			card.put("accountholder", call.info.getString("accountHolder"));
			card.put("bankcard", number);
			card.put("bankid", bank.getString("id"));
			card.put("bankname", bank.getString("bankname"));
			card.put("province", call.info.getString("province"));
			card.put("city", call.info.getString("city"));
			call.db.table("cards").add(card);
			return call.ok();
		});
		server.route("bank/remove", call -> {
			JSONObject card = call.db.find("cards", "id", call.info.getString("id"));
			if (card == null) {
				return call.fail("银行卡不存在");
			}
			call.db.table("cards").remove(card);
			return call.ok();
		});
	}

	/** 18位身份证号的校验位（GB 11643） */
	static boolean checkDigitOk(String identity) {
		if (identity == null || !identity.matches("\\d{17}[\\dXx]")) {
			return false;
		}
		int[] weights = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (identity.charAt(i) - '0') * weights[i];
		}
		return "10X98765432".charAt(sum % 11) == Character.toUpperCase(identity.charAt(17));
	}
}
