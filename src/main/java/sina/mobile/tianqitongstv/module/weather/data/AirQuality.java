package sina.mobile.tianqitongstv.module.weather.data;

import android.text.TextUtils;

import sina.mobile.tianqitongstv.module.weather.model.DailyIndex;

/**
 * Air-quality values for one day, taken from a DailyIndex. A null index leaves every number 0 and
 * both names null.
 */
public class AirQuality {
	
	private int value = 0;
	private int index = 0;
	private int rank = 0;
	private int grade = 0;
	private String levelName = null;
	private String displayName = null;
	
	public AirQuality(DailyIndex index) {
		if (index != null) {
			this.value = index.getLow();
			this.index = index.getHigh();
			this.rank = index.getMean();
			this.grade = index.getIndex();
			// An empty summary leaves both names null. The suffix is added only when the summary
			// has no "污染" and is a substring of the fixed list, so "中度" becomes "中度污染".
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
	
	public int getIndex() {
		return this.index;
	}
	
	public String getLevelName() {
		return this.levelName;
	}
	
	public int getRank() {
		return this.rank;
	}
	
	/**
	 * Valid needs a positive value, a nonzero index and rank, and a non-empty level name.
	 */
	public boolean isValid() {
		return this.value > 0 && this.index != 0 && this.rank != 0 && !TextUtils.isEmpty(this.levelName);
	}

    /**
     * Compares value, index, rank and levelName only; grade and displayName are ignored. A null
     * and an empty level name count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (obj != null && (obj instanceof AirQuality)) {
            AirQuality that = (AirQuality) obj;
            if (obj == this) {
                equals = true;
            } else if (this.value == that.getValue() && (this.index == that.getIndex() && this.rank == that.getRank())) {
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
