/*
 * Reads administrative districts from the address database that DirstrictHelper opens (copying it
 * from assets first if absent) and maps each row with a given parent_id into a District object.
 * The no-argument constructor leaves the database null, and every query on a null database returns
 * an empty list.
 */
package com.galvenex.osta.db.dirstrict;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DistrictOperator {
    private SQLiteDatabase sqLiteDatabase;

    public DistrictOperator() {
    }

    /**
     * The database is opened only here, once; if the asset copy or the open fails, the field stays
     * null.
     */
    public DistrictOperator(Context context) {
        DirstrictHelper dirstrictHelper = new DirstrictHelper();
        dirstrictHelper.openDatabase(context);
        sqLiteDatabase = dirstrictHelper.getSqLiteDatabase();
    }

    /**
     * 根据ParentId 查询行政区域的代码
     */
    public List<District> queryDistrictByParentId(String parentId) {

        // The table name is District's simple class name, and rows are ordered by district_code
        // ascending. A database that could not be opened gives no cursor.
        Cursor cursor = sqLiteDatabase == null ? null : sqLiteDatabase.query(District.class.getSimpleName(), null, "parent_id=?", new String[]{parentId}, null, null, "district_code ASC");
        // The list is returned empty when there is no database or no matching row; if reading
        // throws partway, it holds the rows mapped before the failure.
        List<District> districtList = new ArrayList<>();
        try {
            if (cursor == null || cursor.getCount() == 0) {
                return districtList;
            }
            while (cursor.moveToNext()) {
                District district = new District();
                district.setRecordid(cursor.getInt(cursor.getColumnIndex("recordid")));
                district.setParent_id(cursor.getInt(cursor.getColumnIndex("parent_id")));
                district.setDistrict_code(cursor.getString(cursor.getColumnIndex("district_code")));
                district.setDistrict_name(cursor.getString(cursor.getColumnIndex("district_name")));
                districtList.add(district);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, the early empty return included, so the cursor is closed
            // whenever one was obtained.
            if (cursor != null) {
                cursor.close();
            }

        }
        return districtList;
    }
}
