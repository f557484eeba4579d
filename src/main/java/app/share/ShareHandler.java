/*
 * Dispatches Flutter method-channel calls by name: the five share names pass the raw call
 * arguments to the launcher and reply with its boolean, get_quick_action replies with the held
 * value, getIdentifier replies with the device map, and any other name is answered as not
 * implemented.
 */
package app.share;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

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
                // The launcher casts these arguments to a HashMap, so a different argument type
                // throws ClassCastException there.
                result.success(shareLauncher.shareToInstagram(call.arguments));
                break;

            case "faceFeedShare":
                result.success(shareLauncher.shareToFacebook(call.arguments));
                break;

            case "faceMessengerShare":
                result.success(shareLauncher.shareToMessenger(call.arguments));
                break;

            case "whatShare":
                result.success(shareLauncher.shareToWhatsapp(call.arguments));
                break;

            case "twitterShare":
                result.success(shareLauncher.shareToTwitter(call.arguments));
                break;

            case "get_quick_action":
                result.success(quickAction.quickAction);
                // Reset after replying so a quick action is delivered once; later calls return 0
                // until readQuickAction parses a new number from an activity intent.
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
