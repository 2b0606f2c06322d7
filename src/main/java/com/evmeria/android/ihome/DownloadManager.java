/*
 * A singleton SQLite helper for the single database file ihome.db, created at version 1 with every
 * table at once. All access goes through db(), which opens the writable database on first use and
 * keeps it open. Rows come back as JsonMap objects or string lists. Market apps, favourites, ads
 * and push messages keep their whole map as JSON text in a data column, written by toJson and read
 * back by datas. Kid reads first run resetDailyCount, so remaining counts are brought up to date
 * whenever kids are loaded.
 */
package com.evmeria.android.ihome;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evmeria.android.ihome.core.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 本地数据库：宝贝、桌面应用（按宝贝、页和顺序）、市场应用和下载记录、收藏、广告、推送消息、搜索历史
 */
public final class DownloadManager extends SQLiteOpenHelper {

    /**
     * Created on the first getInstance call with the application object as context, so it is not
     * tied to any activity.
     */
    private static DownloadManager instance;

    /**
     * kidValues writes only these columns from a kid map. Other keys, such as id or use_date, are
     * ignored.
     */
    private static final String[] KID_COLUMNS = {"nickname", "birthday", "sex", "header", "time_remind",
            "use_gap", "use_daily", "remian_count", "use_state", "exit_time"};

    private SQLiteDatabase db;
    /**
     * The row id of the last kid inserted by addKid in this process. It is null until a kid is
     * added and is not restored from the database.
     */
    private String lastKidId;

    private DownloadManager(Context context) {
        super(context, "ihome.db", null, 1);
    }

    /**
     * synchronized, so two threads calling at the same time cannot build two helpers.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager(MyApplication.getInstance());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // use_date is not in KID_COLUMNS. Only resetDailyCount writes it, as eight digits of year,
        // month and day.
        db.execSQL("CREATE TABLE kid (_id INTEGER PRIMARY KEY AUTOINCREMENT, nickname TEXT, birthday TEXT, sex TEXT, "
                + "header TEXT, time_remind INTEGER, use_gap INTEGER, use_daily INTEGER, remian_count INTEGER, "
                + "use_state INTEGER, exit_time INTEGER, use_date TEXT)");
        // page is TEXT while position is INTEGER, so ORDER BY page compares strings: page "10"
        // sorts before page "2".
        db.execSQL("CREATE TABLE app (_id INTEGER PRIMARY KEY AUTOINCREMENT, app_id TEXT, packagename TEXT, "
                + "classname TEXT, type TEXT, kid_id TEXT, page TEXT, position INTEGER)");
        db.execSQL("CREATE TABLE market_app (app_package_name TEXT PRIMARY KEY, app_id TEXT, app_download_url TEXT, data TEXT)");
        // There is one row per url, and saveTask replaces it, so only the latest sizes are kept.
        db.execSQL("CREATE TABLE download (url TEXT PRIMARY KEY, total INTEGER, downloaded INTEGER)");
        db.execSQL("CREATE TABLE collect (app_id TEXT PRIMARY KEY, data TEXT, time INTEGER)");
        db.execSQL("CREATE TABLE ad (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, data TEXT)");
        // Every new message starts with read 0, and markRead sets it to 1.
        db.execSQL("CREATE TABLE push_msg (msg_id TEXT PRIMARY KEY, data TEXT, read INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE search_history (keyword TEXT PRIMARY KEY, time INTEGER)");
        // This table has no key, so saveKeywords empties it before inserting to avoid duplicate
        // rows.
        db.execSQL("CREATE TABLE keyword (keyword TEXT, type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The database is opened once and cached, and synchronized prevents a double open on
     * concurrent first calls. On a fresh install, getWritableDatabase runs onCreate to build the
     * tables.
     */
    private synchronized SQLiteDatabase db() {
        if (db == null) {
            db = getWritableDatabase();
        }
        return db;
    }

    /** 数据库已打开 */
    public boolean isLoaded() {
        // This only reports whether db() has run; it never opens the database itself.
        return db != null;
    }

    // ---- 宝贝 ----

    public ArrayList<JsonMap> getKidList() {
        // The daily reset runs first, so remian_count in the returned rows is current for today.
        resetDailyCount();
        return rows(db().rawQuery("SELECT * FROM kid ORDER BY _id", null));
    }

    public int getCount() {
        return count("SELECT COUNT(*) FROM kid");
    }

    public boolean hasKids() {
        return getCount() > 0;
    }

    public JsonMap getKid(String id) {
        resetDailyCount();
        // first returns null when no kid has this id.
        return first(db().rawQuery("SELECT * FROM kid WHERE _id = ?", args(id)));
    }

    public boolean addKid(JsonMap kid) {
        long rowId = db().insert("kid", null, kidValues(kid));
        // insert returns -1 on failure. lastKidId then keeps its previous value.
        if (rowId == -1) {
            return false;
        }
        lastKidId = String.valueOf(rowId);
        return true;
    }

    /** 最后添加的宝贝 id */
    public String getCurrentKidId() {
        return lastKidId;
    }

    /** 只更新 kid 中给出的字段，按 "id" */
    public boolean updateKid(JsonMap kid) {
        ContentValues values = kidValues(kid);
        // Nothing is written, and false is returned, when the map holds none of KID_COLUMNS. A
        // missing "id" becomes the text "null" through args and matches no row.
        return values.size() > 0 && updateKid(kid.getString("id"), values);
    }

    public boolean setAvatarPath(String id, String path) {
        return setKidValue(id, "header", path);
    }

    /** 删除宝贝的桌面应用 */
    public boolean clearKidRecords(String id) {
        try {
            // Only the kid's app rows are removed. The kid row itself is deleted separately by
            // deleteKid.
            db().delete("app", "kid_id = ?", args(id));
            return true;
        } catch (RuntimeException e) {
            // Any runtime failure from the delete is reported as false instead of being thrown.
            return false;
        }
    }

    public void deleteKid(String id) {
        db().delete("kid", "_id = ?", args(id));
    }

    /** 每次使用的分钟数，-1 不限 */
    public int getUsetime(String id) {
        // getKidInt gives 0 when the kid does not exist.
        return getKidInt(id, "time_remind");
    }

    public boolean setUsetime(String id, int minutes) {
        return setKidValue(id, "time_remind", minutes);
    }

    /** 两次使用的间隔分钟数，0 不限 */
    public int getUsegap(String id) {
        return getKidInt(id, "use_gap");
    }

    public boolean setUsegap(String id, int minutes) {
        return setKidValue(id, "use_gap", minutes);
    }

    /** 每天使用次数，大于 1000000 不限 */
    public int getUsedaily(String id) {
        return getKidInt(id, "use_daily");
    }

    public boolean canSetLimit(String id, int limit) {
        return getKid(id) != null;
    }

    /** 设每天使用次数，今天剩余的次数随之重设 */
    public void setLimit(String id, int limit) {
        ContentValues values = new ContentValues();
        values.put("use_daily", limit);
        // Both columns get the same value, so the new limit applies today at once: a limit of 3
        // leaves 3 uses remaining now.
        values.put("remian_count", limit);
        updateKid(id, values);
    }

    public void updateRemainCount(String id, int count) {
        setKidValue(id, "remian_count", count);
    }

    public void updateUseState(String id, int state) {
        setKidValue(id, "use_state", state);
    }

    public void saveExitTime(String id, long time) {
        setKidValue(id, "exit_time", time);
    }

    /** "女" 或 "1" 是女孩 */
    public static boolean isFemale(String sex) {
        // Any other value, including null, counts as not female.
        return "女".equals(sex) || "1".equals(sex);
    }

    /** 新的一天，剩余次数恢复为每天使用次数 */
    private void resetDailyCount() {
        // Locale.US keeps the formatted digits ASCII whatever the device locale is, so the stored
        // and compared strings always match.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // Rows whose use_date is unset or differs from today get remian_count reset to use_daily
        // and use_date stamped with today. Rows already stamped today are untouched, so repeated
        // calls on the same day change nothing.
        db().execSQL("UPDATE kid SET remian_count = use_daily, use_date = ? WHERE use_date IS NULL OR use_date <> ?",
                new Object[]{today, today});
    }

    private ContentValues kidValues(JsonMap kid) {
        ContentValues values = new ContentValues();
        for (String column : KID_COLUMNS) {
            if (kid.containsKey(column)) {
                // Values go in as strings even for integer columns. SQLite's INTEGER affinity
                // stores numeric text such as "30" as the integer 30.
                values.put(column, kid.getString(column));
            }
        }
        return values;
    }

    private boolean updateKid(String id, ContentValues values) {
        // Returns true only when at least one row matched the id.
        return db().update("kid", values, "_id = ?", args(id)) > 0;
    }

    private boolean setKidValue(String id, String column, Object value) {
        ContentValues values = new ContentValues();
        // String.valueOf stores the value as text: minutes 30 becomes "30", and a null path
        // becomes "null".
        values.put(column, String.valueOf(value));
        return updateKid(id, values);
    }

    private int getKidInt(String id, String column) {
        JsonMap kid = getKid(id);
        return kid == null ? 0 : kid.getInt(column);
    }

    // ---- 桌面应用 ----

    /** 某宝贝某页的应用，按顺序 */
    public ArrayList<JsonMap> queryAppList(String type, String kidId, String page) {
        // Rows with the same position keep insertion order, because _id breaks ties.
        return rows(db().rawQuery("SELECT * FROM app WHERE type = ? AND kid_id = ? AND page = ? ORDER BY position, _id",
                args(type, kidId, page)));
    }

    public ArrayList<JsonMap> getKidApps(String kidId) {
        // Returns only rows of type 'cus', across all pages of the kid.
        return rows(db().rawQuery("SELECT * FROM app WHERE type = 'cus' AND kid_id = ? ORDER BY page, position, _id",
                args(kidId)));
    }

    public ArrayList<String> queryPackageNames(String type, String kidId) {
        return strings(db().rawQuery("SELECT packagename FROM app WHERE type = ? AND kid_id = ?",
                args(type, kidId)));
    }

    /** 这一类的全部包名，不分宝贝 */
    public ArrayList<String> queryList(String type) {
        // DISTINCT merges a package linked to several kids into a single entry.
        return strings(db().rawQuery("SELECT DISTINCT packagename FROM app WHERE type = ?", args(type)));
    }

    public int getAppCount(String type, String kidId) {
        return count("SELECT COUNT(*) FROM app WHERE type = ? AND kid_id = ?", type, kidId);
    }

    /** 把应用放到宝贝的某页；这个宝贝已有这个应用时返回 false */
    public boolean linkApp(String appId, String packageName, String className, String type, String kidId,
            String page, int position) {
        // The duplicate check ignores page, so a package appears at most once per kid and type, on
        // one page only.
        if (count("SELECT COUNT(*) FROM app WHERE packagename = ? AND type = ? AND kid_id = ?",
                packageName, type, kidId) > 0) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("app_id", appId);
        values.put("packagename", packageName);
        values.put("classname", className);
        values.put("type", type);
        values.put("kid_id", kidId);
        values.put("page", page);
        values.put("position", position);
        return db().insert("app", null, values) != -1;
    }

    public boolean isLinked(String packageName, String kidId, String page) {
        return count("SELECT COUNT(*) FROM app WHERE packagename = ? AND kid_id = ? AND page = ?",
                packageName, kidId, page) > 0;
    }

    public void installApps(List<AppItem> apps, String type, String kidId, String page) {
        if (apps != null) {
            for (AppItem app : apps) {
                // Each app is linked with app_id "-1" and position 99, so it sorts after apps with
                // lower positions. app.category is stored in the classname column.
                linkApp("-1", app.packageName, app.category, type, kidId, page, 99);
            }
        }
    }

    public void removeRecord(String packageName, String kidId, String page) {
        db().delete("app", "packagename = ? AND kid_id = ? AND page = ?", args(packageName, kidId, page));
    }

    /** 设应用的顺序；page 不为 null 时也移到这一页 */
    public void saveRecord(String packageName, String kidId, String page, int position) {
        ContentValues values = new ContentValues();
        values.put("position", position);
        if (page != null) {
            values.put("page", page);
        }
        // The update matches every row of this package for the kid, whatever its type or page.
        db().update("app", values, "packagename = ? AND kid_id = ?", args(packageName, kidId));
    }

    public boolean isAppListed(String packageName) {
        return count("SELECT COUNT(*) FROM app WHERE packagename = ?", packageName) > 0;
    }

    /** 应用装好后补上启动类名 */
    public void addApp(JsonMap app) {
        ContentValues values = new ContentValues();
        values.put("classname", app.getString("classname"));
        // classname is set on every row with this package name, for all kids.
        db().update("app", values, "packagename = ?", args(app.getString("packagename")));
    }

    public JsonMap findApp(String packageName, String className) {
        // LIMIT 1 returns a single row even when several kids have the same app.
        return first(db().rawQuery("SELECT * FROM app WHERE packagename = ? AND classname = ? LIMIT 1",
                args(packageName, className)));
    }

    public JsonMap findAppByPackage(String packageName) {
        return first(db().rawQuery("SELECT * FROM app WHERE packagename = ? LIMIT 1", args(packageName)));
    }

    public void removeApp(String packageName) {
        // Removes the package for every kid, type and page.
        db().delete("app", "packagename = ?", args(packageName));
    }

    // ---- 市场应用 ----

    public void addAppInfo(JsonMap app) {
        ContentValues values = new ContentValues();
        values.put("app_package_name", app.getString("app_package_name"));
        values.put("app_id", app.getString("app_id"));
        values.put("app_download_url", app.getString("app_download_url"));
        // The whole map, including the three key fields, is also saved as JSON, so findByPackage
        // and getAppData can rebuild it.
        values.put("data", toJson(app).toString());
        // CONFLICT_REPLACE means a later record with the same package name overwrites the earlier
        // one.
        db().insertWithOnConflict("market_app", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void saveApps(ArrayList<JsonMap> apps) {
        for (JsonMap app : apps) {
            addAppInfo(app);
        }
    }

    public JsonMap findByPackage(String packageName) {
        return data(db().rawQuery("SELECT data FROM market_app WHERE app_package_name = ?", args(packageName)));
    }

    public String getDownloadUrl(String packageName) {
        return string(db().rawQuery("SELECT app_download_url FROM market_app WHERE app_package_name = ?",
                args(packageName)));
    }

    /** 这个下载链接的应用 */
    public JsonMap getAppData(String url) {
        return data(db().rawQuery("SELECT data FROM market_app WHERE app_download_url = ? LIMIT 1", args(url)));
    }

    /** 这个下载链接的应用记录的键（包名） */
    public String getRecordKey(String url) {
        return string(db().rawQuery("SELECT app_package_name FROM market_app WHERE app_download_url = ? LIMIT 1",
                args(url)));
    }

    public void deleteRecord(String key) {
        db().delete("market_app", "app_package_name = ?", args(key));
    }

    // ---- 下载记录 ----

    public void saveTask(DownloadTask task) {
        ContentValues values = new ContentValues();
        values.put("url", task.url);
        values.put("total", task.totalSize);
        values.put("downloaded", task.downloadedSize);
        // Any earlier row for the url is replaced, so the latest sizes win.
        db().insertWithOnConflict("download", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** 未完成的下载 */
    public List<DownloadTask> getTasks() {
        ArrayList<DownloadTask> tasks = new ArrayList<DownloadTask>();
        Cursor cursor = db().rawQuery("SELECT url, total, downloaded FROM download ORDER BY rowid", null);
        while (cursor.moveToNext()) {
            // Each row is rebuilt as a DownloadTask of type "apk", with its saved total and
            // downloaded sizes.
            DownloadTask task = new DownloadTask(cursor.getString(0), "apk");
            task.totalSize = cursor.getLong(1);
            task.downloadedSize = cursor.getLong(2);
            tasks.add(task);
        }
        cursor.close();
        return tasks;
    }

    public void removeTask(String url) {
        db().delete("download", "url = ?", args(url));
    }

    public boolean isDownloading() {
        // True while any download row exists, whether the task is running or paused.
        return count("SELECT COUNT(*) FROM download") > 0;
    }

    // ---- 收藏 ----

    public boolean isCollected(String appId) {
        return count("SELECT COUNT(*) FROM collect WHERE app_id = ?", appId) > 0;
    }

    public boolean addCollect(JsonMap app) {
        ContentValues values = new ContentValues();
        values.put("app_id", app.getString("app_id"));
        values.put("data", toJson(app).toString());
        // time orders getCollectList newest first. Collecting an app again replaces its row and
        // moves it to the top.
        values.put("time", System.currentTimeMillis());
        return db().insertWithOnConflict("collect", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    public boolean removeCollect(String appId) {
        return db().delete("collect", "app_id = ?", args(appId)) > 0;
    }

    public ArrayList<JsonMap> getCollectList() {
        return datas(db().rawQuery("SELECT data FROM collect ORDER BY time DESC", null));
    }

    // ---- 广告 ----

    /** 换掉这一位置的广告，每条存 keys 的值，字段名取 columns */
    public void saveAdList(String name, ArrayList<JsonMap> ads, String[] keys, String[] columns) {
        // The old rows for this name are deleted first, so the list is replaced, not added to. An
        // empty ads list just clears it.
        db().delete("ad", "name = ?", args(name));
        for (JsonMap ad : ads) {
            JsonMap row = new JsonMap();
            for (int i = 0; i < keys.length; i++) {
                // keys and columns are paired by index, so columns must be at least as long as
                // keys. For example, keys {"img"} with columns {"pic"} stores the img value under
                // "pic".
                row.put(columns[i], ad.getString(keys[i]));
            }
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("data", toJson(row).toString());
            db().insert("ad", null, values);
        }
    }

    public ArrayList<JsonMap> getAds(String name) {
        return datas(db().rawQuery("SELECT data FROM ad WHERE name = ? ORDER BY _id", args(name)));
    }

    // ---- 推送消息 ----

    /** 加入新消息，已有的（按 msg_id）保持已读状态 */
    public void setPushMessages(List<JsonMap> messages) {
        for (JsonMap message : messages) {
            ContentValues values = new ContentValues();
            values.put("msg_id", message.getString("msg_id"));
            values.put("data", toJson(message).toString());
            // CONFLICT_IGNORE leaves an existing row fully unchanged, including its old data.
            db().insertWithOnConflict("push_msg", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    /** 最早的未读消息，没有则为 null */
    public JsonMap getPushMessage() {
        // rowid order makes this the earliest inserted unread message.
        return data(db().rawQuery("SELECT data FROM push_msg WHERE read = 0 ORDER BY rowid LIMIT 1", null));
    }

    public void markRead(String[] msgIds) {
        ContentValues values = new ContentValues();
        values.put("read", 1);
        for (String msgId : msgIds) {
            // Ids with no matching row are skipped without error.
            db().update("push_msg", values, "msg_id = ?", args(msgId));
        }
    }

    // ---- 搜索 ----

    public ArrayList<String> getSearchHistory() {
        return strings(db().rawQuery("SELECT keyword FROM search_history ORDER BY time DESC", null));
    }

    public void addSearchKeyword(String keyword) {
        ContentValues values = new ContentValues();
        values.put("keyword", keyword);
        values.put("time", System.currentTimeMillis());
        // Searching the same keyword again replaces its row with a new time, which moves it to the
        // top of getSearchHistory.
        db().insertWithOnConflict("search_history", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeSearchKeyword(String keyword) {
        db().delete("search_history", "keyword = ?", args(keyword));
    }

    /** 换掉保存的热门关键词 */
    public void saveKeywords(ArrayList<String> keywords, String type) {
        // Deletes the keywords of every type, not just the type being saved.
        db().delete("keyword", null, null);
        for (String keyword : keywords) {
            ContentValues values = new ContentValues();
            values.put("keyword", keyword);
            values.put("type", type);
            db().insert("keyword", null, values);
        }
    }

    public ArrayList<String> getSuggestions() {
        return strings(db().rawQuery("SELECT keyword FROM keyword ORDER BY rowid", null));
    }

    // ---- 读取 ----

    /** 参数照拼接时的样子转成文字，null 即 "null" */
    private static String[] args(String... values) {
        // rawQuery binds strings only. For example, args("3", null) gives {"3", "null"}, so a null
        // argument can never match a NULL column.
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }

    private int count(String sql, String... values) {
        Cursor cursor = db().rawQuery(sql, args(values));
        // An empty result counts as 0.
        int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        return count;
    }

    private static String string(Cursor cursor) {
        // Returns null both when there is no row and when the column is NULL.
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return value;
    }

    private static ArrayList<String> strings(Cursor cursor) {
        ArrayList<String> list = new ArrayList<String>();
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return list;
    }

    /** 每行一个 JsonMap，_id 记为 "id" */
    private static ArrayList<JsonMap> rows(Cursor cursor) {
        ArrayList<JsonMap> list = new ArrayList<JsonMap>();
        while (cursor.moveToNext()) {
            JsonMap row = new JsonMap();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                // NULL columns are left out of the map instead of being stored as null.
                String value = cursor.getString(i);
                if (value != null) {
                    String column = cursor.getColumnName(i);
                    // For example, a kid row with _id 5 yields id "5", and every other value also
                    // comes back as a string.
                    row.put("_id".equals(column) ? "id" : column, value);
                }
            }
            list.add(row);
        }
        cursor.close();
        return list;
    }

    private static JsonMap first(Cursor cursor) {
        ArrayList<JsonMap> list = rows(cursor);
        return list.isEmpty() ? null : list.get(0);
    }

    /** 每行的 data 列是一个 JSON 对象 */
    private static ArrayList<JsonMap> datas(Cursor cursor) {
        ArrayList<JsonMap> list = new ArrayList<JsonMap>();
        for (String text : strings(cursor)) {
            try {
                list.add(new JsonMap(new JSONObject(text)));
            } catch (JSONException e) {
                // A row whose data is not valid JSON is skipped, so the list can be shorter than
                // the row count.
                e.printStackTrace();
            }
        }
        return list;
    }

    private static JsonMap data(Cursor cursor) {
        ArrayList<JsonMap> list = datas(cursor);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Converts recursively: JsonMap becomes JSONObject and List becomes JSONArray. Other values
     * pass through unchanged, and null becomes JSONObject.NULL so the key is kept in the JSON.
     */
    private static Object toJson(Object value) {
        if (value instanceof JsonMap) {
            JSONObject object = new JSONObject();
            Map<String, Object> map = ((JsonMap) value).getData();
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    try {
                        object.put(entry.getKey(), toJson(entry.getValue()));
                    } catch (JSONException e) {
                        // A failing entry is skipped, and the remaining entries are still written.
                        e.printStackTrace();
                    }
                }
            }
            return object;
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List) value) {
                array.put(toJson(item));
            }
            return array;
        }
        return value == null ? JSONObject.NULL : value;
    }
}
