// Stand-in for the VPN SDK.
package unified.vpn.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import java.util.function.Consumer;

public class ScreenStateObserver {
  public void start(Context context, Consumer<Boolean> listener) {
    IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
    filter.addAction(Intent.ACTION_SCREEN_OFF);
    context.registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context c, Intent intent) {
        listener.accept(Intent.ACTION_SCREEN_ON.equals(intent.getAction()));
      }
    }, filter);
  }
}
