/*
 * Defines the app's local SQLite schema of eighteen tables and one write path into it. The Android
 * framework calls onCreate when the file is first opened and does not yet exist, and calls
 * onUpgrade when the version stored in the file is lower than DATABASE_VERSION; onUpgrade drops
 * the same eighteen tables and calls onCreate again. insertLocation is the only row writer here,
 * and it opens the file on demand through getWritableDatabase. The static getters let other code
 * open the same file by name and version without building this helper.
 */
package com.garvifen.androidcms.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.garvifen.androidcms.model.LocationItem;

//Clase que se utiliza para construir la base de datos con todas sus tablas y sus correspondientes campos
public class CmsDatabaseHelper extends SQLiteOpenHelper{
	/**
	 * Raising this number makes onUpgrade drop and recreate every table on the next open,
	 * discarding all stored rows. PayableChargeTypeHelper reads this same value, so both helpers
	 * open the file at one version.
	 */
	private static final int DATABASE_VERSION = 11;
	/**
	 * File name handed to SQLiteOpenHelper; every helper constructed with this name reads and
	 * writes the same tables.
	 */
	private static final String DATABASE_NAME = "androidcms";

	/**
	 * Nothing is opened here; the file is opened, and onCreate or onUpgrade run, on the first
	 * getWritableDatabase or getReadableDatabase call. The null factory means default cursors are
	 * used.
	 */
	public CmsDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	} 

	/**
	 * Another helper on this file must pass this exact number: a higher one would trigger its own
	 * upgrade, and a lower one would reach SQLiteOpenHelper's default onDowngrade, which throws.
	 */
	public static int getVersion() {
		return DATABASE_VERSION;
	}

	/**
	 * Returns the same file name the constructor passes, so callers and this helper cannot drift
	 * apart.
	 */
	public static String getName() {
		return DATABASE_NAME;
	}
	
	/**
	 * Stores only the id and name of the item; City, Province, PostalCode, Country and Address
	 * stay NULL for rows written here. insert returns -1 on failure, such as a second row with an
	 * existing LocationTemplateID, and that result is ignored, so the call returns normally either
	 * way.
	 */
	public void insertLocation(LocationItem data) {
		//Obtenemos la base de datos en modo escritura
		SQLiteDatabase db = this.getWritableDatabase();
		
		//Creamos un nuevo valor de columna
		ContentValues values = new ContentValues();
		// LocationTemplateID is INTEGER PRIMARY KEY, so it becomes the SQLite rowid; storing the
		// item's own id keeps that id as the row key instead of letting SQLite assign one.
		values.put("LocationTemplateID", data.getId());
		values.put("InternalName", data.getName());//Aqui agregar los demas campo
		
		// The null second argument is enough here because values always holds two columns, so the
		// insert is never an empty row.
		db.insert("locations", null, values);
		// Closes the connection the helper keeps; the next getWritableDatabase call on this helper
		// opens it again.
		db.close();
	}
	
	/**
	 * SQLiteOpenHelper runs this inside a transaction, so if any CREATE statement fails none of
	 * the tables remain and the version is not recorded, and the next open tries again.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		//Creamos las tablas con todos sus campos
		String CREATE_CUSTOMER = "CREATE TABLE customers(ID INTEGER PRIMARY KEY,AccountRepID INTEGER,SalesRepID INTEGER,LegalName TEXT,CustAddress TEXT,CustCity TEXT,CustProvince TEXT,CustPostalCode TEXT,CustCountry TEXT,BranchID INTEGER)";
		// Each table is logged after creation at warning level with tag TABLE or Table, which
		// makes a full rebuild visible in logcat.
		db.execSQL(CREATE_CUSTOMER);
		Log.w("TABLE", "Customers Created");
		
		String CREATE_INVOICEGROUPS = "CREATE TABLE invoicegroups(InvoiceGroupID INTEGER PRIMARY KEY,InvoiceNum INTEGER)";
		db.execSQL(CREATE_INVOICEGROUPS);
		Log.w("TABLE", "InvoiceGroups Created");
		
		String CREATE_LOCATIONS = "CREATE TABLE locations(LocationTemplateID INTEGER PRIMARY KEY,InternalName TEXT,City TEXT,Province TEXT,PostalCode TEXT,Country TEXT,Address TEXT)";
		db.execSQL(CREATE_LOCATIONS);
		Log.w("TABLE", "Locations Created");
		
		// SQLite has no date or boolean column type, so this table keeps dates such as DateCreated
		// as TEXT and flags such as Deleted and IsFullyPaid as INTEGER; any reader must convert
		// them itself.
		String CREATE_ORDERS = "CREATE TABLE orders(InvoiceID INTEGER PRIMARY KEY,InvoiceGroupID INTEGER,InvoiceNum INTEGER,Suffix TEXT,DateCreated TEXT,DateReadyForPosting TEXT,DatePosted TEXT,DatePaperworkReceived TEXT,DateMailed TEXT,AccountRepID INTEGER,BookedByID INTEGER,SalesRepID INTEGER,CustomerID INTEGER,CustomerName TEXT,CustomerAddress TEXT,CustomerCity TEXT,CustomerProvince TEXT,CustomerCountry TEXT,CustomerPortalCode TEXT,ContactID INTEGER,ContactName TEXT,ContactPhone TEXT,ContactPhoneExt TEXT,ContactTollFree TEXT,ContactFax TEXT,EDIPayTo INTEGER,CustomerRefNum TEXT,CustomerRefNumRequired INTEGER,PODRequirements INTEGER,CanFunds INTEGER,USToCan REAL,USToCanEdited INTEGER,NoDispatchRequired INTEGER,CreditPending INTEGER,CashLoad INTEGER,Unconfirmed INTEGER,CustomerInvCodeID INTEGER,BatchInvoiceNum INTEGER,TagForInvoicing INTEGER,AdvertiseLoad INTEGER,ShipmentMode INTEGER,BranchID INTEGER,LatestInvoiceID INTEGER,EstMilesEdited INTEGER,EstMiles REAL,Factor INTEGER,RelatedQuoteID INTEGER,UserDef1 TEXT,UserDef2 TEXT,UserDef3 TEXT,UserDef4 TEXT,TemplateName TEXT,IsFullyPaid INTEGER,Deleted INTEGER,Stamp TEXT)";
		db.execSQL(CREATE_ORDERS);
		Log.w("TABLE", "Orders Created");
		
		// Columns ending in LocationTemplateID hold ids that match locations.LocationTemplateID,
		// but no FOREIGN KEY is declared, so SQLite does not check that a referenced location row
		// exists.
		String CREATE_SHIPMENTS = "CREATE TABLE shipments(ShipmentID INTEGER PRIMARY KEY,InvoiceGroupID INTEGER,IndexForGroup INTEGER,Description TEXT,Packages INTEGER,PackagesUOM INTEGER,ACEC4Code TEXT,ACEShipmentControlNum TEXT,ACIC4Code TEXT,ACIShipmentControlNum TEXT,Length REAL,Width REAL,Height REAL,Weight REAL,ServiceCodeID INTEGER,NMFCClass INTEGER,Hazmat INTEGER,HazmatCode TEXT,HazmatClass TEXT,HazmatContact TEXT,HazmatPhone TEXT,Equipment TEXT,LoadType INTEGER,CommodityValue REAL,ShipLocationTemplateID INTEGER,ShipDate TEXT,ShipAppointment INTEGER,ShipRefNum TEXT,ShipNote TEXT,ShipEDIStopNum INTEGER,CustomsBrokerVendorID INTEGER,CustomsBrokerOfficeCode TEXT,BorderCrossingLocationTemplateID INTEGER,ConsLocationTemplateID INTEGER,ConsDate TEXT,ConsAppointment INTEGER,ConsRefNum TEXT,ConsNote TEXT,ConsSignature TEXT,ConsSignatureDate TEXT,ConsEDIStopNum INTEGER,RelatedReceivableChargeID INTEGER,CSAApproved INTEGER,UserDef1 TEXT,UserDef2 TEXT,UserDef3 TEXT,UserDef4 TEXT,UserDef5 TEXT,UserDefFlag1 INTEGER,UserDefFlag2 INTEGER,UserDefFlag3 INTEGER,UserDefFlag4 INTEGER,Deleted INTEGER,Preload INTEGER,Instructions TEXT,Container1ID INTEGER,Container2ID INTEGER,LocalSealNum1 TEXT,LocalSealNum2 TEXT,SealNum1 TEXT,SealNum2 TEXT,Stamp TEXT)";
		db.execSQL(CREATE_SHIPMENTS);
		Log.w("TABLE", "Shipments Created");
		
		// CustomerID and CarrierID are declared TEXT here while customers.ID and carriers.ID are
		// INTEGER, so a value stored here takes TEXT affinity.
		String CREATE_CONTACTS = "CREATE TABLE contacts(ID INTEGER PRIMARY KEY,CustomerID TEXT,CarrierID TEXT,Name TEXT,Phone TEXT,TollFree TEXT,FAX TEXT,Extension TEXT)";
		db.execSQL(CREATE_CONTACTS);
		Log.w("TABLE", "Contacts Created");
		
		String CREATE_BRANCHES = "CREATE TABLE branches(BranchID INTEGER PRIMARY KEY,Name TEXT)";
		db.execSQL(CREATE_BRANCHES);
		Log.w("TABLE", "Branches Created");
		
		String CREATE_PERSONNEL = "CREATE TABLE personnel(PersonnelID INTEGER PRIMARY KEY,LoginID TEXT,InternalName TEXT)";
		db.execSQL(CREATE_PERSONNEL);
		Log.w("TABLE", "Personnel Created");
		
		// Each user-defined field appears as a pair: an INTEGER column ending in Required and a
		// TEXT column with the field's name, repeated for orders, shipments, dispatches, quotes
		// and the other entity groups, plus QSD flag names with their defaults.
		String CREATE_CONFIGURATION = "CREATE TABLE configuration(ID INTEGER PRIMARY KEY,OrderUserDef1Required INTEGER,OrderUserDef1 TEXT,OrderUserDef2Required INTEGER,OrderUserDef2 TEXT,OrderUserDef3Required INTEGER,OrderUserDef3 TEXT,OrderUserDef4Required INTEGER,OrderUserDef4 TEXT,ShipmentUserDef1Required INTEGER,ShipmentUserDef1 TEXT,ShipmentUserDef2Required INTEGER,ShipmentUserDef2 TEXT,ShipmentUserDef3Required INTEGER,ShipmentUserDef3 TEXT,ShipmentUserDef4Required INTEGER,ShipmentUserDef4 TEXT,ShipmentUserDef5Required INTEGER,ShipmentUserDef5 TEXT,DispatchUserDef1Required INTEGER,DispatchUserDef1 TEXT,DispatchUserDef2Required INTEGER,DispatchUserDef2 TEXT,DispatchUserDef3Required INTEGER,DispatchUserDef3 TEXT,DispatchUserDef4Required INTEGER,DispatchUserDef4 TEXT,QuoteUserDef1Required INTEGER,QuoteUserDef1 TEXT,QuoteUserDef2Required INTEGER,QuoteUserDef2 TEXT,QuoteUserDef3Required INTEGER,QuoteUserDef3 TEXT,QuoteUserDef4Required INTEGER,QuoteUserDef4 TEXT,QuoteUserDef5Required INTEGER,QuoteUserDef5 TEXT,CarrierUserDef1Required INTEGER,CarrierUserDef1 TEXT,CarrierUserDef2Required INTEGER,CarrierUserDef2 TEXT,CarrierUserDef3Required INTEGER,CarrierUserDef3 TEXT,CarrierUserDef4Required INTEGER,CarrierUserDef4 TEXT,CustomerUserDef1Required INTEGER,CustomerUserDef1 TEXT,CustomerUserDef2Required INTEGER,CustomerUserDef2 TEXT,CustomerUserDef3Required INTEGER,CustomerUserDef3 TEXT,CustomerUserDef4Required INTEGER,CustomerUserDef4 TEXT,PersonnelUserDef1Required INTEGER,PersonnelUserDef1 TEXT,PersonnelUserDef2Required INTEGER,Personne2UserDef1 TEXT,PersonnelUserDef3Required INTEGER,PersonnelUserDef3 TEXT,PersonnelUserDef4Required INTEGER,PersonnelUserDef4 TEXT,LocationUserDef1Required INTEGER,LocationUserDef1 TEXT,LocationUserDef2Required INTEGER,LocationUserDef2 TEXT,LocationUserDef3Required INTEGER,LocationUserDef3 TEXT,LocationUserDef4Required INTEGER,LocationUserDef4 TEXT,EquipmentUserDef1Required INTEGER,EquipmentUserDef1 TEXT,EquipmentUserDef2Required INTEGER,EquipmentUserDef2 TEXT,EquipmentUserDef3Required INTEGER,EquipmentUserDef3 TEXT,EquipmentUserDef4Required INTEGER,EquipmentUserDef4 TEXT,BillsUserDef1Required INTEGER,BillsUserDef1 TEXT,BillsUserDef2Required INTEGER,BillsUserDef2 TEXT,BillsUserDef3Required INTEGER,BillsUserDef3 TEXT,BillsUserDef4Required INTEGER,BillsUserDef4 TEXT,InventoryUserDef1Required INTEGER,InventoryUserDef1 TEXT,InventoryUserDef2Required INTEGER,InventoryUserDef2 TEXT,InventoryUserDef3Required INTEGER,InventoryUserDef3 TEXT,InventoryUserDef4Required INTEGER,InventoryUserDef4 TEXT,MaterialUserDef1Required INTEGER,MaterialUserDef1 TEXT,MaterialUserDef2Required INTEGER,MaterialUserDef2 TEXT,MaterialUserDef3Required INTEGER,MaterialUserDef3 TEXT,MaterialUserDef4Required INTEGER,MaterialUserDef4 TEXT,GearUserDef1Required INTEGER,GearUserDef1 TEXT,GearUserDef2Required INTEGER,GearUserDef2 TEXT,GearUserDef3Required INTEGER,GearUserDef3 TEXT,GearUserDef4Required INTEGER,GearUserDef4 TEXT,QSDUserDefFlag1 TEXT,QSDUserDefFlag1Default INTEGER,QSDUserDefFlag2 TEXT,QSDUserDefFlag2Default INTEGER,QSDUserDefFlag3 TEXT,QSDUserDefFlag3Default INTEGER,QSDUserDefFlag4 TEXT,QSDUserDefFlag4Default INTEGER)";
		db.execSQL(CREATE_CONFIGURATION);
		Log.w("TABLE", "Configuration Created");
		
		String CREATE_EQUIPMENT_TYPES = "CREATE TABLE equipmenttypes(EquipmentTypeID INTEGER PRIMARY KEY,FullPath TEXT,TreeLevel INTEGER,SiblingOrder INTEGER)";
		db.execSQL(CREATE_EQUIPMENT_TYPES);
		Log.w("TABLE", "Equipment Created");
		
		String CREATE_PROVINCES = "CREATE TABLE provinces(ProvinceID INTEGER PRIMARY KEY,ShortName TEXT)";
		db.execSQL(CREATE_PROVINCES);
		Log.w("TABLE", "Provinces Created");
		
		String CREATE_COUNTRIES = "CREATE TABLE countries(ID INTEGER PRIMARY KEY,Name TEXT)";
		db.execSQL(CREATE_COUNTRIES);
		Log.w("TABLE", "Countries Created");
		
		String CREATE_TAX_TYPE = "CREATE TABLE taxtypes(TaxTypeID INTEGER PRIMARY KEY,Name TEXT,Rate REAL,PayToVendorID INTEGER,IsGSTHST INTEGER,Obsolete INTEGER)";
		db.execSQL(CREATE_TAX_TYPE);
		Log.w("TABLE", "Tax Types Created");
		
		String CREATE_RECEIVABLE_CHARGE_TYPES = "CREATE TABLE receivablechargetypes(ReceivableChargeTypeID INTEGER PRIMARY KEY,Name TEXT,DescriptionDefault TEXT,UnitsDefaultType INTEGER,UnitsDefaultValue REAL,UnitrateDefaultType INTEGER,UnitRateDefaultValue REAL,UnitRateDefaultValueType INTEGER,UnitRateDefaultValueCanFunds INTEGER,ServiceNum TEXT,IsFSC INTEGER,FSCChargeableDefault INTEGER,Category INTEGER,HighSecurity INTEGER,Obsolete INTEGER)";
		db.execSQL(CREATE_RECEIVABLE_CHARGE_TYPES);
		Log.w("TABLE", "Receivable Charge Types Created");
		
		// Table name is dispatches; the drop list in onUpgrade uses the same name, and both must
		// change together or an upgrade leaves an old table behind and the CREATE fails.
		String CREATE_DISPATCHS = "CREATE TABLE dispatches(DispatchID INTEGER PRIMARY KEY,DateCreated TEXT,DatePaperworkReceived TEXT,Completed INTEGER,IndexForTractor INTEGER,DispatchRepID INTEGER,MovedBy INTEGER,MovedByCarrierID INTEGER,MovedByContactID INTEGER,MovedByTractorID INTEGER,EquipmentType TEXT,CarrierAccepted INTEGER,BranchID INTEGER,CustomsBorder TEXT,CarrierQuoteNum TEXT,CarrierProNum TEXT,CarrierPODReceived TEXT,Revised INTEGER,Tentative INTEGER,UserDef1 TEXT,UserDef2 TEXT,UserDef3 TEXT,UserDef4 TEXT,UserDefFlag1 INTEGER,UserDefFlag2 INTEGER,UserDefFlag3 INTEGER,UserDefFlag4 INTEGER,TemplateName TEXT,Deleted INTEGER,Stamp TEXT)";
		db.execSQL(CREATE_DISPATCHS);
		Log.w("TABLE", "Dispathes Created");
		
		String CREATE_EQUIPMENT = "CREATE TABLE equipment(EquipmentID INTEGER PRIMARY KEY,UnitNum TEXT,UnitType INTEGER)";
		db.execSQL(CREATE_EQUIPMENT);
		Log.w("Table", "Equipment Created");
		
		String CREATE_CARRIER = "CREATE TABLE carriers(ID INTEGER PRIMARY KEY,LegalName TEXT)";
		db.execSQL(CREATE_CARRIER);
		Log.w("Table", "Carrier Created");
		
		// Column order must stay as written: PayableChargeTypeHelper.getAll reads this table by
		// position 0 to 13, and its own onCreate repeats this definition for the same file.
		String CREATE_PAYABLE_CHARGE_TYPE = "CREATE TABLE payablechargetypes(PayableChargeTypeID INTEGER PRIMARY KEY,Name TEXT,DescriptionDefault TEXT,UnitsDefaultType INTEGER,UnitsDefaultValue REAL,UnitrateDefaultType INTEGER,UnitRateDefaultValue REAL,UnitRateDefaultValueType INTEGER,UnitRateDefaultValueCanFunds INTEGER,ServiceNum TEXT,DependsOnReceivableChargeTypes INTEGER,Category INTEGER,HighSecurity INTEGER,Obsolete INTEGER)";
		db.execSQL(CREATE_PAYABLE_CHARGE_TYPE);
		Log.w("Table", "Payable Charge Types Created");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		//Elimina las tablas anteriores si es que existen 
		if (newVersion > oldVersion) {
			// IF EXISTS lets this run when a table was never created, such as a file first created
			// by PayableChargeTypeHelper with only payablechargetypes.
			db.execSQL("DROP TABLE IF EXISTS customers");
			db.execSQL("DROP TABLE IF EXISTS invoicegroups");
			db.execSQL("DROP TABLE IF EXISTS locations");
			db.execSQL("DROP TABLE IF EXISTS orders");
			db.execSQL("DROP TABLE IF EXISTS shipments");
			db.execSQL("DROP TABLE IF EXISTS contacts");
			db.execSQL("DROP TABLE IF EXISTS branches");
			db.execSQL("DROP TABLE IF EXISTS personnel");
			db.execSQL("DROP TABLE IF EXISTS configuration");
			db.execSQL("DROP TABLE IF EXISTS equipmenttypes");
			db.execSQL("DROP TABLE IF EXISTS provinces");
			db.execSQL("DROP TABLE IF EXISTS countries");
			db.execSQL("DROP TABLE IF EXISTS taxtypes");
			db.execSQL("DROP TABLE IF EXISTS receivablechargetypes");
			db.execSQL("DROP TABLE IF EXISTS equipment");
			db.execSQL("DROP TABLE IF EXISTS dispatches");
			db.execSQL("DROP TABLE IF EXISTS carriers");
			db.execSQL("DROP TABLE IF EXISTS payablechargetypes");			
		
			//Se crea las nuevas tablas
			onCreate(db);
		}		
	}
}
