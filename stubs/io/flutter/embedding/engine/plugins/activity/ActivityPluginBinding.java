// Stand-in for the Flutter engine's ActivityPluginBinding: hands a plugin the host's activity.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {
  /**
   * The real binding also registers result listeners.
   */
  Activity getActivity();
}
