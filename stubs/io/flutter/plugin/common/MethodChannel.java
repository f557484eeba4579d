// Stand-in for the Flutter engine's MethodChannel: registers a handler with its messenger under
// the channel's name, where a host finds it and hands it calls.
package io.flutter.plugin.common;

public class MethodChannel {
  private final BinaryMessenger messenger;
  private final String name;

  public MethodChannel(BinaryMessenger messenger, String name) {
    this.messenger = messenger;
    this.name = name;
  }

  public void setMethodCallHandler(MethodCallHandler handler) {
    messenger.setMessageHandler(name, handler);
  }

  public interface MethodCallHandler {
    void onMethodCall(MethodCall call, Result result);
  }

  /**
   * The real Result also has error(code, message, details).
   */
  public interface Result {
    void success(Object result);

    void notImplemented();
  }
}
