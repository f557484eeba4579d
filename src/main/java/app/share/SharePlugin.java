/*
 * Connects the share components to a Flutter method channel named vista_native and keeps their
 * activity in step with the plugin lifecycle. Engine attachment builds the launcher, device info,
 * quick-action holder and handler around the application context; activity callbacks then set or
 * clear the activity, reading a quick action on each attach. Engine attachment must precede them,
 * since they dereference the objects it creates.
 */
package app.share;

import android.app.Activity;
import android.content.Context;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

public class SharePlugin implements FlutterPlugin, ActivityAware
{

  private MethodChannel channel;
  private ShareLauncher launcher;
  public QuickActionHolder quickAction;
  public DeviceInfo deviceInfo;
  private ShareHandler handler;

  private void setup(Context context, Activity activity, BinaryMessenger messenger)
  {
    this.channel = new MethodChannel(messenger, "vista_native");
    this.launcher = new ShareLauncher(context, activity);
    this.deviceInfo = new DeviceInfo(context);
    this.quickAction = new QuickActionHolder(activity);
    this.handler = new ShareHandler(launcher, deviceInfo, quickAction);
    this.channel.setMethodCallHandler(handler);
  }

  @Override
  public void onAttachedToActivity(ActivityPluginBinding binding)
  {
    this.launcher.setActivity(binding.getActivity());
    this.quickAction.setActivity(binding.getActivity());
    // Read right after setActivity, since readQuickAction goes through that activity's intent; a
    // config-change reattach reads it again.
    this.quickAction.readQuickAction();

  }

  @Override
  public void onAttachedToEngine(FlutterPluginBinding binding)
  {
    setup(
      binding.getApplicationContext(),
      null,
      binding.getBinaryMessenger());
  }

  @Override
  public void onDetachedFromActivity()
  {
    this.launcher.setActivity(null);
    this.quickAction.setActivity(null);
  }

  @Override
  public void onDetachedFromActivityForConfigChanges()
  {
    onDetachedFromActivity();
  }

  @Override
  public void onDetachedFromEngine(FlutterPluginBinding binding)
  {
    // Removing the handler first stops channel calls from reaching the components before the
    // references are dropped.
    this.channel.setMethodCallHandler(null);
    this.channel = null;
    this.launcher = null;
    this.deviceInfo = null;
    this.quickAction = null;
  }

  @Override
  public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding)
  {
    onAttachedToActivity(binding);
  }

}
