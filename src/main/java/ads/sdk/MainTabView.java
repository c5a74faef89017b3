/*
 * Empty view type that MainTabPresenter binds through setView to start its initialization.
 */
package ads.sdk;

public interface MainTabView {
}
