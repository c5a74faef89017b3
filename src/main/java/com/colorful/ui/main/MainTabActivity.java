/*
 * Gives BasePresenterActivity the main layout, a MainTabPresenter, and itself as the view. Every
 * new intent is passed on to the presenter.
 */
package com.colorful.ui.main;

import android.content.Intent;

import com.colorful.R;

import ads.sdk.BasePresenterActivity;
import ads.sdk.MainTabPresenter;
import ads.sdk.MainTabView;

/**
 * The main screen: one page, the video grid.
 */
public class MainTabActivity extends BasePresenterActivity<MainTabPresenter, MainTabView> implements MainTabView {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected MainTabPresenter createPresenter() {
        return new MainTabPresenter(this);
    }

    @Override
    protected MainTabView createView() {
        return this;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch of an existing instance arrives here instead of onCreate, so the presenter
        // handles these intents as well.
        presenter.handleIntent(intent);
    }
}
