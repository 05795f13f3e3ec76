// Replacement server (stands in for the platform's server, which can't be had): one endpoint.
package stubserver;

import com.alibaba.fastjson.JSONObject;

/** 一个接口：由请求得到回复 */
public interface Api {
	JSONObject handle(Call call) throws Exception;
}
