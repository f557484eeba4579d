/*
 * Drives the plugin from the command line by running a single Robolectric test. main passes its
 * arguments through a system property to Host.run, and its exit code comes from whether that test
 * passed. run turns the leading options into the activity's intent and the Android id, attaches
 * the plugin, then replays each call and prints what happened. Host has to run under JUnit because
 * only the Robolectric runner provides the Android sandbox.
 */
package app.share.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import app.share.SharePlugin;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: does the Flutter engine's part under Robolectric. It attaches the plugin to the
 * engine and to an activity, sends the calls given as arguments on "vista_native" and prints each
 * reply, the activities that the call started and its toast.
 *
 * <p>Arguments: [--data=TEXT] [--android-id=TEXT] then calls, each a method name followed by its
 * key=value arguments; a value written @path is the bytes of that file.
 */
public class ShareExample {
  public static void main(String[] args) {
    // The sandbox loads its own copies of classes, so the arguments go through a system property.
    System.setProperty("share.example.args", String.join("\n", args));
    // Failures are collected in the result rather than thrown, so they are printed here as stack
    // traces.
    org.junit.runner.Result result = JUnitCore.runClasses(Host.class);
    for (Failure failure : result.getFailures()) {
      System.err.println(failure.getTrace());
    }
    // Robolectric leaves a non-daemon thread running.
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @RunWith(RobolectricTestRunner.class)
  public static class Host {
    private Activity activity;

    @Test
    public void run() throws Exception {
      // With no arguments, split yields one empty word, which the call loop skips as an empty
      // method name.
      String[] words = System.getProperty("share.example.args").split("\n");
      int next = 0;
      Intent intent = new Intent();
      // Options must come first: the first word that does not start with -- ends them, and options
      // that are not recognized are ignored.
      for (; next < words.length && words[next].startsWith("--"); next++) {
        // Everything after the first =, so --data=a=b gives a=b.
        String value = words[next].substring(words[next].indexOf('=') + 1);
        if (words[next].startsWith("--data=")) {
          intent.setData(Uri.parse(value));
        } else if (words[next].startsWith("--android-id=")) {
          // Written before the activity is built, so the plugin finds this id for getIdentifier.
          Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
              Settings.Secure.ANDROID_ID, value);
        }
      }
      activity = Robolectric.buildActivity(Activity.class, intent).setup().get();
      Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
      SharePlugin plugin = new SharePlugin();
      plugin.onAttachedToEngine(
          new FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), handlers::put));
      plugin.onAttachedToActivity(() -> activity);

      while (next < words.length) {
        String method = words[next++];
        if (method.isEmpty()) {
          continue;
        }
        HashMap<String, Object> arguments = new HashMap<>();
        // A call's arguments are the words that follow it and contain =; the first word without =
        // is the next method, so "whatShare msg=Oi number=1 twitterShare msg=Ola" is two calls.
        for (; next < words.length && words[next].contains("="); next++) {
          String key = words[next].substring(0, words[next].indexOf('='));
          String value = words[next].substring(key.length() + 1);
          // A value starting with @ becomes the file's bytes; every other value stays a String, so
          // number=11 arrives as text.
          arguments.put(key, value.startsWith("@") ? Files.readAllBytes(Paths.get(value.substring(1))) : value);
        }
        // Counted before the call, so a toast is printed only when this call showed a new one.
        int toasts = ShadowToast.shownToastCount();
        handlers.get("vista_native").onMethodCall(new MethodCall(method, arguments), new MethodChannel.Result() {
          @Override
          public void success(Object result) {
            System.out.println(method + " -> " + result);
          }

          @Override
          public void notImplemented() {
            System.out.println(method + " -> notImplemented");
          }
        });
        // Drains every intent the call started, oldest first, so none carries over into the next
        // call's output.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
          System.out.println("  started " + describe(started));
        }
        if (ShadowToast.shownToastCount() > toasts) {
          System.out.println("  toast " + ShadowToast.getTextOfLatestToast());
        }
      }
    }

    /** Action, package, data, type and extras; an intent inside one is described the same way. */
    private static String describe(Intent intent) {
      StringBuilder text = new StringBuilder("action=" + intent.getAction() + " package="
          + intent.getPackage() + " data=" + intent.getDataString() + " type=" + intent.getType());
      Bundle extras = intent.getExtras();
      if (extras != null) {
        // Keys come in the Bundle's own order and are not sorted.
        for (String key : extras.keySet()) {
          Object value = extras.get(key);
          text.append(' ').append(key).append('=')
              .append(value instanceof Intent ? "[" + describe((Intent) value) + "]" : value);
        }
      }
      return text.toString();
    }
  }
}
