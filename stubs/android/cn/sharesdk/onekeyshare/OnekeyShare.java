// Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare, which no registry serves.
// show() hands the title, text and link to Android's own share chooser.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

public class OnekeyShare {

	private String title;
	private String text;
	private String url;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	/** 分享链接，跟在文本后面 */
	public void setUrl(String url) {
		this.url = url;
	}

	// 以下几项在系统分享里没有位置，不用
	public void setTitleUrl(String titleUrl) {
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setInstallUrl(String installUrl) {
	}

	public void setExecuteUrl(String executeUrl) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	/** 打开系统的分享选择框 */
	public void show(Context context) {
		String body = text == null ? "" : text;
		// 文本里已经带了链接就不再重复
		if (url != null && !body.contains(url)) {
			// The link is joined to the text after one space, so text "a" and url "u" give "a u".
			// ShareSDK's own OnekeyShare keeps text and link as separate fields.
			body = body.length() == 0 ? url : body + " " + url;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		context.startActivity(Intent.createChooser(intent, title));
	}
}
