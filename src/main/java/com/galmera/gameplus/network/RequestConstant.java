/*
 * Builds the URL strings for the SDK's server calls by appending a fixed path, and for some calls
 * a query string, to a base domain from Config. DOMAIN backs most account, login, pay and basic
 * calls. WEB_DOMAIN backs the pay entrance, error reports, push, logout, token, configuration and
 * account-deletion calls. DOMAIN_AGREEMENT backs the three agreement URLs. Each method builds a
 * new string per call and keeps no state. Where arguments are taken, they go into the query
 * string; some pass through EncoderUtil.encode and some are appended as given, so raw values must
 * already be URL-safe.
 */
package com.galmera.gameplus.network;

import com.galmera.gameplus.config.Config;
import com.galmera.gameplus.utils.EncoderUtil;

/**
 * 用于记录请求接口的URL字符串.
 * 
 */

public class RequestConstant {
	/**
	 * Both values are encoded; the result is DOMAIN + /checkwoasid.php?woasid=<encoded
	 * woaSid>&phoneid=<encoded phoneId>.
	 */
	public static final String checkWoaSid(String woaSid, String phoneId) {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.DOMAIN);
		urlBuf.append("/checkwoasid.php?");
		urlBuf.append("woasid=").append(EncoderUtil.encode(woaSid));
		urlBuf.append("&phoneid=").append(EncoderUtil.encode(phoneId));

		return urlBuf.toString();
	}

	/**
	 * Only phoneId is encoded; the sign is appended as given, so it must already be URL-safe.
	 */
	public static final String checkPhoneInWhiteList(String phoneId, String sign) {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.DOMAIN);
		urlBuf.append("/api.php?m=Index&a=iswhitelist&");
		urlBuf.append("phoneid=").append(EncoderUtil.encode(phoneId));
		urlBuf.append("&sign=").append(sign);
		return urlBuf.toString();
	}

	/**
	 * Neither value is encoded: sendInfo("m1", "p 1") yields DOMAIN + /regma.php?maid=m1&phoneid=p
	 * 1, with the space kept as is.
	 */
	public static final String sendInfo(String maId, String phoneId) {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.DOMAIN);
		urlBuf.append("/regma.php?");
		urlBuf.append("maid=").append(maId);
		urlBuf.append("&phoneid=").append(phoneId);
		return urlBuf.toString();
	}

	/**
	 * The phoneId argument is sent encoded under the deviceid key, followed by the raw sign.
	 */
	public static final String getActivateUri(String phoneId, String sign) {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.DOMAIN);
		urlBuf.append("/api.php?m=active&a=index&");
		urlBuf.append("deviceid=").append(EncoderUtil.encode(phoneId));
		urlBuf.append("&sign=").append(sign);
		return urlBuf.toString();
	}

	/**
	 * Path-only URL with no query string.
	 */
	public static final String getMobileDatas() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.DOMAIN);
		urlBuf.append("/mobile/datas");
		return urlBuf.toString();
	}

	/**
	 * Both values are encoded, and the order number is sent under the ordersn_game key.
	 */
	public static final String checkPayResult(String phoneId, String orderNo) {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.DOMAIN);
		urlBuf.append("/pay.php?m=Paystatus&");
		urlBuf.append("phoneid=").append(EncoderUtil.encode(phoneId));
		urlBuf.append("&ordersn_game=").append(EncoderUtil.encode(orderNo));
		return urlBuf.toString();
	}

	/**
	 * Maps gameId to appid, payMethodGroupId to channel, productLine to account, orderId to
	 * product, orderName to itemname, callBackUrl to notifyurl, payAmount to money and orderDesc
	 * to ext. The appid, channel, money and sign values go in unencoded; the rest are encoded.
	 */
	public static final String getPayRouter(String gameId,
			String payMethodGroupId, String productLine, String orderId,
			String orderName, String callBackUrl, String payAmount,
			String orderDesc, String sign) {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.DOMAIN);
		urlBuf.append("/api.php?m=Payrouter&a=index&");
		urlBuf.append("appid=").append(gameId);
		urlBuf.append("&channel=").append(payMethodGroupId);
		urlBuf.append("&account=").append(EncoderUtil.encode(productLine));
		urlBuf.append("&product=").append(EncoderUtil.encode(orderId));
		urlBuf.append("&itemname=").append(EncoderUtil.encode(orderName));
		urlBuf.append("&notifyurl=").append(EncoderUtil.encode(callBackUrl));
		urlBuf.append("&money=").append(payAmount);
		urlBuf.append("&ext=").append(EncoderUtil.encode(orderDesc));
		urlBuf.append("&sign=").append(sign);
		return urlBuf.toString();
	}

	/**
	 * From here on, most builders take no arguments and return DOMAIN or WEB_DOMAIN plus a fixed
	 * path.
	 */
	public static final String getRegisterUrl() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.DOMAIN);
		urlBuf.append("/v1/account/register");
		return urlBuf.toString();
	}

	public static final String getIsRegisterUrl() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.DOMAIN);
		urlBuf.append("/v1/account/status");
		return urlBuf.toString();
	}

	public static final String getRequestSmsCodeUrl() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.DOMAIN);
		urlBuf.append("/v1/basic/smssend");
		return urlBuf.toString();
	}

	public static final String getRequestRegisterSmsCodeUrl() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.DOMAIN);
		urlBuf.append("/v1/account/sendcaptcha");
		return urlBuf.toString();
	}

	public static final String getLoginUrl() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.DOMAIN);
		urlBuf.append("/v1/account/login");
		return urlBuf.toString();
	}

	public static final String getLoopsmsupUrl() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.DOMAIN);
		urlBuf.append("/v1/account/loopsmsup");
		return urlBuf.toString();
	}

	public static final String getThirdLoginUrl() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.DOMAIN);
		urlBuf.append("/v1/account/thirdlogin");
		return urlBuf.toString();
	}

	public static final String getAutoLoginUrl() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.DOMAIN);
		urlBuf.append("/v1/account/loginauto");
		return urlBuf.toString();
	}

	/**
	 * 子账号登录
	 *
	 * @return URL
	 */
	public static final String getSubLoginUrl() {
		// StringBuilder here and StringBuffer elsewhere give the same result, since the buffer
		// never leaves the method.
		StringBuilder urlBuf = new StringBuilder();
		urlBuf.append(Config.DOMAIN);
		urlBuf.append("/v1/account/subAccLogin");
		return urlBuf.toString();
	}

	/**
	 * 子账号创建
	 *
	 * @return URL
	 */
	public static final String getAddSubAccountUrl() {
		StringBuilder urlBuf = new StringBuilder();
		urlBuf.append(Config.DOMAIN);
		urlBuf.append("/v1/account/addSubAcc");
		return urlBuf.toString();
	}

	/**
	 * 查询子账号信息
	 *
	 * @return URL
	 */
	public static final String getQuerySubAccountUrl() {
		StringBuilder urlBuf = new StringBuilder();
		urlBuf.append(Config.DOMAIN);
		urlBuf.append("/v1/account/querySubAcc");
		return urlBuf.toString();
	}

	public static final String getGuestLoginUrl() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.DOMAIN);
		urlBuf.append("/v1/account/guestLogin");
		return urlBuf.toString();
	}

	public static final String getGuestUpgradeUrl() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.DOMAIN);
		urlBuf.append("/v1/account/guestUpgrade");
		return urlBuf.toString();
	}

	/**
	 * Builds the same path as getGuestUpgradeUrl, so the two methods return identical URLs.
	 */
	public static final String getGuestSmsUpgradeUrl() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.DOMAIN);
		urlBuf.append("/v1/account/guestUpgrade");
		return urlBuf.toString();
	}

	public static final String getResetPasswordUrl() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.DOMAIN);
		urlBuf.append("/v1/account/resetpasswdlogin");
		return urlBuf.toString();
	}

	public static final String getFillRealInfoUrl() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.DOMAIN);
		urlBuf.append("/v1/account/fillRealInfo");
		return urlBuf.toString();
	}

	public static final String getActiveUrl() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.DOMAIN);
		urlBuf.append("/v1/account/active");
		return urlBuf.toString();
	}

	/******************* 支付接口 *******************/
	/**
	 * 
	 * @Description : 获取支付参数
	 *
	 */
	public static final String getPayParams() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.DOMAIN);
		urlBuf.append("/v1/pay/params");
		return urlBuf.toString();
	}

	/**
	 * Unlike getPayParams, the pay entrance is on WEB_DOMAIN.
	 */
	public static final String getPayWeb() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.WEB_DOMAIN);
		urlBuf.append("/v1/pay/entrance");
		return urlBuf.toString();
	}

	/**
	 * GamePlusExceptionHandler posts its signed crash reports to this URL.
	 */
	public static final String getExceptionReportUrl() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.WEB_DOMAIN);
		urlBuf.append("/v1/basic/game/error");
		return urlBuf.toString();
	}

	public static final String getValidateSndaTicketUrl() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.DOMAIN);
		urlBuf.append("/v1/account/bind");
		return urlBuf.toString();
	}

	public static final String getPayResultUrl() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.DOMAIN);
		urlBuf.append("/v1/pay/status");
		return urlBuf.toString();
	}

	/**
	 * Overload of getPayResultUrl that appends the token unencoded as the only query value.
	 */
	public static final String getPayResultUrl(String token) {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.DOMAIN);
		urlBuf.append("/v1/pay/status?token=").append(token);
		return urlBuf.toString();
	}

	public static final String getCountryCodesUrl() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.DOMAIN);
		urlBuf.append("/v1/basic/countrycode");
		return urlBuf.toString();
	}

	public static final String getPushUserClientIdUrl() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.WEB_DOMAIN);
		urlBuf.append("/v1/push/userclientid");
		return urlBuf.toString();
	}

	public static final String getPushUserMsgUrl() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.WEB_DOMAIN);
		urlBuf.append("/v1/push/usermsg");
		return urlBuf.toString();
	}

	/**
	 * Logout is on WEB_DOMAIN, while login and auto-login are on DOMAIN.
	 */
	public static final String getLogoutUrl() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.WEB_DOMAIN);
		urlBuf.append("/v1/account/logout");
		return urlBuf.toString();
	}

	public static final String getSndaStatusUrl() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.WEB_DOMAIN);
		urlBuf.append("/v1/account/snda/status");
		return urlBuf.toString();
	}

	public static final String getTicketUrl() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.WEB_DOMAIN);
		urlBuf.append("/v1/open/getticket");
		return urlBuf.toString();
	}

	public static final String getActivateCheckUrl() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.WEB_DOMAIN);
		urlBuf.append("/v1/account/activate/check");
		return urlBuf.toString();
	}

	public static final String getPublickeyUrl() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.WEB_DOMAIN);
		urlBuf.append("/v1/basic/publickey");
		return urlBuf.toString();
	}

	/**
	 * Handshake, public key and token check all share the /v1/basic prefix on WEB_DOMAIN.
	 */
	public static final String getHandShakeUrl() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.WEB_DOMAIN);
		urlBuf.append("/v1/basic/handshake");
		return urlBuf.toString();
	}

	public static final String getCheckTokenUrl() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.WEB_DOMAIN);
		urlBuf.append("/v1/basic/checktoken");
		return urlBuf.toString();
	}

	/**
	 * gameVersion is appended unencoded after a fixed query key.
	 */
	public static final String getGameUpdateUrl(String gameVersion) {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.WEB_DOMAIN);
		urlBuf.append("/v1/basic/getPackageUrl?gameVersion=").append(gameVersion);
		return urlBuf.toString();
	}

	public static final String getAreaConfigurationUrl() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.WEB_DOMAIN);
		urlBuf.append("/v1/basic/getAreaList");
		return urlBuf.toString();
	}

	/**
	 * All three values pass through EncoderUtil.encode, unlike most arguments appended elsewhere
	 * in this class.
	 */
	public static final String getAppConfigurationUrl(String cipher, String channelCode, String codeVersion) {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.WEB_DOMAIN);
		urlBuf.append("/v1/gchannel/basic/getGameChannelClientCfg?");
		urlBuf.append("cipher=").append(EncoderUtil.encode(cipher));
		urlBuf.append("&channelCode=").append(EncoderUtil.encode(channelCode));
		urlBuf.append("&codeVersion=").append(EncoderUtil.encode(codeVersion));
		return urlBuf.toString();
	}

	public static final String getProductConfigurationUrl() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.WEB_DOMAIN);
		urlBuf.append("/v1/basic/getProductList");
		return urlBuf.toString();
	}

	/**
	 * Login area and SMS upcode lookups sit on DOMAIN, unlike the area and product lists on
	 * WEB_DOMAIN.
	 */
	public static final String getLoginAreaUrl() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.DOMAIN);
		urlBuf.append("/v1/basic/loginarea");
		return urlBuf.toString();
	}

	public static final String getUpcodeUrl() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.DOMAIN);
		urlBuf.append("/v1/basic/getsmsupcode");
		return urlBuf.toString();
	}

	public static final String getExtendAppList() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.DOMAIN);
		urlBuf.append("/v1/basic/getExtendAppList");
		return urlBuf.toString();
	}

	public static final String getExtendAccs() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.DOMAIN);
		urlBuf.append("/v1/account/getExtendAccs");
		return urlBuf.toString();
	}

	public static final String addExtendAccs() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.DOMAIN);
		urlBuf.append("/v1/account/addExtendAccs");
		return urlBuf.toString();
	}

	public static final String getCrossAppTicket() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.DOMAIN);
		urlBuf.append("/v1/account/getCrossAppTicket");
		return urlBuf.toString();
	}

	public static final String reportRole() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.DOMAIN);
		urlBuf.append("/v1/account/reportRole");
		return urlBuf.toString();
	}

	public static final String getAdInfo() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.DOMAIN);
		urlBuf.append("/v1/basic/getadinfo");
		return urlBuf.toString();
	}

	/**
	 * Builds the sndaidthirdlogin path, which is separate from the thirdlogin path of
	 * getThirdLoginUrl.
	 */
	public static final String sndaidthirdlogin() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.DOMAIN);
		urlBuf.append("/v1/account/sndaidthirdlogin");
		return urlBuf.toString();
	}

	/**
	 * The path this builds is innerUserCount.
	 */
	public static final String getLoginLimitUrl() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.DOMAIN);
		urlBuf.append("/v1/account/innerUserCount");
		return urlBuf.toString();
	}

	/**
	 * The agreement URLs use DOMAIN_AGREEMENT, a base separate from both API domains.
	 */
	public static String getAgreementUrl() {
		StringBuilder url  = new StringBuilder();
		url.append(Config.DOMAIN_AGREEMENT);
		url.append("/agreement/user");
		return url.toString();
	}

	public static String getAgreementContent() {
		StringBuilder url  = new StringBuilder();
		url.append(Config.DOMAIN_AGREEMENT);
		url.append("/agreement/content");
		return url.toString();
	}

	public static String getAgreementAll() {
		StringBuilder url  = new StringBuilder();
		url.append(Config.DOMAIN_AGREEMENT);
		url.append("/agreement/all");
		return url.toString();
    }

    /**
     * Account deletion and its description text both use the gchannel third account path on
     * WEB_DOMAIN.
     */
    public static final String accoutnDeleteUrl() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.WEB_DOMAIN);
		urlBuf.append("/v1/gchannel/third/account/delete");
    	return urlBuf.toString();
	}

	public static final String accoutnDeleteDescUrl() {
		StringBuffer urlBuf = new StringBuffer();
		urlBuf.append(Config.WEB_DOMAIN);
		urlBuf.append("/v1/gchannel/third/account/deleteDesc");
		return urlBuf.toString();
	}

}
