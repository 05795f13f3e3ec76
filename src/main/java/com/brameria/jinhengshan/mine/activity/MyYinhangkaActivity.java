/*
 * Shows the user's bank cards, lets them open the add-card screen, and deletes a card once the
 * login password is confirmed; when opened with the "int" extra equal to 1 it becomes a picker
 * instead. The list is loaded from the user id, and reloaded whenever a started screen returns
 * RESULT_OK. Deleting a card is a three-step flow that shares fields. The row's delete callback
 * remembers the position and card id and builds the dialog. Its buttons route to onClickEvent, and
 * a successful server reply removes the remembered row from the adapter's list.
 */
package com.brameria.jinhengshan.mine.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.contant.Constants;
import com.brameria.jinhengshan.framework.activity.BaseActivity;
import com.brameria.jinhengshan.framework.bean.SubBaseResponse;
import com.brameria.jinhengshan.framework.network.Request;
import com.brameria.jinhengshan.framework.network.RequestMaker;
import com.brameria.jinhengshan.login.bean.UserInfo;
import com.brameria.jinhengshan.mine.adapter.BankListAdapter;
import com.brameria.jinhengshan.mine.bean.BankListBean;
import com.brameria.jinhengshan.mine.response.BankListResponse;
import com.brameria.jinhengshan.mine.view.ListViewCompat;
import com.brameria.jinhengshan.mine.view.SlideView;
import com.brameria.jinhengshan.util.CrcUtil;
import com.brameria.jinhengshan.util.DialogUtils;
import com.brameria.jinhengshan.util.StringUtil;
import com.brameria.jinhengshan.util.TurnToActivityUtils;

/*我的银行卡*/
public class MyYinhangkaActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	LinearLayout add_card;
	// 对话框
	Button btn_cancel, btn_ok;
	EditText edt;
	String psw, pswMd5;
	TextView card_name, card_num;
	BankListAdapter adapter;
	/**
	 * Read in dealLogicBeforeInitView; initView and onItemClick both depend on it, so it must be
	 * set before either runs.
	 */
	public int from; // 1是跳转，可以点击银行卡
	Dialog dialog;
	// 删除哪个卡
	private int clickDeletePostion = -1;
	String card_id;
	UserInfo userInfo;
	/**
	 * The one row currently slid open, so that at most one row shows its delete action at a time.
	 */
	private SlideView mLastSlideViewWithStatusOn;
	ListViewCompat xListView;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_myyinhangka);
	}

	@Override
	public void dealLogicBeforeInitView() {
		from = (Integer) getIntent().getSerializableExtra("int");
		System.out.println("--------------->" + from);
	}

	@Override
	public void initView() {
		setTitle("我的银行卡");
		xListView = (ListViewCompat) findViewById(R.id.xListView);
		add_card = (LinearLayout) findViewById(R.id.add_card);
		add_card.setOnClickListener(this);
		// In picker mode the add-card entry is hidden, so the only action left is choosing an
		// existing card.
		if (from == 1) {
			add_card.setVisibility(View.GONE);
		}

		adapter = new BankListAdapter(this);
		xListView.setAdapter(adapter);
		// 没有上拉 松拉加载
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);

		xListView.removeFooterView(xListView.getFootView());
		xListView.setOnItemClickListener(this);
		// xlistview的滑动事件
		adapter.setOnSlideListener(new SlideView.OnSlideListener() {

			@Override
			public void onSlide(View view, int status) {
				// Sliding any other row closes the row that was open before.
				if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
					mLastSlideViewWithStatusOn.shrink();
				}

				if (status == SlideView.SLIDE_STATUS_ON) {
					mLastSlideViewWithStatusOn = (SlideView) view;
				}
			}
		});

		adapter.setOnDelClickLitener(new BankListAdapter.OnDelClickLitener() {

			@Override
			public void onDel(BankListBean bean, int positoin) {
				System.out.println("----------------------->" + bean);
				// Card id and position are kept in fields because the confirmation happens later,
				// in onClickEvent, after this callback has returned.
				clickDeletePostion = positoin;
				// 弹出对话框
				dialog = DialogUtils.deleteDardDialog(MyYinhangkaActivity.this, MyYinhangkaActivity.this);
				card_name = (TextView) dialog.findViewById(R.id.card_name);
				card_num = (TextView) dialog.findViewById(R.id.card_num);
				btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
				// The dialog buttons share the activity's click handler, so btn_ok and btn_cancel
				// are handled in onClickEvent.
				btn_cancel.setOnClickListener(MyYinhangkaActivity.this);
				btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
				btn_ok.setOnClickListener(MyYinhangkaActivity.this);
				card_name.setText(StringUtil.getNoNullString(bean.bankname));
				// Numbers under four characters are shown whole after "尾号". Longer ones show only
				// the last four characters in brackets; for example, "6222021234" is shown as
				// "(1234)".
				if (bean.bankcard.length() < 4) {

					card_num.setText(StringUtil.getNoNullString("尾号" + bean.bankcard));
				} else {

					card_num.setText("("
							+ bean.bankcard.substring(bean.bankcard.length() - 4, bean.bankcard.length()) + ")");
				}
				edt = (EditText) dialog.findViewById(R.id.et_card);
				card_id = bean.id;
			}
		});
		userInfo = SoftApplication.softApplication.getUserInfo();
		getMyBankList(userInfo.id);
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	public void getMyBankList(String userId) {
		showProgressDialog();
		Request request = RequestMaker.getInstance().getMyBankList(userId);
		getNetWorkDate(request, new OnNetWorkComplete<BankListResponse>() {

			@Override
			public void onComplete(BankListResponse response, String result) {
				// Always passed as page 1, since paging is turned off for this list.
				intitListViewData(1, xListView, adapter, response.datalist);
			}

			@Override
			public void onNetError(String errorMsg) {
			}
		});
	}

	public void getDeleteCard(String id) {
		Request request = RequestMaker.getInstance().getDeleteCard(id);
		getNetWorkDate(request, new OnNetWorkComplete<SubBaseResponse>() {
			@Override
			public void onComplete(SubBaseResponse response, String result) {
				// The row is removed locally only when the reply code matches ERROR_CODE_OK, so
				// the list is not fetched again.
				if (response != null && Constants.ERROR_CODE_OK.equals(response.code)) {
					if (clickDeletePostion != -1) {
						adapter.getList().remove(clickDeletePostion);
						adapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onNetError(String errorMsg) {
			}
		});

	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.add_card:
			TurnToActivityUtils.turnToNormalActivityForResult(this, AddYinhangkaActivity.class, 100, null);
			break;
		case R.id.btn_ok:
			psw = edt.getText().toString();
			try {
				pswMd5 = CrcUtil.MD5(psw);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// An empty entry is rejected before the comparison. Otherwise the MD5 of the typed
			// text must equal the password stored on userInfo, or the card is kept.
			if (psw == null || psw.length() == 0) {
				showToast("请输入登录密码");
				break;
			} else if (!pswMd5.equals(userInfo.password)) {
				showToast("登录密码不正确");
				break;
			}
			// The dialog closes as soon as the request is sent, without waiting for the reply.
			getDeleteCard(card_id);
			dialog.dismiss();
			break;
		case R.id.btn_cancel:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked, so any screen that returns RESULT_OK, including the
		// add-card screen started with code 100, triggers a reload.
		if (resultCode == RESULT_OK) {
			getMyBankList(userInfo.id);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BankListBean bean = (BankListBean) parent.getAdapter().getItem(position);
		if (bean != null) {
			// Outside picker mode, tapping a card does nothing.
			if (from == 1) {
				Intent in = new Intent();
				in.putExtra("bean", bean.bankname);
				in.putExtra("card", bean.bankcard);
				in.putExtra("bankid", bean.id);
				System.out.println("------------>" + bean);
				MyYinhangkaActivity.this.setResult(RESULT_OK, in);
				this.finish();
			}

		}

	}
}
