/*
 * Keeps a flat zone table in which each row carries a province, city and district id and name, and
 * answers lookups at each of those three levels. saveAll fills the table and clearAll empties it.
 * The getters group rows by the level's id and return LinkedHashMaps keyed by the level's name in
 * cursor order. searchZones merges matches from all three levels into labelled ZoneSelectorItems.
 * Most methods hold a per-instance one-permit semaphore and release it in finally blocks.
 */
package com.elremex.colorfulhealth.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elremex.colorfulhealth.base.LibraryAdapter;
import com.elremex.colorfulhealth.util.db.TableHelper;
import com.elremex.colorfulhealth.entity.ZoneInfo;
import com.elremex.colorfulhealth.entity.ZoneSelectorItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

public class ZoneInfoDao {
	private Semaphore lock = new Semaphore(1);
	private SQLiteDatabase db;

	private boolean acquireLock() {
		try {
			lock.acquire();
			return true;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return false;
	}

	private void releaseLock() {
		lock.release();
	}

	/**
	 * Static, so toSelectorItems and the queries share one row mapping. It reads by column name,
	 * so the cursor must carry all six zone columns, as the SELECT * and null-column queries here
	 * do.
	 */
	public static ZoneInfo cursorToZoneInfo(Cursor cursor) {
		ZoneInfo info = new ZoneInfo();
		info.setProvinceId(cursor.getInt(cursor
				.getColumnIndex("province_id")));
		info.setProvinceName(cursor.getString(cursor
				.getColumnIndex("province_name")));
		info.setCityId(cursor.getInt(cursor
				.getColumnIndex("city_id")));
		info.setCityName(cursor.getString(cursor
				.getColumnIndex("city_name")));
		info.setDistrictId(cursor.getInt(cursor
				.getColumnIndex("district_id")));
		info.setDistrictName(cursor.getString(cursor
				.getColumnIndex("district_name")));

		return info;
	}

	public ZoneInfoDao(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * Deletes every row while holding the lock; errors are printed and ignored.
	 */
	public void clearAll() {
		try {
			acquireLock();
			db.delete("t_zone_info", null, null);

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			releaseLock();
		}
	}

	/**
	 * Runs without the semaphore. count(*) yields one row whose first column is the total. The
	 * method returns 0 if that row is missing or reading it throws.
	 */
	public int countZones() {
		int result = 0;
		String sql = "SELECT count(*) FROM t_zone_info";
		Cursor cursor = db.rawQuery(sql, null);
		try {
			LibraryAdapter.log("t_zone_info", "count " + cursor.getCount());
			if (cursor.moveToFirst()) {
				if (cursor.getColumnCount() > 0)
					result = cursor.getInt(0);
			}
		} catch (Exception ex) {
			LibraryAdapter.logError("t_zone_info", "SELECT count(*) FROM t_zone_info", ex);
		}
		cursor.close();
		return result;
	}

	/**
	 * GROUP BY province_id returns one row per province id, so the city and district fields of
	 * each value come from whichever row of that group SQLite returns. Keys are province names, so
	 * a name repeated under another id replaces the earlier value while keeping its place in the
	 * map.
	 */
	public Map<String, ZoneInfo> getProvinces() {
		Cursor cursor = null;
		Map<String, ZoneInfo> provinceInfos = new LinkedHashMap<String, ZoneInfo>();
		try {
			acquireLock();
			cursor = db.query("t_zone_info", null, null, null, "province_id", null, null);
			if (cursor.moveToFirst()) {
				do {
					ZoneInfo info = new ZoneInfo();
					info.setProvinceId(cursor.getInt(cursor
							.getColumnIndex("province_id")));
					info.setProvinceName(cursor.getString(cursor
							.getColumnIndex("province_name")));
					info.setCityId(cursor.getInt(cursor
							.getColumnIndex("city_id")));
					info.setCityName(cursor.getString(cursor
							.getColumnIndex("city_name")));
					info.setDistrictId(cursor.getInt(cursor
							.getColumnIndex("district_id")));
					info.setDistrictName(cursor.getString(cursor
							.getColumnIndex("district_name")));
					LibraryAdapter.log("t_zone_info", "getProvinceInfos  " + info.getProvinceName());
					provinceInfos.put(info.getProvinceName(), info);
				} while (cursor.moveToNext());

			}


		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			releaseLock();
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return provinceInfos;
	}

	public Map<String, ZoneInfo> getCitiesByProvince(int provinceId) {
		Cursor cursor = null;
		Map<String, ZoneInfo> cityInfos = new LinkedHashMap<String, ZoneInfo>();
		try {
			acquireLock();

			// Limits the query to the given province and returns one row per city_id, keyed by
			// city name.
			cursor = db.query("t_zone_info", null, "province_id" + " = ? ", new String[] { String.valueOf(provinceId) }, "city_id", null, null);
			while (cursor.moveToNext()) {
				ZoneInfo info = cursorToZoneInfo(cursor);
				LibraryAdapter.log("t_zone_info", "getDistrictInfos  " + info.getCityName());
				cityInfos.put(info.getCityName(), info);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			releaseLock();
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return cityInfos;
	}

	public Map<String, ZoneInfo> searchCities(String keyword){
		Cursor cursor = null;
		Map<String, ZoneInfo> result = new LinkedHashMap<String, ZoneInfo>();
		try {
			acquireLock();
			String sql = "SELECT * FROM t_zone_info WHERE city_name LIKE ? GROUP BY city_id";
			// Wraps the keyword in % so it matches anywhere in the city name; for example "an"
			// becomes "%an%". It is bound as an argument rather than spliced into the SQL, but any
			// % or _ inside it still acts as a wildcard.
			cursor = db.rawQuery(sql, new String[] { "%" + keyword + "%" });
			while (cursor.moveToNext()) {
				ZoneInfo info = cursorToZoneInfo(cursor);
				LibraryAdapter.log("t_zone_info", "getDistrictInfos  " + info.getDistrictName());
				result.put(info.getCityName(), info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			releaseLock();
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return result;
	}
	
	public Map<String, ZoneInfo> getDistrictsByCity(int cityId) {
		Cursor cursor = null;
		Map<String, ZoneInfo> districtInfos = new LinkedHashMap<String, ZoneInfo>();
		try {
			acquireLock();
			// Returns one entry per district_id in the city, keyed by district name, so two
			// districts with the same name keep only the later one.
			cursor = db.query("t_zone_info", null, "city_id" + " = ? ", new String[] { String.valueOf(cityId) }, "district_id", null, null);
			while (cursor.moveToNext()) {
				ZoneInfo info = cursorToZoneInfo(cursor);
				LibraryAdapter.log("t_zone_info", "getDistrictInfos  " + info.getDistrictName());
				districtInfos.put(info.getDistrictName(), info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			releaseLock();
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return districtInfos;

	}

	/**
	 * Inserts each item as a separate statement under one hold of the lock. Nothing is deleted
	 * first, so saving the same list twice stores every zone twice. An exception ends the loop and
	 * keeps the rows already inserted.
	 */
	public void saveAll(ArrayList<ZoneInfo> zoneInfos) {
		try {
			acquireLock();
			for (int i = 0; i < zoneInfos.size(); i++) {
				ContentValues values = new ContentValues();
				ZoneInfo info = zoneInfos.get(i);
				values.put("province_id", info.getProvinceId());
				values.put("province_name", info.getProvinceName());
				values.put("city_id", info.getCityId());
				values.put("city_name", info.getCityName());
				values.put("district_id", info.getDistrictId());
				values.put("district_name", info.getDistrictName());
				db.insert("t_zone_info", null, values);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			releaseLock();
		}
	}

	/**
	 * Needs an exact match on all three names. It returns the first matching row, or null when
	 * nothing matches or the query throws.
	 */
	public ZoneInfo findDistrict(String province, String city, String district){
		ZoneInfo info = null;
		Cursor cursor = null;
		try {
			acquireLock();
			String sql = " SELECT * " + " FROM t_zone_info " + "WHERE " + "province_name" + " = ? AND "
					+ "city_name" + " = ? AND " + "district_name" + " = ? ";
			LibraryAdapter.log("t_zone_info", "getDistrictInfo  " + "sql " + sql);
			cursor = db.rawQuery(sql, new String[] { province, city, district });
			if (cursor.moveToFirst()) {
				info = cursorToZoneInfo(cursor);
				LibraryAdapter.log("t_zone_info", "getDistrictInfo  " + info.getDistrictName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			releaseLock();
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}

		return info;
	}

	/**
	 * Returns the first row with this district id, or null when none exists or the query throws.
	 */
	public ZoneInfo getDistrictById(int districtId) {
		ZoneInfo districtInfo = null;
		Cursor cursor = null;
		try {
			acquireLock();
			cursor = db.query("t_zone_info", null, "district_id" + " = ? ", new String[] { String.valueOf(districtId) }, null, null, null);
			if (cursor.moveToFirst()) {
				districtInfo = cursorToZoneInfo(cursor);
				LibraryAdapter.log("t_zone_info", "getDistrictInfo  " + districtInfo.getDistrictName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			releaseLock();
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return districtInfo;
	}

	// zoneType: 0 = province, 1 = city, 2 = district
	List<ZoneSelectorItem> toSelectorItems(int zoneType, Cursor cursor) {
		// Walks the cursor with moveToNext, so a fresh cursor yields one item per row. Provinces
		// show their own name, while cities and districts add their parent in parentheses; for
		// example, city X in province Y shows as "X(Y)". A zoneType other than 0, 1 or 2 leaves
		// the label empty.
		List<ZoneSelectorItem> result = new ArrayList<ZoneSelectorItem>();
		while (cursor.moveToNext()) {
			ZoneInfo zoneInfo = ZoneInfoDao.cursorToZoneInfo(cursor);
			ZoneSelectorItem zoneInfoSelectorItem = new ZoneSelectorItem(zoneType, "", zoneInfo);
			switch (zoneType) {
				case 0 :
					LibraryAdapter.log("t_zone_info", "level  " + zoneInfo.getProvinceName());
					zoneInfoSelectorItem.setShowName(zoneInfo.getProvinceName());
					break;
				case 1 :
					zoneInfoSelectorItem.setShowName(zoneInfo.getCityName()
							+ String.format("(%s)", zoneInfo.getProvinceName()));
					LibraryAdapter.log("t_zone_info", "level  " + zoneInfo.getCityName());
					break;
				case 2 :
					zoneInfoSelectorItem.setShowName(zoneInfo.getDistrictName()
							+ String.format("(%s)", zoneInfo.getCityName()));
					LibraryAdapter.log("t_zone_info", "level  " + zoneInfo.getDistrictName());
					break;
			}
			result.add(zoneInfoSelectorItem);
		}
		return result;
	}

	/**
	 * Runs three LIKE queries in turn and appends their items in order: provinces, then cities,
	 * then districts. A keyword found at several levels therefore yields an item for each level.
	 * Province and city matches are grouped by id, but every matching district row becomes its own
	 * item.
	 */
	public List<ZoneSelectorItem> searchZones(String keyword){
		Cursor cursor = null;
		List<ZoneSelectorItem> result = new ArrayList<ZoneSelectorItem>();
		try {
			acquireLock();
			LibraryAdapter.log("  getSeachInfos  " + keyword);
			String sql = "SELECT * from t_zone_info WHERE  "
					+ "province_name" + " LIKE ?" + " GROUP BY "
					+ "province_id";
			cursor = db.rawQuery(sql,  new String[] { "%" + keyword + "%" });
			result.addAll(toSelectorItems(0, cursor));
			// Each cursor is closed before the variable is reused, because the finally block only
			// reaches the last one.
			cursor.close();

			// query city info by keyword
			sql = "SELECT * FROM t_zone_info WHERE " + "city_name"
					+ " LIKE ? GROUP BY " + "city_id";
			cursor = db.rawQuery(sql,  new String[] { "%" + keyword + "%" });
			result.addAll(toSelectorItems(1, cursor));
			cursor.close();

			// query district Info by keyword
			sql = "SELECT * FROM t_zone_info WHERE " + "district_name"
					+ " LIKE ? ";
			cursor = db.rawQuery(sql,  new String[] { "%" + keyword + "%" });
			result.addAll(toSelectorItems(2, cursor));

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			releaseLock();
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return result;
	}

	/**
	 * Uses the same six columns that saveAll writes, plus the primary-key definition passed to
	 * TableHelper.
	 */
	public static void createTable(SQLiteDatabase db){
		ContentValues fields = new ContentValues();
		fields.put("province_id", "integer");
		fields.put("province_name", "text");
		fields.put("city_id", "integer");
		fields.put("city_name", "text");
		fields.put("district_id", "integer");
		fields.put("district_name", "text");
		TableHelper.createTable(db, "t_zone_info", fields, "_id integer primary key");
	}

	/**
	 * Adds an _id column and copies each row's seq_id into it. The ALTER throws if _id already
	 * exists, so this runs only on a table that still lacks that column.
	 */
	public static void migrateIdColumn(SQLiteDatabase db){
		db.execSQL("alter table t_zone_info add _id integer;");
		db.execSQL("update t_zone_info set _id = seq_id;");
	}

    
}
