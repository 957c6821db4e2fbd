// Stand-in for ASimpleCache's ACache, a small outside library that no registry serves: a working file
// cache of JSON texts, one file per key in the app's cache folder (cache/ACache).
package ASimpleCache.org.afinal.simplecache;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ACache {
    private static final Map<String, ACache> instances = new HashMap<String, ACache>();

    private final File folder;

    private ACache(File folder) {
        this.folder = folder;
    }

    /** The cache of the app's cache folder. */
    public static synchronized ACache get(Context context) {
        File folder = new File(context.getCacheDir(), "ACache");
        ACache cache = instances.get(folder.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(folder);
            instances.put(folder.getAbsolutePath(), cache);
        }
        return cache;
    }

    public void put(String key, JSONObject value) {
        put(key, value.toString());
    }

    public void put(String key, JSONArray value) {
        put(key, value.toString());
    }

    /** The text kept under the key; null when there is none. */
    public String getAsString(String key) {
        return read(key);
    }

    /** The object kept under the key; null when there is none or the key holds no object. */
    public JSONObject getAsJSONObject(String key) {
        String text = read(key);
        try {
            return text == null ? null : new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The array kept under the key; null when there is none or the key holds no array. */
    public JSONArray getAsJSONArray(String key) {
        String text = read(key);
        try {
            return text == null ? null : new JSONArray(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public synchronized void put(String key, String text) {
        try {
            folder.mkdirs();
            Files.write(file(key).toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private synchronized String read(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private File file(String key) {
        return new File(folder, String.valueOf(key.hashCode()));
    }
}
