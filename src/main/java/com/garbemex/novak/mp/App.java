/*
 * Builds the app's dependency graph and its notification channel when the process starts, and
 * exposes the application and the graph through static getters. Both static fields are set only in
 * onCreate, so either getter returns null if called before it runs.
 */
package com.garbemex.novak.mp;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.garbemex.novak.mp.dagger.AppComponent;
import com.garbemex.novak.mp.dagger.DaggerAppComponent;
import com.garbemex.novak.mp.dagger.module.ContextModule;

/**
 * The application: holds the one AppComponent and creates the notification channel that the
 * background service posts to.
 */
public class App extends Application {

    private static App instance;
    private static AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The graph receives this application as its Context through ContextModule.
        appComponent = DaggerAppComponent.builder().contextModule(new ContextModule(this)).build();
        createNotificationChannel();
    }

    public static App getInstance() {
        return instance;
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Pixels per dp on this display.
     */
    public float getDp() {
        return getResources().getDisplayMetrics().density;
    }

    private void createNotificationChannel() {
        // Notification channels exist only from API 26 on; on older versions no channel is needed
        // and nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(Constant.BACKGROUND_SERVICE_CHANNEL,
                    Constant.BACKGROUND_SERVICE_TITLE, NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = getSystemService(NotificationManager.class);
            // getSystemService may return null; the channel is then skipped without error.
            if (manager != null)
                manager.createNotificationChannel(channel);
        }
    }
}
