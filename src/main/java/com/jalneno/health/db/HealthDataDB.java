/*
 * Stores health measurements in one SQLite table, healthdata, where every value is text and each
 * row gets an autoincrement h_id. Each public method first loads a database handle into the shared
 * db field from the helper, then inserts, queries or deletes. The query methods turn cursor rows
 * into HealthDataBean objects, and all of them map columns to setters the same way. Rows are found
 * by health_name, by a non-empty health_name, or by health_time, and health_time is also the key
 * for deletion. Any version change drops the table and recreates it empty. UserDB in this package
 * opens a helper on the same file name.
 */
package com.jalneno.health.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalneno.health.model.HealthDataBean;

import java.util.ArrayList;
import java.util.List;

public class HealthDataDB extends SQLiteOpenHelper {
    private static final String DB_NAME = "rshealthsdk.db";
    
    /** 表名 **/  
    public static final String GROUP_TABLE = "healthdata";
    
    /** healthID **/  
    public static final String HEALTH_ID = "h_id";
    
    /** 健康数据NAME **/
    public static final String HEALTH_NAME = "health_name";
    
    /** 健康数据值 **/
    public static final String HEALTH_VALUE = "health_value";
    
    /** 健康数据采集时间 **/
    public static final String HEALTH_TIME = "health_time";
    
    /** 健康数据详情采集结果 **/
    public static final String HEALTH_RESULT = "health_result";

    /** 健康数据设备名 **/
    public static final String HEALTH_DEVICE_NAME = "health_device_name";

    /** 健康数据设备蓝牙名 **/
    public static final String HEALTH_DEVICE_BT_NAME = "health_device_bt_name";

    /** 健康数据设备蓝牙地址 **/
    public static final String HEALTH_DEVICE_BT_MAC_ADD = "health_device_bt_mac_add";

    /** 健康数据设备版本 **/
    public static final String HEALTH_DEVICE_VERSION = "health_device_version";
    
    /**
     * Raising this number makes the framework call onUpgrade on existing installs, and onUpgrade
     * discards all stored rows.
     */
    private static int DB_VERSION = 3;
    
    /**
     * Each read or write method reassigns this field and never closes it. The helper's getters
     * hand back the already-open handle on later calls.
     */
    private SQLiteDatabase db = null;
    private Context context;
    
    public HealthDataDB(Context context)
    {
        // A null cursor factory gives standard cursors. The file is created or upgraded on the
        // first getReadableDatabase or getWritableDatabase call, not here.
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {  
        // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows. Every other column is
        // text, so numbers and times are stored and compared as strings.
        String create_user_sql = "create table if not exists " + GROUP_TABLE + "(" +  
                                HEALTH_ID + " integer primary key autoincrement," +  
                                HEALTH_NAME + " text," +
                                HEALTH_VALUE + " text," +
                                HEALTH_TIME + " text," +
                                HEALTH_RESULT + " text," +
                                HEALTH_DEVICE_NAME + " text," +
                                HEALTH_DEVICE_BT_NAME + " text," +
                                HEALTH_DEVICE_BT_MAC_ADD + " text," +
                                HEALTH_DEVICE_VERSION + " text" +
                                ")";  
        db.execSQL(create_user_sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // oldVersion is ignored, so an upgrade from 1 or from 2 to 3 alike drops every row before
        // onCreate rebuilds the empty table.
        db.execSQL("drop table if exists " + GROUP_TABLE);
        onCreate(db);
    }
    
    /** Write **/
    public void execSQL(String sql, Object[] args){
        // Runs caller-built SQL with bound args on the writable handle; nothing limits it to this
        // table.
        db = getWritableDatabase();
        db.execSQL(sql, args);
    }
    
    /** 插入一条健康数据，空值字段不写入 **/
    public void insertHealthData(String health_name, String health_value,
            String health_time, String health_result, String health_device_name,
            String health_device_bt_name, String health_device_bt_mac_add, String health_device_version) {
        db = getWritableDatabase();
        // Only non-null arguments are put, so a skipped column is stored as NULL and not as the
        // text "null". For example, passing only name "bp" and value "120" leaves the other six
        // text columns NULL.
        ContentValues values = new ContentValues();
        if (health_name != null)
            values.put(HEALTH_NAME, health_name);
        if (health_value != null)
            values.put(HEALTH_VALUE, health_value);
        if (health_time != null)
            values.put(HEALTH_TIME, health_time);
        if (health_result != null)
            values.put(HEALTH_RESULT, health_result);
        if (health_device_name != null)
            values.put(HEALTH_DEVICE_NAME, health_device_name);
        if (health_device_bt_name != null)
            values.put(HEALTH_DEVICE_BT_NAME, health_device_bt_name);
        if (health_device_bt_mac_add != null)
            values.put(HEALTH_DEVICE_BT_MAC_ADD, health_device_bt_mac_add);
        if (health_device_version != null)
            values.put(HEALTH_DEVICE_VERSION, health_device_version);
        
        if(values != null)
            db.insert(GROUP_TABLE, null, values);
    }
    

    // 按条件获取
    public List<HealthDataBean> selectHealthList(String health_name) {

        db = getReadableDatabase();
        // The name is bound as a parameter, so it needs no quoting. A null name makes the bind
        // throw IllegalArgumentException; it does not match NULL rows.
        Cursor cursor = db.rawQuery("select * from healthdata where health_name = ?", new String[] { health_name });
        List<HealthDataBean> listgroup = new ArrayList<HealthDataBean>();

        if (cursor != null) {
            // moveToNext starts before the first row, so an empty result skips the loop and an
            // empty list is returned.
            while (cursor.moveToNext()) {
                HealthDataBean hd = new HealthDataBean();

                // Columns are looked up by name on each row; select * makes every index present.
                int h_id = cursor.getInt(cursor.getColumnIndex(HEALTH_ID));
                String name = cursor.getString(cursor.getColumnIndex(HEALTH_NAME));
                String value = cursor.getString(cursor.getColumnIndex(HEALTH_VALUE));
                String time = cursor.getString(cursor.getColumnIndex(HEALTH_TIME));
                String result = cursor.getString(cursor.getColumnIndex(HEALTH_RESULT));
                String deviceName = cursor.getString(cursor.getColumnIndex(HEALTH_DEVICE_NAME));
                String btName = cursor.getString(cursor.getColumnIndex(HEALTH_DEVICE_BT_NAME));
                String btAdd = cursor.getString(cursor.getColumnIndex(HEALTH_DEVICE_BT_MAC_ADD));
                String deviceVersion = cursor.getString(cursor.getColumnIndex(HEALTH_DEVICE_VERSION));

                hd.setHealthID(h_id);
                hd.setHealthName(name);
                hd.setHealthValue(value);
                hd.setHealthTime(time);
                hd.setHealthResult(result);
                hd.setHealthDeviceName(deviceName);
                hd.setHealthDeviceBtName(btName);
                hd.setHealthDeviceMacAdd(btAdd);
                hd.setHealthDeviceVersion(deviceVersion);

                listgroup.add(hd);
            }
        }
        // The beans already hold the row's strings, so the cursor can be closed before returning.
        cursor.close();
        return listgroup;
    }

    // 获取所有健康名称不为空的健康数据
    public List<HealthDataBean> selectNoUploadList() {

        db = getReadableDatabase();
        // In SQL a comparison with NULL yields NULL, so this keeps rows whose name is neither ''
        // nor NULL. Names "bp", "" and NULL give only the "bp" row.
        Cursor cursor = db.rawQuery("select * from healthdata where health_name != ?", new String[] { "" });
        // List存储
        List<HealthDataBean> listgroup = new ArrayList<HealthDataBean>();

        if (cursor != null) {
            // This is the same row-to-bean mapping as selectHealthList and selectNoUpload, so a
            // column change must be made in all three.
            while (cursor.moveToNext()) {
                HealthDataBean hd = new HealthDataBean();

                int h_id = cursor.getInt(cursor.getColumnIndex(HEALTH_ID));
                String name = cursor.getString(cursor.getColumnIndex(HEALTH_NAME));
                String value = cursor.getString(cursor.getColumnIndex(HEALTH_VALUE));
                String time = cursor.getString(cursor.getColumnIndex(HEALTH_TIME));
                String result = cursor.getString(cursor.getColumnIndex(HEALTH_RESULT));
                String deviceName = cursor.getString(cursor.getColumnIndex(HEALTH_DEVICE_NAME));
                String btName = cursor.getString(cursor.getColumnIndex(HEALTH_DEVICE_BT_NAME));
                String btAdd = cursor.getString(cursor.getColumnIndex(HEALTH_DEVICE_BT_MAC_ADD));
                String deviceVersion = cursor.getString(cursor.getColumnIndex(HEALTH_DEVICE_VERSION));

                hd.setHealthID(h_id);
                hd.setHealthName(name);
                hd.setHealthValue(value);
                hd.setHealthTime(time);
                hd.setHealthResult(result);
                hd.setHealthDeviceName(deviceName);
                hd.setHealthDeviceBtName(btName);
                hd.setHealthDeviceMacAdd(btAdd);
                hd.setHealthDeviceVersion(deviceVersion);

                listgroup.add(hd);
            }
        }
        cursor.close();
        return listgroup;
    }

    /**
     * Looks up a row by its exact health_time string and returns it as a bean, or null when
     * nothing matches.
     */
    public HealthDataBean selectNoUpload(String healthTime) {

        db = getReadableDatabase();
        // There is no ORDER BY, so when several rows share the time, SQLite decides which one
        // comes first.
        Cursor cursor = db.rawQuery("select * from healthdata where health_time = ?", new String[] { healthTime });
        // List存储
        List<HealthDataBean> listgroup = new ArrayList<HealthDataBean>();
        HealthDataBean hd = null;
        // A single moveToNext reads only the first match; with no match, hd stays null.
        if (cursor != null && cursor.moveToNext()) {
            hd = new HealthDataBean();

            int h_id = cursor.getInt(cursor.getColumnIndex(HEALTH_ID));
            String name = cursor.getString(cursor.getColumnIndex(HEALTH_NAME));
            String value = cursor.getString(cursor.getColumnIndex(HEALTH_VALUE));
            String time = cursor.getString(cursor.getColumnIndex(HEALTH_TIME));
            String result = cursor.getString(cursor.getColumnIndex(HEALTH_RESULT));
            String deviceName = cursor.getString(cursor.getColumnIndex(HEALTH_DEVICE_NAME));
            String btName = cursor.getString(cursor.getColumnIndex(HEALTH_DEVICE_BT_NAME));
            String btAdd = cursor.getString(cursor.getColumnIndex(HEALTH_DEVICE_BT_MAC_ADD));
            String deviceVersion = cursor.getString(cursor.getColumnIndex(HEALTH_DEVICE_VERSION));

            hd.setHealthID(h_id);
            hd.setHealthName(name);
            hd.setHealthValue(value);
            hd.setHealthTime(time);
            hd.setHealthResult(result);
            hd.setHealthDeviceName(deviceName);
            hd.setHealthDeviceBtName(btName);
            hd.setHealthDeviceMacAdd(btAdd);
            hd.setHealthDeviceVersion(deviceVersion);

            listgroup.add(hd);
        }
        cursor.close();
        return hd;
    }

    // 根据存储时间，删除数据
    public boolean deleteData(String time) {
        db = getWritableDatabase();
        // Deletes every row whose time equals the argument, not just one.
        String where = "health_time=?";
        String[] args = { time };
        db.delete("healthdata", where, args);

        // Returns true whatever delete reports, including when zero rows matched.
        return true;
    }
}
