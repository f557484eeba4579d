// Stand-in for the Flutter engine's BinaryMessenger: the host keeps each channel's handler by name.
package io.flutter.plugin.common;

/**
 * The real messenger takes byte-level handlers.
 */
public interface BinaryMessenger {
  /** A null handler removes the channel's handler. */
  void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
