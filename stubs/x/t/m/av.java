// Stand-in: a sub-menu type of an outside library that x.t.m.ap names; no member is called.
package x.t.m;

public interface av {
}
