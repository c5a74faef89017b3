/*
 * Action mode whose title, subtitle and custom view live in an ActionBarContextView. Setters and
 * getters pass straight through to that view, and the resource-id overloads resolve strings
 * through the supplied context. Item selections from the owned menu are forwarded to the
 * callback's onActionItemClicked. invalidate is guarded by the finished flag, so it sends an
 * accessibility event and reports destruction to the callback at most once. The custom view is
 * held only weakly.
 */
package ads.sdk;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

/**
 * Action mode shown in an ActionBarContextView; it also receives the callbacks of its own menu.
 */
public class ToolbarActionMode extends ActionModeCompat
        implements MenuBuilder.Callback
{

    public ToolbarActionMode(Context context, ActionBarContextView actionbarcontextview, ActionModeCompat.ActionModeCallback actionmodecallback, boolean flag)
    {
        this.context = context;
        contextView = actionbarcontextview;
        callback = actionmodecallback;
        // The menu is built from the context view's own context, not the one passed in, and its
        // default show-as-action is set to if-room.
        menu = new MenuBuilder(actionbarcontextview.getContext()).setDefaultShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // Registers this mode as the menu's callback, which routes onMenuItemSelected and
        // onMenuModeChange back here.
        menu.setCallback(this);
        titleOptional = flag;
    }

    @Override
    public MenuInflater getMenuInflater()
    {
        // A new inflater is made on each call, bound to the context view's context like the menu.
        return new SupportMenuInflater(contextView.getContext());
    }

    @Override
    public void setTitle(int resId)
    {
        setTitle(context.getString(resId));
    }

    @Override
    public void setCustomView(View view)
    {
        contextView.setCustomView(view);
        // Only a weak reference is kept, so getCustomView can return null once the view is
        // collected; passing null clears it.
        customViewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public void setTitle(CharSequence charsequence)
    {
        contextView.setTitle(charsequence);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menubuilder)
    {
        // finish runs first and re-invokes the prepare callback, then the overflow menu is shown.
        finish();
        contextView.showOverflowMenu();
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menubuilder, MenuItem menuitem)
    {
        return callback.onActionItemClicked(this, menuitem);
    }

    @Override
    public void setTitleOptional(boolean flag)
    {
        super.setTitleOptional(flag);
        // The flag is recorded both by the base class and by the context view.
        contextView.setTitleOptional(flag);
    }

    @Override
    public Menu getMenu()
    {
        return menu;
    }

    @Override
    public void setSubtitle(int resId)
    {
        setSubtitle(context.getString(resId));
    }

    @Override
    public void setSubtitle(CharSequence charsequence)
    {
        contextView.setSubtitle(charsequence);
    }

    @Override
    public void invalidate()
    {
        // finished is set only here and never cleared, so later calls return at once and the
        // destroy callback fires at most once per instance.
        if (finished)
        {
            return;
        } else
        {
            finished = true;
            contextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
            callback.onDestroyActionMode(this);
            return;
        }
    }

    @Override
    public void finish()
    {
        // Asks the callback to prepare again, passing this mode and its menu.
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
        // Returns null when no custom view was set or the weakly held view has been collected.
        return customViewRef != null ? customViewRef.get() : null;
    }

    private Context context;
    private ActionBarContextView contextView;
    private boolean titleOptional;
    private MenuBuilder menu;
    private boolean finished;
    private ActionModeCompat.ActionModeCallback callback;
    private WeakReference<View> customViewRef;
}
