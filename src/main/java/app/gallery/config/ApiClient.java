package app.gallery.config;

import android.util.Log;

import com.calvofen.config.RequestClient;
import com.google.gson.Gson;

import j.b0;
import j.e0;
import j.g0;
import j.h0;
import j.y;
import j.z;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import m.c0;
import m.x;

/*
网络请求RxJava_call+retrofit
 */
public class ApiClient {

    /**
     * Set once in the static block below, and the retrofit and service fields are built from this
     * client.
     */
    public static b0 client;    //http请求
    public static GalleryService service;  //retrofit业务类
    public static final c0 retrofit; //retrofit辅助类

    /*
    初始化各种数据
     */
    static {
        //1.构造http请求对象
        b0.b_2 builder = new b0.b_2();
        builder.a(new LoggingInterceptor()); //日志拦截器
        builder.w = true;
        builder.b(20000, TimeUnit.SECONDS); //超时时间
        builder.A = j.k0.e_2.c("timeout", 20000L, TimeUnit.SECONDS);
        builder.c(20000, TimeUnit.SECONDS);
        client = new b0(builder); //保存
        //2.构造retrofit对象
        x platform = x.a;
        ArrayList converterFactories = new ArrayList();
        ArrayList adapterFactories = new ArrayList();
        b0 httpClient = client;
        Objects.requireNonNull(httpClient, "client == null");
        // A slash is appended because the check below requires one; without it class
        // initialisation throws.
        String baseUrl = RequestClient.baseUrl + "/";
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        j.x parseUrl = j.x.j(baseUrl);
        List pathSegments = parseUrl.g;
        // A trailing slash leaves an empty last path segment: "…/api/" ends in "", "…/api" ends in
        // "api".
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + parseUrl);
        } else {
            Gson gson = new Gson();   //Gson将网络数据转化为bean对象
            converterFactories.add(new m.i0.a.a(gson));
            adapterFactories.add(new m.h0.a.g_2(null, false));
            Executor callbackExecutor = platform.b();
            // Adapter factories added here come ahead of the platform's.
            ArrayList executorFactories = new ArrayList(adapterFactories);
            executorFactories.addAll(platform.a(callbackExecutor));
            // Capacity is the one built-in converter, plus the added factories, plus the platform
            // hint. With one Gson factory that is 2 + d().
            int defaultFactoryIndex = converterFactories.size() + 1;
            int hint = platform.d();
            ArrayList converters = new ArrayList(defaultFactoryIndex + hint);
            // List order is kept: the built-in converter first, then Gson, then the platform
            // entries.
            converters.add(new m.a());
            converters.addAll(converterFactories);
            converters.addAll(platform.c());
            List converterFactories_2 = Collections.unmodifiableList(converters);
            List adapterFactories_2 = Collections.unmodifiableList(executorFactories);
            retrofit = new c0(httpClient, parseUrl, converterFactories_2, adapterFactories_2, callbackExecutor, false);
        }
        //3.构造retrofit实体类
        if (!GalleryService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        } else if (GalleryService.class.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        } else {
            // When retrofit.g is set, each non-static method not excluded by platform.f goes to
            // retrofit.b now, at class load.
            if (retrofit.g) {
                Method[] methods = GalleryService.class.getDeclaredMethods();

                for (Method method : methods) {
                    if (!platform.f(method) && !Modifier.isStatic(method.getModifiers())) {
                        retrofit.b(method);
                    }
                }
            }

            Class[] interfaces = new Class[]{GalleryService.class};
            // Every call on service is handled by this proxy.
            service = (GalleryService) Proxy.newProxyInstance(GalleryService.class.getClassLoader(), interfaces, new m.b0(retrofit, GalleryService.class));
        }
    }

    /*
    http日志拦截器
     */
    public static class LoggingInterceptor implements y {
        public LoggingInterceptor() {
        }

        @Override
        public g0 intercept(y.a chain) throws IOException {
            j.k0.h.f_2 realChain = (j.k0.h.f_2) chain;
            e0 request = realChain.e;
            g0 response = realChain.a(request);
            h0 responseBody = response.h;
            k.h_2 source = responseBody.source();
            // Long.MAX_VALUE asks for the whole body to be buffered before it is read.
            source.request(Long.MAX_VALUE);
            k.f_2 buffer = source.buffer();
            Charset UTF8 = Charset.forName("UTF-8");
            z contentType = responseBody.contentType();
            if (contentType != null) {
                // UTF-8 is kept when the content type names no charset.
                UTF8 = contentType.a(UTF8);
            }

            String jsonStr = buffer.clone().readString(UTF8);
            Log.e("", "response:" + request.toString() + "\n" + jsonStr);
            return response;
        }
    }
}
