package braralin.com.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps whole objects as Gson JSON strings in the SharedPreferences file of the given name.
 * Changes are written by commit().
 */
public class ComplexPreferences {

    private static final Gson GSON = new Gson();

    private final SharedPreferences.Editor editor;
    private final SharedPreferences preferences;

    private ComplexPreferences(Context context, String file, int mode) {
        preferences = context.getSharedPreferences(file, mode);
        editor = preferences.edit();
    }

    public static ComplexPreferences getComplexPreferences(Context context, String file, int mode) {
        return new ComplexPreferences(context, file, mode);
    }

    public void putObject(String key, Object object) {
        editor.putString(key, GSON.toJson(object));
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public <T> T getObject(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        return json == null ? null : GSON.fromJson(json, type);
    }

    /**
     * Clears the whole file, not only one key.
     */
    public void clearObject() {
        editor.clear();
    }

    public void commit() {
        editor.commit();
    }
}
