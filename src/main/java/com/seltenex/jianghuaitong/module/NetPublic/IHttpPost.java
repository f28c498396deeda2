/*
 * Holds the signed-in user in a process-wide singleton and sends form POSTs to HOST_URL plus a
 * path through the shared Volley queue. post and postSync both go through send, which turns
 * key/value pairs into form parameters. Gson parses the reply into the caller's type, and only
 * code 0 counts as success. post reports back through an HttpCallback, while postSync blocks and
 * returns the entity or null.
 */
package com.seltenex.jianghuaitong.module.NetPublic;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.seltenex.jianghuaitong.module.contact.http.ContactParams;
import com.seltenex.jianghuaitong.module.login.entity.IUserInfo;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.HttpManager;

import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Keeps the signed-in user and posts form requests to the backend for the managers.
 */
public class IHttpPost {
    /** The shape every module callback shares. */
    public interface HttpCallback<T> {
        void onResponseSuccess(T t);

        void onResponseFailure(BaseEntity entity);
    }

    /**
     * Only CODE_SUCCESS comes from the server. The two negative codes are made locally by error,
     * so callers see one failure shape for network and parse errors.
     */
    private static final int CODE_SUCCESS = 0;
    private static final int CODE_NETWORK_ERROR = -1;
    private static final int CODE_PARSE_ERROR = -2;
    private static final int TIMEOUT_MS = 10000;
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Gson GSON = new Gson();
    private static final IHttpPost INSTANCE = new IHttpPost();

    /**
     * Null until resetUser is called; while it is null, getUserID returns null and send leaves out
     * loginUserID.
     */
    private IUserInfo mUser;

    public static IHttpPost getInstance() {
        return INSTANCE;
    }

    public void resetUser(IUserInfo user) {
        mUser = user;
    }

    public IUserInfo getUser() {
        return mUser;
    }

    public String getUserID() {
        return mUser == null ? null : mUser.getUser_Id();
    }

    /**
     * Posts keyValues (key, value, key, value...; null values are left out) to HOST_URL + path, adding
     * the signed-in user's id as loginUserID when withUser is set, and parses the reply as type.
     */
    public <E extends BaseEntity> void post(String path, boolean withUser, final Type type,
                                            final HttpCallback<E> callback, String... keyValues) {
        send(path, withUser, keyValues, new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                // parse yields null for malformed JSON and, through Gson, for an empty body; both
                // become a parse failure. A parsed reply with a nonzero code goes to
                // onResponseFailure as is, carrying the server's message.
                E entity = parse(json, type);
                if (entity == null) {
                    callback.onResponseFailure(error(CODE_PARSE_ERROR, "数据解析失败"));
                } else if (entity.getCode() == CODE_SUCCESS) {
                    callback.onResponseSuccess(entity);
                } else {
                    callback.onResponseFailure(entity);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                // The message ends with the HTTP status when a response arrived, for example "HTTP
                // 500"; otherwise it ends with the Volley error class name, such as TimeoutError.
                callback.onResponseFailure(error(CODE_NETWORK_ERROR, "网络请求失败：" + (e.networkResponse != null
                        ? "HTTP " + e.networkResponse.statusCode : e.getClass().getSimpleName())));
            }
        });
    }

    /** Blocking form of post for worker threads: the reply when its code means success, else null. */
    public <E extends BaseEntity> E postSync(String path, boolean withUser, Type type, String... keyValues) {
        // The future serves as both listener and error listener. future.get blocks for up to
        // TIMEOUT_MS, so this must run off the main thread. Network, timeout, parse and
        // server-code failures all return null and cannot be told apart.
        RequestFuture<String> future = RequestFuture.newFuture();
        send(path, withUser, keyValues, future, future);
        try {
            E entity = parse(future.get(TIMEOUT_MS, TimeUnit.MILLISECONDS), type);
            return entity != null && entity.getCode() == CODE_SUCCESS ? entity : null;
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            return null;
        }
    }

    private void send(String path, boolean withUser, String[] keyValues, Response.Listener<String> listener,
                      Response.ErrorListener errorListener) {
        final Map<String, String> params = new HashMap<>();
        // Walks the array in pairs. A trailing key without a value is dropped, a pair with a null
        // value is skipped, and a repeated key keeps its last value; ("a","1","b",null,"c") gives
        // {a=1}.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                params.put(keyValues[i], keyValues[i + 1]);
            }
        }
        if (withUser && getUserID() != null) {
            // Put in after the pairs, so it overrides any loginUserID passed in keyValues.
            params.put(ContactParams.KEY.LOGIN_USER_ID, getUserID());
        }
        StringRequest request = new StringRequest(Request.Method.POST, IParams.URL.HOST_URL + path, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Decodes the body as UTF-8 whatever charset the response headers name, and
                // supplies no cache entry.
                return Response.success(new String(response.data, UTF_8), null);
            }
        };
        // With zero retries, each request is tried once, with a TIMEOUT_MS socket timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
        // Nothing is cached (NoCache): without this, a request waits for any earlier one to the same path to finish.
        request.setShouldCache(false);
        HttpManager.getInstance().getRequestQueue().add(request);
    }

    private static <E extends BaseEntity> E parse(String json, Type type) {
        try {
            // The result is cast to E without a check, so type must describe the E the caller
            // expects.
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    private static BaseEntity error(int code, String message) {
        BaseEntity entity = new BaseEntity();
        entity.setCode(code);
        entity.setMessage(message);
        return entity;
    }
}
