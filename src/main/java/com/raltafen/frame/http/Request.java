/*
 * Builds request URLs and cache keys for one endpoint described by a BaseJsonEntity and leaves
 * fetching to subclasses through getData. The constructor reads the base path and cache lifetime
 * from the entity. buildUrl must run before the URL and key fields are read, because it sets them
 * from one parameter map. Parameters are sorted and URL-encoded, and a vkey signature over that
 * string is appended to the full URL.
 */
package com.raltafen.frame.http;

import Decoder.BASE64Encoder;

import android.text.TextUtils;

import com.raltafen.frame.entity.BaseJsonEntity;
import com.raltafen.frame.exception.DBException;
import com.raltafen.frame.exception.NetworkException;
import com.raltafen.frame.util.SM3;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.raltafen.frame.exception.TimeoutException;

public abstract class Request<T extends BaseJsonEntity<T>> {
    /** 缓存时间 */
    protected long mCacheTime = 0;
    /** 不带参数的URL */
    protected String mBaseUrl = "";
    /** 完整URL */
    protected String mUrlWhole = "";
    /** 带参数的URL，不含vkey */
    protected String mUrlWithParams = "";
    /** 如果mCacheKeyCustom已赋值，则cacheKey的值等同于mCacheKeyCustom */
    protected String mCacheKey = "";
    /** 自定义cacheKey */
    protected String mCacheKeyCustom = null;

    protected BaseJsonEntity<T> jsonEntity= null;

    public Request(BaseJsonEntity<T> entity) {
        jsonEntity = entity;
        mBaseUrl = jsonEntity.getUrl();
        // The entity gives minutes; for example, 5 becomes 300000 ms, the unit that isCacheTimeout
        // compares against.
        mCacheTime = jsonEntity.getCacheTime() * 60000L;
    }

    /**
     *
     *  @Description   生成完整的URL     */
    public void buildUrl(Map<String, String> params) {
        String paramsStr = map2String(params);
        mUrlWithParams = mBaseUrl + "?" + paramsStr;
        // A custom key wins. Otherwise the key is the base URL plus the sorted parameters, without
        // time_code or vkey.
        mCacheKey = (mCacheKeyCustom != null) ? mCacheKeyCustom : map2CacheKey(params);
        // Example: params {b=2, a=1} give mUrlWithParams "base?a=1&b=2" and mUrlWhole
        // "base?a=1&b=2&vkey=...". Empty params give "base?" with no vkey.
        mUrlWhole = mUrlWithParams + getDefaultParams(paramsStr);
    }


    /**
     * 获得该请求的唯一key，不包括默认参数<br>
     * 同时还会忽略time_code参数
     *
     */
    public String map2CacheKey(Map<String, String> params) {
        // 不影响规定传入的参数
        Map<String, String> paramsNew = new HashMap<String, String>();
        paramsNew.putAll(params);
        // Dropping time_code lets requests that differ only in that parameter share one cache
        // entry.
        paramsNew.remove("time_code");
        return mBaseUrl + "?" + map2String(paramsNew);
    }


    /**
     *
     *@Description  Map转String
     */
    public String map2String(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        boolean isFirst = true;
        //将HashMap的键值对存到ArrayList中，然后排序，就可以按照字母顺序输出
        List<Map.Entry<String, String>> entryList = new ArrayList<Map.Entry<String, String>>(map.entrySet());
        // Sorting makes the output independent of HashMap iteration order, which keeps the cache
        // key and the vkey stable for equal maps.
        Collections.sort(entryList, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> obj1,
                               Map.Entry<String, String> obj2) {
                return obj1.getKey().compareTo(obj2.getKey());
            }
        });

        for (Map.Entry<String, String> entry : entryList) {
            if (isFirst) {
                isFirst = false;
            } else {
                sb.append("&");
            }
            try {
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                sb.append("=");
                // A null value becomes "key=" instead of failing.
                sb.append(entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
            }
        }
        String ret = sb.toString();
        // A result as short as "=", which comes from a single empty key with a null value, is
        // returned as "".
        if (ret != null && ret.length() > 1) {
            return ret;
        } else {
            return "";
        }
    }


    private String getDefaultParams(String paramsStr) {
        String ret = "";
        // No parameters means no signature is appended.
        if(TextUtils.isEmpty(paramsStr)){
            return ret;
        }
        String vkey=vkeyBackNew(paramsStr);
        StringBuffer sbTemp = new StringBuffer();
        try {
            sbTemp.append("&").append("vkey").append("=").append(URLEncoder.encode(vkey, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ret = sbTemp.toString();
        if (!mUrlWithParams.contains("=")) {
            ret = ret.substring(1);
        }
        return ret;
    }


    public String vkeyBackNew(String s){
        String ret = null;
        try {
            // Two rounds: first Base64 of SM3.hash over the UTF-8 parameter string, then Base64 of
            // SM3.hash over that text plus a fixed suffix. Returns null if encoding fails.
            String jiami = new BASE64Encoder().encode(SM3.hash(s.getBytes("UTF-8")));
            ret = new BASE64Encoder().encode(SM3.hash((jiami + "VKEY_SALT_PLACEHOLDER").getBytes("UTF-8")));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /** 数据获取在此实现 */
    public abstract T getData(HashMap<String, String> map, boolean readFromRemote) throws TimeoutException,
            NetworkException, DBException;

}
