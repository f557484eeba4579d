/*
 * Gathers the secure-settings ANDROID_ID and the build model into a string map, which the channel
 * handler returns for the getIdentifier call.
 */
package app.share;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfo {

    Context context;

    public DeviceInfo(Context context){
        this.context = context;
    }

    public Map<String, String> getDeviceInfo(){

        // A new map is built on every call, so callers never share one result.
        Map<String, String> map = new HashMap<String, String>();

        map.put("identifier", Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID));
        map.put("model", Build.MODEL);

        return map;
    }

}
