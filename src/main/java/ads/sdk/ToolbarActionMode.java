package ads.sdk;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

/**
 * Action mode shown in an ActionBarContextView; it also receives menu callbacks from the CallInfo
 * menu.
 */
public class ToolbarActionMode extends ActionModeCompat
        implements CallInfo.Callback
{

    public ToolbarActionMode(Context context, ActionBarContextView actionbarcontextview, ActionModeCompat.ActionModeCallback actionmodecallback, boolean flag)
    {
        this.context = context;
        contextView = actionbarcontextview;
        callback = actionmodecallback;
        // The menu is built from the context view's own context, not the one passed in, and its
        // default show-as-action is set to 1.
        menu = (new CallInfo(actionbarcontextview.getContext())).setDefaultShowAsAction(1);
        menu.setCallback(this);
        titleOptional2 = flag;
    }

    @Override
    public MenuInflater getMenuInflater()
    {
        // Inflater is created on each call from the context view's context.
        return new ActionMenuInflater(contextView.getContext());
    }

    @Override
    public void setTitle(int i)
    {
        setTitle(context.getString(i));
    }

    @Override
    public void setCustomView(View view)
    {
        contextView.setCustomView(view);
        WeakReference<View> weakreference;
        if (view != null)
        {
            weakreference = new WeakReference<>(view);
        } else
        {
            weakreference = null;
        }
        // Kept weakly so this mode does not hold the custom view alive; getCustomView can then
        // return null after collection.
        customViewRef = weakreference;
    }

    @Override
    public void setTitle(CharSequence charsequence)
    {
        contextView.setTitle(charsequence);
    }

    @Override
    public void onMenuInvalidate(CallInfo callinfo)
    {
        // finish() here asks the callback to prepare the menu again; it does not end the mode.
        finish();
        contextView.showOverflowMenu();
    }

    @Override
    public boolean onMenuItemSelected(CallInfo callinfo, MenuItem menuitem)
    {
        return callback.onActionItemClicked(this, menuitem);
    }

    @Override
    public void setTitleOptional(boolean flag)
    {
        super.setTitleOptional(flag);
        contextView.setTitleOptional(flag);
    }

    @Override
    public Menu getMenu()
    {
        return menu;
    }

    @Override
    public void setSubtitle(int i)
    {
        setSubtitle(context.getString(i));
    }

    @Override
    public void setSubtitle(CharSequence charsequence)
    {
        contextView.setSubtitle(charsequence);
    }

    @Override
    public void invalidate()
    {
        // The finished flag makes this run once; later calls do nothing.
        if (finished)
        {
            return;
        } else
        {
            finished = true;
            // 0x20: AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
            contextView.sendAccessibilityEvent(0x20);
            // The destroy callback runs after the accessibility event, at most once per instance.
            callback.onDestroyActionMode(this);
            return;
        }
    }

    @Override
    public void finish()
    {
        // Only re-runs onPrepareActionMode; ending the mode happens in invalidate().
        callback.onPrepareActionMode(this, menu);
    }

    @Override
    public CharSequence getTitle()
    {
        return contextView.getTitle();
    }

    @Override
    public CharSequence getSubtitle()
    {
        return contextView.getSubtitle();
    }

    @Override
    public boolean isUiFocusable()
    {
        return contextView.isTitleOptional();
    }

    @Override
    public View getCustomView()
    {
        View view;
        if (customViewRef != null)
        {
            view = customViewRef.get();
        } else
        {
            view = null;
        }
        return view;
    }

    private Context context;
    private ActionBarContextView contextView;
    private boolean titleOptional2;
    private CallInfo menu;
    private boolean finished;
    private ActionModeCompat.ActionModeCallback callback;
    private WeakReference<View> customViewRef;
}
