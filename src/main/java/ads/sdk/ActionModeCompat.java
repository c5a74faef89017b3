/*
 * Declares an abstract contextual action mode. Subclasses supply the title, subtitle, custom view,
 * menu, menu inflater, invalidate and finish. The base class keeps two plain values, an arbitrary
 * tag object and a title-optional flag, which callers set and read back unchanged. The nested
 * callback interface carries the create, prepare, item-click and destroy steps, and each step is
 * handed the mode itself.
 */
package ads.sdk;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

/**
 * Base class for a contextual action mode with its own menu, title, subtitle and custom view.
 */
public abstract class ActionModeCompat {
    /**
     * Caller-owned object with no meaning to this class; it stays null until setTag is called.
     */
    private Object tag;
    private boolean titleOptional;

    public abstract void setTitle(CharSequence title);

    public abstract void setTitle(int resId);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setSubtitle(int resId);

    public abstract void setCustomView(View view);

    public abstract void invalidate();

    public abstract void finish();

    public abstract Menu getMenu();

    public abstract CharSequence getTitle();

    public abstract CharSequence getSubtitle();

    public abstract View getCustomView();

    public abstract MenuInflater getMenuInflater();

    /**
     * Defaults to false; a subclass can override it to report that the mode's UI takes focus.
     */
    public boolean isUiFocusable() {
        return false;
    }

    public void setTag(final Object tag) {
        this.tag = tag;
    }

    public void setTitleOptional(final boolean titleOptional) {
        this.titleOptional = titleOptional;
    }

    public Object getTag() {
        return this.tag;
    }

    public boolean isTitleOptional() {
        return this.titleOptional;
    }

    public interface ActionModeCallback {
        boolean onCreateActionMode(final ActionModeCompat actionMode, final Menu menu);

        boolean onPrepareActionMode(final ActionModeCompat actionMode, final Menu menu);

        boolean onActionItemClicked(final ActionModeCompat actionMode, final MenuItem menuItem);

        void onDestroyActionMode(final ActionModeCompat actionMode);
    }

}
