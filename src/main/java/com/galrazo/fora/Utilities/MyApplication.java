package com.galrazo.fora.Utilities;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galrazo.fora.fora.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application class. Holds the application context for PreferenceHandler and the one
 * Retrofit that every server call uses; its base URL is the base_url string resource.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private static Retrofit retrofit;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }

    public static Retrofit retrofitbuilder() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(instance.getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    // Replies reach the callers on the main thread, as Retrofit does on a device
                    // (off a device it would call them on its own threads).
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
