/*
 * Builds request parameter lists and signs them. The public entry points append common or basic
 * device parameters, sort by key, compute a salted MD5 over the joined pairs and append the result
 * as sign. All methods change the caller's list in place. Values come from DeviceInfo, TokenStore
 * and AppContext, so AppContext.init must have run first.
 */
package sina.mobile.tianqitongstv.module.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import sina.mobile.tianqitongstv.module.core.AppContext;
import sina.mobile.tianqitongstv.module.token.TokenStore;

/**
 * 主要用于计算接口请求的签名
 *
 * 签名按照如下规则：
 *
 * 请求中的所有参数均参与签名
 *
 * 参数列表中的key按照字典顺序排序。
 *
 * 拼接成字符串 key1=value1&key2=value2&…
 *
 * 给这个字符串添加一个字符串salt。
 *
 * 对上述拼接处理的字符串做md5处理。
 */
public class RequestSigner {
    /**
     * Null or empty input is returned as it is, so an empty parameter list yields an empty sign
     * rather than a hash.
     */
    private static String addSalt(String str) {
        String string;
        if (!TextUtils.isEmpty(str)) {
            String salt = "YOUR_SIGN_SALT";
            str = str + salt;
            string = RequestSigner.md5(str);
        } else {
            string = str;
        }
        return string;
    }

    public static String md5(String str) {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII values are hashed as that
            // encoding's bytes.
            messageDigest.update(str.getBytes());
            byte[] digest = messageDigest.digest();
            int length = digest.length;
            int position = 0;
            while (position < length) {
                // Masking with 255 turns a negative byte into 0..255; for example, -1 becomes 255,
                // which is hex ff. A one-digit result such as a is padded to 0a, giving 32
                // lowercase hex digits in total.
                int i = digest[position] & 255;
                String hex = Integer.toHexString(i);
                if (hex.length() == 1) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(hex);

                ++position;
            }
        }catch (Exception e) {

        }
        // If MessageDigest fails, whatever was appended so far is returned, which is empty when
        // getInstance throws.
        return stringBuffer.toString();
    }

    /**
     * Joins pairs in list order as name=value&name=value, with no URL encoding, then salts and
     * hashes the result. A null value is written as "null".
     */
    public static String computeSign(List<NameValuePair> list) {
        StringBuffer stringBuffer = new StringBuffer();
        int i = 0;
        // With pairs a=1 and b=2 the joined string is a=1&b=2, since the separator is skipped
        // after the last pair.
        while (i < list.size()) {
            NameValuePair nameValuePair = list.get(i);
            stringBuffer.append(nameValuePair.getName());
            stringBuffer.append("=");
            stringBuffer.append(nameValuePair.getValue());
            if (i != list.size() - 1) {
                stringBuffer.append("&");
            }
            ++i;
        }
        return RequestSigner.addSalt(stringBuffer.toString());
    }

    /**
     * 添加公共参数和时间戳(ts)，按key排序后计算签名，并以sign追加到参数列表。
     */
    public static void signWithTimestamp(List<NameValuePair> list) {
        if (list != null) {
            RequestSigner.addCommonParams(list);
            // Seconds since the epoch, so 12,345 ms gives 12. It is added before sorting, which
            // puts it under the signature.
            list.add(new BasicNameValuePair("ts", String.valueOf(System.currentTimeMillis() / 1000L)));
            RequestSigner.sortParams(list);
            String sign = RequestSigner.computeSign(list);
            // sign is appended after hashing, so it is not part of its own input and ends up last,
            // outside key order.
            list.add(new BasicNameValuePair("sign", sign));
        }
    }

    /**
     * 添加公共参数，按key排序后计算签名，并以sign追加到参数列表。
     */
    public static void sign(List<NameValuePair> list) {
        if (list != null) {
            RequestSigner.addCommonParams(list);
            // Same steps as signWithTimestamp but without ts.
            RequestSigner.sortParams(list);
            String sign = RequestSigner.computeSign(list);
            list.add(new BasicNameValuePair("sign", sign));
        }
    }



    /**
     * 添加公共参数
     */
    private static void addCommonParams(List<NameValuePair> list) {
        if (list != null) {
            list.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            list.add(new BasicNameValuePair("device", DeviceInfo.getDeviceModel()));
            list.add(new BasicNameValuePair("device_id", DeviceInfo.getDeviceId(AppContext.getAppContext())));
            list.add(new BasicNameValuePair("lang", DeviceInfo.getLanguage()));
            list.add(new BasicNameValuePair("pd", DeviceInfo.getChannel()));
            list.add(new BasicNameValuePair("pid", DeviceInfo.getPid(AppContext.getAppContext())));
            list.add(new BasicNameValuePair("pt", DeviceInfo.getProductId()));
            list.add(new BasicNameValuePair("pv", DeviceInfo.getVersionName()));
            list.add(new BasicNameValuePair("resolution", DeviceInfo.getResolution(AppContext.getAppContext())));
            list.add(new BasicNameValuePair("sv", DeviceInfo.getSystemVersion()));
            list.add(new BasicNameValuePair("timezone", DeviceInfo.getTimeZoneName()));
            // tqt_userid is the stored uid when TokenStore has a non-empty one; otherwise it is
            // the IMEI value, which may be null.
            if(TextUtils.isEmpty(TokenStore.getInstance().getTqtUid(AppContext.getAppContext()))){
                list.add(new BasicNameValuePair("tqt_userid", DeviceInfo.getImei(AppContext.getAppContext())));
            }else{
                list.add(new BasicNameValuePair("tqt_userid", TokenStore.getInstance().getTqtUid(AppContext.getAppContext())));
            }
            // uid is always the IMEI value, whatever TokenStore holds.
            list.add(new BasicNameValuePair("uid", DeviceInfo.getImei(AppContext.getAppContext())));
            //运营商等
            list.add(new BasicNameValuePair("carrier", DeviceInfo.getCarrierName(AppContext.getAppContext())));
            list.add(new BasicNameValuePair("conn", DeviceInfo.getNetworkType(AppContext.getAppContext())));
        }
    }

    public static void addPlatformParams(List<NameValuePair> list) {
        // Adds a different set (pd 0, pt 1, pver) without sorting or signing. There is no null
        // check, so a null list throws NullPointerException.
        list.add(new BasicNameValuePair("device", DeviceInfo.getDeviceModel()));
        list.add(new BasicNameValuePair("pd", "0"));
        list.add(new BasicNameValuePair("pt", "1"));
        list.add(new BasicNameValuePair("pver", DeviceInfo.getVersionName()));
        list.add(new BasicNameValuePair("uid", DeviceInfo.getImei(AppContext.getAppContext())));
    }

    /**
     * 按照字典顺序排列
     */
    private static void sortParams(List<NameValuePair> list) {
        if (list != null && list.size() > 1) {
            ArrayList<String> keyList = new ArrayList<String>();
            // Values pass through a map keyed by name, so duplicate keys keep one value. If a
            // caller already supplied pid=x, both pid entries come out with the common-parameter
            // value added later.
            HashMap<String, String> keyValueMap = new HashMap<String, String>();
            for (NameValuePair keyValuePair : list) {
                keyList.add(keyValuePair.getName());
                keyValueMap.put(keyValuePair.getName(), keyValuePair.getValue());
            }
            // Natural String order compares UTF-16 code units, so uppercase letters sort before
            // lowercase and api_key comes before carrier.
            Collections.sort(keyList);
            list.clear();
            for (String key : keyList) {
                list.add(new BasicNameValuePair(key, keyValueMap.get(key)));
            }
        }
    }

    public static void addBasicParams(List<NameValuePair> list) {
        if (list != null) {
            RequestSigner.addBaseParams(list);
        }
    }

    public static void signBasic(List<NameValuePair> list) {
        if (list != null) {
            // Signs with the smaller base set, which has no lang, resolution, timezone,
            // tqt_userid, carrier, conn or ts.
            RequestSigner.addBaseParams(list);
            RequestSigner.sortParams(list);
            String sign = RequestSigner.computeSign(list);
            list.add(new BasicNameValuePair("sign", sign));
        }
    }

    /**
     * 添加基础参数
     */
    private static void addBaseParams(List<NameValuePair> list) {
        if (list != null) {
            list.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            list.add(new BasicNameValuePair("device", DeviceInfo.getDeviceModel()));
            list.add(new BasicNameValuePair("device_id", DeviceInfo.getDeviceId(AppContext.getAppContext())));
            list.add(new BasicNameValuePair("pd", DeviceInfo.getChannel()));
            list.add(new BasicNameValuePair("pid", DeviceInfo.getPid(AppContext.getAppContext())));
            list.add(new BasicNameValuePair("pt", DeviceInfo.getProductId()));
            list.add(new BasicNameValuePair("pv", DeviceInfo.getVersionName()));
            list.add(new BasicNameValuePair("sv", DeviceInfo.getSystemVersion()));
            list.add(new BasicNameValuePair("uid", DeviceInfo.getImei(AppContext.getAppContext())));
        }
    }

    public static void addTimestamp(List<NameValuePair> list) {
        // Unlike signWithTimestamp, this only appends ts; the list is neither sorted nor signed
        // here.
        list.add(new BasicNameValuePair("ts", String.valueOf(System.currentTimeMillis() / 1000L)));
    }

    public static void addResolution(List<NameValuePair> list) {
        // Appends resolution with no guard, so a null list throws NullPointerException.
        list.add(new BasicNameValuePair("resolution", DeviceInfo.getResolution(AppContext.getAppContext())));
    }
}
