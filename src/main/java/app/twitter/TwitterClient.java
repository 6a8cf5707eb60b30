/*
 * Builds the shared Retrofit instance that TwitterApi calls go through, once per process. The
 * static initializer creates instance. Its constructor makes an OkHttp client with two-minute
 * timeouts, a response-rewriting interceptor and full-body logging. It then stores a Retrofit with
 * Gson conversion and RxJava2 call adapters in the static retrofit field. That field is set only
 * while it is still null, so any later construction builds a client that goes unused. For status
 * 200 replies, intercept reads the body, parses it as a JSON object and swaps in the reserialized
 * text.
 */
package app.twitter;

import android.app.Activity;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class TwitterClient {

    public static Retrofit retrofit;
    public static Activity activity;

    /**
     * Assigned in the static block at the end of the class. Reading TwitterClient.retrofit from
     * another class triggers that block, so retrofit is non-null by the time it is read.
     */
    public static final TwitterClient instance;

    public TwitterClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // set your desired log level
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(2, TimeUnit.MINUTES);
        httpClient.readTimeout(2, TimeUnit.MINUTES);
        httpClient.writeTimeout(2, TimeUnit.MINUTES);
        // The anonymous wrapper delegates to intercept below. It prints IOExceptions and rethrows
        // them, so the failure still reaches the Retrofit call and its subscriber.
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public final Response intercept(Interceptor.Chain chain) throws IOException {
                try {
                    return TwitterClient.this.intercept(chain);
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        });
        // This interceptor is added after the rewriting one, so it sits nearer the network. It
        // therefore logs the original response before intercept rebuilds it. BODY level reads
        // whole bodies into the log.
        httpClient.addInterceptor(logging);
        OkHttpClient client = httpClient.build();
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            // Per Retrofit's rules, an @Url argument that is a full URL replaces this base, and a
            // relative one is resolved against it.
            builder.baseUrl("https://www.instagram.com/");
            Gson gson = new Gson();
            GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
            Objects.requireNonNull(converterFactory, "factory == null");
            builder.addConverterFactory(converterFactory);
            RxJava2CallAdapterFactory callAdapterFactory = RxJava2CallAdapterFactory.create();
            Objects.requireNonNull(callAdapterFactory, "factory == null");
            builder.addCallAdapterFactory(callAdapterFactory);
            Objects.requireNonNull(client, "client == null");
            // OkHttpClient is itself a Call.Factory, so every Retrofit call passes through the
            // timeouts and interceptors set above.
            Call.Factory callFactory = client;
            Objects.requireNonNull(callFactory, "factory == null");
            builder.callFactory(callFactory);

            retrofit = builder.build();
        }
    }

    /**
     * Responses with any status other than 200 are returned untouched. A 200 body is read fully
     * into memory. Because a body can only be read once, both success and failure paths below must
     * attach a fresh body.
     */
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response res = null;
        try {
            Request request = chain.request();
            res = chain.proceed(request);


            if (res.code() == 200) {
                String raw = null;
                try {
                    // After string() the original body is consumed. That is why the catch block
                    // has to rebuild the body from raw instead of leaving it.
                    raw = res.body().string();
                    // Text that is not a JSON object, such as a top-level array or plain text,
                    // throws here. Control then goes to the catch block, which restores the raw
                    // text unchanged.
                    JSONObject jsonObject = new JSONObject(raw);
                    String jsonString = jsonObject.toString();
                    int maxLogSize = 4050;
                    String log = "" + jsonString;
                    for (int i = 0; i <= log.length() / maxLogSize; i++) {
                        int end = (i + 1) * maxLogSize;
                        if (end >= log.length()) {
                            String postMetric = log.substring(i * maxLogSize);
                        } else {
                            String postMetric = log.substring(i * maxLogSize, end);

                        }
                    }

                    // The replacement keeps the original content type. Its text is the JSON as
                    // reserialized by org.json, which may differ from raw in formatting.
                    ResponseBody body = ResponseBody.create(res.body().contentType(), jsonString);
                    if (res.code() < 0) {
                        throw new IllegalStateException("code < 0: " + res.code());
                    }
                    if (res.request() == null) {
                        throw new IllegalStateException("request == null");
                    }
                    if (res.protocol() == null) {
                        throw new IllegalStateException("protocol == null");
                    }
                    if (res.message() == null) {
                        throw new IllegalStateException("message == null");
                    }

                    // Create new response
                    res = res.newBuilder().headers(res.headers().newBuilder().build()).body(body).build();
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                    // When reading succeeded but parsing failed, raw is put back as a new body so
                    // callers still get the original content. When reading itself failed, raw is
                    // null and res is returned as it was.
                    if (raw != null) {
                        res = res.newBuilder().body(ResponseBody.create(res.body().contentType(), raw)).build();
                    }
                }
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            throw e;
        }
        // Holds the received response, or its rebuilt copy.
        return res;
    }

    static {
        instance = new TwitterClient();
    }
}
