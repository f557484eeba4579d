/*
 * Opens sharing targets from plain call arguments: each share method casts its argument to a
 * HashMap, builds an intent or dialog for one app, starts it through the current activity and
 * returns true once launched. When the target app's activity is missing, the catch branches show a
 * toast in Portuguese, open that app's store page and return false. The image share first writes
 * the bytes to a private file exposed through FileProvider. Every method needs setActivity to have
 * supplied a non-null activity first.
 */
package app.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public class ShareLauncher extends FileProvider {
    /**
     * Application context for files, toasts and the provider authority; the activity is swapped
     * through setActivity as the plugin attaches and detaches.
     */
    private final Context context;
    private Activity activity;

    public ShareLauncher(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public boolean shareToFacebook(Object object) {
        HashMap map = (HashMap) object;
        String url = (String) map.get("url");

        try {
                // When no share dialog can show link content, the method returns false without a
                // toast or store redirect.
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(url))
                        .build();

                ShareDialog shareDialog = new ShareDialog(activity);
                // AUTOMATIC leaves the presentation to the dialog, so true only means show was
                // called, not that a post was made.
                shareDialog.show(
                        content,
                        ShareDialog.Mode.AUTOMATIC);
                return true;
            }
              return false;
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(context, "Por favor, instale o Facebook primeiro.", Toast.LENGTH_LONG).show();
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + "com.facebook.katana")));
            return false;
        }
    }

    public boolean shareToMessenger(Object object) {
        HashMap map = (HashMap) object;
        String message = (String) map.get("msg");

        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, message);
            sendIntent.setType("text/plain");
            // Pinning the package limits the send to that one app, which is why a missing app
            // surfaces as ActivityNotFoundException.
            sendIntent.setPackage("com.facebook.orca");

            this.activity.startActivity(sendIntent);

            return true;
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(context, "Por favor, instale o Messenger primeiro.", Toast.LENGTH_LONG).show();
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + "com.facebook.orca")));
            return false;
        }

    }

    public boolean shareToInstagram(Object object) {
        HashMap map = (HashMap) object;
        byte[] bytes = (byte[]) map.get("image");
        // Fixed name in the app files dir, so each share overwrites the previous image.
        File imageFile = new File(context.getFilesDir(), "image.jpg");

        try {
            if (!imageFile.exists())
                imageFile.createNewFile();
            // FileOutputStream truncates the file, so old bytes never trail a shorter new image.
            FileOutputStream fos = new FileOutputStream(imageFile);
            fos.write(bytes);
            fos.close();

            // The authority is the package name plus ".provider"; getUriForFile throws
            // IllegalArgumentException if no provider with that authority covers the file, which
            // falls to the generic catch.
            Uri contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", imageFile);

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("image/*");
            sendIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            sendIntent.setPackage("com.instagram.android");

            this.activity.startActivity(Intent.createChooser(sendIntent, "Selecione a opção de compartilhamento..."));
            return true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Por favor, instale o Instagram primeiro.", Toast.LENGTH_LONG).show();
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + "com.instagram.android")));
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Houve um erro ao processar a imagem", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public boolean shareToTwitter(Object object) {
        HashMap map = (HashMap) object;

        String message = (String) map.get("msg");
        String uri = "https://twitter.com/intent/tweet?text=";

        String text = "";
        // An empty message adds nothing, leaving the URI ending in text=; otherwise Uri.encode
        // escapes it, so "a b" gives ".../intent/tweet?text=a%20b".
        if (!message.isEmpty())
            text += Uri.encode(message);
        uri += text;

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            // Restricted to the app's package, so the web intent URL opens only there, and without
            // the app the catch runs.
            intent.setPackage("com.twitter.android");

            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Por favor, instale o Twitter primeiro.", Toast.LENGTH_LONG).show();
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + "com.twitter.android")));
            return false;
        }
    }

    public boolean shareToWhatsapp(Object object) {
        HashMap map = (HashMap) object;

        String message = (String) map.get("msg");
        String number = (String) map.get("number");
        String uri = "whatsapp://send?text=";

        String text = "";
        if (!message.isEmpty())
            text += Uri.encode(message);
        uri += text;

        try {
            Uri whatsappUri;
            if (!number.isEmpty()) {
                uri += "&phone=55" + number;
                whatsappUri = Uri.parse(uri);
            } else
                whatsappUri = Uri.parse(uri);

            // No package is set here; any app handling the whatsapp scheme can take the intent,
            // and only when none does is ActivityNotFoundException thrown.
            Intent intent = new Intent(Intent.ACTION_VIEW, whatsappUri);
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Por favor, instale o Whatsapp primeiro.", Toast.LENGTH_LONG).show();
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + "com.whatsapp")));
            return false;
        }
    }

}
