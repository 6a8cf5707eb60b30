package app.twitter;

import android.app.Activity;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import w.b0;
import w.e0;
import w.j0;
import w.k0;
import w.y_2;

import z.d0;

/**
 * Holds one shared API instance that every caller reaches through the static retrofit field.
 */
public class TwitterClient {

    public static d0 retrofit;
    public static Activity activity;

    public static final TwitterClient instance;

    public TwitterClient() {
        w.p0.a logging = new w.p0.a();
        // set your desired log level
        logging.b_3 = w.p0.a.a_2.BODY;

        b0.a httpClient = new b0.a();
        // Each of the three limits set here is two minutes.
        httpClient.c(2, TimeUnit.MINUTES);
        httpClient.b(2, TimeUnit.MINUTES);
        httpClient.d(2, TimeUnit.MINUTES);
        httpClient.a(new y_2() {
            @Override
            public final j0 a(y_2.a chain) {
                try {
                    return TwitterClient.this.intercept(chain);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        });
        httpClient.a(logging);
        b0 client = new b0(httpClient);
        // Only the first construction builds retrofit, so later instances never replace it.
        if (retrofit == null) {
            d0.b builder = new d0.b();
            builder.a("https://www.instagram.com/");
            Gson gson = new Gson();
            z.j0.a.a converterFactory = new z.j0.a.a(gson);
            Objects.requireNonNull(converterFactory, "factory == null");
            builder.d.add(converterFactory);
            z.i0.a.h_2 callAdapterFactory = new z.i0.a.h_2(null, false);
            Objects.requireNonNull(callAdapterFactory, "factory == null");
            builder.e.add(callAdapterFactory);
            Objects.requireNonNull(client, "client == null");
            w.f.a callFactory = (w.f.a) client;
            Objects.requireNonNull(callFactory, "factory == null");
            builder.b = callFactory;

            retrofit = builder.b();
        }
    }

    /**
     * On status 200, reads the body as a JSON object and rebuilds the response around a
     * re-serialized copy of it. Other statuses pass through as received.
     */
    public j0 intercept(y_2.a chain) throws IOException {
        j0 res = null;
        try {
            e0 request = chain.a();
            res = chain.e(request);


            if (res.h == 200) {
                try {
                    // A body that is not a JSON object throws here and is caught below, which
                    // skips the rebuild.
                    JSONObject jsonObject = new JSONObject(res.k.p());
                    String jsonString = jsonObject.toString();
                    int maxLogSize = 4050;
                    String log = "" + jsonString;
                    // Splits the text into 4050-character chunks. For example, 9000 characters
                    // give chunks starting at 0, 4050 and 8100, and the last one is 900 long.
                    for (int i = 0; i <= log.length() / maxLogSize; i++) {
                        int end = (i + 1) * maxLogSize;
                        if (end >= log.length()) {
                            String postMetric = log.substring(i * maxLogSize);
                        } else {
                            String postMetric = log.substring(i * maxLogSize, end);

                        }
                    }

                    k0 body = k0.k(res.k.d(), jsonString);
                    // These checks run before the response below is constructed.
                    if (res.h < 0) {
                        throw new IllegalStateException("code < 0: " + res.h);
                    }
                    if (res.e_2 == null) {
                        throw new IllegalStateException("request == null");
                    }
                    if (res.f == null) {
                        throw new IllegalStateException("protocol == null");
                    }
                    if (res.g == null) {
                        throw new IllegalStateException("message == null");
                    }

                    // Create new response
                    res = new j0(res.e_2, res.f, res.g, res.h, res.i, res.j.c().d(), body, res.l, res.m_3, res.n, res.o, res.p, res.q);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
        }
        // Stays null when the timeout fires before any response arrives.
        return res;
    }

    static {
        // Runs at class load, so retrofit exists as soon as TwitterClient is first used.
        instance = new TwitterClient();
    }
}
