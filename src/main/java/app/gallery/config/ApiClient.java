/*
 * Builds one shared OkHttp client and Retrofit instance in a static initializer when the class is
 * first used, and exposes the generated GalleryService. Every response passes through
 * LoggingInterceptor, which reads the whole body to log it and then returns the response so
 * callers can still read it. Retrofit turns JSON into beans with Gson and wraps calls as RxJava 2
 * types, which is why service methods can return Observable.
 */
package app.gallery.config;

import android.util.Log;

import com.calvofen.config.RequestClient;
import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/*
网络请求RxJava_call+retrofit
 */
public class ApiClient {

    public static OkHttpClient client;    //http请求
    public static GalleryService service;  //retrofit业务类
    public static final Retrofit retrofit; //retrofit辅助类

    /*
    初始化各种数据
     */
    static {
        //1.构造http请求对象
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new LoggingInterceptor()); //日志拦截器
        // Lets OkHttp retry a request itself when the connection fails, before the failure reaches
        // the caller.
        builder.retryOnConnectionFailure(true);
        // Connect, write and read timeouts are each 20000 ms, that is 20 seconds per phase, not a
        // limit on the whole call.
        builder.connectTimeout(20000, TimeUnit.MILLISECONDS); //超时时间
        builder.writeTimeout(20000, TimeUnit.MILLISECONDS);
        builder.readTimeout(20000, TimeUnit.MILLISECONDS);
        client = builder.build(); //保存
        //2.构造retrofit对象
        // Retrofit requires the base URL to end in a slash.
        String baseUrl = RequestClient.baseUrl + "/";
        Gson gson = new Gson();   //Gson将网络数据转化为bean对象
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        //3.构造retrofit实体类
        service = retrofit.create(GalleryService.class);
    }

    /*
    http日志拦截器
     */
    public static class LoggingInterceptor implements Interceptor {
        public LoggingInterceptor() {
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();
            // Asks the source to buffer the entire body, so the buffer below holds all of it
            // rather than only the bytes that have arrived so far.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                // Uses the charset named in the Content-Type header when there is one, otherwise
                // keeps UTF-8.
                charset = contentType.charset(charset);
            }

            // Reads a clone of the buffer, because reading the buffer itself would consume the
            // bytes and leave the returned response with an empty body.
            String jsonStr = buffer.clone().readString(charset);
            Log.e("", "response:" + request.toString() + "\n" + jsonStr);
            return response;
        }
    }
}
