/*
 * Stores receivable charge types in a local SQLite table with one row per charge type, keyed by an
 * integer ID. Rows are added one at a time through insert and removed all at once through
 * clearAll. The single-column lookups go by ID or by Name and return the value as text. getAll and
 * count read the whole table. getAll maps rows into ReceivableChargeType objects by column
 * position, so its indexes follow the column order in onCreate.
 */
package com.garvifen.androidcms.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garvifen.androidcms.model.ReceivableChargeType;

import java.util.ArrayList;
import java.util.List;

public class ReceivableChargeTypeHelper extends SQLiteOpenHelper {

	
	
	public ReceivableChargeTypeHelper(Context context) {
		// CmsDatabaseHelper opens the file first and creates or upgrades every table, so this
		// helper finds the version recorded and skips its own onCreate and onUpgrade.
		super(context, CmsDatabaseHelper.getName(), null, CmsDatabaseHelper.getVersion());
		// The database returned here is closed straight away; the call is made only for its effect
		// on the file.
		new CmsDatabaseHelper(context).getWritableDatabase().close();
		
	}

	/**
	 * Column order fixes the indexes getAll reads: 0 is ReceivableChargeTypeID, 1 is Name, and so
	 * on up to 14 for Obsolete. Adding or moving a column shifts every later index.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		String CREATE_RECEIVABLE_CHARGE_TYPES_TABLE = "CREATE TABLE " + "receivablechargetypes" + 
				"(" + 	"ReceivableChargeTypeID INTEGER PRIMARY KEY," + "Name TEXT," + "DescriptionDefault TEXT," + "UnitsDefaultType INTEGER,"+
				"UnitsDefaultValue REAL," + "UnitrateDefaultType INTEGER," + "UnitRateDefaultValue REAL," + "UnitRateDefaultValueType INTEGER," +
				"UnitRateDefaultValueCanFunds INTEGER," + "ServiceNum TEXT," + "IsFSC INTEGER,"  + "FSCChargeableDefault INTEGER," +
				 "Category INTEGER,"  + "HighSecurity INTEGER," + "Obsolete INTEGER)";
		
		db.execSQL(CREATE_RECEIVABLE_CHARGE_TYPES_TABLE);
		
	}
	
	/**
	 * Drops the table with all its rows and recreates it empty, whatever the old and new versions
	 * are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		db.execSQL("DROP TABLE IF EXISTS receivablechargetypes");

        // Create tables again
        onCreate(db);
		
	}
	
	/**
	 * The int ID is joined into the SQL text, so it needs no quoting. With no matching row the
	 * result stays "". The ID is the primary key, so at most one row matches.
	 */
	public String getNameById(int id){
		String value = "";
		String selectQuery = "SELECT Name FROM receivablechargetypes WHERE ReceivableChargeTypeID =" + id;
		
		SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
        	
        	value = cursor.getString(0);
            
        }
        
        return value;
		
	}
	
	/**
	 * Name is not a key, so when several rows share it only the first row returned is used. A NULL
	 * value comes back as the text "null", because it is appended to "". A null name is passed
	 * through String.valueOf and becomes "null".
	 */
	public String getDescriptionDefault(String name){
		String value = "";
		String selectQuery = "SELECT DescriptionDefault FROM receivablechargetypes WHERE  Name = ?";
		
		SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(name) });

        if (cursor.moveToFirst()) {
        	
        	value = value + cursor.getString(0);
            
        }
        
        return value;
		
	}
	
	/**
	 * The REAL column is read with getString, so the number comes back in SQLite's text form; for
	 * example, 2.5 gives "2.5". No row with that name gives "".
	 */
	public String getUnitsDefaultValue(String name){
		String value = "";
		String selectQuery = "SELECT UnitsDefaultValue FROM receivablechargetypes WHERE  Name = ?";
		
		SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(name) });

        if (cursor.moveToFirst()) {
        	
        	value = value + cursor.getString(0);
            
        }
        
        return value;
		
	}
	
	/**
	 * Same name lookup as getUnitsDefaultValue, on the unit rate column; a missing name yields "".
	 */
	public String getUnitRateDefaultValue(String name){
		String value = "";
		String selectQuery = "SELECT UnitRateDefaultValue FROM receivablechargetypes WHERE  Name = ?";
		
		SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(name) });

        if (cursor.moveToFirst()) {
        	
        	value = value + cursor.getString(0);
            
        }
        
        return value;
		
	}
	
	/**
	 * Every column is read as text and the numeric ones are parsed, so a NULL in any INTEGER or
	 * REAL column makes parseInt or parseDouble throw. An empty table gives an empty list, because
	 * moveToFirst returns false.
	 */
	public List<ReceivableChargeType> getAll(){
		List recbCharges = new ArrayList();
		ReceivableChargeType receivableChargeType;
		String selectQuery = "SELECT * FROM receivablechargetypes";
		
		SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
        	
        	do {
        		
        		receivableChargeType = new ReceivableChargeType();
        		receivableChargeType.setReceivableChargeTypeId(Integer.parseInt(cursor.getString(0)));
        		receivableChargeType.setName(cursor.getString(1));
        		receivableChargeType.setDescriptionDefault(cursor.getString(2));
        		receivableChargeType.setUnitsDefaultType(Integer.parseInt(cursor.getString(3)));
        		receivableChargeType.setUnitsDefaultValue((Double.parseDouble(cursor.getString(4))));
        		receivableChargeType.setUnitrateDefaultType(Integer.parseInt(cursor.getString(5)));
        		receivableChargeType.setUnitRateDefaultValue(Double.parseDouble(cursor.getString(6)));
        		receivableChargeType.setUnitRateDefaultValueType(Integer.parseInt(cursor.getString(7)));
        		receivableChargeType.setUnitRateDefaultValueCanFunds(Integer.parseInt(cursor.getString(8)));
        		receivableChargeType.setServiceNum(cursor.getString(9));
        		receivableChargeType.setIsFsc(Integer.parseInt(cursor.getString(10)));
        		receivableChargeType.setFscChargeableDefault(Integer.parseInt(cursor.getString(11)));
        		receivableChargeType.setCategory(Integer.parseInt(cursor.getString(12)));
        		receivableChargeType.setHighSecurity(Integer.parseInt(cursor.getString(13)));
        		receivableChargeType.setObsolete(Integer.parseInt(cursor.getString(14)));
        		
        		recbCharges.add(receivableChargeType);
        		
        	} while(cursor.moveToNext());
        
        }
        
		
		return recbCharges;
	}
	
	
	/**
	 * The ID is stored as given rather than assigned by SQLite. SQLiteDatabase.insert returns -1
	 * instead of throwing when the row is rejected, for example for an ID already present. The
	 * connection is closed afterwards, so the next call reopens it.
	 */
	public void insert(ReceivableChargeType receivableChargeType) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();

		values.put("ReceivableChargeTypeID", receivableChargeType.getReceivableChargeTypeId());
		values.put("Name", receivableChargeType.getName());
		values.put("DescriptionDefault", receivableChargeType.getDescriptionDefault());
		
		values.put("UnitsDefaultType", receivableChargeType.getUnitsDefaultType());
		values.put("UnitsDefaultValue", receivableChargeType.getUnitsDefaultValue());
		
		values.put("UnitrateDefaultType", receivableChargeType.getUnitrateDefaultType());
		values.put("UnitRateDefaultValue", receivableChargeType.getUnitRateDefaultValue());
		
		values.put("UnitRateDefaultValueType", receivableChargeType.getUnitRateDefaultValueType());
		values.put("UnitRateDefaultValueCanFunds", receivableChargeType.getUnitRateDefaultValueCanFunds());
		values.put("ServiceNum", receivableChargeType.getServiceNum());
		
		values.put("IsFSC", receivableChargeType.getIsFsc());
		values.put("FSCChargeableDefault", receivableChargeType.getFscChargeableDefault());
		values.put("Category", receivableChargeType.getCategory());
		values.put("HighSecurity", receivableChargeType.getHighSecurity());
		values.put("Obsolete", receivableChargeType.getObsolete());
	
		 // Inserting Row
        db.insert("receivablechargetypes", null, values);
        
        db.close(); // Closing database connection
        
	}
	
	/**
	 * Counts by fetching every row and taking the cursor's row count; three stored charge types
	 * give 3.
	 */
	public int count(){
		String countQuery = "SELECT * FROM receivablechargetypes";
		
		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.rawQuery(countQuery, null);

		
		
		return cursor.getCount();

	}
	
	/**
	 * Empties the table but keeps its structure, unlike onUpgrade.
	 */
	public void clearAll(){
		
		SQLiteDatabase db = this.getWritableDatabase();

		db.execSQL("DELETE FROM receivablechargetypes");
		
	}
	
	/**
	 * Returns 0 when no row has the name, so a stored ID of 0 looks the same as a miss. When names
	 * repeat, the first row returned wins.
	 */
	public int getIdByName(String name){
		int value = 0;
		String selectQuery = "SELECT ReceivableChargeTypeID FROM receivablechargetypes WHERE  Name = ?";
		
		SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(name) });

        if (cursor.moveToFirst()) {
        	
        	value = Integer.parseInt(cursor.getString(0));
            
        }
        
        return value;
		
	}


}
