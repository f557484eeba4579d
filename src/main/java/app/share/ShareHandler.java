package app.share;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Answers calls on the method channel. Each share method replies with the launcher's boolean, and
 * unknown method names get notImplemented.
 */
public class ShareHandler implements MethodChannel.MethodCallHandler {

    private ShareLauncher shareLauncher;
    public QuickActionHolder quickAction;
    public DeviceInfo deviceInfo;

    public ShareHandler(ShareLauncher shareLauncher, DeviceInfo deviceInfo, QuickActionHolder quickAction) {
        this.shareLauncher = shareLauncher;
        this.quickAction = quickAction;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "instaShare":
                // The raw call arguments go straight to the launcher, which casts them to a map.
                Boolean r1 = shareLauncher.shareToInstagram(call.arguments);
                result.success(r1);
                break;

            case "faceFeedShare":
                Boolean r2 = shareLauncher.shareToFacebook(call.arguments);
                result.success(r2);
                break;

            case "faceMessengerShare":
                Boolean r3 = shareLauncher.shareToMessenger(call.arguments);
                result.success(r3);
                break;

            case "whatShare":
                Boolean r4 = shareLauncher.shareToWhatsapp(call.arguments);
                result.success(r4);
                break;

            case "twitterShare":
                Boolean r5 = shareLauncher.shareToTwitter(call.arguments);
                result.success(r5);
                break;

            // Replies with the pending quick action, then resets it to 0, so a repeated call
            // returns 0 until readQuickAction stores a new value.
            case "get_quick_action":
                result.success(quickAction.quickAction);
                quickAction.quickAction = 0;
                break;
            case "getIdentifier":
                result.success(deviceInfo.getDeviceInfo());
                break;
            default:
                result.notImplemented();
        }

    }


}
