/*
 * Supplies shared fragment helpers: network requests through the static SoftApplication after a
 * connectivity check, toasts, the shared loading dialog, screen size, keyboard hiding and
 * XListView paging. initPagerData fills a MyViewPager from a HomePagerAdapter and builds a row of
 * dot indicators. A page listener keeps those dots in step with the current page through the
 * beforePosition field. Most helpers call getActivity, so they need the fragment to be attached.
 */
package com.brameria.jinhengshan.framework.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.contant.Constants;
import com.brameria.jinhengshan.framework.baseadapter.ArrayListAdapter;
import com.brameria.jinhengshan.framework.bean.BaseResponse;
import com.brameria.jinhengshan.framework.network.HttpRequestAsyncTask.OnCompleteListener;
import com.brameria.jinhengshan.framework.network.Request;
import com.brameria.jinhengshan.home.adapter.HomePagerAdapter;
import com.brameria.jinhengshan.home.bean.HomePagerItem;
import com.brameria.jinhengshan.util.DialogUtils;
import com.brameria.jinhengshan.util.NetUtil;
import com.brameria.jinhengshan.widget.MyViewPager;
import com.brameria.jinhengshan.widget.XListView;

import java.util.List;

/**
 * Clicks are accepted as listener but ignored unless a subclass overrides onClick.
 */
public class BaseFragment extends Fragment implements OnClickListener {
	/**
	 * Same success and error contract as the activity's OnNetWorkComplete, declared separately for
	 * fragments.
	 */
	public interface OnNetWorkComplete<T> {
		void onComplete(T t, String result);

		void onNetError(String errorMsg);
	}

	private InputMethodManager manager;

	public SoftApplication softApplication;

	/**
	 * softApplication is only assigned here, once the host activity exists; the network helpers
	 * below use the static SoftApplication.softApplication instead.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		softApplication = (SoftApplication) getActivity().getApplication();
	}
	/**
	 * Hiding or showing the fragment also drops the soft keyboard.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		hideKeyboard();
		super.onHiddenChanged(hidden);
	}
	public void setTitle(View view, String title) {
		TextView titleTextView = (TextView) view.findViewById(R.id.tv_title);
		titleTextView.setText(title);
	}
	
	/*********公共方法部分*************/
	
	public <T> void intitListViewData(int page,XListView listView,ArrayListAdapter<T> adapter,List<T> t){
	    listView.stopLoadMore();
	    listView.stopRefresh();
	    if(t!=null&&t.size()>=Constants.pageSize_10){
	    	listView.setPullLoadEnable(true);
	    }else{
	    	listView.setPullLoadEnable(false);
	    }
	    if(page==1||page==0){ 
	    	adapter.setList(t);
	    	adapter.notifyDataSetChanged();
	    }else{
	    	if(t!=null){
	    		adapter.getList().addAll(t);
	    		adapter.notifyDataSetChanged();
	    	}
	    }
    }
	
	/**
	 * Raw variant: the listener receives the result unfiltered. Without network it is never
	 * called, and a toast plus a dialog dismissal take its place.
	 */
	public <T> void getNetWorkDate(Request request, OnCompleteListener<T> listener) {
		if (NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			SoftApplication.softApplication.requestNetWork(request, listener);
		} else {
			showToast(getString(R.string.network_is_not_available));
			dismissProgressDialog();
		}
	}
	
	public <T> void getNetWorkDate(Request request,
			final OnNetWorkComplete<T> onNetWorkComplete) {
		if (NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			SoftApplication.softApplication.requestNetWork(request,
					new OnCompleteListener<T>() {
						@Override
						public void onComplete(T t, String result) {
							dismissProgressDialog();
							if (t != null) {
								if (t instanceof BaseResponse) {
									BaseResponse response = (BaseResponse) t;
									// Unlike the activity version, a non-success code goes to
									// onNetError without a toast. A non-null result that is not a
									// BaseResponse reaches neither callback.
									if (Constants.ERROR_CODE_OK.equals(response.code)) {
										onNetWorkComplete.onComplete(t, result);
									} else {
										onNetWorkComplete.onNetError(response.msg);
									}
								}
							} else {
								showToast("网络错误！");
								onNetWorkComplete.onNetError("网络错误！");
							}
						}
					});
		} else {
			// Without network the error callback fires before this method returns.
			onNetWorkComplete.onNetError("网络不可用，请检查网络连接");
			showToast(R.string.network_is_not_available);
			dismissProgressDialog();
		}
	}
	
	@Override
	public void onClick(View v) {}
	public void showToast(String info) {
		// Only this toast helper catches exceptions from makeText; the other three let them
		// propagate.
		try {
			Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showToastLong(String info) {
		Toast.makeText(getActivity(), info, Toast.LENGTH_LONG).show();
	}

	public void showToast(int resid) {
		Toast.makeText(getActivity(), resid, Toast.LENGTH_SHORT).show();
	}

	public void showToastLong(int resid) {
		Toast.makeText(getActivity(), resid, Toast.LENGTH_LONG).show();
	}

	public void showProgressDialog() {
		DialogUtils.showLoadingDialog(getActivity());
	}

	public void showProgressDialog(String msg) {
		DialogUtils.showLoadingDialog(getActivity(), msg);
	}

	public void dismissProgressDialog() {
		DialogUtils.dismissDialog();
	}

	public int getScreenHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	public int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * 隐藏输入法
	 */
	public void hideKeyboard() {
		manager = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden only when the window's soft input mode is not
		// SOFT_INPUT_STATE_HIDDEN and some view holds focus, so the window token is never read
		// from a null focus.
		if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getActivity().getWindow().getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(getActivity().getWindow()
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * Index of the dot currently enabled. initPagerData resets it, and the page listener reads and
	 * updates it, so it must stay below the dot count.
	 */
	int beforePosition = 0;
	/**
	 * When ll_point is given, listPagerItem must be non-null, since its size sets how many dots
	 * are created.
	 */
	public void initPagerData(final LinearLayout ll_point, MyViewPager viewPager, HomePagerAdapter adapter,List<HomePagerItem> listPagerItem) {
		adapter.setList(listPagerItem);
		viewPager.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// setAdapter goes back to page 0, whose dot is the one enabled below
		beforePosition = 0;
		if (ll_point != null) {
			// Old dots are cleared so that calling this again does not leave extra indicators.
			ll_point.removeAllViews();
			LayoutParams lp = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// lp is shared by all dots, each placed 20 px after the previous one.
			lp.leftMargin = 20;
			for (int i = 0; i < listPagerItem.size(); i++) {
				ImageView v = new ImageView(getActivity());
				v.setImageResource(R.drawable.dot);
				v.setLayoutParams(lp);
				v.setEnabled(false);
				ll_point.addView(v);
			}
			// The null check covers an empty item list, where no dot exists.
			if (ll_point.getChildAt(0) != null)
				ll_point.getChildAt(0).setEnabled(true);
		}
		// 监听viewpager变化
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
					@Override
					public void onPageSelected(int page) {
						if (ll_point != null
								&& ll_point.getChildCount() > 0) {
							// The modulo maps a page index onto the dots: with 3 dots, page 4
							// lights dot 1, so a page index at or beyond the dot count still picks
							// a valid dot.
							int position = page
									% ll_point.getChildCount();
							// the old dot off first, so that with one dot it stays lit
							ll_point.getChildAt(beforePosition).setEnabled(false);
							ll_point.getChildAt(position).setEnabled(true);
							beforePosition = position;
						}
					}
					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}
					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
	}
}
