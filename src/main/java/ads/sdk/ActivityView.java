/*
 * Empty interface used as the view type parameter of ActivityPresenter.
 */
package ads.sdk;

public interface ActivityView { }
