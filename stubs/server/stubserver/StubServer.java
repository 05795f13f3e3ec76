// Replacement server: the platform's server can't be had, so this small working one stands in for it
// (JDK HttpServer and fastjson, state in memory seeded from stubs/data/seed.json).
package stubserver;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * 替代服务器：在127.0.0.1上、AppConfig.json中baseUrl的端口上。从表单（POST）或查询串（GET）读取auth和info，
 * auth须为info原文（UTF-8）的MD5（小写十六进制）；info解析为JSONObject，按路径（ServerInterfaceDefinition
 * 的opt）交给接口。回复为UTF-8的JSON {"code":"0"或别的, "msg", ...}。/files/<name>给出stubs/data/files中的文件。
 * multipart/form-data的请求：上传的文件存进临时目录uploads，也在/files/下给出，接口在info中按字段名读到它的文件名。
 */
public class StubServer {

	/** 接口模块，新的模块加在这里 */
	private static void registerAll(StubServer server) {
		LoginApi.register(server);
		HomeApi.register(server);
		OrderApi.register(server);
		MineApi.register(server);
		MoneyApi.register(server);
		MoreApi.register(server);
	}

	/** 系统属性中记着占着端口的那个服务器的停止方法 */
	private static final String RUNNING = "stubserver.running";
	private static StubServer instance;

	public final String baseUrl;
	private volatile Db db;
	private final Map<String, Api> routes = new HashMap<String, Api>();
	private final HttpServer http;
	private final Runnable stopper;
	private final File uploads = Files.createTempDirectory("stubserver").toFile();

	private StubServer() throws Exception {
		String config = new String(Files.readAllBytes(Paths.get("src/main/assets/AppConfig.json")), "UTF-8");
		baseUrl = JSONObject.parseObject(config).getString("baseUrl");
		db = Db.load(baseUrl);
		registerAll(this);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", new URL(baseUrl).getPort()), 0);
		http.createContext("/", exchange -> handle(exchange));
		http.createContext("/files/", exchange -> file(exchange));
		http.start();
		uploads.deleteOnExit();
		stopper = () -> http.stop(0);
	}

	/**
	 * 启动服务器，每个JVM一个。Robolectric可能在每个沙箱里各载入一份这个类，
	 * 所以占着端口的那一份记在系统属性里，另一份要用时先停掉它再接手端口。
	 */
	public static synchronized StubServer start() throws Exception {
		Object running = System.getProperties().get(RUNNING);
		if (instance != null && running == instance.stopper) {
			return instance;
		}
		if (running != null) {
			((Runnable) running).run();
		}
		instance = new StubServer();
		System.getProperties().put(RUNNING, instance.stopper);
		return instance;
	}

	public void stop() {
		System.getProperties().remove(RUNNING, stopper);
		stopper.run();
	}

	/** 状态回到种子数据 */
	public void reset() throws Exception {
		db = Db.load(baseUrl);
	}

	public Db db() {
		return db;
	}

	public void route(String path, Api api) {
		routes.put(path.replace("?", ""), api);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			Api api = routes.get(exchange.getRequestURI().getPath().substring(1));
			if (api == null) {
				reply(exchange, 404, "{\"code\":\"404\",\"msg\":\"no such path\"}");
				return;
			}
			String method = exchange.getRequestMethod();
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			Map<String, String> files = new HashMap<String, String>();
			byte[] body = exchange.getRequestBody().readAllBytes();
			Map<String, String> params = type != null && type.startsWith("multipart/form-data") ? multipart(body, type, files)
					: parse("POST".equals(method) ? new String(body, "UTF-8") : exchange.getRequestURI().getRawQuery());
			String info = params.get("info");
			if (info == null || !md5(info).equals(params.get("auth"))) {
				reply(exchange, 200, "{\"code\":\"-1\",\"msg\":\"auth error\"}");
				return;
			}
			JSONObject json = JSONObject.parseObject(info);
			json.putAll(files);
			reply(exchange, 200, api.handle(new Call(json, method, db)).toJSONString());
		} catch (Exception e) {
			e.printStackTrace();
			reply(exchange, 500, "{\"code\":\"500\",\"msg\":\"server error\"}");
		}
	}

	private void file(HttpExchange exchange) throws IOException {
		File file = new File(uploads, new File(exchange.getRequestURI().getPath()).getName());
		if (!file.isFile()) {
			file = new File("stubs/data/files", file.getName());
		}
		if (!file.isFile()) {
			reply(exchange, 404, "{\"code\":\"404\",\"msg\":\"no such file\"}");
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", URLConnection.guessContentTypeFromName(file.getName()));
		exchange.sendResponseHeaders(200, file.length());
		OutputStream out = exchange.getResponseBody();
		Files.copy(file.toPath(), out);
		out.close();
	}

	private static void reply(HttpExchange exchange, int status, String json) throws IOException {
		byte[] body = json.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** a=1&b=2 形式的表单或查询串 */
	private static Map<String, String> parse(String form) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		if (form != null) {
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return params;
	}

	/** multipart/form-data：文本字段放进返回的表，文件存进uploads，files中记下字段名和存成的文件名 */
	private Map<String, String> multipart(byte[] body, String type, Map<String, String> files) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
		for (String part : new String(body, "ISO-8859-1").split(Pattern.quote(boundary))) {
			int end = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile(" name=\"([^\"]*)\"").matcher(part);
			if (end < 0 || !name.find()) {
				continue;
			}
			byte[] value = part.substring(end + 4, part.length() - 2).getBytes("ISO-8859-1");
			Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, end));
			if (filename.find()) {
				File file = new File(uploads, (uploads.list().length + 1) + "-" + new File(filename.group(1)).getName());
				Files.write(file.toPath(), value);
				file.deleteOnExit();
				files.put(name.group(1), file.getName());
			} else {
				params.put(name.group(1), new String(value, "UTF-8"));
			}
		}
		return params;
	}

	private static String md5(String text) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	/** 单独运行（见README）：mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubserver.StubServer */
	public static void main(String[] args) throws Exception {
		System.out.println("StubServer on " + start().baseUrl);
		Thread.currentThread().join();
	}
}
