// Replacement server (stands in for the platform's server, which can't be had): about us, version, feedback.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.alibaba.fastjson.JSONObject;

/** about us, version, feedback */
public class MoreApi {

	static void register(StubServer server) {
		// 关于我们（GET）：resultData为公司信息，标志图片由本服务器的/files/给出
		server.route("more/about", call -> {
			if (call.db.table("about").isEmpty()) {
				return call.fail("暂无公司信息");
			}
			return call.ok("resultData", call.db.table("about").get(0));
		});
		// 版本（GET）：resultdata为最新的版本及其下载地址
		server.route("more/version", call -> {
			JSONObject newest = null;
			for (JSONObject row : call.db.table("versions")) {
				if (newest == null || compare(row.getString("version"), newest.getString("version")) > 0) {
					newest = row;
				}
			}
			return newest == null ? call.fail("暂无版本信息") : call.ok("resultdata", newest);
		});
		// 意见反馈：info {content, uid, contacts}，记在这个用户名下
		server.route("more/suggestion", call -> {
			if (call.db.find("users", "id", call.info.getString("uid")) == null) {
				return call.fail("用户不存在");
			}
			String content = call.info.getString("content");
			if (content == null || content.trim().isEmpty()) {
				return call.fail("意见内容不能为空");
			}
			JSONObject row = new JSONObject();
			row.put("id", call.db.nextId());
			row.put("uid", call.info.getString("uid"));
			row.put("content", content);
			row.put("contacts", call.info.getString("contacts"));
			row.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			call.db.table("suggestions").add(row);
			return call.ok();
		});
	}

	/** 按点分开逐段比较数字，如1.10比1.9新 */
	static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}
}
