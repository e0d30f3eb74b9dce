// Stand-in for the transport-management web API (see the class comment); not the product's own code.
package com.garvifen.androidcms.standin;

import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the transport-management web API: every endpoint the app calls, routed
 * case-insensitively, each answer computed from the shared store.
 */
final class Api {

    static final class Reply {
        final int status;
        final String type;
        final String body;

        Reply(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** One decoded request. */
    private static final class Req {
        String[] path;
        final Map<String, String> query = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, String> form = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, byte[]> files = new HashMap<>();

        String q(String name) {
            String v = query.get(name);
            return v == null || v.equalsIgnoreCase("null") ? "" : v.trim();
        }
    }

    private static final Pattern ROUTE_ENTRY = Pattern.compile("routePlan\\[(\\d+)]", Pattern.CASE_INSENSITIVE);

    private static final String CUSTOMER = "SELECT c.*, COALESCE(c.BranchID, 0) AS BranchID, COALESCE(c.SalesRepID, 0) AS SalesRepID,"
            + " COALESCE(c.AccountRepID, 0) AS AccountRepID, b.BranchName, sr.Name AS SalesRepName, ar.Name AS AccountRepName"
            + " FROM Customers c LEFT JOIN Branches b ON b.BranchID = c.BranchID"
            + " LEFT JOIN personnel_spi sr ON sr.PersonnelID = c.SalesRepID LEFT JOIN personnel_spi ar ON ar.PersonnelID = c.AccountRepID";
    private static final String CONTACT = "SELECT * FROM Contacts";
    private static final String CHARGE = ", COALESCE(Tax2TypeID, 0) AS Tax2TypeID";
    private static final String SHIPMENT = "SELECT s.*, COALESCE(s.ShipLocationTemplateID, 0) AS ShipLocationTemplateID,"
            + " COALESCE(s.ConsLocationTemplateID, 0) AS ConsLocationTemplateID, sl.InternalName AS ShipLoc, cl.InternalName AS ConsLoc"
            + " FROM Shipments s LEFT JOIN LocationTemplates sl ON sl.LocationTemplateID = s.ShipLocationTemplateID"
            + " LEFT JOIN LocationTemplates cl ON cl.LocationTemplateID = s.ConsLocationTemplateID";
    private static final String IN_GROUP = " s.InvoiceID IN (SELECT InvoiceID FROM Invoices WHERE InvoiceGroupID = ?)";
    /** Stops of an invoice's shipments, for the order status. */
    private static final String STOPS = " FROM Shipments s JOIN DispatchLocationShipments x ON x.ShipmentID = s.ShipmentID"
            + " JOIN DispatchLocations dl ON dl.DispatchLocationID = x.DispatchLocationID WHERE s.InvoiceID = i.InvoiceID";
    private static final String ORDERS = "SELECT i.InvoiceGroupID, i.InvoiceID, CASE WHEN i.DatePosted IS NOT NULL THEN 7"
            + " WHEN i.DateReadyForPosting IS NOT NULL THEN 8 WHEN NOT EXISTS (SELECT 1" + STOPS + ") THEN 1"
            + " WHEN EXISTS (SELECT 1 FROM Shipments s WHERE s.InvoiceID = i.InvoiceID AND NOT EXISTS"
            + " (SELECT 1 FROM DispatchLocationShipments x WHERE x.ShipmentID = s.ShipmentID)) THEN 2"
            + " WHEN NOT EXISTS (SELECT 1" + STOPS + " AND dl.Arrived) THEN 3"
            + " WHEN EXISTS (SELECT 1" + STOPS + " AND dl.PickDrop = 1 AND NOT dl.Departed) THEN 5 ELSE 6 END AS InvoiceStatus,"
            + " i.InvoiceNum, i.DateCreated, i.DateReadyForPosting, i.DatePosted,"
            + " (SELECT MIN(s.ShipDate) FROM Shipments s WHERE s.InvoiceID = i.InvoiceID) AS PickupDate,"
            + " (SELECT MAX(dl.ArrivalDate)" + STOPS + " AND dl.PickDrop = 1 AND dl.Arrived) AS ActualDeliveryDate,"
            + " i.AdvertiseLoad, cu.InternalName AS CustomerInternalName, bk.Name AS BookedBy,"
            + " sl.CompanyName AS ShipLocationCompany, sl.City AS ShipLocationCity, sl.Province AS ShipLocationState,"
            + " cl.CompanyName AS ConsLocationCompany, cl.City AS ConsLocationCity, cl.Province AS ConsLocationState,"
            + " ct.Name AS ContactName, ct.Phone AS ContactPhone"
            + " FROM Invoices i LEFT JOIN Customers cu ON cu.ID = i.CustomerID LEFT JOIN personnel_spi bk ON bk.PersonnelID = i.BookedByID"
            + " LEFT JOIN Contacts ct ON ct.ID = i.ContactID"
            + " LEFT JOIN Shipments fs ON fs.ShipmentID = (SELECT MIN(ShipmentID) FROM Shipments WHERE InvoiceID = i.InvoiceID)"
            + " LEFT JOIN LocationTemplates sl ON sl.LocationTemplateID = fs.ShipLocationTemplateID"
            + " LEFT JOIN LocationTemplates cl ON cl.LocationTemplateID = fs.ConsLocationTemplateID"
            + " WHERE CAST(i.InvoiceNum AS VARCHAR) LIKE ? AND COALESCE(cu.InternalName, '') LIKE ? ORDER BY i.InvoiceID DESC";
    private static final String DISPATCHES = "SELECT d.DispatchID, d.DateCreated,"
            + " CASE WHEN NOT EXISTS (SELECT 1 FROM DispatchLocations dl WHERE dl.DispatchID = d.DispatchID AND dl.Arrived) THEN 0"
            + " WHEN EXISTS (SELECT 1 FROM DispatchLocations dl WHERE dl.DispatchID = d.DispatchID AND NOT dl.Departed) THEN 1"
            + " ELSE 2 END AS DispatchStatus,"
            + " (SELECT lt.InternalName FROM DispatchLocations dl JOIN LocationTemplates lt ON lt.LocationTemplateID = dl.LocationTemplateID"
            + " WHERE dl.DispatchID = d.DispatchID ORDER BY dl.DispatchLocationID FETCH FIRST 1 ROWS ONLY) AS PickupLocation,"
            + " (SELECT lt.InternalName FROM DispatchLocations dl JOIN LocationTemplates lt ON lt.LocationTemplateID = dl.LocationTemplateID"
            + " WHERE dl.DispatchID = d.DispatchID ORDER BY dl.DispatchLocationID DESC FETCH FIRST 1 ROWS ONLY) AS DeliveryLocation,"
            + " p.Name AS DispatchRep FROM Dispatches d LEFT JOIN personnel_spi p ON p.PersonnelID = d.DispatchRepID WHERE ";
    private static final String ROUTE_PLAN = "SELECT * FROM (SELECT s.%1$sLocationTemplateID AS LocationTemplateID, lt.InternalName,"
            + " s.ShipmentID, s.%1$sDate AS \"Date\", s.Description, s.Weight, s.Packages, s.Length, s.Width, s.Height,"
            + " s.%1$sRefNum AS RefNum, %2$d AS PickDrop FROM Shipments s"
            + " LEFT JOIN LocationTemplates lt ON lt.LocationTemplateID = s.%1$sLocationTemplateID WHERE" + IN_GROUP
            + " AND NOT EXISTS (SELECT 1 FROM DispatchLocationShipments x WHERE x.ShipmentID = s.ShipmentID))";

    private final StandInServer server;

    Api(StandInServer server) {
        this.server = server;
    }

    Reply handle(String method, String target, String contentType, byte[] body) {
        Req r = new Req();
        int qm = target.indexOf('?');
        List<String> segs = new ArrayList<>();
        for (String s : (qm < 0 ? target : target.substring(0, qm)).split("/")) {
            if (!s.isEmpty()) {
                segs.add(URLDecoder.decode(s, StandardCharsets.UTF_8));
            }
        }
        r.path = segs.toArray(new String[0]);
        if (qm >= 0) {
            parse(target.substring(qm + 1), StandardCharsets.UTF_8, r.query);
        }
        String ct = contentType.toLowerCase();
        if (ct.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.ISO_8859_1), charset(contentType), r.form);
        } else if (ct.startsWith("multipart/form-data")) {
            multipart(body, contentType, r);
        }
        if (r.path.length >= 2 && r.path[0].equalsIgnoreCase("account") && r.path[1].equalsIgnoreCase("login")) {
            return login(r);
        }
        try (Connection c = server.tms()) {
            c.setAutoCommit(false);
            try {
                String out = route(new Store(c), r);
                c.commit();
                return new Reply(out == null ? 404 : 200, "application/json",
                        out == null ? Store.envelope(Collections.emptyList(), false, null,
                                Collections.singletonList("No such endpoint: " + method + " " + target)) : out);
            } catch (Store.Refusal e) {
                c.rollback();
                return new Reply(200, "application/json", refuse(e.getMessage()));
            }
        } catch (Exception e) {
            return new Reply(500, "application/json", refuse(e.toString()));
        }
    }

    // ---- answers ----

    private static String refuse(String message) {
        return Store.envelope(Collections.emptyList(), false, null, Collections.singletonList(message));
    }

    private static String data(List<Map<String, Object>> rows) {
        return Store.envelope(rows, true, null, Collections.emptyList());
    }

    private static String one(List<Map<String, Object>> rows, String what) {
        if (rows.isEmpty()) {
            throw new Store.Refusal(what + " not found");
        }
        return data(rows.subList(0, 1));
    }

    private static String result(boolean result) {
        return Store.envelope(Collections.emptyList(), result, null, Collections.emptyList());
    }

    private static String created(int id) {
        return Store.envelope(Collections.emptyList(), true, id, Collections.emptyList());
    }

    private static String changed(int count, String what) {
        if (count == 0) {
            throw new Store.Refusal(what + " not found");
        }
        return result(true);
    }

    // ---- routes ----

    private String route(Store s, Req r) throws Exception {
        String[] path = r.path;
        if (path.length == 0) {
            return null;
        }
        String controller = path[0].toLowerCase();
        if (controller.equals("permission")) {
            return result(s.value("SELECT 1 FROM Permissions WHERE LoginID = ? AND Operation = ?", login(s, r),
                    String.join("/", java.util.Arrays.copyOfRange(path, 1, path.length))) != null);
        }
        String key = controller;
        if (path.length == 2) {
            key += path[1].trim().matches("-?\\d+|null|") ? "/{}" : "/" + path[1].toLowerCase();
        } else if (path.length == 3) {
            key += "/{}/" + path[2].toLowerCase();
        } else if (path.length > 3) {
            return null;
        }
        String id = path.length >= 2 ? path[1] : null;
        int page = Math.max(1, intOf(r.q("page"), 1));
        int amount = Math.max(1, intOf(r.q("amount"), 10));
        String paged = " OFFSET " + (page - 1) * amount + " ROWS FETCH NEXT " + amount + " ROWS ONLY";
        Map<String, Object> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        values.putAll(r.form);
        switch (key) {
            // account
            case "account/logout":
                s.exec("DELETE FROM ApiSessions WHERE Token = ?", r.q("token"));
                return result(true);
            case "account/getdriverstatus":
            case "account/getloginid":
            case "account/getpersonnelid":
                return one(s.rows("SELECT * FROM personnel_spi WHERE LoginID = ?", login(s, r)), "Personnel");
            case "configuration/get":
                return one(s.rows("SELECT * FROM Configuration ORDER BY ID"), "Configuration");

            // customers and contacts
            case "customer/searchlist":
                return data(s.rows("SELECT * FROM Customers WHERE InternalName LIKE ? OR LegalName LIKE ? ORDER BY InternalName" + paged, like(r.q("customerName")), like(r.q("customerName"))));
            case "customer/{}/getfull":
                return one(s.rows(CUSTOMER + " WHERE c.ID = ?", customerId(s, id)), "Customer");
            case "customer/getbyinternalname":
                return one(s.rows(CUSTOMER + " WHERE c.InternalName = ?", r.q("InternalName")), "Customer");
            case "mobile/getcustomersforspinner":
                return data(s.rows("SELECT * FROM Customers ORDER BY InternalName"));
            case "customer/{}/getcontacts":
                return data(s.rows(CONTACT + " WHERE CustomerID = ? ORDER BY ID", customerId(s, id)));
            case "customer/getcontacts":
                return data(s.rows(CONTACT + " WHERE CustomerID = (SELECT ID FROM Customers WHERE InternalName = ?) ORDER BY ID",
                        r.q("InternalName")));
            case "customer/create":
                unique(s, "Customers", r.form.get("InternalName"));
                return created(s.insert("Customers", values));
            case "customer/{}/createcontact":
                values.put("CustomerID", customerId(s, id));
                values.remove("CarrierID");
                return created(s.insert("Contacts", values));

            // carriers
            case "carrier/searchlist":
                return data(s.rows("SELECT * FROM Carriers WHERE (InternalName LIKE ? OR LegalName LIKE ?) AND COALESCE(DisCity, '') LIKE ?"
                        + " AND COALESCE(DisProvince, '') LIKE ? ORDER BY LegalName" + paged,
                        like(r.q("carrierName")), like(r.q("carrierName")), like(r.q("city")), like(r.q("province"))));
            case "carrier/{}":
                return one(s.rows("SELECT * FROM Carriers WHERE ID = ?", num(id)), "Carrier");
            case "carrier/{}/getcontacts":
                return data(s.rows(CONTACT + " WHERE CarrierID = ? ORDER BY ID", num(id)));
            case "mobile/getcarriersforspinner":
                return data(s.rows("SELECT * FROM Carriers ORDER BY InternalName"));

            // locations, countries, provinces
            case "location/getlist":
                return data(s.rows("SELECT * FROM LocationTemplates ORDER BY InternalName" + paged));
            case "location/{}":
                return one(s.rows("SELECT * FROM LocationTemplates WHERE LocationTemplateID = ?", num(id)), "Location");
            case "mobile/getlocationsforspinner":
                return data(s.rows("SELECT * FROM LocationTemplates WHERE NOT Obsolete ORDER BY InternalName"));
            case "location/create":
                unique(s, "LocationTemplates", r.form.get("InternalName"));
                return created(s.insert("LocationTemplates", values));
            case "country/getlist":
                return data(s.rows("SELECT Name FROM Countries ORDER BY CountryID"));
            case "province/getlist":
                return data(s.rows("SELECT * FROM Provinces ORDER BY ProvinceID"));

            // quotes and quote charges
            case "quote/getlist":
                // no location is 0, which the quote editor keeps as "none"
                return data(s.rows("SELECT q.*, COALESCE(q.OriginLocationID, 0) AS OriginLocationID,"
                        + " COALESCE(q.DestLocationID, 0) AS DestLocationID FROM Quotes q ORDER BY QuoteID DESC" + paged));
            case "quote/{}/getfull":
                return one(s.rows("SELECT q.*, COALESCE(q.BranchID, 0) AS BranchID, COALESCE(q.CustomerID, 0) AS CustomerID,"
                        + " COALESCE(q.AccountRepID, 0) AS AccountRepID, COALESCE(q.SalesRepID, 0) AS SalesRepID,"
                        + " COALESCE(q.AssignedToID, 0) AS AssignedToID, c1.Name AS Contact1Name, c1.Phone AS Contact1Phone,"
                        + " c2.Name AS Contact2Name, c2.Phone AS Contact2Phone, cu.LegalName AS CustLegalName, ar.Name AS AccountRepName,"
                        + " sr.Name AS SalesRepName, asg.Name AS AssignedToName, b.BranchName, sc.Name AS ServiceCodeName FROM Quotes q"
                        + " LEFT JOIN Contacts c1 ON c1.ID = q.ContactID LEFT JOIN Contacts c2 ON c2.ID = q.Contact2ID"
                        + " LEFT JOIN Customers cu ON cu.ID = q.CustomerID LEFT JOIN personnel_spi ar ON ar.PersonnelID = q.AccountRepID"
                        + " LEFT JOIN personnel_spi sr ON sr.PersonnelID = q.SalesRepID LEFT JOIN personnel_spi asg ON asg.PersonnelID = q.AssignedToID"
                        + " LEFT JOIN Branches b ON b.BranchID = q.BranchID LEFT JOIN ARServiceCodes sc ON sc.ARServiceCodeID = q.ServiceCodeID"
                        + " WHERE q.QuoteID = ?", num(id)), "Quote");
            case "quote/{}/getquotecharges":
                return data(s.rows("SELECT *" + CHARGE + " FROM QuoteCharges WHERE QuoteID = ? ORDER BY IndexForQuote, QuoteChargeID", num(id)));
            case "quote/create":
                values.put("DateCreated", new Timestamp(System.currentTimeMillis()));
                return created(s.insert("Quotes", values));
            case "quote/{}/update":
                values.remove("QuoteID");
                return changed(s.update("Quotes", "QuoteID", num(id), values), "Quote");
            case "quote/{}/createcharge":
                values.remove("QuoteChargeID");
                // fall through
            case "quote/{}/updatecharge":
                return charge(s, "QuoteCharges", "QuoteChargeID", "QuoteID", "IndexForQuote", num(id), values);
            case "quotecharge/{}":
                return delete(s, "QuoteCharges", "QuoteChargeID", id);
            case "quote/{}/advertiseload":
                return changed(s.exec("UPDATE Quotes SET AdvertiseLoad = NOT AdvertiseLoad WHERE QuoteID = ?", num(id)), "Quote");
            case "quote/{}/converttoinvoice":
                return convert(s, r, num(id));

            // orders, shipments, receivables
            case "mobile/searchorderlist":
                return data(s.rows(ORDERS + paged, like(r.q("invoiceNum")), like(r.q("customerName"))));
            case "invoice/{}/getfull":
                return one(s.rows("SELECT i.*, COALESCE(i.CustomerID, 0) AS CustomerID, COALESCE(i.ContactID, 0) AS ContactID,"
                        + " cu.InternalName AS CustomerName, ct.Name AS ContactName, ct.Phone AS ContactPhone, ct.TollFree AS ContactTollFree,"
                        + " sr.Name AS SalesRepName, ar.Name AS AccountRepName, bk.Name AS BookedByName, b.BranchName FROM Invoices i"
                        + " LEFT JOIN Customers cu ON cu.ID = i.CustomerID LEFT JOIN Contacts ct ON ct.ID = i.ContactID"
                        + " LEFT JOIN personnel_spi sr ON sr.PersonnelID = cu.SalesRepID LEFT JOIN personnel_spi ar ON ar.PersonnelID = cu.AccountRepID"
                        + " LEFT JOIN personnel_spi bk ON bk.PersonnelID = i.BookedByID LEFT JOIN Branches b ON b.BranchID = cu.BranchID"
                        + " WHERE i.InvoiceID = ?", num(id)), "Invoice");
            case "invoice/{}/isposted":
                return result(s.value("SELECT DatePosted FROM Invoices WHERE InvoiceID = ?", num(id)) != null);
            case "invoice/{}/getreceivables":
                return data(s.rows("SELECT *" + CHARGE + " FROM ReceivableCharges WHERE InvoiceID = ? ORDER BY IndexForOrder, ReceivableChargeID", num(id)));
            case "invoice/{}/getshipmentlist":
                return data(s.rows(SHIPMENT + " WHERE s.InvoiceID = ? ORDER BY s.ShipmentID", num(id)));
            case "mobile/getshipmentsforview":
            case "mobile/getshipmentsforfragment":
                return data(s.rows(SHIPMENT + " WHERE" + IN_GROUP + " ORDER BY s.ShipmentID", num(r.q("InvoiceGroupID"))));
            case "invoice/{}/getdispatches":
                return data(s.rows("SELECT DISTINCT d.DispatchID, COALESCE(ca.InternalName, e.UnitNum, '') AS Name FROM Dispatches d"
                        + " JOIN DispatchLocations dl ON dl.DispatchID = d.DispatchID"
                        + " JOIN DispatchLocationShipments x ON x.DispatchLocationID = dl.DispatchLocationID"
                        + " JOIN Shipments s ON s.ShipmentID = x.ShipmentID LEFT JOIN Carriers ca ON ca.ID = d.MovedByCarrierID"
                        + " LEFT JOIN Equipment e ON e.EquipmentID = d.MovedByTractorID WHERE" + IN_GROUP + " ORDER BY d.DispatchID", num(id)));
            case "mobile/createinvoice":
                values.put("BookedByID", personnelId(s, r));
                values.put("DateCreated", new Timestamp(System.currentTimeMillis()));
                return created(newInvoice(s, values));
            case "mobile/updatecreateinvoice":
                return changed(s.update("Invoices", "InvoiceID", num(r.form.get("InvoiceID")), values), "Invoice");
            case "invoice/{}/updatecustomer":
            case "invoice/{}/updatecontact":
                values.keySet().retainAll(Collections.singleton(key.endsWith("customer") ? "CustomerID" : "ContactID"));
                return changed(s.update("Invoices", "InvoiceID", num(id), values), "Invoice");
            case "invoice/{}/createshipment":
                values.remove("ShipmentID");
                // fall through
            case "invoice/{}/updatecreateshipment":
                return charge(s, "Shipments", "ShipmentID", "InvoiceID", null, num(id), values);
            case "invoice/{}/createreceivable":
                values.remove("ReceivableChargeID");
                // fall through
            case "invoice/{}/updatecreatereceivable":
                return charge(s, "ReceivableCharges", "ReceivableChargeID", "InvoiceID", "IndexForOrder", num(id), values);
            case "shipment/{}":
                return delete(s, "Shipments", "ShipmentID", id);
            case "receivablecharge/{}":
                return delete(s, "ReceivableCharges", "ReceivableChargeID", id);
            case "invoice/{}/advertiseload":
                return changed(s.exec("UPDATE Invoices SET AdvertiseLoad = NOT AdvertiseLoad WHERE InvoiceGroupID = ?", num(id)), "Order");
            case "shipment/{}/uploadsignature":
                return upload(s, r, "ShipmentID", num(id));
            case "dispatchlocation/uploadpicture":
                return upload(s, r, "DispatchID", intOf(r.form.get("dispatchID"), 0) > 0 ? intOf(r.form.get("dispatchID"), 0) : null);

            // lookup lists
            case "taxtype/getlist":
                return data(s.rows("SELECT * FROM TaxTypes ORDER BY TaxTypeID"));
            case "receivablechargetype/getlist":
                return data(s.rows("SELECT * FROM ReceivableChargeTypes ORDER BY ReceivableChargeTypeID"));
            case "payablechargetype/getlist":
                return data(s.rows("SELECT * FROM PayableChargeTypes ORDER BY PayableChargeTypeID"));
            case "arservicecode/getlist":
                return data(s.rows("SELECT * FROM ARServiceCodes ORDER BY ARServiceCodeID"));
            case "equipmenttype/getlist":
                return data(s.rows("SELECT FullPath FROM EquipmentTypes ORDER BY EquipmentTypeID"));
            case "mobile/getequipmentforspinner":
                return data(s.rows("SELECT * FROM Equipment ORDER BY UnitNum"));

            // dispatches
            case "dispatch/getlistdispatcher": {
                Timestamp day = Store.date(r.q("date"));
                return data(s.rows(DISPATCHES + "CAST(d.DateCreated AS DATE) = CAST(? AS DATE) OR EXISTS (SELECT 1 FROM DispatchLocations dl"
                        + " WHERE dl.DispatchID = d.DispatchID AND CAST(dl.ScheduledDate AS DATE) = CAST(? AS DATE)) ORDER BY d.DispatchID DESC",
                        day, day));
            }
            case "dispatch/getlistdriver":
                return data(s.rows(DISPATCHES + "EXISTS (SELECT 1 FROM DispatchSegments g WHERE g.DispatchID = d.DispatchID"
                        + " AND ? IN (g.Driver1ID, g.Driver2ID)) ORDER BY d.DispatchID DESC", personnelId(s, r)));
            case "mobile/getdispatchview":
                return one(s.rows("SELECT d.*, p.Name AS DispatchRep, ca.InternalName AS Carrier, ct.Name AS CarrierContact,"
                        + " e.UnitNum AS Tractor FROM Dispatches d LEFT JOIN personnel_spi p ON p.PersonnelID = d.DispatchRepID"
                        + " LEFT JOIN Carriers ca ON ca.ID = d.MovedByCarrierID LEFT JOIN Contacts ct ON ct.ID = d.MovedByContactID"
                        + " LEFT JOIN Equipment e ON e.EquipmentID = d.MovedByTractorID WHERE d.DispatchID = ?",
                        num(r.q("DispatchID"))), "Dispatch");
            case "mobile/getdispatchlocations":
                return data(s.rows("SELECT dl.DispatchLocationID, lt.InternalName, lt.Address, lt.PostalCode, lt.City, lt.Province,"
                        + " CASE dl.PickDrop WHEN 0 THEN 'Pick-up' ELSE 'Delivery' END AS Type, s.Description, s.Weight, s.Length,"
                        + " s.Width, s.Height, dl.ArrivalDate, dl.Arrived, dl.DepartDate, dl.Departed FROM DispatchLocations dl"
                        + " LEFT JOIN LocationTemplates lt ON lt.LocationTemplateID = dl.LocationTemplateID"
                        + " LEFT JOIN DispatchLocationShipments x ON x.DispatchLocationID = dl.DispatchLocationID"
                        + " LEFT JOIN Shipments s ON s.ShipmentID = x.ShipmentID WHERE dl.DispatchID = ?"
                        + " ORDER BY dl.DispatchLocationID, s.ShipmentID", num(r.q("DispatchID"))));
            case "dispatch/{}/getinvoices":
                return data(s.rows("SELECT DISTINCT i.InvoiceID, i.InvoiceNum FROM Invoices i JOIN Shipments s ON s.InvoiceID = i.InvoiceID"
                        + " JOIN DispatchLocationShipments x ON x.ShipmentID = s.ShipmentID"
                        + " JOIN DispatchLocations dl ON dl.DispatchLocationID = x.DispatchLocationID WHERE dl.DispatchID = ?"
                        + " ORDER BY i.InvoiceID", num(id)));
            case "dispatch/gettemprouteplan": {
                int group = num(r.q("InvoiceGroupID"));
                s.exec("UPDATE ApiSessions SET RoutePlanGroupID = ? WHERE Token = ?", group, r.q("token"));
                return data(s.rows(String.format(ROUTE_PLAN, "Ship", 0) + " UNION ALL " + String.format(ROUTE_PLAN, "Cons", 1)
                        + " ORDER BY PickDrop, ShipmentID", group, group));
            }
            case "dispatch/create":
                return createDispatch(s, r, values);
            case "dispatch/createroute":
                return createRoute(s, r);
            case "dispatchlocation/{}/updatearrival":
                return changed(s.exec("UPDATE DispatchLocations SET ArrivalDate = ?, Arrived = TRUE WHERE DispatchLocationID = ?",
                        Store.date(String.valueOf(r.form.get("Date")).trim()), num(id)), "Dispatch location");
            case "dispatchlocation/{}/updatedeparture":
                return changed(s.exec("UPDATE DispatchLocations SET DepartDate = ?, Departed = TRUE WHERE DispatchLocationID = ?",
                        Store.date(String.valueOf(r.form.get("Date")).trim()), num(id)), "Dispatch location");
            case "dispatch/{}/updatecoordinates":
                values.put("DispatchID", num(id.replaceAll("\\s+", "")));
                return created(s.insert("DispatchCoordinates", values));

            // bills
            case "bill/createmobile":
                return created(s.insert("Bills", values));
            case "bill/{}/createpayable":
                values.put("BillID", num(id));
                values.remove("PayableID");
                return created(s.insert("Payables", values));

            // advertised equipment
            case "lmequipmentavailable/getlist":
                return data(s.rows("SELECT * FROM LMEquipmentAvailable ORDER BY AvailableDate, LMEquipmentAvailableID"));
            case "lmequipmentavailable/create":
                if (Store.date(String.valueOf(r.form.get("AvailableDate")).trim()) == null) {
                    throw new Store.Refusal("Available date not specified");
                }
                values.remove("LMEquipmentAvailableID");
                return created(s.insert("LMEquipmentAvailable", values));

            default:
                if (path.length == 3 && (controller.equals("customer") || controller.equals("location"))) {
                    return updateField(s, r, controller.equals("customer") ? "Customers" : "LocationTemplates",
                            controller.equals("customer") ? "ID" : "LocationTemplateID", num(id), path[2]);
                }
                return null;
        }
    }

    // ---- the jobs behind the routes ----

    private Reply login(Req r) {
        String user = r.form.get("username");
        String password = r.form.get("password");
        if (user == null || password == null) {
            return new Reply(200, "text/plain", "");
        }
        try (Connection portal = server.portal(); Connection tms = server.tms()) {
            Object loginId = new Store(portal).value("SELECT LoginID FROM Users WHERE Email = ? AND HashedPassword = ?",
                    user.trim(), md5(password + "androidportal"));
            if (loginId == null) {
                return new Reply(200, "text/plain", "");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            new Store(tms).exec("INSERT INTO ApiSessions (Token, LoginID) VALUES (?, ?)", token, loginId);
            return new Reply(200, "text/plain", token);
        } catch (Exception e) {
            return new Reply(500, "text/plain", "");
        }
    }

    static String md5(String text) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            b.append(String.format("%02x", x));
        }
        return b.toString();
    }

    private static String login(Store s, Req r) throws SQLException {
        Object login = s.value("SELECT LoginID FROM ApiSessions WHERE Token = ?", r.q("token"));
        if (login == null) {
            throw new Store.Refusal("Not logged in");
        }
        return (String) login;
    }

    private static int personnelId(Store s, Req r) throws SQLException {
        Object id = s.value("SELECT PersonnelID FROM personnel_spi WHERE LoginID = ?", login(s, r));
        if (id == null) {
            throw new Store.Refusal("No personnel record for this login");
        }
        return (Integer) id;
    }

    private static void unique(Store s, String table, String name) throws SQLException {
        if (name == null || name.trim().isEmpty()) {
            throw new Store.Refusal("Internal Name not specified");
        }
        if (s.value("SELECT 1 FROM " + table + " WHERE InternalName = ?", name.trim()) != null) {
            throw new Store.Refusal("Internal Name already exists: " + name.trim());
        }
    }

    private static int customerId(Store s, String id) throws SQLException {
        if (id != null && id.trim().matches("-?\\d+")) {
            return num(id);
        }
        Object found = s.value("SELECT ID FROM Customers WHERE InternalName = ?", id);
        if (found == null) {
            throw new Store.Refusal("Customer not found: " + id);
        }
        return (Integer) found;
    }

    /** Creates (id 0 or absent) or updates one child row of a quote or invoice: charges and shipments. */
    private static String charge(Store s, String table, String idColumn, String parentColumn, String indexColumn, int parent,
                                 Map<String, Object> v) throws SQLException {
        int id = intOf((String) v.get(idColumn), 0);
        v.remove(idColumn);
        v.put(parentColumn, parent);
        if (id > 0) {
            if (s.value("SELECT 1 FROM " + table + " WHERE " + idColumn + " = ? AND " + parentColumn + " = ?", id, parent) == null) {
                throw new Store.Refusal(table + " " + id + " not found");
            }
            s.update(table, idColumn, id, v);
            return result(true);
        }
        if (indexColumn != null) {
            v.put(indexColumn, ((Number) s.value("SELECT COUNT(*) + 1 FROM " + table + " WHERE " + parentColumn + " = ?", parent)).intValue());
        }
        return created(s.insert(table, v));
    }

    private static String delete(Store s, String table, String idColumn, String id) throws SQLException {
        return changed(s.exec("DELETE FROM " + table + " WHERE " + idColumn + " = ?", num(id)), table);
    }

    private static String updateField(Store s, Req r, String table, String idColumn, int id, String field) throws SQLException {
        String column = field.substring(6); // the app's fields are "update" + the column
        if (column.equalsIgnoreCase("InternalName")) {
            unique(s, table, r.form.get("value"));
        }
        Map<String, Object> v = new HashMap<>();
        v.put(column, r.form.get("value") == null ? "" : r.form.get("value"));
        return changed(s.update(table, idColumn, id, v), table);
    }

    /** A new invoice is its own invoice group, numbered by its id. */
    private static int newInvoice(Store s, Map<String, Object> v) throws SQLException {
        v.remove("InvoiceID");
        int id = s.insert("Invoices", v);
        s.exec("UPDATE Invoices SET InvoiceGroupID = ?, InvoiceNum = ? WHERE InvoiceID = ?", id, id, id);
        return id;
    }

    private static String convert(Store s, Req r, int quoteId) throws SQLException {
        Map<String, Object> quote = s.row("SELECT * FROM Quotes WHERE QuoteID = ?", quoteId);
        if (quote == null) {
            throw new Store.Refusal("Quote not found");
        }
        if ((Boolean) quote.get("Completed")) {
            throw new Store.Refusal("Quote already converted");
        }
        Map<String, Object> invoice = new HashMap<>();
        invoice.put("CustomerID", quote.get("CustomerID"));
        invoice.put("ContactID", quote.get("ContactID"));
        invoice.put("BookedByID", personnelId(s, r));
        invoice.put("DateCreated", new Timestamp(System.currentTimeMillis()));
        invoice.put("RelatedQuoteID", quoteId);
        invoice.put("Outstanding", s.value("SELECT COALESCE(SUM(Subtotal + Tax1 + Tax2), 0) FROM QuoteCharges WHERE QuoteID = ?", quoteId));
        for (int i = 1; i <= 4; i++) {
            invoice.put("UserDef" + i, quote.get("UserDef" + i));
        }
        int invoiceId = newInvoice(s, invoice);
        Map<String, Object> shipment = new HashMap<>(quote);
        shipment.put("InvoiceID", invoiceId);
        shipment.put("Description", quote.get("Commodity"));
        shipment.put("ShipLocationTemplateID", quote.get("OriginLocationID"));
        shipment.put("ConsLocationTemplateID", quote.get("DestLocationID"));
        shipment.put("ConsDate", quote.get("DeliveryDate"));
        for (String k : quote.keySet()) {
            if (k.startsWith("UserDef")) {
                shipment.remove(k);
            }
        }
        s.insert("Shipments", shipment);
        s.exec("INSERT INTO ReceivableCharges (InvoiceID, IndexForOrder, ReceivableChargeTypeID, DescriptionEdited, Description,"
                + " ClassEdited, ClassID, UnitsEdited, Units, UnitRateEdited, UnitRate, DiscountPercent, FSCChargable, Tax1TypeID,"
                + " Tax1Edited, Tax1, Tax2TypeID, Tax2Edited, Tax2, ARRateScheduleRateID) SELECT ?, IndexForQuote, ReceivableChargeTypeID,"
                + " DescriptionEdited, Description, ClassEdited, ClassID, UnitsEdited, Units, UnitRateEdited, UnitRate, DiscountPercent,"
                + " FSCChargable, Tax1TypeID, Tax1Edited, Tax1, Tax2TypeID, Tax2Edited, Tax2, ARRateScheduleRateID FROM QuoteCharges"
                + " WHERE QuoteID = ? ORDER BY QuoteChargeID", invoiceId, quoteId);
        s.exec("UPDATE Quotes SET Completed = TRUE, AdvertiseLoad = FALSE WHERE QuoteID = ?", quoteId);
        return created(invoiceId);
    }

    /** A dispatch and its segment; a company tractor brings its assigned driver, whom the notification poll tells. */
    private static String createDispatch(Store s, Req r, Map<String, Object> v) throws SQLException {
        v.remove("DispatchID");
        v.remove("DateCreated");
        v.put("DispatchRepID", personnelId(s, r));
        int id = s.insert("Dispatches", v);
        s.exec("INSERT INTO DispatchSegments (DispatchID, Driver1ID) VALUES (?, (SELECT DriverID FROM Equipment"
                + " WHERE EquipmentID = (SELECT MovedByTractorID FROM Dispatches WHERE DispatchID = ?)))", id, id);
        return created(id);
    }

    /**
     * routePlan[i] = DispatchID|LocationTemplateID|PickDrop|date|time. Stops at the same place with the same
     * PickDrop are one dispatch location; each stop takes the matching undispatched shipment of the invoice
     * group whose route plan this session asked for last.
     */
    private static String createRoute(Store s, Req r) throws SQLException {
        TreeMap<Integer, String> entries = new TreeMap<>();
        for (Map.Entry<String, String> e : r.form.entrySet()) {
            Matcher m = ROUTE_ENTRY.matcher(e.getKey());
            if (m.matches() && e.getValue() != null) {
                entries.put(Integer.parseInt(m.group(1)), e.getValue());
            }
        }
        Object group = s.value("SELECT RoutePlanGroupID FROM ApiSessions WHERE Token = ?", r.q("token"));
        for (String entry : entries.values()) {
            String[] fields = entry.split("\\|", -1);
            int dispatch = num(fields[0]);
            int location = num(fields[1]);
            int pickDrop = num(fields[2]);
            Timestamp when = Store.date((fields[3] + " " + fields[4]).trim());
            Object stop = s.value("SELECT DispatchLocationID FROM DispatchLocations WHERE DispatchID = ? AND LocationTemplateID = ?"
                    + " AND PickDrop = ?", dispatch, location, pickDrop);
            if (stop == null) {
                Map<String, Object> dl = new HashMap<>();
                dl.put("DispatchID", dispatch);
                dl.put("LocationTemplateID", location);
                dl.put("PickDrop", pickDrop);
                dl.put("ScheduledDate", when);
                stop = s.insert("DispatchLocations", dl);
            }
            String side = pickDrop == 0 ? "Ship" : "Cons";
            Object shipment = s.value("SELECT MIN(s.ShipmentID) FROM Shipments s WHERE" + IN_GROUP + " AND s." + side
                    + "LocationTemplateID = ? AND NOT EXISTS (SELECT 1 FROM DispatchLocationShipments x JOIN DispatchLocations dl"
                    + " ON dl.DispatchLocationID = x.DispatchLocationID WHERE x.ShipmentID = s.ShipmentID AND dl.PickDrop = ?)",
                    group, location, pickDrop);
            if (shipment != null) {
                s.exec("INSERT INTO DispatchLocationShipments (DispatchLocationID, ShipmentID) VALUES (?, ?)", stop, shipment);
            }
        }
        return result(true);
    }

    private static String upload(Store s, Req r, String column, Integer id) throws SQLException {
        Map<String, Object> v = new HashMap<>();
        v.put(column, id);
        v.put("Subject", r.form.get("subject"));
        v.put("Note", r.form.get("note"));
        v.put("Data", r.files.get("File"));
        return created(s.insert("Attachments", v));
    }

    // ---- decoding ----

    private static int num(String id) {
        try {
            return Integer.parseInt(id.trim());
        } catch (RuntimeException e) {
            throw new Store.Refusal("Not an id: " + id);
        }
    }

    private static int intOf(String text, int fallback) {
        try {
            return (int) Math.round(Double.parseDouble(text.trim()));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String like(String text) {
        return "%" + text.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%";
    }

    private static Charset charset(String contentType) {
        Matcher m = Pattern.compile("charset=\"?([^\";]+)", Pattern.CASE_INSENSITIVE).matcher(contentType);
        return m.find() ? Charset.forName(m.group(1).trim()) : StandardCharsets.ISO_8859_1;
    }

    /** Form or query pairs; a bare key has the value null. */
    private static void parse(String text, Charset cs, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), cs),
                    eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), cs));
        }
    }

    /** multipart/form-data: text parts into the form, file parts (their bytes) into files. */
    private static void multipart(byte[] body, String contentType, Req r) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!m.find()) {
            return;
        }
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + m.group(1);
        for (String part : all.split(Pattern.quote(delimiter))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                r.files.put(name.group(1), bytes);
            } else {
                r.form.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
