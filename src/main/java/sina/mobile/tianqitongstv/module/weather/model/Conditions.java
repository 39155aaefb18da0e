/*
 * Each pollutant has two setter names over one field, but its only getter uses the AirQualityDb
 * name. For example, setPm25(80) makes getLowTemp() return 80.
 */
package sina.mobile.tianqitongstv.module.weather.model;

/**
 * The apc element: today's pollutants and their time. AirQualityDb reads and writes them under
 * other names: pm25 as low temp, pm10 as high temp, so2 as wind level, no2 as humidity.
 */
public class Conditions {

	private int pm25;
	private int pm10;
	private int so2;
	private int no2;
	private String time;

	public void setPm25(int pm25) {
		this.pm25 = pm25;
	}

	public int getLowTemp() {
		return pm25;
	}

	public void setLowTemp(int pm25) {
		this.pm25 = pm25;
	}

	public void setPm10(int pm10) {
		this.pm10 = pm10;
	}

	public int getHighTemp() {
		return pm10;
	}

	public void setHighTemp(int pm10) {
		this.pm10 = pm10;
	}

	public void setSo2(int so2) {
		this.so2 = so2;
	}

	public int getWindLevel() {
		return so2;
	}

	public void setWindLevel(int so2) {
		this.so2 = so2;
	}

	public void setNo2(int no2) {
		this.no2 = no2;
	}

	public int getHumidity() {
		return no2;
	}

	public void setHumidity(int no2) {
		this.no2 = no2;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Writes the same time field as setTime, so whichever of the two runs last wins.
	 */
	public void setDescription(String time) {
		this.time = time;
	}
}
