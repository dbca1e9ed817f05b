// Stand-in for the VPN SDK.
package unified.vpn.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.function.Consumer;

public class NetworkTypeObserver {
  private ExecutorService executor;
  private Consumer<Integer> listener;

  public void start(ExecutorService executor, Consumer<Integer> listener) {
    this.executor = executor;
    this.listener = listener;
  }

  public void stop() {
    if (executor != null) {
      executor.shutdown();
    }
  }

  public Future<?> onNetworkChanged(NetworkStatus.GenericNetworkType type) {
    return executor.submit(() -> listener.accept(type.code()));
  }
}
