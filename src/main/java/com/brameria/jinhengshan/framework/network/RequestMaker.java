/*
 * Builds the outgoing API requests for the app. Each request method puts its arguments into a
 * fastjson JSONObject and serializes it once to a string. That string is sent as the info
 * parameter, alongside an auth value that the application object derives from the same string. The
 * result is a Request that ties a ServerInterfaceDefinition endpoint to that two-entry parameter
 * map and to a freshly created parser for the reply. Every builder swallows exceptions, so a null
 * return means no request was built, and the caller has to handle that case.
 */
package com.brameria.jinhengshan.framework.network;

import com.alibaba.fastjson.JSONObject;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.contant.Constants;
import com.brameria.jinhengshan.framework.parser.SubBaseParser;
import com.brameria.jinhengshan.framework.uploadimage.UpLoadingImageParser;
import com.brameria.jinhengshan.home.fragment.HomeMainFragemt;
import com.brameria.jinhengshan.home.parse.GongYiJiJinDetailParser;
import com.brameria.jinhengshan.home.parse.GongYiJiJinParser;
import com.brameria.jinhengshan.home.parse.HomeItemDetailParser;
import com.brameria.jinhengshan.home.parse.JisuanParser;
import com.brameria.jinhengshan.home.parse.LijiTouziParser;
import com.brameria.jinhengshan.home.parse.LunBoParser;
import com.brameria.jinhengshan.home.parse.SanBiaoParse;
import com.brameria.jinhengshan.home.parse.ShouyifangshiParser;
import com.brameria.jinhengshan.home.parse.XiangguanwenjianParser;
import com.brameria.jinhengshan.home.parse.XiangxixinxiParser;
import com.brameria.jinhengshan.home.parse.YesOrNoYuyueParser;
import com.brameria.jinhengshan.home.parse.YuyuerenshuParser;
import com.brameria.jinhengshan.home.parse.ZhaiquanParse;
import com.brameria.jinhengshan.login.parser.LoginParser;
import com.brameria.jinhengshan.mine.parser.BankListParser;
import com.brameria.jinhengshan.mine.parser.ChooseBankParser;
import com.brameria.jinhengshan.mine.parser.MyJiFenListParser;
import com.brameria.jinhengshan.mine.parser.MyJifenKeyongParser;
import com.brameria.jinhengshan.mine.parser.MyMsgParser;
import com.brameria.jinhengshan.mine.parser.MyYueListParser;
import com.brameria.jinhengshan.mine.parser.MyYuePaerser;
import com.brameria.jinhengshan.mine.parser.ShouyiParser;
import com.brameria.jinhengshan.mine.parser.YouhuijuanParser;
import com.brameria.jinhengshan.mine.parser.ZiChanzongjiParser;
import com.brameria.jinhengshan.mine.parser.ZiJinGuanLiParser;
import com.brameria.jinhengshan.more.parser.AboutUsParser;
import com.brameria.jinhengshan.more.parser.BanbenParser;
import com.brameria.jinhengshan.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class RequestMaker {

	// 公共请求参数
	private static final String PARAM_AUTH = "auth";
	/**
	 * These two names are the only keys any parameter map in this class receives: auth holds what
	 * SoftApplication.getAuth returns, and info holds the JSON text that value was computed from.
	 */
	private static final String PARAM_INFO = "info";

	/**
	 * The shared builder, created on the first getInstance call and reused for every later call.
	 */
	private static RequestMaker requestMaker = null;
	// 应用实例，用于生成auth参数
	private SoftApplication softApplication = SoftApplication.softApplication;

	/**
	 * Private, so the only instance is the one getInstance creates.
	 */
	private RequestMaker() {
	}

	/**
	 * Returns the shared builder, creating it on first use. The builder keeps no per-request state
	 * (everything lives in locals), so one instance can serve every caller.
	 */
	public static RequestMaker getInstance() {
		if (requestMaker == null) {
			requestMaker = new RequestMaker();
		}
		return requestMaker;
	}

	/**
	 * Sends an empty JSON object, so info is the text {} and auth is computed over exactly that.
	 * LunBoParser reads the reply.
	 */
	public Request getLunBoRequest() {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			// The payload must be fully filled before this line. auth is derived from this exact
			// string, and the same string goes out as info, so a put after serializing would
			// change neither value.
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			// The parser is created anew for each Request, so no parser instance is shared between
			// two requests.
			request = new Request(ServerInterfaceDefinition.get_lunbo_data,params, new LunBoParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * Follows the same empty-payload pattern as the carousel request, aimed at get_tianjie_bank
	 * with ChooseBankParser for the reply.
	 */
	public Request getChooseBank() {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_tianjie_bank,params, new ChooseBankParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * The only key here is userId, while the points and balance list builders below use uid. Field
	 * names differ per endpoint, so keys must be copied exactly when adding a builder.
	 */
	public Request getMyBankList(String userId) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("userId", userId);
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_my_banklist,params, new BankListParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * Another empty-payload request; only the endpoint and the AboutUsParser differ from
	 * getLunBoRequest.
	 */
	public Request getAboutUsRequest() {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_about_us,params, new AboutUsParser());
		} catch (Exception e) {
		}
		return request;
	}
	
	/**
	 * page and count are turned into strings before being put, so page 2 and count 10 serialize as
	 * "page":"2","count":"10" rather than as JSON numbers. getMyGuanzhu further down sends the
	 * same kind of values as numbers.
	 */
	public Request getMyJiFenList(String uid,int page,int count) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("uid", uid);
			jo.put("page", page+"");
			jo.put("count", count+"");
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_my_jifenList,params, new MyJiFenListParser());
		} catch (Exception e) {
		}
		return request;
	}
	
	/**
	 * Sends the same three keys as getMyJiFenList, but the parameters arrive in the order page,
	 * count, uid, so callers must pass the two integers first.
	 */
	public Request getMyYueList(int page,int count,String uid) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("uid", uid);
			jo.put("page", page+"");
			jo.put("count", count+"");
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_my_yueList,params, new MyYueListParser());
		} catch (Exception e) {
		}
		return request;
	}
	
	/**
	 * Sends only uid; MyJifenKeyongParser reads the reply.
	 */
	public Request getMyJifenKeyong(String uid) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("uid", uid);
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_my_jifenKeyong,params, new MyJifenKeyongParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * Sends only userId, not uid, to get_my_yue; the reply parser is MyYuePaerser.
	 */
	public Request getMyYue(String userId) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("userId", userId);
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_my_yue,params, new MyYuePaerser());
		} catch (Exception e) {
		}
		return request;
	}
	
	/**
	 * A paged list keyed by uid, with page and count stringified as in getMyJiFenList, read by
	 * ShouyiParser.
	 */
	public Request getShouyiChanpin(String uid,int page,int count) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("uid", uid);
			jo.put("page", page+"");
			jo.put("count", count+"");
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_shouyi_chanpin,params, new ShouyiParser());
		} catch (Exception e) {
		}
		return request;
	}

	/**
	 * Empty payload, like getLunBoRequest, sent to get_banben_gengxin with BanbenParser for the
	 * reply.
	 */
	public Request getBanbenRequest() {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_banben_gengxin,params, new BanbenParser());
		} catch (Exception e) {
		}
		return request;
	}

	/**
	 * Sends projectId and userId. The getYesOrNoTouzi builder that follows sends the same payload
	 * to another endpoint.
	 */
	public Request getYesOrNoYuyue(String projectId,String userId) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("projectId", projectId);
			jo.put("userId", userId);
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_yesorno_yuyue,params, new YesOrNoYuyueParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * Identical to getYesOrNoYuyue except for the endpoint, and it reuses YesOrNoYuyueParser, so
	 * both replies have to fit the shape that parser reads.
	 */
	public Request getYesOrNoTouzi(String projectId,String userId) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("projectId", projectId);
			jo.put("userId", userId);
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_yesorno_touzi,params, new YesOrNoYuyueParser());
		} catch (Exception e) {
		}
		return request;
	}
	
	/**
	 * chargeMoney is passed through as the caller's text without parsing or checks. The reply goes
	 * to LijiTouziParser, the same parser getLijitouzi uses.
	 */
	public Request getChongzhi(String userId,String chargeMoney) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("userId", userId);
			jo.put("chargeMoney", chargeMoney);
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_chongzhi,params, new LijiTouziParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * Chooses both the payload and the endpoint from sort. Matching the transfer sort sends
	 * neither sort nor type and targets OPT_zhaiquan_zhuanrang. Matching the special sort sends
	 * type "1", and any other value sends sort as given. The last two cases both target
	 * OPT_SAN_BIAO.
	 */
	public Request getSanBiaoDataRequest(String sort, String pageNum) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			// Both constants are turned into text with +"" so they can be compared with the sort
			// string. A null sort matches neither and falls to the last branch.
			if((HomeMainFragemt.zhuanrangSort+"").equals(sort)){
				// 转让列表不传排序参数
			}else if((HomeMainFragemt.tieBieSort+"").equals(sort)){
				// The special sort reaches the server as a type key rather than a sort key.
				jo.put("type", "1");
			}else{
				jo.put("sort", sort);
			}
			// pageSize always comes from Constants.pageSize_10, while pageNum is whatever text the
			// caller passes.
			jo.put("pageSize", Constants.pageSize_10);
			jo.put("pageNum", pageNum);
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			ServerInterfaceDefinition api = null;
			// This repeats the transfer check made above so the endpoint matches the payload
			// already built. Changing one branch without the other would send a transfer payload
			// to the plain list endpoint, or the reverse.
			if ((HomeMainFragemt.zhuanrangSort+"").equals(sort)) {
				api = ServerInterfaceDefinition.OPT_zhaiquan_zhuanrang;
			} else {
				api = ServerInterfaceDefinition.OPT_SAN_BIAO;
			}
			// SanBiaoParse reads the replies from both possible endpoints.
			request = new Request(api,params, new SanBiaoParse());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * pageNum is stringified here while pageSize comes from Constants.pageSize_10, the same pair
	 * of keys getSanBiaoDataRequest sends.
	 */
	public Request getGongYiJiJinList(int pageNum) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("pageNum", pageNum+"");
			jo.put("pageSize", Constants.pageSize_10);
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_gongyijijin_list,params, new GongYiJiJinParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * Sends the item id together with userId, so the detail reply can depend on the user;
	 * HomeItemDetailParser reads it.
	 */
	public Request getHomeItemDetail(String id,String userId) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("id", id);
			jo.put("userId", userId);
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_home_detail,params, new HomeItemDetailParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * The amount, bankId and paypwd all travel inside info, so paypwd is part of the text that
	 * auth is derived from. The reply only goes through SubBaseParser.
	 */
	public Request getTixian(String userId,String chargeMoney,String bankId,String paypwd) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("userId", userId);
			jo.put("chargeMoney", chargeMoney);
			jo.put("bankId", bankId);
			jo.put("paypwd", paypwd);
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_tixian,params, new SubBaseParser());
		} catch (Exception e) {
		}
		return request;
	}
	
	/**
	 * Same payload and same HomeItemDetailParser as getHomeItemDetail, but aimed at
	 * get_zhaiquan_detail.
	 */
	public Request getZhaiQuanHomeItemDetail(String id,String userId) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("id", id);
			jo.put("userId", userId);
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_zhaiquan_detail,params, new HomeItemDetailParser());
		} catch (Exception e) {
		}
		return request;
	}
	
	/**
	 * All four values are put as given. fastjson leaves null map entries out of its output by
	 * default, so a null invite drops the key from info instead of sending an empty value.
	 */
	public Request getRegisterRequest(String mobile, String password, String captcha,String invite) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("mobile", mobile);
			jo.put("password", password);
			jo.put("captcha", captcha);
			jo.put("invite",invite);
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_register_data,params, new SubBaseParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * Sends userId and password to get_zhifu_mima; SubBaseParser reads the reply.
	 */
	public Request getZhifuRequest(String userId, String password) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("userId", userId);
			jo.put("password", password);
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_zhifu_mima,params, new SubBaseParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * Only the card id is sent, with no user id; SubBaseParser reads the reply.
	 */
	public Request getDeleteCard(String id) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("id", id);
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_delete_card,params, new SubBaseParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * All six card fields are sent unchecked in one payload; validating them is left to callers.
	 */
	public Request getAddcARDRequest(String userId, String accountHolder, String bankCard,
			String bankId,String province,String city) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("userId", userId);
			jo.put("accountHolder", accountHolder);
			jo.put("bankCard", bankCard);
			jo.put("bankId", bankId);
			jo.put("province", province);
			jo.put("city", city);
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_add_card,params, new SubBaseParser());
		} catch (Exception e) {
		}
		return request;
	}

	/**
	 * This payload carries no uid or userId, only the six profile fields, all passed through as
	 * given.
	 */
	public Request getBuquanZiliaoRequest(String name, String identity, String mobile, String email,String work,String address) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("name", name);
			jo.put("identity", identity);
			jo.put("mobile", mobile);
			jo.put("email", email);
			jo.put("work", work);
			jo.put("address", address);
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_buquan_ziliao,params, new SubBaseParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * type selects the endpoint: 0 goes to get_sms_code and 1 to get_findPsw_sms_code. Any other
	 * value, say 2, still builds the params and computes auth, but leaves request null, so null
	 * comes back without any exception.
	 */
	public Request getSmsCodeRequest(String mobile, int type) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("mobile", mobile);
			// type is sent as text, so 0 appears in info as "type":"0".
			jo.put("type", type+"");
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			// type =1 找回密码 type=0 注册
			if (type == 0) {
				request = new Request(ServerInterfaceDefinition.get_sms_code,params, new SubBaseParser());
			} else if (type == 1) {
				request = new Request(ServerInterfaceDefinition.get_findPsw_sms_code,params,new SubBaseParser());
			}
		} catch (Exception e) {
		}
		return request;
	}

	/**
	 * All five ids are put even when some are null; such keys are then omitted by fastjson. opt is
	 * not interpreted here and goes out unchanged.
	 */
	public Request getGunaZhuOrQuXiao(String opt, String projectId,String userId, String attornId, String fundId) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("opt", opt);
			jo.put("projectId", projectId);
			jo.put("userId", userId);
			jo.put("attornId", attornId);
			jo.put("fundId", fundId);
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_shouchang_update,params,new SubBaseParser());
		} catch (Exception e) {
		}
		return request;
	}
	
	/**
	 * investMoney stays a caller-supplied string, as chargeMoney does in getChongzhi.
	 */
	public Request getLijiyuyue(String projectId,String userId, String investMoney) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("projectId", projectId);
			jo.put("userId", userId);
			jo.put("investMoney", investMoney);
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_liji_yuyue,params,new SubBaseParser());
		} catch (Exception e) {
		}
		return request;
	}

	/**
	 * Sends uid to get_nianyue_shouyi; ZiChanzongjiParser reads the reply.
	 */
	public Request getZongji(String uid) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("uid", uid);
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_nianyue_shouyi,params, new ZiChanzongjiParser());
		} catch (Exception e) {
		}
		return request;
	}

	/**
	 * Unlike the stringified paged builders, page and count go in as ints, so page 1 and count 10
	 * appear as "page":1,"count":10. The reply is parsed by SanBiaoParse, the same parser the main
	 * list uses.
	 */
	public Request getMyGuanzhu(String uid,int page,int count) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("uid", uid);
			jo.put("page", page);
			jo.put("count", count);
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_my_guanzhu,params,new SanBiaoParse());
		} catch (Exception e) {
		}
		return request;
	}
	
	/**
	 * The uid argument is sent under the key userId, count becomes pageSize and page becomes
	 * pageNum, all as numbers. Callers pass page before count even though the keys are written the
	 * other way round.
	 */
	public Request getMyGuanzhuZhaiQuan(String uid,int page,int count) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("userId", uid);
			jo.put("pageSize", count);
			jo.put("pageNum", page);
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_my_guanzhu_zhaiquan,params,new ZhaiquanParse());
		} catch (Exception e) {
		}
		return request;
	}
	
	//需要代入type值
	public Request getMyZhuanrang(String pageSize,String pageNum,String userId,String type) {
		// All four values are strings here, including the paging ones. By contrast, the
		// neighbouring favourites builders send int paging values as numbers.
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("pageSize", pageSize);
			jo.put("pageNum", pageNum);
			jo.put("userId", userId);
			jo.put("type",type);
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_my_zhuanrang,params,new ZhaiquanParse());
		} catch (Exception e) {
		}
		return request;
	}
	
	/**
	 * Same key mapping as getMyGuanzhuZhaiQuan (uid to userId, count to pageSize, page to
	 * pageNum), but read by GongYiJiJinParser.
	 */
	public Request getMyGongyiGuanzhu(String uid,int page,int count) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("userId", uid);
			jo.put("pageSize", count);
			jo.put("pageNum", page);
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_my_guanzhu_gongyijijin,params,new GongYiJiJinParser());
		} catch (Exception e) {
		}
		return request;
	}
	
	/**
	 * Sends only uid; ZiJinGuanLiParser reads the reply.
	 */
	public Request getZijinguanli(String uid) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("uid", uid);
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_zijin_guanli,params, new ZiJinGuanLiParser());
		} catch (Exception e) {
		}
		return request;
	}
	
	
	/**
	 * type and paymentMode arrive as ints and are sent as text, so 1 becomes "1". A null
	 * usercouponId is left out of info by fastjson rather than sent empty.
	 */
	public Request getLijitouzi(String projectId,String userId,String usercouponId,String chargeMoney,int type,int paymentMode,String paypwd) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("projectId", projectId);
			jo.put("userId", userId);
			jo.put("usercouponId", usercouponId);
			jo.put("chargeMoney", chargeMoney);
			jo.put("type", type+"");
			jo.put("paymentMode", paymentMode+"");
			jo.put("paypwd", paypwd);
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_liji_touzi,params, new LijiTouziParser());
		} catch (Exception e) {
		}
		return request;
	}

	
	/**
	 * Sends only the item id; ShouyifangshiParser reads the reply.
	 */
	public Request getShouyifangshi(String id) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("id", id);
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_shouyi_fangshi,params, new ShouyifangshiParser());
		} catch (Exception e) {
		}
		return request;
	}
	
	/**
	 * Follows the same id plus userId pattern as the other detail builders, read by
	 * GongYiJiJinDetailParser.
	 */
	public Request getGomgYiDetail(String id,String userId) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("id", id);
			jo.put("userId", userId);
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_gongyi_detail,params, new GongYiJiJinDetailParser());
		} catch (Exception e) {
		}
		return request;
	}
	
	
	/**
	 * Sends only the id, to get_xiangxi_xinxi, and XiangxixinxiParser reads the reply.
	 */
	public Request getXiangxinxinxi(String id) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("id", id);
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_xiangxi_xinxi,params,new XiangxixinxiParser());
		} catch (Exception e) {
		}
		return request;
	}
	
	
	/**
	 * The key is the all-lowercase messageid, unlike the camel-case ids elsewhere, so it must keep
	 * that spelling.
	 */
	public Request getYiDu(String messageid ) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("messageid", messageid);
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_yidu_msg,params, new SubBaseParser());
		} catch (Exception e) {
		}
		return request;
	}
	
	/**
	 * nickname and age are normalized: StringUtil.isNullOrEmpty turns an empty value into null,
	 * and fastjson skips null entries by default. An empty nickname therefore drops its key from
	 * info entirely. sex gets no such check and is put as given.
	 */
	public Request getProfile(String uid,String nickname, String sex,String age) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("uid", uid);
			jo.put("nickname", StringUtil.isNullOrEmpty(nickname)?null:nickname);
			jo.put("sex", sex);
			jo.put("age", StringUtil.isNullOrEmpty(age)?null:age);
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			// The reply to the profile change is read by UpLoadingImageParser rather than
			// SubBaseParser.
			request = new Request(ServerInterfaceDefinition.get_change_profile,params, new UpLoadingImageParser());
		} catch (Exception e) {
		}
		return request;
	}


	/**
	 * Sends only the id; XiangguanwenjianParser reads the reply.
	 */
	public Request getXiangguanwenjian(String id) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("id", id);
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_xiangguan_wenjian,params, new XiangguanwenjianParser());
		} catch (Exception e) {
		}
		return request;
	}
	
	/**
	 * pageNum and pageSize go in as numbers, so page 1 with size 20 serializes as
	 * "pageNum":1,"pageSize":20.
	 */
	public Request getYuYueRenShu(String projectId,int pageNum,int pageSize) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("projectId", projectId);
			jo.put("pageNum", pageNum);
			jo.put("pageSize", pageSize);
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_yuyue_renshu,params, new YuyuerenshuParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * Same payload and same YuyuerenshuParser as getYuYueRenShu, sent to get_jiaru_renshu instead.
	 */
	public Request getJiaruRenshu(String projectId,int pageNum,int pageSize) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("projectId", projectId);
			jo.put("pageNum", pageNum);
			jo.put("pageSize", pageSize);
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_jiaru_renshu,params, new YuyuerenshuParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * All three inputs are strings passed through unparsed. No arithmetic happens here;
	 * JisuanParser reads whatever the endpoint returns.
	 */
	public Request getJisuan(String investMoney,String deadLine,String profit) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("investMoney", investMoney);
			jo.put("deadLine", deadLine);
			jo.put("profit", profit);
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_jisuan,params, new JisuanParser());
		} catch (Exception e) {
		}
		return request;
	}

	
	/**
	 * The only builder whose reply goes to LoginParser. mobile and password travel inside info, so
	 * auth covers them.
	 */
	public Request getLoginRequest(String mobile, String password) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("mobile", mobile);
			jo.put("password", password);
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_login_data,params, new LoginParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * Sends uid with both the original and the new password; the two are not compared here.
	 */
	public Request getChangepswRequest(String uid,String origpassword,String newpassword) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("uid", uid);
			jo.put("origpassword", origpassword);
			jo.put("newpassword", newpassword);
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_change_psw,params, new SubBaseParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * Sends password, password1 and password2 as given; the builder does not compare them with
	 * each other.
	 */
	public Request getChangeZhifupswRequest(String userId,String password,String password1,String password2) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("userId", userId);
			jo.put("password", password);
			jo.put("password1", password1);
			jo.put("password2", password2);
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_change_zhifu_psw,params, new SubBaseParser());
		} catch (Exception e) {
		}
		return request;
	}

	/**
	 * Same stringified paging as getMyJiFenList, so page 3 appears as "page":"3"; MyMsgParser
	 * reads the reply.
	 */
	public Request getMyMsgRequest(String uid, int page, int count) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("uid", uid);
			jo.put("page", page + "");
			jo.put("count", count + "");
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_my_msg,params, new MyMsgParser());
		} catch (Exception e) {
		}
		return request;
	}

	/**
	 * Same stringified paging again, read by YouhuijuanParser.
	 */
	public Request getYouhuijuanRequest(String uid, int page, int count) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("uid", uid);
			jo.put("page", page+"");
			jo.put("count", count+"");
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_youhuijuan,params, new YouhuijuanParser());
		} catch (Exception e) {
		}
		return request;	}

	/**
	 * type is put as an int here, so unlike getSmsCodeRequest it serializes as a number, for
	 * example "type":1. It also does not pick the endpoint, which is always get_find_psw.
	 */
	public Request getFindPswRequest(String mobile, String captcha,
			String newpassword, int type) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("mobile", mobile);
			jo.put("captcha", captcha);
			jo.put("newpassword", newpassword);
			jo.put("type", type);
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_find_psw,params, new SubBaseParser());
		} catch (Exception e) {
		}
		return request;
	}

	/**
	 * Sends content, uid and contacts unchecked; an empty content string is still sent as is.
	 */
	public Request getFankuiRequest(String content, String uid,
			String contacts) {
		Request request = null;
		try {
			JSONObject jo = new JSONObject();
			jo.put("content", content);
			jo.put("uid", uid);
			jo.put("contacts", contacts);
			String info = jo.toJSONString();
			Map<String, String> params = new HashMap<String, String>();
			params.put(PARAM_AUTH, softApplication.getAuth(info));
			params.put(PARAM_INFO, info);
			request = new Request(ServerInterfaceDefinition.get_fankui,params, new SubBaseParser());
		} catch (Exception e) {
		}
		return request;
	}
}
