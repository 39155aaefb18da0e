/*
 * Public fields for one alert message, read and written directly, with no behavior or checks.
 */
package sina.mobile.tianqitongstv.ui.eui;

public class AlertMessageModel {
	public String typeName;//预警等级
	public String imgText;//预警等级
	public String title;//文字描述
	public String msgId;
	public String clickFlag;
	public String paramValue;
	public String globalFlag;//是否需要终端弹出顶部和中部弹窗 = 1：全部提醒；=2：只提醒顶部
}
