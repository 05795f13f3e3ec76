// Replacement server (stands in for the platform's server, which can't be had): reservations, joined investors, orders.
package stubserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

/**
 * 预约、投资、购买债权、捐款和余额。余额是users行的balance字段；表bespeaks（预约）、orders（订单，type 1债权
 * attornid / 2项目projectid / 3基金fundid）、bills（账单：type 1捐款 2投标，paytype 2支出，surplus为之后的余额）、
 * coupons（优惠券，userid，used "1"为已用）。
 */
public class OrderApi {

	static void register(StubServer server) {
		server.route("bespeak/list", call -> call.ok("datalist", page(rows(call.db, "bespeaks", "projectid", call.info.getString("projectId")), call.info)));
		server.route("order/list", call -> {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject order : rows(call.db, "orders", "projectid", call.info.getString("projectId"))) {
				list.add(person(order, "actualmoney"));
			}
			return call.ok("datalist", page(list, call.info));
		});
		server.route("bespeak/byUser", call -> {
			JSONObject project = call.db.find("projects", "id", call.info.getString("projectId"));
			if (project == null) {
				return call.fail("项目不存在");
			}
			// 可预约的 = 剩余可投减去已预约的
			BigDecimal money = new BigDecimal(project.getString("remaining"));
			JSONObject mine = null;
			for (JSONObject bespeak : rows(call.db, "bespeaks", "projectid", project.getString("id"))) {
				money = money.subtract(new BigDecimal(bespeak.getString("investmoney")));
				if (bespeak.getString("userid").equals(call.info.getString("userId"))) {
					mine = bespeak;
				}
			}
			return byUser(call, mine, money.max(BigDecimal.ZERO), project);
		});
		server.route("order/byUser", call -> {
			JSONObject project = call.db.find("projects", "id", call.info.getString("projectId"));
			if (project == null) {
				return call.fail("项目不存在");
			}
			JSONObject mine = null;
			for (JSONObject order : rows(call.db, "orders", "projectid", project.getString("id"))) {
				if (mine == null && order.getString("userid").equals(call.info.getString("userId"))) {
					mine = person(order, "investmoney");
				}
			}
			return byUser(call, mine, new BigDecimal(project.getString("remaining")).max(BigDecimal.ZERO), project);
		});
		server.route("bespeak/add", call -> {
			JSONObject user = call.db.find("users", "id", call.info.getString("userId"));
			JSONObject project = call.db.find("projects", "id", call.info.getString("projectId"));
			if (user == null || project == null) {
				return call.fail("用户或项目不存在");
			}
			BigDecimal money = amount(call.info.getString("investMoney"));
			if (money == null) {
				return call.fail("预约金额不正确");
			}
			BigDecimal left = new BigDecimal(project.getString("remaining"));
			for (JSONObject bespeak : rows(call.db, "bespeaks", "projectid", project.getString("id"))) {
				if (bespeak.getString("userid").equals(user.getString("id"))) {
					return call.fail("您已预约过该项目");
				}
				left = left.subtract(new BigDecimal(bespeak.getString("investmoney")));
			}
			if (money.compareTo(left) > 0) {
				return call.fail("预约金额大于可预约金额");
			}
			JSONObject bespeak = row(call.db, user);
			bespeak.put("projectid", project.getString("id"));
			bespeak.put("investmoney", text(money));
			call.db.table("bespeaks").add(bespeak);
			return call.ok();
		});
		server.route("order/add", call -> {
			JSONObject user = call.db.find("users", "id", call.info.getString("userId"));
			JSONObject refused = refusePay(call, user);
			if (refused != null) {
				return refused;
			}
			BigDecimal money = amount(call.info.getString("chargeMoney"));
			if (money == null) {
				return call.fail("金额不正确");
			}
			BigDecimal balance = new BigDecimal(user.getString("balance") == null ? "0" : user.getString("balance"));
			if (money.compareTo(balance) > 0) {
				return call.fail("余额不足,请充值");
			}
			String couponId = call.info.getString("usercouponId");
			JSONObject coupon = couponId == null ? null : call.db.find("coupons", "id", couponId);
			if (couponId != null && (coupon == null || !user.getString("id").equals(coupon.getString("userid"))
					|| "1".equals(coupon.getString("used")))) {
				return call.fail("优惠券不可用");
			}
			String type = call.info.getString("type");
			String id = call.info.getString("projectId");
			String key;
			if ("2".equals(type)) {
				// 投资项目：不超过剩余可投，是起投金额的整数倍；投满即满标
				key = "projectid";
				JSONObject project = call.db.find("projects", "id", id);
				if (project == null || !"1".equals(project.getString("state"))) {
					return call.fail("项目不可投资");
				}
				BigDecimal remaining = new BigDecimal(project.getString("remaining"));
				BigDecimal start = new BigDecimal(project.getString("startinvest"));
				if (money.compareTo(remaining) > 0) {
					return call.fail("投资金额不能大于可投金额");
				}
				if (start.signum() > 0 && money.remainder(start).signum() != 0) {
					return call.fail("投资金额需是起投金额的整数倍");
				}
				project.put("remaining", text(remaining.subtract(money)));
				if (remaining.compareTo(money) == 0) {
					project.put("state", "2");
				}
			} else if ("1".equals(type)) {
				// 购买债权：付转让价，债权标为已完成
				key = "attornid";
				JSONObject bond = call.db.find("bonds", "id", id);
				if (bond == null || !"4".equals(bond.getString("state"))) {
					return call.fail("债权已转让");
				}
				if (money.compareTo(new BigDecimal(bond.getString("money"))) != 0) {
					return call.fail("金额不正确");
				}
				bond.put("state", "5");
			} else if ("3".equals(type)) {
				// 捐款：基金的爱心人数加一
				key = "fundid";
				JSONObject fund = call.db.find("funds", "id", id);
				if (fund == null) {
					return call.fail("基金不存在");
				}
				fund.put("quantity", String.valueOf(fund.getIntValue("quantity") + 1));
			} else {
				return call.fail("订单类型不正确");
			}
			if (coupon != null) {
				coupon.put("used", "1");
				user.put("coupon", String.valueOf(user.getIntValue("coupon") - 1));
			}
			balance = balance.subtract(money);
			user.put("balance", text(balance));
			JSONObject order = row(call.db, user);
			order.put("type", type);
			order.put(key, id);
			order.put("money", text(money));
			order.put("usercouponid", couponId);
			call.db.table("orders").add(order);
			JSONObject bill = new JSONObject();
			bill.put("id", call.db.nextId());
			bill.put("userid", user.getString("id"));
			bill.put("type", "3".equals(type) ? "1" : "2");
			bill.put("paytime", order.getString("createtime"));
			bill.put("paytype", "2");
			bill.put("money", text(money));
			bill.put("surplus", text(balance));
			bill.put("status", "1");
			bill.put(key, id);
			call.db.table("bills").add(bill);
			return call.ok("data", order.getString("id"));
		});
		server.route("bill/byUser", call -> {
			JSONObject user = call.db.find("users", "id", call.info.getString("userId"));
			return user == null ? call.fail("用户不存在") : call.ok("data", user.getString("balance") == null ? "0" : user.getString("balance"));
		});
	}

	/** 表中key等于value的行，新的在前 */
	static List<JSONObject> rows(Db db, String table, String key, String value) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject row : db.table(table)) {
			if (row.getString(key) != null && row.getString(key).equals(value)) {
				list.add(0, row);
			}
		}
		return list;
	}

	/** 第pageNum页（从1起），每页pageSize行 */
	static List<JSONObject> page(List<JSONObject> list, JSONObject info) {
		int size = info.getIntValue("pageSize");
		int from = Math.max(info.getIntValue("pageNum") - 1, 0) * size;
		return list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()));
	}

	/** 列表中的一人：姓名、时间和金额 */
	static JSONObject person(JSONObject order, String moneyKey) {
		JSONObject person = new JSONObject();
		person.put("id", order.getString("id"));
		person.put("name", order.getString("name"));
		person.put("createtime", order.getString("createtime"));
		person.put(moneyKey, order.getString("money"));
		return person;
	}

	/** 是否已预约（投资）：data为用户那一条或null，money为还可预约（投资）的金额 */
	static JSONObject byUser(Call call, JSONObject mine, BigDecimal money, JSONObject project) {
		JSONObject reply = call.ok("data", mine);
		reply.put("money", text(money));
		reply.put("startinvest", project.getString("startinvest"));
		return reply;
	}

	/** 新的一行：id、用户、用户姓名、时间 */
	static JSONObject row(Db db, JSONObject user) {
		JSONObject row = new JSONObject();
		row.put("id", db.nextId());
		row.put("userid", user.getString("id"));
		String name = user.getString("name");
		row.put("name", name == null || name.isEmpty() ? user.getString("nickname") : name);
		row.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		return row;
	}

	/** 大于0的金额，不是时为null */
	static BigDecimal amount(String text) {
		try {
			BigDecimal money = new BigDecimal(text);
			return money.signum() > 0 ? money : null;
		} catch (Exception e) {
			return null;
		}
	}

	static String text(BigDecimal money) {
		return money.stripTrailingZeros().toPlainString();
	}

	/** 付款前的检查：用户存在、设了支付密码、支付密码（MD5）相符；不通过时为失败的回复，通过时为null */
	static JSONObject refusePay(Call call, JSONObject user) {
		if (user == null) {
			return call.fail("用户不存在");
		}
		if (user.getString("paypwd") == null) {
			return call.fail("请先设置支付密码");
		}
		if (!user.getString("paypwd").equals(call.info.getString("paypwd"))) {
			return call.fail("支付密码错误");
		}
		return null;
	}
}
