/*
 * Turns a DailyIndex into a read-only air-quality reading: a numeric value, three colours, a level
 * name, and a display name that adds 污染 to bare severity words. DailyWeather builds one per
 * forecast day, and isValid and equals decide whether a reading is usable or unchanged.
 */
package sina.mobile.tianqitongstv.module.weather.data;

import android.text.TextUtils;

import sina.mobile.tianqitongstv.module.weather.model.DailyIndex;

public class AirQuality {
	
	private int value = 0;
	private int color = 0;
	private int fontColor = 0;
	private int dColor = 0;
	private String levelName = null;
	private String displayName = null;
	
	/**
	 * A null index, or one with an empty summary, leaves the defaults in place. That means zeros,
	 * so isValid is false, and null names.
	 */
	public AirQuality(DailyIndex index) {
		if (index != null) {
			this.value = index.getValue();
			this.color = index.getColor();
			this.fontColor = index.getFontColor();
			this.dColor = index.getDColor();
			if (!TextUtils.isEmpty(index.getSummary())) {
				this.levelName = index.getSummary();
				// 等级名称不含“污染”时补上后缀
				if (this.levelName.contains("污染") == false && "轻度中度重度严重".contains(this.levelName)) {
					this.displayName = this.levelName + "污染"; 
				} else {
					this.displayName = this.levelName;
				}
			}
		}
	}
	
	public int getValue() {
		return this.value;
	}
	
	public int getColor() {
		return this.color;
	}
	
	public String getLevelName() {
		return this.levelName;
	}
	
	public int getFontColor() {
		return this.fontColor;
	}
	
	/**
	 * Valid needs a positive value, a nonzero colour and font colour, and a non-empty level name.
	 */
	public boolean isValid() {
		return this.value > 0 && this.color != 0 && this.fontColor != 0 && !TextUtils.isEmpty(this.levelName);
	}

    /**
     * Compares value, color, fontColor and levelName only; dColor and displayName are ignored.
     * A null and an empty level name count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (obj != null && (obj instanceof AirQuality)) {
            AirQuality that = (AirQuality) obj;
            if (obj == this) {
                equals = true;
            } else if (this.value == that.getValue() && (this.color == that.getColor() && this.fontColor == that.getFontColor())) {
                if (TextUtils.isEmpty(this.levelName) && TextUtils.isEmpty(that.getLevelName())) {
                    equals = true;
                }
                if (!TextUtils.isEmpty(this.levelName) && !TextUtils.isEmpty(that.getLevelName()) && this.levelName.equals(that.getLevelName())) {
                    equals = true;
                }
            }
        }
        return equals;
    }

}
