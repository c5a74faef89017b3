// Stand-in: a menu item type of an outside library that x.t.m.ap names; no member is called.
package x.t.m;

public interface ak {
}
