// Replacement server (stands in for the platform's server, which can't be had): home tab: carousel, product lists, details, funds.
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

/**
 * 首页：轮播图、项目和债权转让列表（分页、排序）、公益基金、详情、收益计算、关注。
 * 关注记在表interflows中（id, userid, projectid / attornid / fundid, createtime）；
 * 详情里的预约数、投资数取自表bespeaks、orders（OrderApi的表）。
 */
public class HomeApi {

	static void register(StubServer server) {
		server.route("picture/list", call -> call.ok("datalist", call.db.table("pictures")));

		// type "1"：特别推荐；sort "0"默认（新的在前）、"1"利率、"2"金额（高的在前）、"3"风险（低的在前）
		server.route("project/list", call -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject project : call.db.table("projects")) {
				if (!"1".equals(call.info.getString("type")) || "1".equals(project.getString("type"))) {
					rows.add(listRow(project));
				}
			}
			rows.sort(Comparator.comparing((JSONObject row) -> row.getString("createtime")).reversed());
			String sort = call.info.getString("sort");
			if ("1".equals(sort)) {
				rows.sort(Comparator.comparing((JSONObject row) -> row.getBigDecimal("profit")).reversed());
			} else if ("2".equals(sort)) {
				rows.sort(Comparator.comparing((JSONObject row) -> row.getBigDecimal("amount")).reversed());
			} else if ("3".equals(sort)) {
				rows.sort(Comparator.comparing((JSONObject row) -> row.getIntValue("grade")));
			}
			return call.ok("datalist", page(rows, call));
		});

		server.route("attorn/list", call -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject bond : call.db.table("bonds")) {
				JSONObject row = (JSONObject) bond.clone();
				row.put("currentdate", now());
				rows.add(row);
			}
			rows.sort(Comparator.comparing((JSONObject row) -> row.getString("createtime")).reversed());
			return call.ok("datalist", page(rows, call));
		});

		server.route("project/detail", call -> {
			JSONObject project = call.db.find("projects", "id", call.info.getString("id"));
			if (project == null) {
				return call.fail("项目不存在");
			}
			JSONObject data = listRow(project);
			counts(call, data, "projectid", project.getString("id"));
			data.put("interflowid", interflowid(call, "projectid"));
			return call.ok("data", data);
		});

		// 债权的风险、标签、保障和还款方式取自它的项目
		server.route("attorn/detail", call -> {
			JSONObject bond = call.db.find("bonds", "id", call.info.getString("id"));
			if (bond == null) {
				return call.fail("债权不存在");
			}
			JSONObject project = call.db.find("projects", "id", bond.getString("projectid"));
			JSONObject data = new JSONObject();
			for (String key : new String[] { "grade", "labela", "labelb", "labelc", "labeld", "insurance", "repayment" }) {
				data.put(key, project.get(key));
			}
			data.putAll(bond);
			data.put("currentdate", now());
			counts(call, data, "attornid", bond.getString("id"));
			data.put("interflowid", interflowid(call, "attornid"));
			return call.ok("data", data);
		});

		// 收益 = 金额 × 年利率% × 天数 / 365，保留两位小数
		server.route("project/profitCount", call -> {
			BigDecimal money, days, profit;
			try {
				money = call.info.getBigDecimal("investMoney");
				days = call.info.getBigDecimal("deadLine");
				profit = call.info.getBigDecimal("profit");
			} catch (Exception e) {
				return call.fail("请输入正确的数字");
			}
			if (money == null || days == null || profit == null || money.signum() <= 0 || days.signum() <= 0) {
				return call.fail("请输入正确的数字");
			}
			BigDecimal income = money.multiply(profit).multiply(days).divide(new BigDecimal(36500), 2, RoundingMode.HALF_UP);
			return call.ok("data", income.toPlainString());
		});

		// opt "0"关注，"1"取消关注；projectId、attornId、fundId中给出的那一个
		server.route("interflow/update", call -> {
			if (call.db.find("users", "id", call.info.getString("userId")) == null) {
				return call.fail("请先登录");
			}
			String key = null, id = null, table = null;
			for (String[] kind : new String[][] { { "projectId", "projects" }, { "attornId", "bonds" }, { "fundId", "funds" } }) {
				if (call.info.getString(kind[0]) != null) {
					key = kind[0].toLowerCase();
					id = call.info.getString(kind[0]);
					table = kind[1];
				}
			}
			if (key == null || call.db.find(table, "id", id) == null) {
				return call.fail("关注的项目不存在");
			}
			JSONObject follow = follow(call, key, id);
			if ("0".equals(call.info.getString("opt"))) {
				if (follow != null) {
					return call.fail("已经关注过了");
				}
				follow = new JSONObject();
				follow.put("id", call.db.nextId());
				follow.put("userid", call.info.getString("userId"));
				follow.put(key, id);
				follow.put("createtime", now());
				call.db.table("interflows").add(follow);
			} else if ("1".equals(call.info.getString("opt"))) {
				if (follow == null) {
					return call.fail("还没有关注");
				}
				call.db.table("interflows").remove(follow);
			} else {
				return call.fail("参数错误");
			}
			return call.ok();
		});

		server.route("commonweal/list", call -> call.ok("datalist", page(call.db.table("funds"), call)));

		// 基金的图片做它的轮播图
		server.route("commonweal/detail", call -> {
			JSONObject fund = call.db.find("funds", "id", call.info.getString("id"));
			if (fund == null) {
				return call.fail("基金不存在");
			}
			JSONObject picture = new JSONObject();
			picture.put("id", fund.getString("id"));
			picture.put("picaddr", fund.getString("picture"));
			picture.put("linkurl", fund.getString("fundurl"));
			JSONObject data = new JSONObject();
			data.put("id", fund.getString("id"));
			data.put("fundname", fund.getString("fundname"));
			data.put("quantity", fund.getString("quantity"));
			data.put("fundurl", fund.getString("fundurl"));
			data.put("datalist", Collections.singletonList(picture));
			data.put("interflowid", interflowid(call, "fundid"));
			return call.ok("data", data);
		});

		projectText(server, "project/profitTypeDetail", "profittype");
		projectText(server, "project/detailedDetail", "detailed");
		projectText(server, "project/documentDetail", "document");
	}

	/** 项目的一段文字：info {id}，data {field} */
	private static void projectText(StubServer server, String path, String field) {
		server.route(path, call -> {
			JSONObject project = call.db.find("projects", "id", call.info.getString("id"));
			if (project == null) {
				return call.fail("项目不存在");
			}
			JSONObject data = new JSONObject();
			data.put(field, project.getString(field));
			return call.ok("data", data);
		});
	}

	/** 列表中的项目：id和projectid都是项目的id，nowtime是服务器的时间 */
	private static JSONObject listRow(JSONObject project) {
		JSONObject row = (JSONObject) project.clone();
		row.put("projectid", project.getString("id"));
		row.put("nowtime", now());
		return row;
	}

	/** 第pageNum页（从1起），每页pageSize行 */
	private static List<JSONObject> page(List<JSONObject> rows, Call call) {
		int size = call.info.getIntValue("pageSize");
		int from = Math.max(call.info.getIntValue("pageNum") - 1, 0) * size;
		return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
	}

	/** 预约数和投资数：bespeaks、orders中key（projectid或attornid）为id的行 */
	private static void counts(Call call, JSONObject data, String key, String id) {
		int bespeaks = 0, orders = 0;
		for (JSONObject row : call.db.table("bespeaks")) {
			bespeaks += id.equals(row.getString(key)) ? 1 : 0;
		}
		for (JSONObject row : call.db.table("orders")) {
			orders += id.equals(row.getString(key)) ? 1 : 0;
		}
		data.put("bespeaks", String.valueOf(bespeaks));
		data.put("orders", String.valueOf(orders));
	}

	/** 请求的用户对info中id的关注，没有登录或没有关注时为"0" */
	private static String interflowid(Call call, String key) {
		JSONObject follow = follow(call, key, call.info.getString("id"));
		return follow == null ? "0" : follow.getString("id");
	}

	private static JSONObject follow(Call call, String key, String id) {
		for (JSONObject row : call.db.table("interflows")) {
			if (row.getString("userid").equals(call.info.getString("userId")) && id.equals(row.getString(key))) {
				return row;
			}
		}
		return null;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
