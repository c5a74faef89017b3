/*
 * Registers a Typeface loaded from assets under a family name by rewriting Typeface's static state
 * through reflection, so later lookups of that name in this process get the new font. Reflection
 * failures are printed and leave the fonts unchanged.
 */
package ads.sdk;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class FontUtils {

  public static void loadFontFromAssets(Context context, String fontFamily, String fontPath) {
    Typeface font = Typeface.createFromAsset(context.getAssets(), fontPath);
    injectFont(fontFamily, font);
  }

  private static void injectFont(String fontFamily, Typeface typeface) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // On API 21 and up the system font map is replaced with a copy that also maps fontFamily,
      // so the system families stay resolvable through it.
      Map<String, Typeface> newMap = new HashMap<>();
      try {
        Field staticField = Typeface.class.getDeclaredField("sSystemFontMap");
        staticField.setAccessible(true);
        newMap.putAll((Map<String, Typeface>) staticField.get(null));
        newMap.put(fontFamily, typeface);
        staticField.set(null, newMap);
      } catch (NoSuchFieldException | IllegalAccessException e) {
        e.printStackTrace();
      }
    } else {
      try {
        // Below API 21, fontFamily must be the exact name of a static Typeface field such as SERIF
        // or MONOSPACE; that field is overwritten with the new font.
        Field staticField = Typeface.class.getDeclaredField(fontFamily);
        staticField.setAccessible(true);
        staticField.set(null, typeface);
      } catch (NoSuchFieldException | IllegalAccessException e) {
        e.printStackTrace();
      }
    }
  }

}
