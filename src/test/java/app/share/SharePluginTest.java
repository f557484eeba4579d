/*
 * Checks under Robolectric what the plugin does for each call on the "vista_native" channel: which
 * intent it starts, what it replies and which toast it shows. attach builds an activity and hands
 * the plugin a binding whose messenger is the handlers map, so the channel's handler lands there
 * under its name; it then gives the plugin the activity. call feeds that handler a MethodCall and
 * records the reply, and started pops what the activity launched. Each test must attach before it
 * calls call or started, since both read the activity and the handler that attach sets.
 */
package app.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SharePluginTest {
  private static final String STORE = "https://play.google.com/store/apps/details?id=";
  /**
   * Filled by the plugin's channel registration through handlers::put, and read by call under
   * "vista_native"; a second attach in one test overwrites that same key.
   */
  private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
  /**
   * Replaced on every attach, so started always reads from the activity the plugin was last given.
   */
  private Activity activity;

  /** Attaches a plugin as the engine does, to an activity started with the given intent. */
  private void attach(Intent intent) throws Exception {
    // FileProvider caches its roots per authority across tests, and each test has a new files dir.
    Field cache = FileProvider.class.getDeclaredField("sCache");
    // The field is private and static, hence setAccessible and get(null) with no instance.
    cache.setAccessible(true);
    ((Map<?, ?>) cache.get(null)).clear();
    // setup drives the activity through create, start and resume, so it can start other activities
    // straight away.
    activity = Robolectric.buildActivity(Activity.class, intent).setup().get();
    SharePlugin plugin = new SharePlugin();
    // handlers::put serves as the BinaryMessenger because setMessageHandler(channel, handler) has
    // the same shape as Map.put(key, value).
    plugin.onAttachedToEngine(
        new FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), handlers::put));
    // ActivityPluginBinding has a single method, so a lambda that returns the current activity is
    // enough.
    plugin.onAttachedToActivity(() -> activity);
  }

  /** Sends a call on the channel with the given key/value arguments and returns the reply. */
  private Object call(String method, Object... keysAndValues) {
    HashMap<String, Object> arguments = new HashMap<>();
    // Arguments come as key, value pairs, so the array must have an even length; a lone last key
    // would read past the end.
    for (int i = 0; i < keysAndValues.length; i += 2) {
      arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
    }
    // A one-element array lets the anonymous Result write the reply; if the handler never calls
    // back, "no reply" is returned, which no assertion expects.
    Object[] reply = {"no reply"};
    handlers.get("vista_native").onMethodCall(new MethodCall(method, arguments), new MethodChannel.Result() {
      @Override
      public void success(Object result) {
        reply[0] = result;
      }

      @Override
      public void notImplemented() {
        reply[0] = "notImplemented";
      }
    });
    // Only a reply given before onMethodCall returns is seen here.
    return reply[0];
  }

  private Intent started() {
    // Removes and returns the oldest intent this activity started, or null when none is left, so
    // each call consumes one.
    return shadowOf(activity).getNextStartedActivity();
  }

  @Test
  public void instaShareWritesTheImageAndSharesItThroughTheProvider() throws Exception {
    attach(new Intent());
    assertEquals(true, call("instaShare", "image", new byte[] {1, 2, 3}));
    Intent chooser = started();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The chooser carries the real send intent in EXTRA_INTENT.
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("image/*", send.getType());
    assertEquals("com.instagram.android", send.getPackage());
    Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals("content", stream.getScheme());
    assertEquals("app.share.provider", stream.getAuthority());
    // The bytes must be written to image.jpg in the files directory, and the content URI's last
    // segment must name that same file.
    File image = new File(activity.getApplicationContext().getFilesDir(), "image.jpg");
    assertEquals(image.getName(), stream.getLastPathSegment());
    assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(image.toPath()));
  }

  @Test
  public void faceFeedShareSendsTheLinkToFacebook() throws Exception {
    attach(new Intent());
    assertEquals(true, call("faceFeedShare", "url", "https://example.org/a"));
    Intent send = started();
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("com.facebook.katana", send.getPackage());
    assertEquals("https://example.org/a", send.getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test
  public void faceMessengerShareSendsTheTextToMessenger() throws Exception {
    attach(new Intent());
    assertEquals(true, call("faceMessengerShare", "msg", "Oi"));
    Intent send = started();
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("text/plain", send.getType());
    assertEquals("com.facebook.orca", send.getPackage());
    assertEquals("Oi", send.getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test
  public void whatShareOpensWhatsappWithTextAndPhone() throws Exception {
    attach(new Intent());
    assertEquals(true, call("whatShare", "msg", "Oi", "number", "11987654321"));
    Intent view = started();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    // The number 11987654321 gains the prefix 55, giving phone=5511987654321, with text first and
    // phone after it.
    assertEquals("whatsapp://send?text=Oi&phone=5511987654321", view.getDataString());
    // Unencoded, & would split the query and # would start a fragment, so reading the text
    // parameter back proves the message was encoded.
    call("whatShare", "msg", "Tom & Jerry #1", "number", "11987654321");
    assertEquals("Tom & Jerry #1", started().getData().getQueryParameter("text"));
  }

  @Test
  public void twitterShareOpensTheTweetPageInTwitter() throws Exception {
    attach(new Intent());
    assertEquals(true, call("twitterShare", "msg", "Ola"));
    Intent view = started();
    assertEquals("https://twitter.com/intent/tweet?text=Ola", view.getDataString());
    assertEquals("com.twitter.android", view.getPackage());
    // Unencoded, the # would start a fragment and the text would read back as "Oi ".
    call("twitterShare", "msg", "Oi #tag");
    assertEquals("Oi #tag", started().getData().getQueryParameter("text"));
  }

  @Test
  public void getQuickActionRepliesWithTheIntentsNumberThenZero() throws Exception {
    // A data URI that is just 7 is replied as the int 7 once; the next call gives 0, so the value
    // is consumed.
    attach(new Intent(Intent.ACTION_VIEW, Uri.parse("7")));
    assertEquals(7, call("get_quick_action"));
    assertEquals(0, call("get_quick_action"));
    // A data URI that is not a number gives 0.
    attach(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/promo")));
    assertEquals(0, call("get_quick_action"));
  }

  @Test
  public void getIdentifierRepliesWithTheAndroidIdAndModel() throws Exception {
    // Set before attach, so the content resolver already holds this id whenever the plugin reads
    // it.
    Settings.Secure.putString(
        RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9f3c2a1b");
    attach(new Intent());
    Map<String, String> expected = new HashMap<>();
    expected.put("identifier", "9f3c2a1b");
    expected.put("model", Build.MODEL);
    // The reply is compared with Map equality, so it must hold exactly these two keys.
    assertEquals(expected, call("getIdentifier"));
  }

  @Test
  public void unknownMethodIsNotImplemented() throws Exception {
    attach(new Intent());
    // An unknown name reaches notImplemented, which call records as that string.
    assertEquals("notImplemented", call("nope"));
  }

  @Test
  public void missingAppShowsItsToastOpensItsStorePageAndRepliesFalse() throws Exception {
    attach(new Intent());
    // With checkActivities on, startActivity throws ActivityNotFoundException when nothing
    // resolves the intent, which is how a missing app is simulated here.
    shadowOf(activity.getApplication()).checkActivities(true);
    String[][] cases = {
      {"instaShare", "Instagram", "com.instagram.android"},
      {"faceFeedShare", "Facebook", "com.facebook.katana"},
      {"faceMessengerShare", "Messenger", "com.facebook.orca"},
      {"whatShare", "Whatsapp", "com.whatsapp"},
      {"twitterShare", "Twitter", "com.twitter.android"},
    };
    for (String[] c : cases) {
      Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE + c[2]));
      // Only the store page resolves, so the app's intent fails and the store intent is the one
      // started.
      shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, new ResolveInfo());
      // Every argument any of the methods reads is sent, so each case fails only on the missing
      // app and never on missing input.
      Object reply = call(c[0], "image", new byte[] {1}, "url", "https://example.org/a", "msg", "Oi", "number", "");
      // The method name is the assertion message, so a failure names its case.
      assertEquals(c[0], false, reply);
      assertEquals("Por favor, instale o " + c[1] + " primeiro.", ShadowToast.getTextOfLatestToast());
      // The store intent's data is STORE plus the package, for example ...details?id=com.whatsapp.
      assertEquals(store.getData(), started().getData());
    }
  }

  @Test
  public void whatShareWithoutNumberLeavesThePhoneOut() throws Exception {
    attach(new Intent());
    assertEquals(true, call("whatShare", "msg", "Oi", "number", ""));
    // An empty number leaves out the whole &phone= part.
    assertEquals("whatsapp://send?text=Oi", started().getDataString());
  }

  @Test
  public void instaShareWithoutImageBytesShowsTheErrorAndRepliesFalse() throws Exception {
    attach(new Intent());
    // With no arguments there are no image bytes, so the plugin shows the error toast, replies
    // false and starts nothing.
    assertEquals(false, call("instaShare"));
    assertEquals("Houve um erro ao processar a imagem", ShadowToast.getTextOfLatestToast());
    assertNull(started());
  }
}
