package ads.sdk;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * The menu of ToolbarActionMode: an appcompat MenuBuilder that reports to a CallInfo.Callback.
 */
public class CallInfo extends MenuBuilder {

    public CallInfo(Context context) {
        super(context);
    }

    @Override
    public CallInfo setDefaultShowAsAction(int defaultShowAsAction) {
        super.setDefaultShowAsAction(defaultShowAsAction);
        return this;
    }

    public void setCallback(final Callback callback) {
        super.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                return callback.onMenuItemSelected(CallInfo.this, item);
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {
                callback.onMenuInvalidate(CallInfo.this);
            }
        });
    }

    public interface Callback {
        boolean onMenuItemSelected(CallInfo menu, MenuItem item);

        void onMenuInvalidate(CallInfo menu);
    }
}
