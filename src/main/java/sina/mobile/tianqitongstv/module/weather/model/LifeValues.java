/*
 * Carries each life value of one weather response as a plain string, with one getter and setter
 * pair per field and no parsing or checking. Every field starts as null and stays null for any
 * value the filler never sets, so readers must allow for null. car and car2 are separate fields,
 * so setting one never changes the other.
 */
package sina.mobile.tianqitongstv.module.weather.model;

/**
 * The life values of the weather response (lifedex and lifedex2), kept as text, one per lifedex
 * attribute; lifedex2's car is car2.
 */
public class LifeValues {

	private String sport;
	private String comfort;
	private String uv;
	private String umbrella;
	private String cold;
	private String carWash;
	private String cloth;
	private String insolate;
	private String car;
	private String car2;

	public String getSport() {
		return sport;
	}

	public void setSport(String sport) {
		this.sport = sport;
	}

	public String getComfort() {
		return comfort;
	}

	public void setComfort(String comfort) {
		this.comfort = comfort;
	}

	public String getUv() {
		return uv;
	}

	public void setUv(String uv) {
		this.uv = uv;
	}

	public String getUmbrella() {
		return umbrella;
	}

	public void setUmbrella(String umbrella) {
		this.umbrella = umbrella;
	}

	public String getCold() {
		return cold;
	}

	public void setCold(String cold) {
		this.cold = cold;
	}

	public String getCarWash() {
		return carWash;
	}

	public void setCarWash(String carWash) {
		this.carWash = carWash;
	}

	public String getCloth() {
		return cloth;
	}

	public void setCloth(String cloth) {
		this.cloth = cloth;
	}

	public String getInsolate() {
		return insolate;
	}

	public void setInsolate(String insolate) {
		this.insolate = insolate;
	}

	public String getCar() {
		return car;
	}

	public void setCar(String car) {
		this.car = car;
	}

	public String getCar2() {
		return car2;
	}

	public void setCar2(String car2) {
		this.car2 = car2;
	}
}
