// Stand-in for the AppGallery Connect services-config reader (AGConnectServicesConfig) that the
// Huawei SDKs ship, which no registry serves. It reads the app's assets/agconnect-services.json and
// looks values up by slash-separated path, e.g. getString("client/api_key").
package configloader;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ServicesConfigLoader {
    private static final String CONFIG_FILE = "agconnect-services.json";

    private final JSONObject root;

    private ServicesConfigLoader(JSONObject root) {
        this.root = root;
    }

    /**
     * A missing or unreadable file, or a null context, gives a loader that finds nothing.
     */
    public static ServicesConfigLoader fromContext(Context context) {
        if (context == null) {
            return new ServicesConfigLoader(new JSONObject());
        }
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            return new ServicesConfigLoader(new JSONObject(bytes.toString("UTF-8")));
        } catch (IOException | JSONException e) {
            return new ServicesConfigLoader(new JSONObject());
        }
    }

    /**
     * The value at the path as a string, or null when any part of the path is missing.
     */
    public String getString(String path) {
        JSONObject node = root;
        String[] keys = path.split("/");
        for (int i = 0; i < keys.length - 1; i++) {
            node = node.optJSONObject(keys[i]);
            if (node == null) {
                return null;
            }
        }
        return node.has(keys[keys.length - 1]) ? node.optString(keys[keys.length - 1]) : null;
    }
}
