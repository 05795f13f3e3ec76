/*
 * Each constant pairs one server operation with its relative path, HTTP verb and retry count,
 * which callers read back through the getters. Constants given only a path fall back to the field
 * defaults, POST and one try; the two-argument constructor overrides only the verb. The path text
 * is stored exactly as written, so any query characters in it reach callers unchanged.
 */
package com.brameria.jinhengshan.framework.network;

public enum ServerInterfaceDefinition {
	OPT_SAN_BIAO("project/list"), // 三板列表
	OPT_zhaiquan_zhuanrang("attorn/list"), // 债权转让列表
	get_lunbo_data("picture/list"), // 轮播图数据接口
	get_tianjie_bank("bank/list"), // 天界银行列表
	get_my_banklist("bank/userList"), // 我的银行卡列表
	get_about_us("more/about", RequestMethod.GET), // 获得公司信息描述数据接口
	get_my_jifenList("personal/integraldetail"), // 我的积分--明细
	get_my_yueList("personal/billdetail", RequestMethod.GET), // 我的余额--账单记录
	get_my_jifenKeyong("personal/integral"), // 我的积分--可用
	get_my_yue("bill/byUser"), // 我的余额--可用
	get_shouyi_chanpin("personal/incomeproducts"), // 我的收益产品
	get_home_detail("project/detail"), // 首页详情
	get_tixian("reminderOrder/add"), // 提现
	get_gongyijijin_list("commonweal/list"), // 公益基金列表
	get_zhaiquan_detail("attorn/detail"), // 债权转让详情
	get_sms_code("personal/getcaptcha", RequestMethod.GET), // 获取验证码
	get_banben_gengxin("more/version", RequestMethod.GET), // 版本更新
	get_findPsw_sms_code("personal/verificationcode", RequestMethod.GET), // 获取用户找回密码的验证码
	get_register_data("personal/register"), // 用户注册
	get_zhifu_mima("business/add"), // 设置支付密码
	get_delete_card("bank/remove"), // 删除银行卡数据接口
	get_yesorno_yuyue("bespeak/byUser"), // 是否预约
	get_yesorno_touzi("order/byUser"), // 是否投标
	get_chongzhi("rechargeOrder/add"), // 充值
	get_buquan_ziliao("personal/complement"), // 补全资料
	get_shouyi_fangshi("project/profitTypeDetail"), // 收益方式详情
	get_xiangxi_xinxi("project/detailedDetail"), // 详细信息
	get_gongyi_detail("commonweal/detail"), // 公益基金详情
	get_xiangguan_wenjian("project/documentDetail"), // 相关文件
	get_yuyue_renshu("bespeak/list"), // 预约人数接口
	get_jiaru_renshu("order/list"), // 加入人数接口
	get_shouchang_update("interflow/update"), // 关注更新数据接口
	get_login_data("personal/login"), // 用户登录
	get_yidu_msg("personal/readmessage"), // 已读消息
	get_change_profile("personal/uplhead"), // 更换头像
	get_change_psw("personal/uplpassword"), // 更改密码
	get_change_zhifu_psw("business/modify"), // 修改支付密码
	get_my_msg("personal/message"), // 我的消息
	get_youhuijuan("personal/coupon?"), // 优惠卷
	get_liji_yuyue("bespeak/add"), // 立即预约
	get_add_card("bank/add"), // 添加银行卡
	get_nianyue_shouyi("personal/incomedetail"), // 年月投资列表
	get_my_guanzhu("personal/interflow"), // 获得三板个人用户收藏的数据接口
	get_my_guanzhu_gongyijijin("commonweal/byUser"), // 获得用户收藏的公益基金数据接口
	get_my_guanzhu_zhaiquan("attorn/byUser"), // 获得我收藏的债权转让数据接口
	get_my_zhuanrang("attorn/byState"), // 获得我的债权转让数据接口
	get_zijin_guanli("personal/bankroll"), // 资金管理
	get_liji_touzi("order/add"), // 立即投资
	get_jisuan("project/profitCount"), // 收益计算
	get_find_psw("personal/retrievepassword"), // 找回密码
	get_fankui("more/suggestion"); // 意见反馈

	/**
	 * Relative path given to every constructor; getOpt returns it unchanged.
	 */
	private String opt;
	/**
	 * Field initializers run before a constructor body, so the one-argument constructor keeps POST
	 * and only the two- and three-argument constructors replace it.
	 */
	private RequestMethod requestMethod = RequestMethod.POST;
	/**
	 * Stays 1 unless the three-argument constructor is used; it is the only place that assigns it.
	 */
	private int retryNumber = 1;

	/**
	 * Each verb carries its name as a string, and that string is the same as the constant's own
	 * name.
	 */
	public enum RequestMethod {
		POST("POST"), GET("GET");

		private String requestMethodName;

		RequestMethod(String requestMethodName) {
			this.requestMethodName = requestMethodName;
		}

		public String getRequestMethodName() {
			return requestMethodName;
		}
	}

	ServerInterfaceDefinition(String opt) {
		this.opt = opt;
	}

	ServerInterfaceDefinition(String opt, RequestMethod requestMethod) {
		this.opt = opt;
		this.requestMethod = requestMethod;
	}

	/**
	 * The only constructor that sets all three values, including the retry count.
	 */
	ServerInterfaceDefinition(String opt, RequestMethod requestMethod,
			int retryNumber) {
		this.opt = opt;
		this.requestMethod = requestMethod;
		this.retryNumber = retryNumber;
	}

	public String getOpt() {
		return opt;
	}

	public RequestMethod getRequestMethod() {
		return requestMethod;
	}

	public int getRetryNumber() {
		return retryNumber;
	}
}
