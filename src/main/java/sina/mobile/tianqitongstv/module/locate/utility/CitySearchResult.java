/*
 * One city search hit holding a code, display name, superior city name and rank, ordered so that
 * higher ranks sort first.
 */
package sina.mobile.tianqitongstv.module.locate.utility;

import android.text.TextUtils;

public class CitySearchResult implements Comparable {
    private String code;
    private String name;
    private String superiorCity;
    private int rank = 0;


    @Override
    public int compareTo(Object another) {
        return compareRank((CitySearchResult) another);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSuperiorCity(String superiorCity) {
        this.superiorCity = superiorCity;
    }


    /**
     * Shows "name.superior", or only the name when the superior is empty.
     */
    public String toString() {
        if (TextUtils.isEmpty(superiorCity)) {
            return name;
        } else {
            return name + "." + superiorCity;
        }
    }
    /**
     * Returns -1 when this rank is higher, so rank 4 sorts before rank 2; equal ranks return 0.
     */
    public int compareRank(CitySearchResult another) {
        return rank > another.rank ? -1 : (rank == another.rank ? 0 : 1);
    }
}
