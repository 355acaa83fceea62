/*
 * Builds one shared Retrofit client on the first getInstance call. Every request passes through an
 * interceptor that checks connectivity and adds the stored token. Every response passes through
 * EnvelopeConverterFactory, which parses the envelope and throws on a failure code. On success it
 * hands the data member to convert, which maps it to the declared type and substitutes a default
 * value when data is absent.
 */
package com.seltato.jysx.nets;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.leo.afbaselibrary.nets.exceptions.NoNetworkException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.seltato.jysx.application.BaseApplication;
import com.seltato.jysx.data.DataSharedPreferences;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The one Retrofit client of the app. The server answers every call as {code, msg, data}: a code
 * other than SUCCESS_CODE becomes a ResultException with the server's code and message, otherwise
 * data is converted to the type NetApi declares. The stored token goes with every request.
 */
public class Net {

    /** System property that points the app at another server; NetApi.baseUrl when unset. */
    public static final String BASE_URL_PROPERTY = "jysx.baseUrl";
    /**
     * An envelope without a code field reads as -1, so it always fails this check.
     */
    public static final int SUCCESS_CODE = 200;
    public static final String TOKEN_HEADER = "token";

    /**
     * Built on the first getInstance call and kept for the life of the process.
     */
    private static Net sInstance;

    private final NetApi api;
    private final Gson gson = new Gson();

    private Net() {
        // Allows 15 s to connect and 30 s between reads. A slower server fails the call with
        // OkHttp's timeout exception, not with a ResultException.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // Checked before each request, so with no active network the call fails with
                    // NoNetworkException before anything is sent.
                    if (!isConnected()) {
                        throw new NoNetworkException();
                    }
                    Request request = chain.request();
                    // The token is read on every request, so a token saved by setToken applies
                    // from the next call without rebuilding the client. A null or empty token
                    // sends the request without the header.
                    String token = DataSharedPreferences.getToken();
                    if (token != null && !token.isEmpty()) {
                        request = request.newBuilder().header(TOKEN_HEADER, token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        // The base URL is read only once, so setting the property after the first getInstance call
        // has no effect. Retrofit also rejects a base URL that does not end in '/'.
        api = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, NetApi.baseUrl))
                .client(client)
                .addConverterFactory(new EnvelopeConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(NetApi.class);
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot build two clients.
     */
    public static synchronized Net getInstance() {
        if (sInstance == null) {
            sInstance = new Net();
        }
        return sInstance;
    }

    public NetApi getApi() {
        return api;
    }

    /** The token of a new login; it is kept with the login info, where every request reads it. */
    public void setToken(String token) {
        DataSharedPreferences.saveToken(token);
    }

    private static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result (no network) and a network that is still connecting both count as
        // disconnected.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private class EnvelopeConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return body -> {
                JsonObject envelope;
                try {
                    // The whole body is read as one string. Malformed JSON, or JSON that is not an
                    // object, makes this line throw and fails the call.
                    envelope = JsonParser.parseString(body.string()).getAsJsonObject();
                } finally {
                    // Closed in finally so the connection is released even when reading or parsing
                    // throws.
                    body.close();
                }
                // For example, {"code":401,"msg":"expired"} throws ResultException(401,
                // "expired"), and {"data":1} with no code throws ResultException(-1, "").
                int code = envelope.has("code") ? envelope.get("code").getAsInt() : -1;
                if (code != SUCCESS_CODE) {
                    JsonElement msg = envelope.get("msg");
                    throw new ResultException(code, msg == null || msg.isJsonNull() ? "" : msg.getAsString());
                }
                // Only data is passed on; the code and msg of a successful envelope are dropped.
                return convert(envelope.get("data"), type);
            };
        }
    }

    private Object convert(JsonElement data, Type type) {
        boolean empty = data == null || data.isJsonNull();
        // For a type like List<Item>, raw is List. The cast assumes type is either a Class or a
        // ParameterizedType.
        Class<?> raw = type instanceof ParameterizedType
                ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
        if (raw == JsonElement.class) {
            return empty ? JsonNull.INSTANCE : data;
        }
        if (raw == String.class) {
            // Data 42 becomes "42", {"a":1} becomes its JSON text, and absent data becomes "".
            return empty ? "" : data.isJsonPrimitive() ? data.getAsString() : data.toString();
        }
        if (empty) {
            // Empty data yields an empty list or false. Any other type is read from {}, so its
            // fields keep Gson defaults, and a type that cannot be read from {} makes fromJson
            // throw.
            if (List.class.isAssignableFrom(raw)) {
                return new ArrayList<>();
            }
            if (raw == Boolean.class) {
                return false;
            }
            return gson.fromJson("{}", type);
        }
        return gson.fromJson(data, type);
    }
}
