-- Seed of the stand-in TMS database (stands in for the transport-management SQL Server's data):
-- only what the app cannot create itself. Logins (passwords in portal.sql): DISPATCHER may do every
-- operation, DRIVER only the dispatch ones.
INSERT INTO Branches (BranchName) VALUES ('Head Office');

INSERT INTO personnel_spi (LoginID, Name, isDriver) VALUES ('DISPATCHER', 'Dana Dispatcher', FALSE), ('DRIVER', 'Dave Driver', TRUE);

INSERT INTO Permissions (LoginID, Operation) SELECT 'DISPATCHER', Operation FROM (VALUES ('Operations/Customers/Add'),
  ('Operations/Customers/View'), ('Operations/Customers/EditCredit'), ('Operations/Customers/EditCreditLimit'),
  ('Operations/Customers/EditCreditTerms'), ('Operations/Locations/Add'), ('Operations/Locations/Edit'),
  ('Operations/Locations/View'), ('Operations/Orders/Add'), ('Operations/Orders/Edit'), ('Operations/Orders/View'),
  ('Operations/Quotes/Add'), ('Operations/Quotes/Edit'), ('Operations/Quotes/View'), ('Operations/Dispatches/Add'),
  ('Operations/Dispatches/View'), ('Operations/Vendors/View'), ('Operations/Load/ResourceAdvertising')) AS o(Operation);
INSERT INTO Permissions (LoginID, Operation) VALUES ('DRIVER', 'Operations/Dispatches/Add'), ('DRIVER', 'Operations/Dispatches/View');

INSERT INTO Configuration (OrderUserDef1, OrderUserDef1Required, ShipmentUserDef1, DispatchUserDef1, QuoteUserDef1,
  LocationUserDef1, CustomerUserDef1, QSDUserDefFlag1, QSDUserDefFlag1Default, DefaultDaysPastEffectiveDateForQuoteExpiry)
  VALUES ('PO Number', TRUE, 'Seal Number', 'Trailer', 'Reference', 'Dock Hours', 'Region', 'Hazardous', 0, 30);

INSERT INTO TaxTypes (Name, Rate, IsGSTHST) VALUES ('GST', 0.05, TRUE), ('HST', 0.13, TRUE), ('PST', 0.07, FALSE), ('Exempt', 0, FALSE);

INSERT INTO ReceivableChargeTypes (Name, DescriptionDefault, UnitsDefaultType, UnitsDefaultValue, UnitRateDefaultValue, ServiceNum, IsFSC, FSCChargeableDefault, Category)
  VALUES ('Line Haul', 'Line haul', 1, 1, 0, '100', FALSE, TRUE, 1), ('Fuel Surcharge', 'Fuel surcharge', 1, 1, 0, '200', TRUE, FALSE, 2),
         ('Detention', 'Detention per hour', 2, 1, 75, '300', FALSE, FALSE, 3);
INSERT INTO PayableChargeTypes (Name, DescriptionDefault, UnitsDefaultType, UnitsDefaultValue, UnitRateDefaultValue, ServiceNum, Category)
  VALUES ('Carrier Line Haul', 'Carrier line haul', 1, 1, 0, '500', 1), ('Carrier Fuel', 'Carrier fuel surcharge', 1, 1, 0, '600', 2);

INSERT INTO ARServiceCodes (Name) VALUES ('Standard'), ('Expedited'), ('LTL');
INSERT INTO EquipmentTypes (FullPath) VALUES ('Van\53 Dry Van'), ('Reefer\53 Reefer'), ('Flatbed\48 Flatbed'), ('Straight Truck\26 Box');
INSERT INTO Equipment (UnitNum, DriverID) VALUES ('T101', 2), ('T102', NULL), ('V201', NULL);

INSERT INTO Countries (Name) VALUES ('Canada'), ('United States');
INSERT INTO Provinces (ShortName, Name, Country) VALUES ('AB', 'Alberta', 'Canada'), ('BC', 'British Columbia', 'Canada'),
  ('MB', 'Manitoba', 'Canada'), ('NB', 'New Brunswick', 'Canada'), ('NS', 'Nova Scotia', 'Canada'), ('ON', 'Ontario', 'Canada'),
  ('QC', 'Quebec', 'Canada'), ('SK', 'Saskatchewan', 'Canada'), ('MI', 'Michigan', 'United States'),
  ('NY', 'New York', 'United States'), ('OH', 'Ohio', 'United States'), ('PA', 'Pennsylvania', 'United States');

INSERT INTO Carriers (InternalName, LegalName, Website, DisAddress, DisCity, DisProvince, DisPostalCode, DisCountry, DisPhone, DisTollFree, DisFAX)
  VALUES ('NORTHWAY', 'Northway Freight Ltd.', 'northway.example.com', '12 Depot Rd', 'Toronto', 'ON', 'M1A 1A1', 'Canada', '416-555-0101', '800-555-0101', '416-555-0102'),
         ('LAKESHORE', 'Lakeshore Carriers Inc.', '', '400 Harbour St', 'Buffalo', 'NY', '14201', 'United States', '716-555-0150', '', ''),
         ('PRAIRIE', 'Prairie Haulage Co.', '', '9 Grain Ave', 'Winnipeg', 'MB', 'R2C 0A1', 'Canada', '204-555-0190', '888-555-0190', '');
INSERT INTO Contacts (CarrierID, Name, Phone, TollFree, FAX, Extension)
  VALUES (1, 'Nora Weiss', '416-555-0111', '800-555-0101', '416-555-0102', '21'),
         (1, 'Ben Ortiz', '416-555-0112', '', '', ''),
         (2, 'Lee Park', '716-555-0151', '', '', '4'),
         (3, 'Ada Brandt', '204-555-0191', '888-555-0190', '', '');
