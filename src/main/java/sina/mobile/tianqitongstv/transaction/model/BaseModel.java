/*
 * Holds a model's fields in four maps keyed by field name, one each for strings, booleans,
 * integers and raw JSON text. A subclass says which names go in each map by overriding the four
 * key-list methods. The JSON constructor walks those lists and copies matching entries, and the
 * providers walk the same lists to map fields to database columns. Single values can also be set
 * or read through the typed put and get methods.
 */
package sina.mobile.tianqitongstv.transaction.model;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseModel implements Serializable {
    protected HashMap<String, String> stringValues = new HashMap<String, String>();
    protected HashMap<String, Boolean> boolValues = new HashMap<String, Boolean>();
    protected HashMap<String, Integer> intValues = new HashMap<String, Integer>();
    protected HashMap<String, String> rawValues = new HashMap<String, String>();

    public BaseModel() {
    }
    
    public BaseModel(String id) {
        stringValues.put("id", id);
    }

    /**
     * Runs the key-list methods while the subclass is still under construction, so an override
     * must not depend on subclass instance fields; the subclasses here return static arrays. Every
     * listed key gets an entry, null when the JSON lacks it.
     */
    public BaseModel(JSONObject json) throws JSONException {
        for (String key : stringKeys()) {
            readString(key, json);
        }
        for (String key : boolKeys()) {
            readBoolean(key, json);
        }
        for (String key : intKeys()) {
            readInt(key, json);
        }
        for (String key : rawKeys()) {
            readRaw(key, json);
        }
    }

    public final String getString(String key) {
        return stringValues.get(key);
    }

    public final Boolean getBoolean(String key) {
        return boolValues.get(key);
    }

    public final Integer getInt(String key) {
        return intValues.get(key);
    }

    public final String getRawValue(String key) {
        return rawValues.get(key);
    }

    public final void putString(String key, String val) {
        this.stringValues.put(key, val);
    }

    public final void putBoolean(String key, Boolean val) {
        this.boolValues.put(key, val);
    }

    public final void putInt(String key, Integer val) {
        this.intValues.put(key, val);
    }

    public final void putRawValue(String key, String val) {
        this.rawValues.put(key, val);
    }

    /**
     * Default key lists are empty, so a subclass that overrides none reads nothing from JSON and
     * writes no typed columns.
     */
    public String[] stringKeys() {
        return new String[] {};
    }

    public String[] boolKeys() {
        return new String[] {};
    }

    public String[] intKeys() {
        return new String[] {};
    }

    public String[] rawKeys() {
        return new String[] {};
    }

    void readString(String key, JSONObject json) throws JSONException {
        String val = json.has(key) ? json.getString(key) : null;
        this.stringValues.put(key, val);
    }

    void readInt(String key, JSONObject json) throws JSONException {
        Integer val = json.has(key) ? json.getInt(key) : null;
        this.intValues.put(key, val);
    }

    void readBoolean(String key, JSONObject json) throws JSONException {
        Boolean val = json.has(key) ? json.getBoolean(key) : null;
        this.boolValues.put(key, val);
    }

    /**
     * Nested objects and arrays are kept as their JSON text rather than parsed.
     */
    void readRaw(String key, JSONObject json) throws JSONException {
        String val = json.has(key) ? json.get(key).toString() : null;
        this.rawValues.put(key, val);
    }
    
    /**
     * Null when nothing has put "id" into the string map, as with the no-argument constructor.
     */
    public final String getId() {
        return getString("id");
    }
}
