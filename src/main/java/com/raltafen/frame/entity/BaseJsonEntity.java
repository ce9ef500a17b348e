/*
 * Base for response entities that turn a server JSON reply into an instance of the subclass's own
 * type argument. json2Entity first reads "code" with org.json and rejects any value other than "0"
 * as a ServerException with the reply's code and message. It then has Gson build the entity from
 * the whole reply. Parse failures at either stage surface as JsonServerException.
 */
package com.raltafen.frame.entity;

import android.text.TextUtils;

import com.raltafen.frame.exception.JsonServerException;
import com.raltafen.frame.exception.ServerException;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有实体的顶层抽象类。
 * <p/>
 * 返回数据格式中必须包含：
 * {
 * "code" : "0",
 * "message" : "...."
 * }
 * code 不为 "0" 时视为服务端错误。
 */
public abstract class BaseJsonEntity<T> implements Serializable, Cloneable
{
    private static final long serialVersionUID = 1L;
    /** 成功CODE */
    public static final String CODE_SUCCESS = "0";

    /**
     * Filled by Gson, while json2Entity checks the code as a string, so a reply with "0" or 0
     * passes.
     */
    @SerializedName("code")
    private int code;
    private Class<T> entityClass;
    @SerializedName("message")
    private String message;

    /** 获得请求相对路径 */
    public abstract String getUrl();

    /* 获得缓存过期时间 分钟*/
    public abstract int getCacheTime();

    /** 服务器发回的json转实体 */
    @SuppressWarnings("unchecked")
    public T json2Entity(String json) throws ServerException
    {
        // Null or empty input skips all parsing and returns null rather than throwing.
        T entity = null;
        if (!TextUtils.isEmpty(json))
        {
            // Every "" not preceded by a backslash becomes null, so empty string values arrive as
            // JSON null before both parses below.
            json = json.replaceAll("(?<!\\\\)\"\"", "null");
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(json);
                // optString gives "" when "code" is absent, so a reply without a code is also
                // rejected as a ServerException with an empty code.
                if (!jsonObject.optString("code").equals(CODE_SUCCESS)) {
                    throw new ServerException(jsonObject.optString("code"), jsonObject.optString("message"));
                }
            } catch (JSONException e) {
                throw new JsonServerException();
            }

            // 按子类声明的泛型参数类型解析
            try {
                // Requires a subclass that directly extends BaseJsonEntity with a concrete class
                // argument; for example, class Foo extends BaseJsonEntity<Foo> yields Foo.class.
                // Gson then builds a new object rather than filling this one.
                entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                entity = jsonToBean(json, entityClass);
            } catch (JsonSyntaxException e) {
                throw new JsonServerException();
            }
        }

        return entity;
    }

    private <T> T jsonToBean(String json, Class<T> cls) throws JsonSyntaxException
    {
        Gson gson = new Gson();
        T entity = gson.fromJson(json, cls);
        if (entity == null)
        {
            // A null Gson result is turned into a syntax error so that json2Entity reports it as
            // JsonServerException.
            throw new JsonSyntaxException("");
        }
        return entity;
    }

    public int getCode()
    {
        return code;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

}
