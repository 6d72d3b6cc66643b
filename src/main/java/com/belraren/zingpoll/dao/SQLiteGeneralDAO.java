/*
 * Maps plain Java objects to rows of one SQLite table by reflection. insert and updateAll copy an
 * object's declared fields into ContentValues by column name, and retrieve runs a query and turns
 * each cursor row back into a new object through cursorToObject. Subclasses fix the table,
 * primary-key column and element class in the constructor, and they may call retrieve with their
 * own filters or ordering. Every method here opens a database from mDbHelper, stores it in the
 * shared database field, and closes both the database and the helper before returning.
 */
package com.belraren.zingpoll.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belraren.zingpoll.utils.DBHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *	Implement generic DB operations for concrete classes
 */
public abstract class SQLiteGeneralDAO<T> implements IGeneralDAO<T> {

    DBHelper mDbHelper;
    /**
     * Every method reassigns this handle before use, so it carries nothing from one call to the
     * next.
     */
    SQLiteDatabase database;
    String mTableName;
    /**
     * cursorToObject instantiates this class once per row, so it needs an accessible no-argument
     * constructor.
     */
    Class<T> mClazz;
    /**
     * This column is left out of insert and update values, and it is concatenated into the WHERE
     * text of updateAll and findById.
     */
    String mPrimaryColumn;
    Context mContext;

    protected SQLiteGeneralDAO(Context context, String tableName, String primaryColumn, Class<T> clazz) {
        // getClass() runs on the subclass instance, so the helper receives names such as "PollDAO"
        // or "CacheAnswerDAO".
        mDbHelper = new DBHelper(context, getClass().getSimpleName());
        mTableName = tableName;
        mPrimaryColumn = primaryColumn;
        mContext = context;
        mClazz = clazz;
    }

    @Override
    public ArrayList<T> findByField(String fieldName, String value) throws NoSuchFieldException, IllegalAccessException {
        // Only the value is bound as an argument. fieldName is pasted into the SQL and must be a
        // column name, so findByField("pollURL", url) runs WHERE pollURL = ?.
        return retrieve(null, fieldName + " = ?", new String[]{value}, null, null, null, null);
    }

    @Override
    public long insert(T objIns) throws IllegalArgumentException, IllegalAccessException {

        try {
            ContentValues cv = new ContentValues();
            database = mDbHelper.getWritableDatabase();

            // getDeclaredFields returns only fields declared on the runtime class, not inherited
            // ones. Their order does not matter because ContentValues is keyed by name.
            Field[] ff = objIns.getClass().getDeclaredFields();
            ArrayList<Field> allFields = new ArrayList<>();
            Collections.addAll(allFields, ff);

            for (Field field : allFields) {
                String fName = field.getName();
                if (fName.equals(mPrimaryColumn)) {
                    continue;
                }
                if ("serialVersionUID".equals(fName)) {
                    continue;
                }
                String typeName = field.getType().getName();
                // Each branch writes the value under the field's own name as the column. A
                // primitive is boxed by get, so it is never null and is always written, while a
                // null String or wrapper leaves its column out of the insert. Types with no
                // branch, such as java.lang.Long or any other object type, are not written.
                if (typeName.equals("long")) {
                    if (field.get(objIns) != null) {
                        cv.put(fName, field.getLong(objIns));
                    }
                } else if (typeName.equals("int") || "java.lang.Integer".equals(typeName))
{
                    if (field.get(objIns) != null) {
                        cv.put(fName, (Integer) field.get(objIns));
                    }
                } else if (typeName.equals("double") || "java.lang.Double".equals(typeName))
{
                    if (field.get(objIns) != null) {
                        cv.put(fName, (Double) field.get(objIns));
                    }
                } else if (typeName.equals("java.lang.String")) {
                    if (field.get(objIns) != null) {
                        cv.put(fName, (String) field.get(objIns));
                    }
                } else if (typeName.equals("boolean") || "java.lang.Boolean".equals(typeName)) {
                    if (field.get(objIns) != null) {
                        cv.put(fName, (Boolean) field.get(objIns));
                    }
                } else if (typeName.equals("float") || "java.lang.Float".equals(typeName)) {
                    if (field.get(objIns) != null) {
                        cv.put(fName, (Float) field.get(objIns));
                    }
                } else if (typeName.equals("short") || "java.lang.Short".equals(typeName)) {
                    if (field.get(objIns) != null) {
                        cv.put(fName, (Short) field.get(objIns));
                    }
                } else if (typeName.equals("byte") || "java.lang.Byte".equals(typeName)) {
                    if (field.get(objIns) != null) {
                        cv.put(fName, (Byte) field.get(objIns));
                    }
                }

            }
            // The nullColumnHack "TStamp" lets an empty ContentValues still insert a row, with
            // that column NULL. The call returns the new row id, and a failure throws
            // SQLException, which is rethrown after the finally block closes the database.
            return database.insertOrThrow(mTableName, "TStamp", cv);

        } catch (SQLException ex) {
            throw ex;
        } finally {
            database.close();
            mDbHelper.close();
        }
    }

    @Override
    public int updateAll(long id, T obj) throws IllegalArgumentException, IllegalAccessException {
        try {
            ContentValues cv = new ContentValues();
            database = mDbHelper.getWritableDatabase();

            Field[] ff = obj.getClass().getDeclaredFields();
            ArrayList<Field> allFields = new ArrayList<>();
            Collections.addAll(allFields, ff);

            for (Field field : allFields) {
                String fName = field.getName();
                if (fName.equals(mPrimaryColumn)) {
                    continue;
                }
                if ("serialVersionUID".equals(fName)) {
                    continue;
                }
                // Unlike insert, nulls are not skipped here: a null String or boxed field writes
                // NULL into its column.
                String typeName = field.getType().getName();
                if (typeName.equals("long")) {
                    cv.put(fName, field.getLong(obj));
                } else if (typeName.equals("int") || "java.lang.Integer".equals(typeName))
{
                    cv.put(fName, (Integer) field.get(obj));
                } else if (typeName.equals("double") || "java.lang.Double".equals(typeName))
{
                    cv.put(fName, (Double) field.get(obj));
                } else if (typeName.equals("java.lang.String")) {
                    cv.put(fName, (String) field.get(obj));
                } else if (typeName.equals("boolean") || "java.lang.Boolean".equals(typeName)) {
                    cv.put(fName, (Boolean) field.get(obj));
                } else if (typeName.equals("float") || "java.lang.Float".equals(typeName)) {
                    cv.put(fName, (Float) field.get(obj));
                } else if (typeName.equals("short") || "java.lang.Short".equals(typeName)) {
                    cv.put(fName, (Short) field.get(obj));
                } else if (typeName.equals("byte") || "java.lang.Byte".equals(typeName)) {
                    cv.put(fName, (Byte) field.get(obj));
                }

            }
            // Only the row whose key equals id is changed, and the key column itself is never
            // written. The result is the number of rows updated, which is 0 when no row has that
            // key.
            return database.update(mTableName, cv, mPrimaryColumn + "=" + id, null);

        } catch (SQLException ex) {
            throw ex;
        } finally {
            database.close();
            mDbHelper.close();
        }
    }

    @Override
    public List<T> getAll() throws NoSuchFieldException, IllegalAccessException {

        // All-null arguments read every column of every row, with no filter or order, and map them
        // by field name.
        return retrieve(null, null, null, null, null, null, null);
    }

    @Override
    public T findById(int id) {
        T obj = null;
        Cursor cs = null;
        try {
            database = mDbHelper.getWritableDatabase();
            // Only the first matching row is mapped. The method returns null when no row matches,
            // and also when the object cannot be created, because those exceptions are printed
            // rather than thrown.
            cs = database.query(mTableName, null, " " + mPrimaryColumn + "=" + id,
                    null, null, null, null);
            if (cs.moveToFirst()) {
                obj = cursorToObject(cs, null);
            }

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } finally {
            if (cs != null) {
                cs.close();
            }
            database.close();
            mDbHelper.close();
        }

        return obj;
    }

    @Override
    public long count() throws NoSuchFieldException, IllegalAccessException {
        // Counts by loading every row as an object, so the cost grows with the table, and rows
        // whose object could not be created are not counted.
        return getAll().size();
    }

    @Override
    public ArrayList<T> getLatestObjects(int limit) throws NoSuchFieldException, IllegalAccessException {
        // Sorts newest first by the literal Id column, whatever mPrimaryColumn is. SQLite reads a
        // limit of "0 , 10" as offset 0 and at most 10 rows.
        return retrieve(null, null, null, null, null, "Id DESC",
                "0 , " + limit);
    }

    /**
     * Shared read path: the arguments go unchanged to SQLiteDatabase.query, and each resulting row
     * becomes one T. An SQLException is logged and the list built so far is returned, so a bad
     * query gives an empty list rather than an error. A row whose object cannot be instantiated is
     * dropped after its stack trace is printed.
     */
    protected ArrayList<T> retrieve(String[] selectColumns, String selectWhere, String[] selectArgs, String groupBy, String having, String orderBy,
                                    String limit)
            throws NoSuchFieldException, IllegalArgumentException,
            IllegalAccessException {
        ArrayList<T> objList = new ArrayList<>();
        Cursor cs = null;
        try {
            // The two branches differ only in whether limit is passed to query. Both open the
            // database through getReadableDatabase.
            if (limit == null) {
                database = mDbHelper.getReadableDatabase();

                cs = database.query(mTableName, selectColumns, selectWhere,
                        selectArgs, groupBy, having, orderBy);
            } else {
                database = mDbHelper.getReadableDatabase();

                cs = database.query(mTableName, selectColumns, selectWhere,
                        selectArgs, groupBy, having, orderBy, limit);
            }
            // moveToFirst is false for an empty result, which leaves the list empty.
            if (cs.moveToFirst()) {
                while (!cs.isAfterLast()) {
                    try {
                        objList.add(cursorToObject(cs, selectColumns));
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    }
                    cs.moveToNext();
                }
            }
        } catch (SQLException e) {
            Log.v("SQL Retrieve", e.getMessage(), e);
        } finally {
            if (cs != null) {
                cs.close();
            }

            if (database != null) {
                database.close();
            }
            if (mDbHelper != null) {
                mDbHelper.close();
            }

        }


        return objList;
    }

    /**
     * Builds one T from the cursor's current row without moving the cursor. With selectColumns
     * null, it matches every declared field to a column of the same name. Otherwise it fills only
     * the listed columns, each through a public field of that name.
     */
    protected T cursorToObject(Cursor cs, String[] selectColumns)
            throws IllegalArgumentException, IllegalAccessException, InstantiationException {
        // If the class has no accessible no-argument constructor, newInstance throws
        // InstantiationException or IllegalAccessException to the caller.
        T obj = mClazz.newInstance();

        if (selectColumns == null) {
            // if no selected column specified, we assume that all the fields
            // have the same name with corresponding columns
            Field[] ff = obj.getClass().getDeclaredFields();
            ArrayList<Field> allFields = new ArrayList<>();
            Collections.addAll(allFields, ff);

            for (Field field : allFields) {
                String fName = field.getName();
                if ("serialVersionUID".equals(fName)) {
                    continue;
                }
                // skip fields that have no matching column in the cursor
                int idx = cs.getColumnIndex(fName);
                if (idx < 0)
                    continue;
                try {
                    // A NULL column leaves the field at the value the new instance gave it.
                    switch (cs.getType(idx)) {
                        case Cursor.FIELD_TYPE_NULL:
                            // do nothing
                            break;
                        case Cursor.FIELD_TYPE_INTEGER:
                            // The value is read as a long and set in the field's type: a boolean
                            // is true for any value but 0; long, Long, float and double take the
                            // whole long; any other field takes an Integer, so only int, Integer
                            // or Object fields accept it.
                            long i_val = cs.getLong(idx);
                            Class<?> type = field.getType();

                            if (type == boolean.class || type == Boolean.class) {
                                field.set(obj, i_val != 0);
                            } else if (type == short.class || type == Short.class) {
                                field.set(obj, (short) i_val);
                            } else if (type == byte.class || type == Byte.class) {
                                // The cast keeps only the low bits, so a stored 300 becomes 44 in
                                // a byte field.
                                field.set(obj, (byte) i_val);
                            } else if (type == long.class || type == Long.class || type == float.class || type == double.class) {
                                field.set(obj, i_val);
                            } else {
                                // An int field keeps the low 32 bits, so a stored 5000000000
                                // becomes 705032704.
                                field.set(obj, (int) i_val);
                            }

                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            // float and Float fields take a float, any other field a Double, which
                            // only double, Double or Object fields accept. Any other field type
                            // throws IllegalArgumentException, which is logged below, and the
                            // field stays unset.
                            if (field.getType() == float.class || field.getType() == Float.class) {
                                field.set(obj, cs.getFloat(idx));
                            } else {
                                field.set(obj, cs.getDouble(idx));
                            }
                            break;
                        case Cursor.FIELD_TYPE_STRING:
                            // A text column fits only a String or Object field. Any other type
                            // throws IllegalArgumentException, which is logged below, and the
                            // field stays unset.
                            field.set(obj, cs.getString(idx));
                            break;
                    }
                } catch (IllegalArgumentException ex) {
                    // The mismatch is logged and that field is skipped, so the rest of the row
                    // still maps.
                    Log.e("DB_ERROR", "Invalid Value for field: " + fName + "belong to object: "
                            + obj.getClass().getName() + " index: " + idx);
                }
            }
        } else {
            for (String cn : selectColumns) {
                try {
                    // getField finds only public fields, including inherited ones. A listed column
                    // with no such field throws NoSuchFieldException, which is logged, and the
                    // column is skipped.
                    Field f = obj.getClass().getField(cn);
                    if (f != null) {
                        int idx = cs.getColumnIndex(cn);
                        if (idx >= 0) {
                            switch (cs.getType(idx)) {
                                case Cursor.FIELD_TYPE_NULL:
                                    // Setting null on a primitive field throws
                                    // IllegalArgumentException, which is logged and rethrown
                                    // below.
                                    f.set(obj, null);
                                    break;
                                case Cursor.FIELD_TYPE_INTEGER:
                                    long l_val = cs.getLong(idx);
                                    if (f.getType() == boolean.class) {
                                        f.setBoolean(obj, l_val != 0);
                                    } else if (f.getType() == short.class) {
                                        f.setShort(obj, (short) l_val);
                                    } else if (f.getType() == byte.class) {
                                        f.setByte(obj, (byte) l_val);
                                    } else if (f.getType() == int.class) {
                                        f.setInt(obj, (int) l_val);
                                    } else if (f.getType().isPrimitive()) {
                                        f.setLong(obj, l_val);
                                    } else {
                                        // A non-primitive field receives the number as decimal
                                        // text, so 42 becomes "42". Only a String or Object field
                                        // accepts it, and an Integer or Long field throws.
                                        f.set(obj, Long.
                                                toString(l_val));
                                    }
                                    break;
                                case Cursor.FIELD_TYPE_FLOAT:
                                    if (f.getType() == float.class || f.getType() == Float.class) {
                                        f.set(obj, cs.getFloat(idx));
                                    } else {
                                        f.set(obj, cs.getDouble(idx));
                                    }
                                    break;
                                case Cursor.FIELD_TYPE_STRING:
                                    f.set(obj, cs.getString(idx));
                                    break;
                            }
                        }
                    }
                } catch (NoSuchFieldException e) {
                    Log.e("DB_ERROR", "There is no field: " + cn + "belong to object: " + obj.getClass().getName());
                } catch (IllegalArgumentException ex) {
                    Log.e("DB_ERROR", "IllegalArgumentException: " + cn + "belong to object: " + obj.getClass().getName());
                    // Unlike the all-fields branch, a type mismatch here ends the whole read.
                    // retrieve does not catch IllegalArgumentException, so it reaches retrieve's
                    // caller.
                    throw ex;
                }
            }
        }
        return obj;
    }

    @Override
    public void deleteAll() {
        database = mDbHelper.getWritableDatabase();
        // Removes every row in one statement and keeps the table itself.
        database.execSQL("delete from "+ mTableName);
        database.close();
        mDbHelper.close();
    }
}
