// Replacement server (stands in for the platform's server, which can't be had): its state.
package stubserver;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 内存中的数据，读自测试类路径上的seed.json：每张表是一组JSONObject（users、projects、bonds、funds、
 * pictures、banks……），另有一个id计数和发出的短信验证码。种子里的"{base}"换成服务器地址。
 */
public class Db {

	private final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();
	private int nextId;
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Random random = new Random();

	/** 种子文件：seed.json，以及各接口模块自己的种子（没有的跳过） */
	private static final String[] SEEDS = { "seed.json", "seed-login.json", "seed-home.json", "seed-order.json",
			"seed-mine.json", "seed-money.json", "seed-more.json" };

	/** 读入种子；后面文件中与已有行id相同的行把字段并入那一行，其余的行加到表后 */
	public static Db load(String baseUrl) throws Exception {
		Db db = new Db();
		for (String name : SEEDS) {
			InputStream in = Db.class.getClassLoader().getResourceAsStream(name);
			if (in == null) {
				continue;
			}
			String text = new String(in.readAllBytes(), "UTF-8").replace("{base}", baseUrl);
			in.close();
			JSONObject seed = JSONObject.parseObject(text);
			db.nextId = Math.max(db.nextId, seed.getIntValue("nextId"));
			for (String table : seed.keySet()) {
				if (seed.get(table) instanceof JSONArray) {
					for (JSONObject row : seed.getJSONArray(table).toJavaList(JSONObject.class)) {
						JSONObject old = row.containsKey("id") ? db.find(table, "id", row.get("id")) : null;
						if (old != null) {
							old.putAll(row);
						} else {
							db.table(table).add(row);
						}
					}
				}
			}
		}
		return db;
	}

	/** 一张表，没有时建一张空表 */
	public List<JSONObject> table(String name) {
		List<JSONObject> table = tables.get(name);
		if (table == null) {
			table = new ArrayList<JSONObject>();
			tables.put(name, table);
		}
		return table;
	}

	/** 表中第一行key的值（按字符串比较）等于value的，没有时为null */
	public JSONObject find(String table, String key, Object value) {
		for (JSONObject row : table(table)) {
			if (String.valueOf(value).equals(row.getString(key))) {
				return row;
			}
		}
		return null;
	}

	/** 新行的id */
	public synchronized String nextId() {
		return String.valueOf(nextId++);
	}

	/** 发短信验证码：6位数字，记在这个手机号下，打印在控制台上 */
	public synchronized String sendCode(String mobile) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(mobile, code);
		System.out.println("SMS to " + mobile + ": " + code);
		return code;
	}

	/** 最后发给这个手机号的验证码，没有时为null */
	public synchronized String lastCode(String mobile) {
		return codes.get(mobile);
	}
}
