// Replacement server (stands in for the platform's server, which can't be had): money, bills, points, coupons, messages, follows, transfers.
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

/**
 * 资金、收益、账单、充值、提现、积分、优惠券、消息、关注和转让。余额（users行的balance）、表orders、bills、coupons是
 * OrderApi的，表interflows是HomeApi的，表cards是MineApi的。自己的表：recharges（充值单：id、userid、money、tradesn、
 * status "0"待支付、createtime），credits（积分：id、userid、credit、fashion、gaintime、status "1"得到 "2"用掉），
 * messages（id、userid、sendtime、receivetime、status "0"未读 "1"已读、content、overduetime）。
 */
public class MoneyApi {

	static void register(StubServer server) {
		// 累计收益是所有投资的收益；资产总计 = 余额 + 投资本金 + 收益
		server.route("personal/bankroll", call -> {
			JSONObject user = call.db.find("users", "id", call.info.getString("uid"));
			if (user == null) {
				return call.fail("用户不存在");
			}
			BigDecimal income = BigDecimal.ZERO;
			BigDecimal total = new BigDecimal(user.getString("balance") == null ? "0" : user.getString("balance"));
			for (JSONObject product : products(call.db, user.getString("id"))) {
				income = income.add(product.getBigDecimal("userprofit"));
				total = total.add(product.getBigDecimal("investmoney")).add(product.getBigDecimal("userprofit"));
			}
			JSONObject reply = call.ok("income", OrderApi.text(income));
			reply.put("totalassets", OrderApi.text(total));
			return reply;
		});
		// 本月、本年收益：这个月、这一年里投资的收益
		server.route("personal/incomedetail", call -> {
			String month = now().substring(0, 7);
			BigDecimal monthincome = BigDecimal.ZERO, yearincome = BigDecimal.ZERO;
			for (JSONObject product : products(call.db, call.info.getString("uid"))) {
				if (product.getString("createtime").startsWith(month)) {
					monthincome = monthincome.add(product.getBigDecimal("userprofit"));
				}
				if (product.getString("createtime").startsWith(month.substring(0, 4))) {
					yearincome = yearincome.add(product.getBigDecimal("userprofit"));
				}
			}
			JSONObject reply = call.ok("monthincome", OrderApi.text(monthincome));
			reply.put("yearincome", OrderApi.text(yearincome));
			return reply;
		});
		server.route("personal/incomeproducts", call -> call.ok("resultdata", page(products(call.db, call.info.getString("uid")), call.info, "page", "count")));
		server.route("personal/billdetail", call -> {
			if (!"GET".equals(call.method)) {
				return call.fail("请用GET");
			}
			return call.ok("resultdata", mine(call, "bills"));
		});

		// 记下待支付的充值单，data是它的交易号；支付插件付款后才会入账
		server.route("rechargeOrder/add", call -> {
			JSONObject user = call.db.find("users", "id", call.info.getString("userId"));
			if (user == null) {
				return call.fail("用户不存在");
			}
			BigDecimal money = OrderApi.amount(call.info.getString("chargeMoney"));
			if (money == null) {
				return call.fail("充值金额不正确");
			}
			JSONObject order = OrderApi.row(call.db, user);
			order.put("money", OrderApi.text(money));
			order.put("tradesn", "CZ" + order.getString("createtime").replaceAll("\\D", "") + order.getString("id"));
			order.put("status", "0");
			call.db.table("recharges").add(order);
			return call.ok("data", order.getString("tradesn"));
		});
		// 提现：支付密码（MD5）、用户自己的卡（bankId是卡的记录id）、不超过余额；扣余额，记一行账单
		server.route("reminderOrder/add", call -> {
			JSONObject user = call.db.find("users", "id", call.info.getString("userId"));
			JSONObject refused = OrderApi.refusePay(call, user);
			if (refused != null) {
				return refused;
			}
			JSONObject card = call.db.find("cards", "id", call.info.getString("bankId"));
			if (card == null || !user.getString("id").equals(card.getString("userid"))) {
				return call.fail("银行卡不存在");
			}
			BigDecimal money = OrderApi.amount(call.info.getString("chargeMoney"));
			if (money == null) {
				return call.fail("提现金额不正确");
			}
			BigDecimal balance = new BigDecimal(user.getString("balance") == null ? "0" : user.getString("balance"));
			if (money.compareTo(balance) > 0) {
				return call.fail("余额不足");
			}
			balance = balance.subtract(money);
			user.put("balance", OrderApi.text(balance));
			JSONObject bill = new JSONObject();
			bill.put("id", call.db.nextId());
			bill.put("userid", user.getString("id"));
			bill.put("type", "4");
			bill.put("paytime", now());
			bill.put("paytype", "2");
			bill.put("money", OrderApi.text(money));
			bill.put("surplus", OrderApi.text(balance));
			bill.put("status", "1");
			call.db.table("bills").add(bill);
			return call.ok();
		});

		// 可用积分 = 得到的减去用掉的
		server.route("personal/integral", call -> {
			int credit = 0;
			for (JSONObject row : OrderApi.rows(call.db, "credits", "userid", call.info.getString("uid"))) {
				credit += "2".equals(row.getString("status")) ? -row.getIntValue("credit") : row.getIntValue("credit");
			}
			JSONObject data = new JSONObject();
			data.put("credit", String.valueOf(credit));
			return call.ok("resultdata", data);
		});
		server.route("personal/integraldetail", call -> call.ok("resultdata", mine(call, "credits")));

		// 没用过的优惠券，有效期长的在前；createtime是优惠券发放的时间
		server.route("personal/coupon", call -> {
			List<JSONObject> coupons = new ArrayList<JSONObject>();
			for (JSONObject coupon : OrderApi.rows(call.db, "coupons", "userid", call.info.getString("uid"))) {
				if (!"1".equals(coupon.getString("used"))) {
					coupons.add((JSONObject) coupon.clone());
				}
			}
			coupons.sort(Comparator.comparing((JSONObject row) -> row.getString("validendtime")).reversed());
			return call.ok("resultdata", page(coupons, call.info, "page", "count"));
		});

		server.route("personal/message", call -> call.ok("resultdata", mine(call, "messages")));
		// 标为已读，用户的未读数（clientmes）随之更新
		server.route("personal/readmessage", call -> {
			JSONObject message = call.db.find("messages", "id", call.info.getString("messageid"));
			if (message == null) {
				return call.fail("消息不存在");
			}
			message.put("status", "1");
			message.put("receivetime", now());
			int unread = 0;
			for (JSONObject row : OrderApi.rows(call.db, "messages", "userid", message.getString("userid"))) {
				unread += "1".equals(row.getString("status")) ? 0 : 1;
			}
			call.db.find("users", "id", message.getString("userid")).put("clientmes", String.valueOf(unread));
			return call.ok();
		});

		// 关注的项目：maturetime是项目的回款时间
		server.route("personal/interflow", call -> {
			List<JSONObject> rows = followed(call.db, call.info.getString("uid"), "projectid", "projects");
			for (JSONObject row : rows) {
				row.put("projectid", row.getString("id"));
				row.put("maturetime", row.getString("repaymenttime"));
				row.put("nowtime", now());
			}
			return call.ok("datalist", page(rows, call.info, "page", "count"));
		});
		server.route("attorn/byUser", call -> call.ok("datalist", page(bonds(followed(call.db, call.info.getString("userId"), "attornid", "bonds")), call.info, "pageNum", "pageSize")));
		server.route("commonweal/byUser", call -> call.ok("datalist", page(followed(call.db, call.info.getString("userId"), "fundid", "funds"), call.info, "pageNum", "pageSize")));
		// 用户自己转让的债权：type "0"转让中（state "4"），"1"已转让（state "5"）
		server.route("attorn/byState", call -> {
			String state = "0".equals(call.info.getString("type")) ? "4" : "1".equals(call.info.getString("type")) ? "5" : null;
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject bond : OrderApi.rows(call.db, "bonds", "userid", call.info.getString("userId"))) {
				if (bond.getString("state").equals(state)) {
					rows.add(bond);
				}
			}
			return call.ok("datalist", page(bonds(rows), call.info, "pageNum", "pageSize"));
		});
	}

	/** 用户投资项目的订单，新的在前：收益 = 金额 × 年利率% × 天数 / 365，两位小数；到期是项目的回款时间 */
	private static List<JSONObject> products(Db db, String uid) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject order : OrderApi.rows(db, "orders", "userid", uid)) {
			JSONObject project = db.find("projects", "id", order.getString("projectid"));
			if ("2".equals(order.getString("type")) && project != null) {
				BigDecimal money = new BigDecimal(order.getString("money"));
				BigDecimal days = new BigDecimal(project.getString("investtime").replaceAll("\\D", ""));
				JSONObject row = new JSONObject();
				row.put("id", order.getString("id"));
				row.put("title", project.getString("title"));
				row.put("investmoney", order.getString("money"));
				row.put("profit", project.getString("profit"));
				row.put("deadline", project.getString("deadline"));
				row.put("profitendtime", project.getString("repaymenttime"));
				row.put("userprofit", money.multiply(project.getBigDecimal("profit")).multiply(days)
						.divide(new BigDecimal(36500), 2, RoundingMode.HALF_UP).toPlainString());
				row.put("createtime", order.getString("createtime"));
				list.add(row);
			}
		}
		return list;
	}

	/** 用户关注的（key是interflows中的projectid、attornid或fundid），新关注的在前；每行是table中那一行的副本 */
	private static List<JSONObject> followed(Db db, String uid, String key, String table) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject follow : OrderApi.rows(db, "interflows", "userid", uid)) {
			JSONObject row = follow.getString(key) == null ? null : db.find(table, "id", follow.getString(key));
			if (row != null) {
				list.add((JSONObject) row.clone());
			}
		}
		return list;
	}

	/** 债权行加上服务器现在的时间currentdate */
	private static List<JSONObject> bonds(List<JSONObject> rows) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject bond : rows) {
			JSONObject row = (JSONObject) bond.clone();
			row.put("currentdate", now());
			list.add(row);
		}
		return list;
	}

	/** 表中用户（info的uid）的行，新的在前，按page、count分页 */
	private static List<JSONObject> mine(Call call, String table) {
		return page(OrderApi.rows(call.db, table, "userid", call.info.getString("uid")), call.info, "page", "count");
	}

	/** 第pageKey页（从1起），每页sizeKey行 */
	private static List<JSONObject> page(List<JSONObject> list, JSONObject info, String pageKey, String sizeKey) {
		int size = info.getIntValue(sizeKey);
		int from = Math.max(info.getIntValue(pageKey) - 1, 0) * size;
		return new ArrayList<JSONObject>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
