/*
 * Shows one investment item received as the Intent extra "bean", in either regular or
 * debt-transfer mode, and lets the user act on it. dealLogicBeforeInitView reads the bean and mode
 * flag. initView binds views and sets first visibility from the list bean's state. onResume then
 * fetches the detail for the current mode, and initDataView fills the views and starts one of two
 * countdown runnables on a shared Handler. onClickEvent routes every click to sub-screens, login,
 * the return calculator dialog, the favorite toggle or sharing. The fields bean, detailBean and
 * userInfo are shared across these steps, and detailBean stays null until the first response
 * arrives.
 */
package com.brameria.jinhengshan.home.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.contant.Constants;
import com.brameria.jinhengshan.framework.activity.BaseActivity;
import com.brameria.jinhengshan.framework.bean.SubBaseResponse;
import com.brameria.jinhengshan.framework.network.Request;
import com.brameria.jinhengshan.framework.network.RequestMaker;
import com.brameria.jinhengshan.home.bean.HomeItemBean;
import com.brameria.jinhengshan.home.bean.HomeItemDetailBean;
import com.brameria.jinhengshan.home.fragment.HomeMainFragemt;
import com.brameria.jinhengshan.home.response.HomeItemDetailResponse;
import com.brameria.jinhengshan.home.response.JisuanResponse;
import com.brameria.jinhengshan.login.activity.LoginActivity;
import com.brameria.jinhengshan.login.bean.UserInfo;
import com.brameria.jinhengshan.mine.activity.BuQuanZiLiaoActivity;
import com.brameria.jinhengshan.util.DateUtil;
import com.brameria.jinhengshan.util.DialogUtils;
import com.brameria.jinhengshan.util.DictoryUtils;
import com.brameria.jinhengshan.util.StringUtil;
import com.brameria.jinhengshan.util.TurnToActivityUtils;

import java.text.DecimalFormat;

/**
 * This screen shows one investment item in one of two modes chosen by flag.
 * HomeMainFragemt.zhuanrangSort is a debt-transfer listing, and any other value is a regular
 * project. Both initView and initDataView branch on this flag.
 */
public class HomeItemDetailActivity extends BaseActivity {

    /**
     * List item passed in by the opener. initDataView writes the loaded remaining, startinvest and
     * aggregate back into it, so every sub-screen opened with it later sees the server values.
     */
    HomeItemBean             bean;
    ImageView                img_right;
    /**
     * Rebuilt on every calculator click. The quxiao and btn_jisuan cases act on the most recent
     * dialog and on the ll_jine, ll_qixian and tv_shouji fields bound from it.
     */
    Dialog                   jisuanDialog;
    ImageView                tv_jisuan;
    private TextView         tv_jiarurenshu;
    private TextView         tv_lilv;
    private TextView         tv_yv;
    private TextView         tv_ll_zongjine;
    private TextView         tv_zongzichan;
    private TextView         tv_ll_touziqixian;
    private TextView         tv_touziqixian;
    private LinearLayout     ll_pb;
    private TextView         tv_fengxian;
    private TextView         tv_ketouzi;
    ProgressBar              pb_progress;
    private TextView         tv_jindu;
    private TextView         tv_shengyu_time;
    private TextView         tv_bottom;
    private TextView         tv_yuyuerenshu;
    private TextView         tv_tab1;
    private TextView         tv_tab2;
    private TextView         tv_tab3;
    private TextView         tv_tab4;
    private LinearLayout     ll_ketou;
    private TextView         tv_name;
    private TextView         tv_baozhangfangshi;
    private TextView         tv_huankuanfangshi;
    /**
     * Bound only when the calculator dialog is created, not in initView, so they are null until
     * tv_jisuan has been clicked.
     */
    private EditText         ll_qixian;
    private EditText         ll_jine;
    private TextView         tv_shouji;
    private LinearLayout     ll_4;
    private LinearLayout     ll_5;
    private LinearLayout     shouyi_yimanbiao;
    private LinearLayout     shouyi_weimanbiao;
    private TextView         tv_shengyuqixian;
    /**
     * Re-read from SoftApplication before each action that needs a login. Null means no user is
     * signed in.
     */
    UserInfo                 userInfo;
    /**
     * Last detail returned by the server. The favorite click does nothing while it is null.
     */
    HomeItemDetailBean       detailBean;
    String                   s;

    /**
     * Integer value of remaining. It keeps its previous value when parsing fails.
     */
    int ketouJine;
    /**
     * Set in initDataView as repaymenttime minus nowtime. For example, nowtime 10:00:00 and
     * repaymenttime 10:01:30 give 90000.
     */
    long shengyu;

    /**
     * zhaiQuanShengyu holds the remaining milliseconds for the debt-transfer countdown, and shengyu
     * holds the same for the regular one. Each is decreased by 1000 per tick.
     */
    long zhaiQuanShengyu;
    /**
     * In regular mode with the full state it is narrowed to half the screen width. In
     * debt-transfer mode it is hidden.
     */
    private LinearLayout num_container;

    @Override
    public void setContentLayout() {
        // Every findViewById in this class, apart from the dialog lookups, resolves ids in this
        // layout.
        setContentView(R.layout.activity_homeitem_detail);
    }

    /**
     * HomeMainFragemt.zhuanrangSort:债权标的详情
     */
    private int flag = 0;
    /**
     * Bound in initView. Its clicks arrive at onClickEvent as R.id.tv_touzi.
     */
    Button   tv_touzi;

    @Override
    public void dealLogicBeforeInitView() {
        Intent intent = getIntent();
        // Cast from the serializable extra. It is null when the extra is absent, and onResume then
        // closes the screen.
        bean = (HomeItemBean) intent.getSerializableExtra("bean");
        // Defaults to 0 when absent. The mode chosen here holds for the whole life of the screen.
        flag = intent.getIntExtra("flag", 0);
    }

    @Override
    public void initView() {
        setTitle("项目详情");
        img_right = (ImageView) findViewById(R.id.img_right);
        // The activity is the single listener for every clickable id here, and onClickEvent
        // dispatches them by view id.
        img_right.setOnClickListener(this);
        findViewById(R.id.img_right_2).setOnClickListener(this);

        findViewById(R.id.ll_1).setOnClickListener(this);
        findViewById(R.id.ll_2).setOnClickListener(this);
        findViewById(R.id.ll_3).setOnClickListener(this);
        findViewById(R.id.ll_4).setOnClickListener(this);
        findViewById(R.id.ll_5).setOnClickListener(this);
        findViewById(R.id.tv_touzi).setOnClickListener(this);

        tv_ll_zongjine = (TextView) findViewById(R.id.tv_ll_zongjine);
        tv_ll_touziqixian = (TextView) findViewById(R.id.tv_ll_touziqixian);

        tv_jisuan = (ImageView) findViewById(R.id.tv_jisuan);
        tv_jisuan.setOnClickListener(this);
        tv_lilv = (TextView) findViewById(R.id.tv_lilv);
        tv_yv = (TextView) findViewById(R.id.tv_yv);

        tv_zongzichan = (TextView) findViewById(R.id.tv_zongzichan);
        tv_touziqixian = (TextView) findViewById(R.id.tv_touziqixian);

        num_container = (LinearLayout) findViewById(R.id.num_container);

        ll_ketou = (LinearLayout) findViewById(R.id.ll_ketou);
        tv_fengxian = (TextView) findViewById(R.id.tv_fengxian);
        tv_ketouzi = (TextView) findViewById(R.id.tv_ketouzi);
        tv_jindu = (TextView) findViewById(R.id.tv_jindu);

        tv_shengyu_time = (TextView) findViewById(R.id.tv_shengyu_time);
        tv_bottom = (TextView) findViewById(R.id.tv_bottom);

        tv_yuyuerenshu = (TextView) findViewById(R.id.tv_yuyuerenshu);
        tv_jiarurenshu = (TextView) findViewById(R.id.tv_jiarurenshu);

        tv_tab1 = (TextView) findViewById(R.id.tv_tab1);
        tv_tab2 = (TextView) findViewById(R.id.tv_tab2);
        tv_tab3 = (TextView) findViewById(R.id.tv_tab3);
        tv_tab4 = (TextView) findViewById(R.id.tv_tab4);

        tv_name = (TextView) findViewById(R.id.tv_name);

        tv_touzi = (Button) findViewById(R.id.tv_touzi);

        pb_progress = (ProgressBar) findViewById(R.id.pb_progress);

        tv_baozhangfangshi = (TextView) findViewById(R.id.tv_baozhangfangshi);
        tv_huankuanfangshi = (TextView) findViewById(R.id.tv_huankuanfangshi);

        ll_4 = (LinearLayout) findViewById(R.id.ll_4);
        ll_5 = (LinearLayout) findViewById(R.id.ll_5);

        ll_pb = (LinearLayout) findViewById(R.id.ll_pb);
        shouyi_yimanbiao = (LinearLayout) findViewById(R.id.shouyi_yimanbiao);
        shouyi_weimanbiao = (LinearLayout) findViewById(R.id.shouyi_weimanbiao);
        tv_shengyuqixian = (TextView) findViewById(R.id.tv_shengyuqixian);

        // Strikes through the original term text, which is made visible only in debt-transfer
        // mode.
        tv_shengyuqixian.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Regular mode decides its layout from the list bean alone, before any detail is loaded.
        // Only the full state hides the reservations row and swaps the income panels.
        if (flag != HomeMainFragemt.zhuanrangSort) {
            tv_shengyuqixian.setVisibility(View.GONE);
            if (DictoryUtils.state_manbiao.equals(bean.state)) {
                long now = DateUtil.getMillisecondsFromString(bean.nowtime);

                long guoqi = DateUtil.getMillisecondsFromString(bean.repaymenttime);

                // When repaymenttime is not after nowtime, the bottom label reads 还款中. Otherwise
                // it keeps the layout's default text.
                if (guoqi - now <= 0) {
                    tv_bottom.setText("还款中");
                }
                ll_4.setVisibility(View.GONE);
                shouyi_weimanbiao.setVisibility(View.GONE);
                shouyi_yimanbiao.setVisibility(View.VISIBLE);
                // Halves the width of the number block, which shares its row with the now-visible
                // full-state income panel.
                ViewGroup.LayoutParams params = num_container.getLayoutParams();
                params.width = getScreenWidth() / 2;
                num_container.setLayoutParams(params);
            } else {
                ll_4.setVisibility(View.VISIBLE);
            }
        } else {
            // Debt-transfer listings have no investable amount, progress or calculator, so those
            // views are hidden before data arrives.
            num_container.setVisibility(View.GONE);
            tv_shengyuqixian.setVisibility(View.VISIBLE);
            // 债权标的
            ll_ketou.setVisibility(View.GONE);
            pb_progress.setVisibility(View.GONE);
            tv_yv.setVisibility(View.GONE);
            tv_jindu.setVisibility(View.GONE);
            tv_jisuan.setVisibility(View.GONE);

            // overdue is positive once currentdate is past maturetime. For example, maturetime
            // 10:00 and currentdate 10:05 give 300000 ms, which shows 已过期.
            long maturity = DateUtil.getMillisecondsFromString(bean.maturetime);

            long now = DateUtil.getMillisecondsFromString(bean.currentdate);

            long overdue = now - maturity;

            // Any state other than "4" or "5" changes the panels and label only when overdue. A
            // state that is not overdue keeps the layout defaults.
            if ("4".equals(bean.state)) {
                if (overdue > 0) {// 过期
                    tv_bottom.setText("已过期");
                } else {
                    tv_bottom.setText("购买");
                }
            } else if ("5".equals(bean.state)) {
                // 已完成
                shouyi_weimanbiao.setVisibility(View.GONE);
                shouyi_yimanbiao.setVisibility(View.VISIBLE);
                if (overdue > 0) {// 过期
                    tv_bottom.setText("已过期");
                } else {
                    tv_bottom.setText("已完成");
                }
            } else {
                if (overdue > 0) {// 过期
                    shouyi_weimanbiao.setVisibility(View.GONE);
                    shouyi_yimanbiao.setVisibility(View.VISIBLE);
                    tv_bottom.setText("已过期");
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a login completed on another screen is picked up. When nobody
        // is signed in, userId stays null and the request is sent without a user.
        userInfo = SoftApplication.softApplication.getUserInfo();
        String userId = null;
        if (userInfo != null) {
            userId = userInfo.id;
        }
        if (bean != null) {
            if (flag == HomeMainFragemt.zhuanrangSort) {
                getZhaiQuanDetail(bean.id, userId);
            } else {
                // Regular items use projectid when it is present and fall back to the item id.
                getDetail(StringUtil.isNullOrEmpty(bean.projectid) ? bean.id : bean.projectid, userId);
            }
            // The title comes from the list bean and appears at once, before the detail response.
            tv_name.setText(bean.title);
        } else {
            // Without a bean there is nothing to load, so the screen closes.
            finish();
        }
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    /**
     * Shows the progress dialog, requests the regular project detail and hands the response data
     * to initDataView. onNetError does nothing, so the views keep whatever they showed before.
     */
    public void getDetail(String id, String userId) {
        showProgressDialog();
        Request request = RequestMaker.getInstance().getHomeItemDetail(id, userId);
        getNetWorkDate(request, new OnNetWorkComplete<HomeItemDetailResponse>() {

            @Override
            public void onComplete(HomeItemDetailResponse t, String result) {
                initDataView(t.data);
            }

            @Override
            public void onNetError(String errorMsg) {

            }
        });
    }

    /**
     * Same flow as getDetail, but it uses the debt-transfer detail request keyed by the list
     * bean's id.
     */
    public void getZhaiQuanDetail(String id, String userId) {
        showProgressDialog();
        Request request = RequestMaker.getInstance().getZhaiQuanHomeItemDetail(id, userId);
        getNetWorkDate(request, new OnNetWorkComplete<HomeItemDetailResponse>() {

            @Override
            public void onComplete(HomeItemDetailResponse t, String result) {
                initDataView(t.data);
            }

            @Override
            public void onNetError(String errorMsg) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 forwards the bean to whoever opened this screen. Request LOGIN_REQUEST comes
        // from login or profile completion, and it re-reads the user and reloads the detail for the
        // current mode.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Result of LijiTouzi_Activity, which tv_touzi starts with request code 1.
                // setResult does not close this screen, and the opener receives the bean when it
                // finishes.
                case 1:
                    // 从立即投资返回
                    Intent intent = new Intent();
                    intent.putExtra("bean", bean);
                    setResult(RESULT_OK, intent);
                    break;
                // Reached only with RESULT_OK, and it reads userInfo.id directly, so a signed-in
                // user is expected at this point.
                case Constants.LOGIN_REQUEST:
                    userInfo = SoftApplication.softApplication.getUserInfo();
                    if (flag == HomeMainFragemt.zhuanrangSort) {
                        getZhaiQuanDetail(bean.id, userInfo.id);
                    } else {
                        getDetail(StringUtil.isNullOrEmpty(bean.projectid) ? bean.id : bean.projectid, userInfo.id);
                    }
                    break;
            }
        }
    }

    /**
     * Ignores a null response. Otherwise it stores the detail and copies remaining and startinvest
     * into the list bean before filling the views.
     */
    public void initDataView(HomeItemDetailBean detailBean) {
        if (detailBean != null) {
            this.detailBean = detailBean;
            bean.remaining = detailBean.remaining;
            bean.startinvest = detailBean.startinvest;

            // Rate text is set in both modes. The amount and term rows differ by mode.
            tv_lilv.setText(detailBean.profit);// 利率
            if (flag != HomeMainFragemt.zhuanrangSort) {
                tv_zongzichan.setText("￥ " + detailBean.amount);// 总资产
                tv_touziqixian.setText(detailBean.investtime);// 投资期限
            } else {
                // 债权标的
                tv_ll_zongjine.setText("借款金额");
                tv_zongzichan.setText("￥ " + detailBean.money);
                tv_ll_touziqixian.setText("剩余期限");
                tv_touziqixian.setText(detailBean.surplus);
                tv_shengyuqixian.setText(detailBean.originalterm + "天");
            }

            // Everything below runs only when grade is non-empty. An empty grade leaves progress,
            // amounts, counts, labels, the favorite icon and the countdown untouched.
            if (!StringUtil.isNullOrEmpty(detailBean.grade)) {
                // Grades other than "1", "2" and "3" leave the risk text as it was.
                if ("1".equals(detailBean.grade)) {
                    tv_fengxian.setText("低");
                } else if ("2".equals(detailBean.grade)) {
                    tv_fengxian.setText("中");
                } else if ("3".equals(detailBean.grade)) {
                    tv_fengxian.setText("高");
                }

                try {
                    bean.aggregate = detailBean.aggregate;
                    bean.remaining = detailBean.remaining;
                    // Progress is the sold fraction, (aggregate - remaining) / aggregate. For
                    // example, aggregate 100000 and remaining 25000 give bili = 0.75, jindu = 75 and
                    // the text "75.0%". A remaining above aggregate makes d negative, so the text
                    // shows "0.0%". A negative remaining pushes d past 100, so the text shows
                    // "100.0%".
                    float aggregate = Float.parseFloat(detailBean.aggregate);
                    float remaining = Float.parseFloat(detailBean.remaining);

                    float bili = (aggregate - remaining) / aggregate;
                    // Truncates toward zero, so 0.756 gives 75 for the bar while the text shows
                    // "75.6%".
                    int jindu = (int) (bili * 100);

                    // Formats one decimal place for the text between the clamped ends.
                    DecimalFormat df = new DecimalFormat("0.0");
                    double d = bili * 100;
                    String result = df.format(d);

                    if (d <= 0) {
                        tv_jindu.setText("0.0%");

                    } else if (d >= 100) {
                        tv_jindu.setText("100.0%");
                    } else {
                        tv_jindu.setText(StringUtil.getNoNullString(result) + "%");
                    }

                    pb_progress.setProgress(jindu);
                } catch (Exception e) {
                    e.printStackTrace();
                    pb_progress.setProgress(0);
                }

                try {
                    // If remaining is not an integer, for example "2500.50", ketouJine keeps its
                    // earlier value (0 at first) and the raw string is shown. A negative integer is
                    // shown as ￥0.
                    ketouJine = Integer.parseInt(detailBean.remaining);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (ketouJine < 0) {
                    tv_ketouzi.setText("￥0");
                } else {
                    tv_ketouzi.setText("￥" + StringUtil.getNoNullString(detailBean.remaining));
                }
                // Reservation and participant counts are shown as the raw server strings.
                tv_yuyuerenshu.setText(detailBean.bespeaks);
                tv_jiarurenshu.setText(detailBean.orders);

                if (StringUtil.isNullOrEmpty(detailBean.labela)) {
                    // INVISIBLE keeps the empty tab's space, so the other tabs stay in their
                    // places.
                    tv_tab1.setVisibility(View.INVISIBLE);
                } else {
                    tv_tab1.setText(detailBean.labela);
                }

                if (StringUtil.isNullOrEmpty(detailBean.labelb)) {
                    tv_tab2.setVisibility(View.INVISIBLE);
                } else {
                    tv_tab2.setText(detailBean.labelb);
                }

                if (StringUtil.isNullOrEmpty(detailBean.labelc)) {
                    tv_tab3.setVisibility(View.INVISIBLE);
                } else {
                    tv_tab3.setText(detailBean.labelc);
                }

                if (StringUtil.isNullOrEmpty(detailBean.labeld)) {
                    tv_tab4.setVisibility(View.INVISIBLE);
                } else {
                    tv_tab4.setText(detailBean.labeld);
                }

                // interflowid must parse as an integer. 0 shows the unfavorited icon and any other
                // number shows the favorited one.
                if (Integer.parseInt(detailBean.interflowid) == 0) {
                    img_right.setImageResource(R.drawable.shoucang_unpress);
                } else {
                    img_right.setImageResource(R.drawable.shoucang_press);
                }

                // Missing insurance or repayment text is shown through getNoNullString after the
                // fixed prefix.
                tv_baozhangfangshi.setText("保障方式：" + StringUtil.getNoNullString(detailBean.insurance));
                tv_huankuanfangshi.setText("还款方式：" + StringUtil.getNoNullString(detailBean.repayment));

                if (flag != HomeMainFragemt.zhuanrangSort) {
                    // The regular countdown is measured from the server's nowtime rather than the
                    // device clock, so the device clock setting does not affect it.
                    long now = DateUtil.getMillisecondsFromString(detailBean.nowtime);
                    long guoqi = DateUtil.getMillisecondsFromString(detailBean.repaymenttime);
                    shengyu = guoqi - now;

                    if (shengyu <= 0) {
                        tv_shengyu_time.setText("剩余时间：0秒");
                    } else {
                        tv_shengyu_time.setText("剩余时间：" + DateUtil.getStringFromMillisSeconds(shengyu));
                    }
                    // Removing the pending tick first keeps a reload, which happens on every
                    // resume, from starting a second loop that would subtract twice per second.
                    handler.removeCallbacks(myRunnable);
                    handler.post(myRunnable);
                } else {
                    // The debt-transfer countdown runs from currentdate to maturetime.
                    long maturity = DateUtil.getMillisecondsFromString(detailBean.maturetime);

                    long now = DateUtil.getMillisecondsFromString(detailBean.currentdate);

                    zhaiQuanShengyu = maturity - now;

                    if (zhaiQuanShengyu <= 0) {
                        tv_shengyu_time.setText("剩余时间：0秒");
                    } else {
                        tv_shengyu_time.setText("剩余时间：" + DateUtil.getStringFromMillisSeconds(zhaiQuanShengyu));
                    }
                    // Same removal before posting as in regular mode, but for youRunnable.
                    handler.removeCallbacks(youRunnable);
                    handler.post(youRunnable);
                }
            }
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            // Viewing reservations or participants requires login. The login is started with
            // LOGIN_REQUEST so the detail reloads after signing in.
            case R.id.ll_4:
                // Each protected action re-reads the user at click time instead of trusting the
                // value cached in onResume.
                userInfo = SoftApplication.softApplication.getUserInfo();
                // 预约人数
                if (userInfo == null) {
                    TurnToActivityUtils.turnToNormalActivityForResult(this, LoginActivity.class, Constants.LOGIN_REQUEST, null);
                } else {
                    TurnToActivityUtils.turnToNormalActivity(this, YuyueRenshu_Activity.class, bean);
                }
                break;
            case R.id.ll_5:
                userInfo = SoftApplication.softApplication.getUserInfo();
                // 加入人数
                if (userInfo == null) {
                    TurnToActivityUtils.turnToNormalActivityForResult(this, LoginActivity.class, Constants.LOGIN_REQUEST, null);
                } else {
                    TurnToActivityUtils.turnToNormalActivity(this, JiaruRenshu_Activity.class, bean);
                }
                break;
            // The income, detail and document screens open without a login and receive the list
            // bean.
            case R.id.ll_1:
                // 收益方式
                TurnToActivityUtils.turnToNormalActivity(this, ShouyifangshiActivity.class, bean);
                break;
            case R.id.ll_2:
                // 详细信息
                TurnToActivityUtils.turnToNormalActivity(this, XiangxixinxiActivity.class, bean);
                break;
            case R.id.ll_3:
                // 相关文件
                TurnToActivityUtils.turnToNormalActivity(this, XiangguanwenjianActivity.class, bean);
                break;
            case R.id.tv_jisuan:// 计算
                // Creates the calculator dialog with this activity supplied to DialogUtils. Its
                // calculate button is wired here to onClickEvent.
                jisuanDialog = DialogUtils.crerateJisuanDialog(this, this);
                // Back cannot close the dialog. Only the quxiao button dismisses it.
                jisuanDialog.setCancelable(false);
                jisuanDialog.findViewById(R.id.btn_jisuan).setOnClickListener(this);
                ll_jine = (EditText) jisuanDialog.findViewById(R.id.ll_jine);
                ll_qixian = (EditText) jisuanDialog.findViewById(R.id.ll_qixian);
                tv_shouji = (TextView) jisuanDialog.findViewById(R.id.tv_shouji);
                break;
            case R.id.tv_touzi:// 投资
                userInfo = SoftApplication.softApplication.getUserInfo();
                // A signed-out user goes to login with LOGIN_REQUEST, and nothing else in this
                // case runs.
                if (userInfo == null) {
                    TurnToActivityUtils.turnToNormalActivityForResult(this, LoginActivity.class, Constants.LOGIN_REQUEST, null);
                    return;
                }
                // Only status "2" may buy. "1" shows a review notice. "3" opens profile completion
                // with request LOGIN_REQUEST so the detail reloads on return. Any other status opens
                // profile completion without a result.
                if ("2".equals(userInfo.status)) {
                    // Debt-transfer purchases open without a result. Regular investment uses
                    // request 1, which onActivityResult handles.
                    if (flag == HomeMainFragemt.zhuanrangSort) {
                        TurnToActivityUtils.turnToNormalActivity(this, BuyZhaiQuanActivity.class, bean);
                    } else {
                        TurnToActivityUtils.turnToNormalActivityForResult(this, LijiTouzi_Activity.class, 1, bean);
                    }
                } else if ("1".equals(userInfo.status)) {
                    showToast("正在审核你的信息");
                } else if ("3".equals(userInfo.status)) {
                    TurnToActivityUtils.turnToNormalActivityForResult(this, BuQuanZiLiaoActivity.class, Constants.LOGIN_REQUEST, null);
                } else {
                    TurnToActivityUtils.turnToNormalActivity(this, BuQuanZiLiaoActivity.class, bean);
                }
                break;
            case R.id.quxiao:// 取消
                // Dismisses the dialog most recently created by tv_jisuan.
                jisuanDialog.dismiss();
                break;
            case R.id.btn_jisuan:
                // Whitespace is trimmed before the empty check, so input of only spaces counts as
                // empty.
                String jine = ll_jine.getText().toString().trim();
                String qixian = ll_qixian.getText().toString().trim();
                if (StringUtil.isNullOrEmpty(qixian) || StringUtil.isNullOrEmpty(jine)) {
                    showToast("应用信息不能为空!");
                    return;
                } else {
                    // Both amount and term must be positive whole numbers of at most 9 digits. The
                    // calculation uses the profit from the list bean, not from the loaded detail.
                    if (!jine.matches("[0-9]{1,9}") || !qixian.matches("[0-9]{1,9}")
                            || Integer.parseInt(jine) <= 0 || Integer.parseInt(qixian) <= 0) {
                        showToast("输入格式不正确!");
                        return;
                    } else {
                        // jisuan writes the returned amount into the dialog's tv_shouji.
                        jisuan(jine, qixian, bean.profit);
                    }
                }
                break;
            case R.id.img_right:// 关注
                userInfo = SoftApplication.softApplication.getUserInfo();
                if (userInfo == null) {
                    TurnToActivityUtils.turnToNormalActivityForResult(this, LoginActivity.class, Constants.LOGIN_REQUEST, null);
                    return;
                }
                // Clicks before the first detail response are ignored.
                if (detailBean != null) {
                    // The debt-transfer item id goes in the attorn slot and a regular item id in
                    // the project slot. The fund slot is always null here.
                    if (Integer.parseInt(detailBean.interflowid) == 0) {
                        // 未收藏
                        if (flag == HomeMainFragemt.zhuanrangSort) {
                            ShouCangOrQuXiao(DictoryUtils.GUANZHU_OPT, null, userInfo.id, detailBean.id, null);
                        } else {
                            ShouCangOrQuXiao(DictoryUtils.GUANZHU_OPT, detailBean.id, userInfo.id, null, null);
                        }
                    } else {
                        // 已收藏
                        if (flag == HomeMainFragemt.zhuanrangSort) {
                            ShouCangOrQuXiao(DictoryUtils.GUANZHU_NO_OPT, null, userInfo.id, detailBean.id, null);
                        } else {
                            ShouCangOrQuXiao(DictoryUtils.GUANZHU_NO_OPT, detailBean.id, userInfo.id, null, null);
                        }
                    }
                }
                break;
            case R.id.img_right_2:
                // 分享
                showShare();
                break;
        }
    }

    /**
     * Sends amount, term and profit to the server and shows the returned data followed by " 元" in
     * the calculator dialog. Errors leave the previous result on screen.
     */
    public void jisuan(String investMoney, String deadLine, String profit) {
        showProgressDialog();
        Request request = RequestMaker.getInstance().getJisuan(investMoney, deadLine, profit);
        getNetWorkDate(request, new OnNetWorkComplete<JisuanResponse>() {

            @Override
            public void onComplete(JisuanResponse t, String result) {
                tv_shouji.setText(StringUtil.getNoNullString(t.data) + " 元");
            }

            @Override
            public void onNetError(String errorMsg) {

            }
        });
    }

    /**
     * opt is final so the callback can tell add from remove. On success the icon and the stored
     * interflowid change in place without a reload. The next click parses that stored value and
     * compares it to 0, so the value written here decides which opt that click sends.
     */
    public void ShouCangOrQuXiao(final String opt, String projectId, String userId, String attornId, String fundId) {
        showProgressDialog();
        Request request = RequestMaker.getInstance().getGunaZhuOrQuXiao(opt, projectId, userId, attornId, fundId);
        getNetWorkDate(request, new OnNetWorkComplete<SubBaseResponse>() {

            @Override
            public void onComplete(SubBaseResponse t, String result) {
                if (DictoryUtils.GUANZHU_OPT.equals(opt)) {
                    showToast("已经添加到您的收藏");
                    detailBean.interflowid = DictoryUtils.GUANZHU_NO_OPT;
                    img_right.setImageResource(R.drawable.shoucang_press);
                } else if (DictoryUtils.GUANZHU_NO_OPT.equals(opt)) {
                    showToast("已经取消收藏");
                    detailBean.interflowid = DictoryUtils.GUANZHU_OPT;
                    img_right.setImageResource(R.drawable.shoucang_unpress);
                }
            }

            @Override
            public void onNetError(String errorMsg) {

            }
        });
    }

    /**
     * 分享
     */
    public void showShare() {
        // A new OnekeyShare is built on each share click. show opens the platform picker with the
        // title, text, links and image set below.
        OnekeyShare oks = new OnekeyShare();
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle("赚钱才是硬道理...");
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl("http://203.0.113.10/index.html");
        // text是分享文本，所有平台都需要这个字段
        oks.setText("赚钱才是硬道理... http://203.0.113.10/index.html");
        // url在微信、Facebook等平台中使用
        oks.setUrl("http://203.0.113.10/index.html");
        oks.setInstallUrl("http://203.0.113.10/index.html");

        oks.setImageUrl("http://dashboard.mob.com/Uploads/0bbc8d416f6f0cd0fcabfb4dfeded810.png");

        // 启动分享GUI
        oks.show(this);
    }

    @Override
    protected void onDestroy() {
        // Stops both countdowns so that no tick touches the views or reposts itself after the
        // screen is destroyed.
        super.onDestroy();
        try {
            handler.removeCallbacks(myRunnable);
            handler.removeCallbacks(youRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created with the activity on the main thread, so posted runnables run there and may update
     * views.
     */
    Handler     handler    = new Handler();
    /**
     * Single runnable instances, so removeCallbacks can find and cancel the ones already posted.
     */
    MyRunnable  myRunnable = new MyRunnable();

    YouRunnable youRunnable    = new YouRunnable();


    /**
     * Each tick shows shengyu, subtracts 1000 and reposts itself one second later. For example,
     * starting at 2500 it shows 2500, 1500 and 500. It then reaches -500 and shows 0秒 and stops.
     */
    public class MyRunnable implements Runnable {

        @Override
        public void run() {

            // A value of exactly 0 is still shown and reposted once, and the stop happens on the
            // following tick.
            if (shengyu >= 0) {
                tv_shengyu_time.setText("剩余时间：" + DateUtil.getStringFromMillisSeconds(shengyu));
                shengyu -= 1000;
                handler.postDelayed(myRunnable, 1000);
            } else {
                tv_shengyu_time.setText("剩余时间：0秒");
                // Clears any copy of this runnable still queued, so the loop ends here.
                handler.removeCallbacks(myRunnable);
            }
        }
    }
    /**
     * Ends like MyRunnable. Starting at 1000 it shows 1000 and then 0, and on reaching -1000 it
     * shows 0秒 and stops posting.
     */
    public class YouRunnable implements Runnable {

        @Override
        public void run() {

            // This is the same loop as MyRunnable, but it counts down zhaiQuanShengyu, the time left
            // until maturetime in debt-transfer mode.
            if (zhaiQuanShengyu >= 0) {
                tv_shengyu_time.setText("剩余时间：" + DateUtil.getStringFromMillisSeconds(zhaiQuanShengyu));
                zhaiQuanShengyu -= 1000;
                handler.postDelayed(youRunnable, 1000);
            } else {
                tv_shengyu_time.setText("剩余时间：0秒");
                handler.removeCallbacks(youRunnable);
            }
        }
    }
}
