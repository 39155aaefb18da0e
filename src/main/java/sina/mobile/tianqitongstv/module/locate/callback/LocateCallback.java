package sina.mobile.tianqitongstv.module.locate.callback;

/**
 * Both callbacks are posted to the handler given at init. On failure all arguments are zero or
 * null.
 */
public interface LocateCallback {
    /**
     * 定位成功回调
     *
     * @param latitude
     * @param longitude
     * @param address   地理位置名称
     * @param cityid    城市编码
     */
    void onLocateSuccess(double latitude, double longitude, String address, String cityid);

    /**
     *
     * 定位失败回调
     *
     * @param latitude
     * @param longitude
     * @param address
     * @param cityid
     */
    void onLocateFailed(double latitude, double longitude, String address, String cityid);
}
