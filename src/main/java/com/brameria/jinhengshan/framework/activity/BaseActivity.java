/*
 * Provides the common base for the app's activities. onCreate registers the activity in
 * SoftApplication's global list, sets window features, lets the subclass inflate its layout, binds
 * the shared title bar views and then runs three subclass hooks in a fixed order. Network calls go
 * through SoftApplication after a connectivity check, and the generic getNetWorkDate sorts a
 * BaseResponse into a success or an error callback. onDestroy undoes the list registration.
 */
package com.brameria.jinhengshan.framework.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.contant.Constants;
import com.brameria.jinhengshan.framework.baseadapter.ArrayListAdapter;
import com.brameria.jinhengshan.framework.bean.BaseResponse;
import com.brameria.jinhengshan.framework.network.HttpRequestAsyncTask.OnCompleteListener;
import com.brameria.jinhengshan.framework.network.Request;
import com.brameria.jinhengshan.framework.network.RequestMaker;
import com.brameria.jinhengshan.mine.response.MyYueResponse;
import com.brameria.jinhengshan.util.DialogUtils;
import com.brameria.jinhengshan.util.NetUtil;
import com.brameria.jinhengshan.widget.XListView;

import java.util.List;

/**
 * Every click delivered to this activity as listener is forwarded to the subclass's onClickEvent.
 */
public abstract class BaseActivity extends FragmentActivity implements OnClickListener {

	private ProgressDialog progressDialog;
	private InputMethodManager manager;//隐藏输入法软键盘
	public boolean hasMenu;
	public boolean isAllowFullScreen;
	protected Resources resources;
	protected SoftApplication softApplication;
	TextView rightTextView;
	ImageView rightImageView;
	TextView titleTextView;
	/**
	 * Callback pair for the generic getNetWorkDate: onComplete gets only responses carrying the
	 * success code, and onNetError gets the server message or a local network error text.
	 */
	public interface OnNetWorkComplete<T> {
		void onComplete(T t, String result);
		
		void onNetError(String errorMsg);
	}

	/**
	 * isAllowFullScreen is read here, before the layout is set, so a subclass must set it in a
	 * field initializer or before calling super.onCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        resources = getResources();
        softApplication = (SoftApplication) getApplicationContext();
        // 将当前activity添加进全局的activityList里
        SoftApplication.unDestroyActivityList.add(this);
        
        if (isAllowFullScreen)
            setFullScreen(true);
        else
            setFullScreen(false);
        // The subclass must call setContentView here, because the tv_title, img_left_back,
        // tv_right and img_right lookups below only find views in that layout. They stay null
        // otherwise, and the hooks after them can already use setTitle or setRightText.
        setContentLayout();
        titleTextView = (TextView) findViewById(R.id.tv_title);
        if (findViewById(R.id.img_left_back) != null) {
			findViewById(R.id.img_left_back).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					hideKeyboard();
					finish();
				}
			});
		}
    	rightTextView = (TextView) findViewById(R.id.tv_right); 
    	rightImageView = (ImageView) findViewById(R.id.img_right);
		dealLogicBeforeInitView();
        initView();
        dealLogicAfterInitView();
    }
	
	/**
	 * Titles given as resource ids are ignored; only the String overload writes into tv_title.
	 */
	@Override
	public void setTitle(int resId) {}
	
	public void setTitle(String title) {
		if (titleTextView != null) {
			titleTextView.setText(title);
		}
	}
	public TextView setRightText(String text) {
		if (rightTextView != null) {
			rightTextView.setVisibility(View.VISIBLE);
			rightTextView.setText(text);
			return rightTextView;
		}
		return null;
	}
	
	public void setRightImageView(int resId) {
		if (rightImageView != null) {
			rightImageView.setImageResource(resId);
		}
	}
	
	public abstract void setContentLayout();

	public abstract void dealLogicBeforeInitView();

	public abstract void initView();

	public abstract void dealLogicAfterInitView();

	/**
	 * 获取屏幕的宽度
	 */
	public int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * 获取屏幕的高度
	 */
	public int getScreenHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	/**
	 * Both branches remove the title bar, and true also hides the status bar. requestWindowFeature
	 * must run before the content view is set, which onCreate ensures by calling this before
	 * setContentLayout.
	 */
	public void setFullScreen(boolean isFullScreen) {
        if (isFullScreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

	public void showToast(String info) {
		Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
	}

	public void showToastLong(String info) {
		Toast.makeText(this, info, Toast.LENGTH_LONG).show();
	}

	public void showToast(int resid) {
		Toast.makeText(this, resid, Toast.LENGTH_SHORT).show();
	}

	public void showToastLong(int resid) {
		Toast.makeText(this, resid, Toast.LENGTH_LONG).show();
	}

	public abstract void onClickEvent(View v);

	/**
	 * Raw variant: the listener receives the result unfiltered, and without network it is never
	 * called; only a toast is shown.
	 */
	public void getNetWorkDate(Request request, OnCompleteListener listener) {
		if (NetUtil.isNetDeviceAvailable(softApplication)) {
			softApplication.requestNetWork(request, listener);
		} else {
			showToast(R.string.network_is_not_available);
		}
	}
	//泛型应用
	public <T> void getNetWorkDate(Request request,final OnNetWorkComplete<T> onNetWorkComplete) {
		// The static SoftApplication instance is used here, not the field set in onCreate. The
		// loading dialog is dismissed on every completion, and a non-null result that is not a
		// BaseResponse reaches neither callback.
		if (NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			SoftApplication.softApplication.requestNetWork(request, new OnCompleteListener<T>() {
				@Override
				public void onComplete(T t, String result) {
					dismissProgressDialog();
					if (t != null) {
						if(t instanceof BaseResponse){
							BaseResponse response = (BaseResponse) t;
							if(Constants.ERROR_CODE_OK.equals(response.code)){
								onNetWorkComplete.onComplete(t, result);
							}else{
								showToast(response.msg);
								onNetWorkComplete.onNetError(response.msg);
							}
						}
					}else{
						showToast("网络错误！");
						onNetWorkComplete.onNetError("网络错误！");
					}
				}
			});
		} else {
			// Without network the error callback fires before this method returns, and the loading
			// dialog is closed.
			onNetWorkComplete.onNetError("网络不可用，请检查网络连接");
			showToast(R.string.network_is_not_available);
			dismissProgressDialog();
		}
	}

	@Override
	public void onClick(View v) {
		onClickEvent(v);
	}

	/**
	 * Removing the activity from unDestroyActivityList balances the add in onCreate, so the list
	 * only holds activities not yet destroyed.
	 */
	@Override
	protected void onDestroy() {
		hideKeyboard();
		super.onDestroy();
		SoftApplication.unDestroyActivityList.remove(this);
	}

    public void showProgressDialog() {
        DialogUtils.showLoadingDialog(this);
    }
    
    public void showProgressDialog(String msg) {
    	DialogUtils.showLoadingDialog(this, msg);
    }

    public ProgressDialog createProgressDialog(String msg) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(msg);
        return progressDialog;
    }

    public void dismissProgressDialog() {
    	DialogUtils.dismissDialog();
    }
    /**
     * Applies one page of results to an XListView: page 0 or 1 replaces the adapter's list, and
     * later pages append to it. With pageSize_10 = 10, a first page of 10 items enables load-more,
     * while a second page of 4 items is appended and disables it.
     */
    public <T> void intitListViewData(int page, XListView listView,ArrayListAdapter<T> adapter,List<T> t){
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
	    	if(t!=null){//加载更多时如果没有新数据，不可让原adapter的数组变为null
	    		adapter.getList().addAll(t);
	    		adapter.notifyDataSetChanged();
	    	}
	    }
    }
    public void stopListView(XListView listView){
    	listView.stopLoadMore();
	    listView.stopRefresh();
    }

	/**
	 * 隐藏输入法
	 */
	public void hideKeyboard() {
		// When no view has focus, getCurrentFocus returns null and the resulting exception is
		// caught and printed, so the call then has no effect.
		try{
			manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Fetches the balance response for the user and passes a successful result to initData; errors
	 * are dropped after the base class's toast.
	 */
	public void getMyYue(String userId){
		Request request=RequestMaker.getInstance().getMyYue(userId);
		getNetWorkDate(request, new OnNetWorkComplete<MyYueResponse>() {

			@Override
			public void onComplete(MyYueResponse t, String result) {
				initData(t);

			}

			@Override
			public void onNetError(String errorMsg) {
			
			}

		});
	}
	/**
	 * Empty by default; subclasses that call getMyYue override this to use the result.
	 */
	public void initData(MyYueResponse t){
		
	}
   
 

}
