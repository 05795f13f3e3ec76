// Stand-in for ShareSDK's cn.sharesdk.framework.Platform, which no registry serves.
// The app only names the type and its nested ShareParams (in ShareContentCustomizeCallback.onShare).
package cn.sharesdk.framework;

public class Platform {

	/** 某个平台的分享参数 */
	public static class ShareParams {
	}
}
