/*
 * Maps a BaseModel subclass to rows of a content provider: load() reads one row by id into a fresh
 * model, and addInsertOps() turns a model into insert operations for a batch. Both walk the
 * model's four key lists, treating each key as a column name, then hand off to subclass hooks for
 * linked objects. The hooks receive a link key and link model naming the object that started the
 * call, so a subclass can reuse that object on load and skip it on insert, and a user and status
 * that point at each other are not revisited through that link.
 */
package sina.mobile.tianqitongstv.transaction.provider;

import android.content.ContentProviderOperation;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

import sina.mobile.tianqitongstv.module.core.AppContext;
import sina.mobile.tianqitongstv.transaction.model.BaseModel;

public abstract class ModelProvider<T extends BaseModel> {

    /**
     * @param linkKey
     *            用以加载从属对象
     * @param linkModel
     *            用以加载从属对象
     */
    public final T load(String id, String linkKey, BaseModel linkModel) {
        // The new model holds only its id; buildUri appends that id to the subclass's content URI,
        // and the row's columns fill the rest.
        T result = createModel(id);
        Uri uri = buildUri(result);

        Cursor c = AppContext.getAppContext().getContentResolver().query(uri, null, null, null, null);
        // A null cursor and an empty one both return null, so callers cannot tell a failed query
        // from a missing row.
        if (c == null) {
            return null;
        }

        if (c.getCount() == 0) {
            c.close();
            return null;
        }

        // Only the first row is used even if the query returns several.
        c.moveToFirst();
        fillFromCursor(c, result, linkKey, linkModel);
        c.close();
        return result;
    }

    /**
     * A column missing from the cursor leaves its key unset. Bool columns go through parseBoolean,
     * so anything but "true" (any case), null included, becomes false. Int columns go through
     * parseInt, which throws on non-numeric text; a null one, never inserted, leaves its key unset.
     */
    protected final T fillFromCursor(Cursor c, T target, String linkKey, BaseModel linkModel) {
        for (String key : target.stringKeys()) {
            int index = c.getColumnIndex(key);
            if (index != -1) {
                target.putString(key, c.getString(index));
            }
        }
        for (String key : target.boolKeys()) {
            int index = c.getColumnIndex(key);
            if (index != -1) {
                target.putBoolean(key, Boolean.parseBoolean(c.getString(index)));
            }
        }
        for (String key : target.intKeys()) {
            int index = c.getColumnIndex(key);
            if (index != -1 && !c.isNull(index)) {
                target.putInt(key, Integer.parseInt(c.getString(index)));
            }
        }
        for (String key : target.rawKeys()) {
            int index = c.getColumnIndex(key);
            if (index != -1) {
                target.putRawValue(key, c.getString(index));
            }
        }
        readExtra(c, target, linkKey, linkModel);
        return target;
    }

    /**
     * Called after all typed columns are copied, so the hook can already read them from target.
     */
    protected abstract void readExtra(Cursor c, T target, String linkKey,
            BaseModel linkModel);

    protected final Uri buildUri(T model) {
        Uri baseUri = getContentUri();
        Uri uri = Uri.withAppendedPath(baseUri, model.getId());
        return uri;
    }

    /**
     * 将model的数据转为插入db的操作
     */
    public final void addInsertOps(T model, ArrayList<ContentProviderOperation> operations) {
        addInsertOps(model, operations, null);
    }

    public final void addInsertOps(T model, ArrayList<ContentProviderOperation> operations,
            BaseModel linkModel) {
        // The insert URI carries the model's id, the same URI load() queries.
        Uri uri = buildUri(model);
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(uri);

        // Null values are skipped, so those columns are left out of the insert rather than set to
        // null.
        for (String key : model.stringKeys()) {
            if (model.getString(key) != null) {
                builder.withValue(key, model.getString(key));
            }
        }
        for (String key : model.boolKeys()) {
            if (model.getBoolean(key) != null) {
                builder.withValue(key, model.getBoolean(key));
            }
        }
        for (String key : model.intKeys()) {
            if (model.getInt(key) != null) {
                builder.withValue(key, model.getInt(key));
            }
        }
        for (String key : model.rawKeys()) {
            if (model.getRawValue(key) != null) {
                builder.withValue(key, model.getRawValue(key));
            }
        }
        // Related operations are appended before this model's own, so a batch inserts linked rows
        // first; for a status with a user, the list ends as [user insert, status insert].
        addRelatedOps(model, builder, operations, linkModel);
        operations.add(builder.build());
    }

    protected abstract void addRelatedOps(T model, ContentProviderOperation.Builder builder,
            ArrayList<ContentProviderOperation> operations, BaseModel linkModel);

    public T findById(String id) {
        return load(id, null, null);
    }

    protected abstract Uri getContentUri();

    protected abstract T createModel(String id);
}
