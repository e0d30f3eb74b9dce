/*
 * Reads and writes the payablechargetypes table, one row per payable charge type. Lookups by name
 * or id return single values, the name-based ones as text. getAll turns every row into a
 * PayableChargeType, and deleteAll with insert lets the table be refilled. Every method gets its
 * database through getWritableDatabase on this helper.
 */
package com.garvifen.androidcms.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garvifen.androidcms.model.PayableChargeType;

import java.util.ArrayList;
import java.util.List;

/**
 * Same file and version as CmsDatabaseHelper. CmsDatabaseHelper opens the file first, so its
 * onCreate or onUpgrade makes every table and records the version; this helper then skips both.
 */
public class PayableChargeTypeHelper extends SQLiteOpenHelper {
	/**
	 * The open here is eager: every construction opens and closes the file once through
	 * CmsDatabaseHelper, even when the tables are already current.
	 */
	public PayableChargeTypeHelper(Context ctx) {
		super(ctx, CmsDatabaseHelper.getName(), null, CmsDatabaseHelper.getVersion());
		new CmsDatabaseHelper(ctx).getWritableDatabase().close();
	}
	
	//Obtiene el name de la tabla dependiendo del ID que se le mande
	public String getNameById(int id) {
		// Looks up a Name by id; the id is an int, so joining it into the SQL text needs no
		// quoting.
		SQLiteDatabase database = this.getWritableDatabase();
		Cursor cursor = database.rawQuery("SELECT Name FROM payablechargetypes WHERE PayableChargeTypeID =" + id, null);
		// Returns "" when no row has this id.
		return cursor.moveToFirst() ? cursor.getString(0) : "";
	}
	
	public String getDescriptionByName(String name) {
		// Returns "" when no row has this name; with duplicate names, the first row the query
		// returns decides.
		SQLiteDatabase database = this.getWritableDatabase();
		// String.valueOf turns a null name into the text "null", so the query looks for a row with
		// that name.
		Cursor cursor = database.rawQuery("SELECT DescriptionDefault FROM payablechargetypes WHERE  Name = ?", new String[]{String.valueOf(name)});
		String value = "";
		
		if (cursor.moveToFirst()) {
			// A NULL column value appended here yields the text "null", not "".
			value += cursor.getString(0);
		}
		return value;
	}
	
	/**
	 * Reads columns by position, relying on the CREATE statement's column order. Every numeric
	 * column must be non-NULL: getString returns null and the parse call then throws.
	 */
	public List<PayableChargeType> getAll() {
		List list = new ArrayList();
		String query = "SELECT * FROM payablechargetypes";
		SQLiteDatabase database = this.getWritableDatabase();
		Cursor cursor = database.rawQuery(query, null);
		
		// An empty table skips the loop and returns an empty list.
		if (cursor.moveToFirst()) {
			do {
				PayableChargeType data = new PayableChargeType();
				// Example: a stored UnitsDefaultValue of 2.5 comes back from getString as "2.5"
				// and parses to 2.5; an INTEGER column holding 3 comes back as "3".
				data.setPayableChargeTypeId(Integer.parseInt(cursor.getString(0)));
				data.setName(cursor.getString(1));
				data.setDescriptionDefault(cursor.getString(2));
				data.setUnitsDefaultType(Integer.parseInt(cursor.getString(3)));
				data.setUnitsDefaultValue(Double.parseDouble(cursor.getString(4)));
				data.setUnitrateDefaultType(Integer.parseInt(cursor.getString(5)));
				data.setUnitRateDefaultValue(Double.parseDouble(cursor.getString(6)));
				data.setUnitRateDefaultValueType(Integer.parseInt(cursor.getString(7)));
				data.setUnitRateDefaultValueCanFunds(Integer.parseInt(cursor.getString(8)));
				data.setServiceNum(cursor.getString(9));
				data.setDependsOnReceivableChargeTypes(Integer.parseInt(cursor.getString(10)));
				data.setCategory(Integer.parseInt(cursor.getString(11)));
				data.setHighSecurity(Integer.parseInt(cursor.getString(12)));
				data.setObsolete(Integer.parseInt(cursor.getString(13)));
				list.add(data);
				
			} while(cursor.moveToNext());
		}
		
		return list;
	}
	
	//Inserta un valor en la tabla
	public void insert(PayableChargeType data) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		// The keys are the column names from onCreate. An id that already exists is not inserted,
		// since PayableChargeTypeID is the primary key; db.insert then returns -1.
		values.put("PayableChargeTypeID", data.getPayableChargeTypeId());
	    values.put("Name", data.getName());
	    values.put("DescriptionDefault", data.getDescriptionDefault());
	    values.put("UnitsDefaultType", data.getUnitsDefaultType());
	    values.put("UnitsDefaultValue", data.getUnitsDefaultValue());
	    values.put("UnitrateDefaultType", data.getUnitrateDefaultType());
	    values.put("UnitRateDefaultValue", data.getUnitRateDefaultValue());
	    values.put("UnitRateDefaultValueType", data.getUnitRateDefaultValueType());
	    values.put("UnitRateDefaultValueCanFunds", data.getUnitRateDefaultValueCanFunds());
	    values.put("ServiceNum", data.getServiceNum());
	    values.put("DependsOnReceivableChargeTypes", data.getDependsOnReceivableChargeTypes());
	    values.put("Category", data.getCategory());
	    values.put("HighSecurity", data.getHighSecurity());
	    values.put("Obsolete", data.getObsolete());
	    
	    db.insert("payablechargetypes", null, values);
	    // Closing here means the next call on this helper opens the database again.
	    db.close();
	}
	
	//Obtiene el tamaño de la tabla mediante un contador
	public int count() {
		// Counts by reading every row into a cursor; an empty table gives 0.
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM payablechargetypes", null);
		return cursor.getCount();
	}
	
	//Metodo para obtener el valor de la tabla por su nombre
	public String getUnitsDefaultValueByName(String name) {
		// REAL values come back as text: a stored 3 reads "3.0". Returns "" when no row matches
		// and "null" for a NULL value.
		SQLiteDatabase database = this.getWritableDatabase();
		Cursor cursor = database.rawQuery("SELECT UnitsDefaultValue FROM payablechargetypes WHERE  Name = ?", new String[]{String.valueOf(name)});
		String value = "";
		
		if (cursor.moveToFirst()) {
			value += cursor.getString(0);
		}
		return value;
	}
	
	public String getUnitRateDefaultValueByName(String name) {
		// Same lookup and fallbacks as getUnitsDefaultValueByName, for the UnitRateDefaultValue
		// column.
		SQLiteDatabase database = this.getWritableDatabase();
		Cursor cursor = database.rawQuery("SELECT UnitRateDefaultValue FROM payablechargetypes WHERE  Name = ?", new String[]{String.valueOf(name)});
		String value = "";
		
		if (cursor.moveToFirst()) {
			value += cursor.getString(0);
		}
		return value;
	}
		
	/**
	 * Clears the rows but keeps the table, so insert can refill it right away.
	 */
	public void deleteAll() {
		//Elimina todos los valores de la tabla payablechargetypes
		SQLiteDatabase database = this.getWritableDatabase();
		database.execSQL("DELETE FROM payablechargetypes");
	}
	
	//Para obtener el ID de la Tabla mediante el name
	public int getIdByName(String name) {
		// Returns 0 when no row has this name; a row's id is never NULL, as it is the INTEGER
		// PRIMARY KEY.
		SQLiteDatabase database = this.getWritableDatabase();
		Cursor cursor = database.rawQuery("SELECT PayableChargeTypeID FROM payablechargetypes WHERE  Name = ?", new String[]{String.valueOf(name)});
		int id = 0;
		
		if (cursor.moveToFirst()) {
			id = Integer.parseInt(cursor.getString(0));
		} 
		return id;
	}

	/**
	 * The column order here is the order getAll reads by position; insert fills columns by name.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		//Se crea la tabla payablechargetypes
		String CREATE_PAYABLE_CHARGE_TYPE = "CREATE TABLE payablechargetypes(PayableChargeTypeID INTEGER PRIMARY KEY,Name TEXT,DescriptionDefault TEXT,UnitsDefaultType INTEGER,UnitsDefaultValue REAL,UnitrateDefaultType INTEGER,UnitRateDefaultValue REAL,UnitRateDefaultValueType INTEGER,UnitRateDefaultValueCanFunds INTEGER,ServiceNum TEXT,DependsOnReceivableChargeTypes INTEGER,Category INTEGER,HighSecurity INTEGER,Obsolete INTEGER)";
		db.execSQL(CREATE_PAYABLE_CHARGE_TYPE);	
	}

	/**
	 * The constructor has CmsDatabaseHelper rebuild every table first, so the stored version is
	 * already current when this helper opens the file.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		//Elimina la tabla payablechargetypes y se manda llamar a onCreate nuevamente
		db.execSQL("DROP TABLE IF EXISTS payablechargetypes");
		// Dropping the table loses every stored charge type; after onCreate the table stays empty
		// until insert runs again.
		onCreate(db);
	}
}
