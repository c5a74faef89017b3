/*
 * Callback through which code hands a Toast to its implementer.
 */
package ads.sdk;

import android.widget.Toast;

public interface ToastListener {
  void onToast(Toast toast);
}
