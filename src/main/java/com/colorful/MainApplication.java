/*
 * Keeps the running Application in a static field. In onCreate it initialises the app's shared
 * stores, loaders, cache paths, statistics session and DynamoDB client in a fixed order.
 */
package com.colorful;

import android.app.Application;

import ads.sdk.ApplyVideoStore;
import ads.sdk.CachePaths;
import ads.sdk.DynamoClient;
import ads.sdk.KVStore;
import ads.sdk.LoaderManager;
import ads.sdk.StatisticsStore;
import ads.sdk.ThreadUtils;

public class MainApplication extends Application {
    private static MainApplication instance;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the init calls so getInstance already returns this application while they
        // run.
        instance = this;
        KVStore.getInstance().init(this);
        // A pending apply belongs to the process that set it.
        ApplyVideoStore.clearSettingItem();
        ThreadUtils.init();
        LoaderManager.getInstance().init(this);
        CachePaths.init(this);
        StatisticsStore.newSession();
        DynamoClient.getInstance().initialize(this);
    }
}
