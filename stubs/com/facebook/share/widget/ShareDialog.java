// Stand-in for Facebook's share SDK: hands a link to the Facebook app as plain text, so a missing
// app throws ActivityNotFoundException.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
  public enum Mode { AUTOMATIC }

  private final Activity activity;

  public ShareDialog(Activity activity) {
    this.activity = activity;
  }

  public static boolean canShow(Class<?> contentType) {
    return contentType == ShareLinkContent.class;
  }

  /**
   * Ignores mode; the SDK's dialog picks native, web or feed by it.
   */
  public void show(ShareLinkContent content, Mode mode) {
    activity.startActivity(new Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .setPackage("com.facebook.katana")
        .putExtra(Intent.EXTRA_TEXT, content.getContentUrl().toString()));
  }
}
