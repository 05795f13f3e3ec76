/*
 * Chooses at launch between a first-run image guide and a timed splash screen.
 * dealLogicBeforeInitView loads the stored first-run flag into isFirst, and initView then picks a
 * branch from it; if isFirst had not been loaded it would be false and the guide would never show.
 * On first run, a ViewPager pages through three images, and the button on the last page saves the
 * flag as false and opens MainActivity. On later runs, a remembered account is restored and logged
 * in again, and a delayed task opens the next screen. JPush is told about every resume and pause.
 */
package com.brameria.jinhengshan.welcome;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.brameria.jinhengshan.LockPattern.GuideGesturePasswordActivity;
import com.brameria.jinhengshan.LockPattern.UnlockGesturePasswordActivity;
import com.brameria.jinhengshan.R;
import com.brameria.jinhengshan.application.SoftApplication;
import com.brameria.jinhengshan.framework.activity.BaseActivity;
import com.brameria.jinhengshan.framework.network.Request;
import com.brameria.jinhengshan.framework.network.RequestMaker;
import com.brameria.jinhengshan.framework.spfs.SharedPrefHelper;
import com.brameria.jinhengshan.login.bean.UserInfo;
import com.brameria.jinhengshan.login.parser.LoginParser;
import com.brameria.jinhengshan.login.response.LoginResponse;
import com.brameria.jinhengshan.main.activity.MainActivity;
import com.brameria.jinhengshan.util.StringUtil;
import com.brameria.jinhengshan.util.TurnToActivityUtils;

/**
 * 欢迎页面
 */
public class WelcomeActivity extends BaseActivity {
	private ViewPager viewPager;
	private Button button;
	/**
	 * 定义是否第一次运行
	 */
	boolean isFirst;
	private RelativeLayout relativeLayout;

	private String phone;
	private String psw;

	/**
	 * 是否自动登录
	 */
	boolean isAutoLogin;

	UserInfo userInfo;
	boolean isLogin;

	ImageView img_qidong ;

	/**
	 * 登录后台
	 */
	public void login(String mobile, String password) {
		// The request runs asynchronously. On success the callback puts the returned user into the
		// application and saves the mobile number and the raw response JSON. A later auto-login
		// launch parses that same JSON in initView.
		Request request = RequestMaker.getInstance().getLoginRequest(mobile, password);
		getNetWorkDate(request, new OnNetWorkComplete<LoginResponse>() {
			@Override
			public void onComplete(LoginResponse response, String result) {
				// 登录成功后获取用户的信息
				UserInfo userInfo = response.userInfo;
				SoftApplication.softApplication.setUserInfo(userInfo);
				SharedPrefHelper.getInstance().setPhoneNumber(userInfo.mobile);
				SharedPrefHelper.getInstance().setUsrJosn(result);
			}

			@Override
			public void onNetError(String errorMsg) {
			}
		});
	}

	@Override
	public void setContentLayout() {
		// 全屏，隐藏状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.welcome);
	}

	/**
	 * JPush
	 */
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Reads a preferences file named isFirst, using a key of the same name. The default is
		// true, so a fresh install or cleared data shows the guide. onClickEvent writes false to
		// this same file and key.
		SharedPreferences settings = getSharedPreferences("isFirst", MODE_PRIVATE);
		isFirst = settings.getBoolean("isFirst", true);
	}

	/**
	 * The guide pages, in order. Its length sets the page count and decides which page counts as
	 * the last, where the button appears.
	 */
	int srcId[] = { R.drawable.welcome_one, R.drawable.welcome_two, R.drawable.welcome_three };

	@Override
	public void initView() {
		relativeLayout = (RelativeLayout) findViewById(R.id.relative);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		button = (Button) findViewById(R.id.button1);
		button.setOnClickListener(this);
		img_qidong = (ImageView) findViewById(R.id.img_qidong);
		// 判断是否技术第一次运行
		if (isFirst) {
			// First run: hide the splash image and show the guide container with its pager.
			img_qidong.setVisibility(View.GONE);
			relativeLayout.setVisibility(View.VISIBLE);
			MyViewPagerAdapter adapter = new MyViewPagerAdapter();
			viewPager.setAdapter(adapter);
		} else {
			// 获取用信息，进行登录
			phone = SharedPrefHelper.getInstance().getPhoneNumber();
			psw = SharedPrefHelper.getInstance().getPassword();
			isAutoLogin = SharedPrefHelper.getInstance().isRememberAccount();
			// Only a remembered account is restored. The user is first rebuilt from cached JSON,
			// and a network login is sent only if both the phone and the password are stored.
			if (isAutoLogin == true) {
				// 自动登录
				String userJson = SharedPrefHelper.getInstance().getUserJson();
				if (StringUtil.isNotNull(userJson)) {
					// Sets the app-wide user from the cached login response right away, before the
					// login request below can return.
					userInfo = new LoginParser().parse(userJson).userInfo;
					SoftApplication.softApplication.setUserInfo(userInfo);
				}
				if (StringUtil.isNotNull(phone) && StringUtil.isNotNull(psw)) {
					login(phone, psw);
				}
			} 
			relativeLayout.setVisibility(View.GONE);
			img_qidong.setVisibility(View.VISIBLE);
			// Posted whatever the login call does. After 2000 ms it opens the next screen without
			// waiting for the login result.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					// Left with back during the splash: open nothing.
					if (isFinishing()) {
						return;
					}
					// A remembered account goes to one of the two gesture screens, chosen by the
					// stored flag; any other case goes to MainActivity. Each branch finishes this
					// activity so that back does not return to the splash.
					if (isAutoLogin) {
						boolean isSetShouShi = SharedPrefHelper.getInstance().getIsShouShi();
						if (isSetShouShi) {
							TurnToActivityUtils.turnToNormalActivity(WelcomeActivity.this, GuideGesturePasswordActivity.class, 0);
							finish();
						}else{
							TurnToActivityUtils.turnToNormalActivity(WelcomeActivity.this, UnlockGesturePasswordActivity.class, 1);
							finish();
						}
					} else {
						TurnToActivityUtils.turnToNormalActivity(WelcomeActivity.this, MainActivity.class, 1);
						finish();
					}
				}
			}, 2000);
		}

		// Attached in both branches, but pages change only when the guide adapter is set. With
		// three images, selecting position 2 shows the button and every other position hides it.
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (position == srcId.length - 1) {
					button.setVisibility(View.VISIBLE);
				} else {
					button.setVisibility(View.GONE);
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

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.button1:
			// 跳转到主界面
			Intent intent = new Intent();
			// 拿到SharedPreferences对象，设置为不是第一次运行。
			SharedPreferences sharedPreferences = getSharedPreferences("isFirst", MODE_PRIVATE);
			Editor editor = sharedPreferences.edit();
			editor.putBoolean("isFirst", false);
			// commit writes synchronously, so false is stored before the activity finishes. The
			// next launch reads isFirst as false and takes the splash path.
			editor.commit();
			// 同意进入主界面
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}

	}

	// ViewPager适配器
	private class MyViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return srcId.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key object, so an identity check
			// matches each page to its view.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View item = (View) object;
			container.removeView(item);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// 设置图片背景
			ImageView imageView = (ImageView) LayoutInflater.from(WelcomeActivity.this).inflate(R.layout.welcome_item, container, false);
			// Inflated without attaching, so the ImageView itself is returned. It is then added to
			// the container by hand, and destroyItem removes it when the pager drops that page.
			imageView.setImageResource(srcId[position]);
			container.addView(imageView);
			return imageView;
		}

	}

}
