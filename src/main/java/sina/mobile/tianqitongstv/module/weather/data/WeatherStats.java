/*
 * Mutable holder for current conditions. It starts with placeholder values (temperature -274,
 * humidity 101, icon code 48, text "N/A") that stay until the matching setter is called. Setters
 * store their argument as given with no range checks, so null or out-of-range values pass straight
 * through to the getters.
 */
package sina.mobile.tianqitongstv.module.weather.data;

public class WeatherStats {

	// 气压
	private int pressure = -1;
	
	// 温度
	private int temperature = -274;
	
	// 风向
	private String windDirection = "上下风";
	
	// 天气状况
	private String weatherText = "N/A";
	
	// 湿度
	private int humidity = 101;
	
	// 更新时间
	private String updateTime = "1970-00-00 00:00";
	
	// 天气状况代码
	private int iconCode = 48;
	
	// 观测时间
	private String observeTime = "1970-00-00 00:00";
	
	/**
	 * Creates an instance holding only the placeholders.
	 */
	public WeatherStats() {
	}
	
	public int getIconCode() {
		return this.iconCode;
	}
	
	public void setWeatherText(String weatherText) {
		this.weatherText = weatherText;
	}
	
	public void setIconCode(int iconCode) {
		this.iconCode = iconCode;
	}
	
	public String getWeatherText() {
		return this.weatherText;
	}
	
	public void setWindDirection(String windDirection) {
		this.windDirection = windDirection;
	}
	
	public void setTemperature(int temperature) {
		this.temperature = temperature;
	}
	
	public int getTemperature() {
		return this.temperature;
	}
	
	public void setHumidity(int humidity) {
		this.humidity = humidity;
	}
	
	public String getWindDirection() {
		return this.windDirection;
	}

	public int getHumidity() {
		return this.humidity;
	}
}
