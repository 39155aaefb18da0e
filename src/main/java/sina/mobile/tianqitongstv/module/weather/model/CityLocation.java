package sina.mobile.tianqitongstv.module.weather.model;

/**
 * One warning: level (province), type (city), publish time (district), text (code) and link
 * (station), as WarningStore stores them and the warning views show them.
 */
public class CityLocation {

	private String province;
	private String city;
	private String district;
	private String code;
	private String station;

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getStation() {
		return station;
	}

	public void setStation(String station) {
		this.station = station;
	}
}
