// Replacement server (stands in for the platform's server, which can't be had): one request.
package stubserver;

import com.alibaba.fastjson.JSONObject;

/** 一次请求：解析后的info、请求方法、服务器的状态，以及回复的写法 */
public class Call {

	public final JSONObject info;
	/** "GET" or "POST" */
	public final String method;
	public final Db db;

	public Call(JSONObject info, String method, Db db) {
		this.info = info;
		this.method = method;
		this.db = db;
	}

	/** {"code":"0","msg":"成功"} */
	public JSONObject ok() {
		JSONObject reply = new JSONObject();
		reply.put("code", "0");
		reply.put("msg", "成功");
		return reply;
	}

	/** 成功，并带上一项数据，如 ok("resultdata", user) */
	public JSONObject ok(String key, Object value) {
		JSONObject reply = ok();
		reply.put(key, value);
		return reply;
	}

	/** 失败：code "1"，msg是应用显示给用户的文字 */
	public JSONObject fail(String msg) {
		JSONObject reply = new JSONObject();
		reply.put("code", "1");
		reply.put("msg", msg);
		return reply;
	}
}
