/*
 * Keeps tax types in a taxtypes table and splits them for callers by the IsGSTHST flag. Each list
 * method and its count method run the same WHERE clause, so a count equals the size of the
 * matching list. A row with Rate 0 falls in both groups. Rows arrive through insert and leave all
 * at once through clearAll, and every read here closes its cursor before returning.
 */
package com.garvifen.androidcms.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garvifen.androidcms.model.TaxType;

import java.util.ArrayList;
import java.util.List;

/**
 * Table helper for taxtypes in the database file "androidcms", at the version from
 * CmsDatabaseHelper, which opens the file first and creates or upgrades every table.
 */
public class TaxTypeHelper extends SQLiteOpenHelper {

	public TaxTypeHelper(Context context) {
		super(context, "androidcms", null, CmsDatabaseHelper.getVersion());
		new CmsDatabaseHelper(context).getWritableDatabase().close();
		
	}

	/**
	 * The list methods read columns by position, so this order (TaxTypeID, Name, Rate,
	 * PayToVendorID, IsGSTHST, Obsolete) must match their indexes 0 to 5.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		String CREATE_TAX_TYPES_TABLE = "CREATE TABLE "+ "taxtypes" + "(" +
				"TaxTypeID INTEGER PRIMARY KEY," + "Name TEXT," +
				"Rate REAL," + "PayToVendorID INTEGER," + "IsGSTHST INTEGER," +
				"Obsolete INTEGER)";
		db.execSQL(CREATE_TAX_TYPES_TABLE);
	}
	
	

	/**
	 * Any version change drops the table with its rows and recreates it empty.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		
		db.execSQL("DROP TABLE IF EXISTS taxtypes");

        // Create tables again
        onCreate(db);

		
	}
	
	/**
	 * The int ID is joined into the SQL text; with no matching row the result stays "".
	 */
	public String getNameById(int id){
		String value = "";
		String selectQuery = "SELECT Name FROM taxtypes WHERE TaxTypeID =" + id;
		
		
		SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        
        if (cursor.moveToFirst()) {
        	
        	value = cursor.getString(0);
            
        }
		cursor.close();
		
		return value;
	}
	
	/**
	 * Selects rows with IsGSTHST = 1 plus every zero-rate row. For example, a row with flag 0 and
	 * rate 0 appears here and in getNonGstHstTaxTypes. A NULL numeric column makes the parse calls
	 * throw.
	 */
	public List getGstHstTaxTypes(){
		List taxTypes = new ArrayList();
		String selectQuery = "SELECT  * FROM taxtypes WHERE IsGSTHST = 1 OR Rate = 0";
		
		SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        
        if (cursor.moveToFirst()) {
        	
        	do {
        		TaxType item = new TaxType();
        		
        		item.setTaxTypeId(Integer.parseInt(cursor.getString(0)));
        		item.setName(cursor.getString(1));
        		item.setRate(Double.parseDouble(cursor.getString(2)));
        		item.setPayToVendorId(Integer.parseInt(cursor.getString(3)));
        		item.setIsGstHst(Integer.parseInt(cursor.getString(4)));
        		item.setObsolete(Integer.parseInt(cursor.getString(5)));
                
                taxTypes.add(item);
        		
        	} while (cursor.moveToNext()); 
        }
		cursor.close();
		
		return taxTypes;
	}
	
/**
 * Selects rows with IsGSTHST = 0 plus zero-rate rows. A nonzero-rate row whose flag is neither 0
 * nor 1 appears in neither list.
 */
public List getNonGstHstTaxTypes(){
		
		List taxTypes = new ArrayList();
		String selectQuery = "SELECT  * FROM taxtypes WHERE IsGSTHST = 0 OR Rate = 0";
		
		SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        
        if (cursor.moveToFirst()) {
        	
        	do {
        		
        		TaxType item = new TaxType();
        		
        		item.setTaxTypeId(Integer.parseInt(cursor.getString(0)));
        		item.setName(cursor.getString(1));
        		item.setRate(Double.parseDouble(cursor.getString(2)));
        		item.setPayToVendorId(Integer.parseInt(cursor.getString(3)));
        		item.setIsGstHst(Integer.parseInt(cursor.getString(4)));
        		item.setObsolete(Integer.parseInt(cursor.getString(5)));
                
                taxTypes.add(item);
        		
        	} while (cursor.moveToNext()); 
        }
		cursor.close();
		
		return taxTypes;
	}
	
	/**
	 * Runs the same query as getGstHstTaxTypes and returns the cursor's row count, so the two
	 * always agree.
	 */
	public int countGstHstTaxTypes(){
		String countQuery = "SELECT  * FROM taxtypes WHERE IsGSTHST = 1 OR Rate = 0";
		
		SQLiteDatabase db = this.getWritableDatabase();
		

		Cursor cursor = db.rawQuery(countQuery, null);

		
		
		int count = cursor.getCount();
		cursor.close();
		return count;

	}
	
	/**
	 * Matches getNonGstHstTaxTypes row for row, using its query.
	 */
	public int countNonGstHstTaxTypes(){
		String countQuery = "SELECT  * FROM taxtypes WHERE IsGSTHST = 0 OR Rate = 0";
		
		SQLiteDatabase db = this.getWritableDatabase();
		

		Cursor cursor = db.rawQuery(countQuery, null);

		
		
		int count = cursor.getCount();
		cursor.close();
		return count;

	}

	
	/**
	 * The TaxTypeID column is filled from getId(). The connection is closed after the insert, so
	 * the next call reopens it.
	 */
	public void insert(TaxType taxType){
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();

		values.put("TaxTypeID", taxType.getId());
		values.put("Name", taxType.getName());
		values.put("Rate", taxType.getRate());
		
		values.put("PayToVendorID", taxType.getPayToVendorId());
		
		values.put("IsGSTHST", taxType.getIsGstHst());
		values.put("Obsolete", taxType.getObsolete());
		
		
		
		db.insert("taxtypes", null, values);
		db.close();
		
	}

	/**
	 * Deletes every row but keeps the table.
	 */
	public void clearAll(){
		
		SQLiteDatabase db = this.getWritableDatabase();

		db.execSQL("DELETE FROM taxtypes");
		
	}
	
}
