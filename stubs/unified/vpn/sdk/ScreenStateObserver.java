// Stand-in for the VPN SDK.
package unified.vpn.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import java.util.function.Consumer;

public class ScreenStateObserver {
  private BroadcastReceiver receiver;

  public void start(Context context, Consumer<Boolean> listener) {
    IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
    filter.addAction(Intent.ACTION_SCREEN_OFF);
    context.registerReceiver(receiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context c, Intent intent) {
        listener.accept(Intent.ACTION_SCREEN_ON.equals(intent.getAction()));
      }
    }, filter);
  }

  public void stop(Context context) {
    if (receiver != null) {
      context.unregisterReceiver(receiver);
      receiver = null;
    }
  }
}
