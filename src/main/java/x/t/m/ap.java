package x.t.m;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.SubMenuBuilder;

/**
 * Interface with callbacks taking appcompat menus and menu items.
 */
public interface ap {

    boolean W(SubMenuBuilder child);

    boolean WW();

    void W(a callback);

    void W(Context context, MenuBuilder owner);

    void W(MenuBuilder owner, boolean flag);

    boolean W(MenuBuilder owner, MenuItemImpl item);

    boolean WW(MenuBuilder owner, MenuItemImpl item);

    void W(boolean flag);

    /**
     * Nested callback interface taking a menu owner.
     */
    interface a {
        boolean W(MenuBuilder owner);

        void W(MenuBuilder owner, boolean flag);
    }
}
