/*
 * Stores clients, goods and invoices in a local SQLite database and reads them back as record
 * objects for the screens, with three more tables (InvoiceUser, InvoiceGoods, Report) created but
 * not read or written by the methods here. Every column except ID is TEXT, so numbers and dates
 * are compared and ordered as text. Each write method opens the writable database, fills a
 * ContentValues, writes and closes it. The list and search methods map cursor columns by position
 * into ClientRecord, GoodsRecord or InvoiceRecord, and the totals methods sum the Invoice Income
 * column for a Data range, split by the invoice type kept in DiscountType.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import helpers.PersianUtils;

import java.util.ArrayList;

import app.ui.goods.ClientRecord;
import app.ui.goods.GoodsRecord;
import app.ui.goods.InvoiceRecord;

public final class InvoiceDatabase extends SQLiteOpenHelper {

    public InvoiceDatabase(Context context) {

        // The database file is named factorsazdb at schema version 1; raising the version makes
        // Android call onUpgrade, which wipes every table.
        super(context, "factorsazdb", null, 1);

    }

    /**
     * Runs only when the database file does not exist yet. Column order is part of the contract:
     * the readers below use fixed cursor indexes, so inserting or reordering a column shifts every
     * field. Client maps indexes 0 to 6 one to one onto ClientRecord; Goods has 9 columns, of
     * which indexes 0 to 7 are read and More is skipped; Invoice has 20 columns, of which indexes
     * 0 to 17 (ID through Publish) are read and More1 and More2 are skipped.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {

        // ======================================================
        // NOTE : Client Table
        // ======================================================

        db.execSQL("CREATE TABLE Client (" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                " Name TEXT," +
                "Phone TEXT," +
                "Fax TEXT," +
                "Address TEXT," +
                "Description TEXT," +
                "More TEXT" +
                ")"
        );

        // ======================================================
        // NOTE : Goods Table
        // ======================================================

        db.execSQL("CREATE TABLE Goods (" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                " Name TEXT," +
                "Price TEXT," +
                "Unit TEXT," +
                "Count TEXT," +
                "Description TEXT," +
                "Discount TEXT," +
                "Inventory TEXT," +
                "More TEXT" +
                ")"
        );

        // ======================================================
        // NOTE : Invoice Table
        // ======================================================

        db.execSQL("CREATE TABLE Invoice (" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                " Name TEXT," +
                "InvoiceNumber TEXT," +
                "Shipping TEXT," +
                "Tax TEXT," +
                "Data TEXT," +
                "IsPaid TEXT," +
                "Income TEXT," +
                "PayTime TEXT," +
                "DiscountType TEXT," +
                "DiscountAmount TEXT," +
                "Rand TEXT," +
                "CashPayment TEXT," +
                "CheckPayment TEXT," +
                "Description TEXT," +
                "ClientList TEXT," +
                "GoodsList TEXT," +
                "Publish TEXT," +
                "More1 TEXT," +
                "More2 TEXT" +
                ")"
        );

        // ======================================================
        // NOTE : InvoiceUser Table
        // ======================================================

        db.execSQL("CREATE TABLE InvoiceUser (" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                " Name TEXT," +
                "Phone TEXT," +
                "Fax TEXT," +
                "Address TEXT," +
                "Description TEXT," +
                "More TEXT," +
                "InvoiceNumber TEXT," +
                "InvoiceID TEXT" +
                ")");

        // ======================================================
        // NOTE : InvoiceGoods Table
        // ======================================================

        db.execSQL("CREATE TABLE InvoiceGoods (" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                " Name TEXT," +
                "Price TEXT," +
                "Unit TEXT," +
                "Count TEXT," +
                "Description TEXT," +
                "More TEXT," +
                "InvoiceNumber TEXT," +
                "InvoiceID TEXT" +
                ")");

        // ======================================================
        // NOTE : Report Table
        // ======================================================

        db.execSQL("CREATE TABLE Report (" +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                " Date TEXT," +
                "ClientCount TEXT," +
                "InvoiceCount TEXT," +
                "Income TEXT," +
                "DiscountAmount TEXT," +
                "TaxAmount TEXT," +
                "More1 TEXT," +
                "More2 TEXT" +
                ")");


    }

    @Override
    public final void onUpgrade(
            SQLiteDatabase db,
            int oldVersion, int newVersion) {

        // Every table is dropped, so any version change loses all stored clients, goods and
        // invoices; the order of the drops does not matter because no table references another.
        db.execSQL("DROP TABLE IF EXISTS Client");
        db.execSQL("DROP TABLE IF EXISTS Goods");
        db.execSQL("DROP TABLE IF EXISTS Invoice");
        db.execSQL("DROP TABLE IF EXISTS InvoiceUser");
        db.execSQL("DROP TABLE IF EXISTS InvoiceGoods");
        db.execSQL("DROP TABLE IF EXISTS Report");

        // Rebuilds the empty schema so the upgraded database has the same six tables as a fresh
        // install.
        onCreate(db);

    } // ENDOF ==>> onUpgrade

    /**
     * Adds one Client row; ID comes from AUTOINCREMENT. The row id returned by insert is ignored,
     * so a failed insert is not reported to the caller, and a null argument is stored as SQL NULL.
     */
    public final void insertClient(

            String dbName,
            String dbPhone,
            String dbFax,
            String dbAddress,
            String dbDescription,
            String dbMore) {

        SQLiteDatabase dbWritable = this.getWritableDatabase();
        ContentValues values = new

                ContentValues();

        values.put("Name", dbName);
        values.put("Phone", dbPhone);
        values.put("Fax", dbFax);
        values.put("Address", dbAddress);
        values.put("Description", dbDescription);
        values.put("More", dbMore);

        dbWritable.insert(

                "Client",
                null,
                values);

        dbWritable.close();

    } // ENDOF ==>> insert Client

    /**
     * Adds one Goods row and leaves More as NULL. Inventory must hold integer text such as "12",
     * because decreaseInventory and increaseInventory parse it with Integer.parseInt.
     */
    public final void insertGoods(

            String dbName,
            String dbPrice,
            String dbUnit,
            String dbCount,
            String dbDescription,
            String dbDiscount,
            String dbInventory) {

        SQLiteDatabase dbWritable = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("Name", dbName);
        values.put("Price", dbPrice);
        values.put("Unit", dbUnit);
        values.put("Count", dbCount);
        values.put("Description", dbDescription);
        values.put("Discount", dbDiscount);
        values.put("Inventory", dbInventory);

        dbWritable.insert(
                "Goods",
                null,
                values);

        dbWritable.close();

    } // ENDOF ==>> insertGoods

    /**
     * Adds one Invoice row. Rand is fixed at "0" and Publish at "TRUE", so a new invoice shows up
     * in the paid and unpaid lists and not in ARCHIVE until updateInvoice changes Publish; More1
     * and More2 start as empty strings.
     */
    public final void insertInvoice(

            String dbName,
            String dbInvoiceNumber,
            String dbShipping,
            String dbTax,
            String dbData,
            String dbIsPaid,
            String dbIncome,
            String dbPayTime,
            String dbDiscountType,
            String dbDiscountAmount,
            String dbCashPayment,
            String dbCheckPayment,
            String dbDescription,
            String dbClientList,
            String dbGoodsList
    ) {


        SQLiteDatabase dbWritable = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("Name", dbName);
        values.put("InvoiceNumber", dbInvoiceNumber);
        values.put("Shipping", dbShipping);
        values.put("Tax", dbTax);
        values.put("Data", dbData);
        values.put("IsPaid", dbIsPaid);
        values.put("Income", dbIncome);
        values.put("PayTime", dbPayTime);
        values.put("DiscountType", dbDiscountType);
        values.put("DiscountAmount", dbDiscountAmount);
        values.put("Rand", "0");
        values.put("CashPayment", dbCashPayment);
        values.put("CheckPayment", dbCheckPayment);
        values.put("Description", dbDescription);
        values.put("ClientList", dbClientList);
        values.put("GoodsList", dbGoodsList);
        values.put("Publish", "TRUE");
        values.put("More1", "");
        values.put("More2", "");

        dbWritable.insert("Invoice", null, values);

        dbWritable.close();

    } // ENDOF ==>> insertInvoice


    // LOAD LIST CLIENT
    public final ArrayList listClients(int start, int limit) {

        // Pages clients newest first: in SQLite "LIMIT start, limit" means skip start rows and
        // return at most limit rows, so start 20 with limit 10 returns the 21st to 30th newest
        // clients. The readable database is left open here, unlike the write methods.
        SQLiteDatabase dbReadable = this.getReadableDatabase();
        Cursor cursor = dbReadable.rawQuery("SELECT * FROM Client ORDER BY ID DESC LIMIT " + start + ", " + limit, null);
        ArrayList<ClientRecord> listClient = new ArrayList<>();

        // An empty table or an offset past the end gives an empty list rather than null.
        if (cursor.moveToFirst()) {
            do {

                listClient.add(new ClientRecord(
                        cursor.getInt(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6)
                ));

            } while (cursor.moveToNext());
        }

        cursor.close();
        return listClient;

    } // ENDOF ==>> #LIST #CLIENT


    // LOAD LIST GOODS
    public final ArrayList listGoods(int start, int limit) {

        SQLiteDatabase dbReadable = this.getReadableDatabase();
        // Same paging rule as listClients, applied to Goods in descending ID order.
        Cursor cursor = dbReadable.rawQuery("SELECT * FROM Goods ORDER BY ID DESC LIMIT " + start + ", " + limit, null);
        ArrayList<GoodsRecord> listGoods = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {

                // Reads ID through Inventory (indexes 0 to 7); the More column at index 8 is not
                // loaded.
                listGoods.add(new GoodsRecord(
                        cursor.getInt(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6),
                        cursor.getString(7)
                ));

            } while (cursor.moveToNext());
        }

        cursor.close();
        return listGoods;

    } // ENDOF ==>> #LIST #GOODS

    // LOAD LIST INVOICE
    public final ArrayList listInvoices(int start, int limit, String statusName) {

        SQLiteDatabase dbReadable = getReadableDatabase();

        Cursor cursor = null;
        // Today's date is normalized before the other dates are derived from it, and each helper
        // result is normalized again so the range bounds come back in the same form as the stored
        // Data text.
        String date = PersianUtils.normalizeDate(PersianUtils.today());
        // The end of the PAY_TIME window is ten days before today.
        String rangeEndDate = PersianUtils.normalizeDate(PersianUtils.tenDaysBefore(PersianUtils.normalizeDate(date)));
        // The start of the PAY_TIME window comes from applying monthBefore twice to today's date.
        String rangeStartDate = PersianUtils.normalizeDate(PersianUtils.monthBefore(PersianUtils.normalizeDate(PersianUtils.normalizeDate(PersianUtils.monthBefore(PersianUtils.normalizeDate(date))))));

        // statusName selects the filter and must not be null, since equals is called on it.
        // "ARCHIVE" returns rows whose Publish is not "TRUE"; "PAY_TIME" returns published unpaid
        // invoices with Data between the two bounds, ordered by PayTime text ascending; "PAID"
        // returns published rows whose IsPaid contains YES; any other value returns published rows
        // whose IsPaid contains NO. LIKE with '%NO%' matches the letters anywhere and ignores
        // ASCII case, and the Data bounds are compared as text.
        if (statusName.equals("ARCHIVE")) {

            // NOTE : LOAD ALL NOTPUBLISH INVOICE
            cursor = dbReadable.rawQuery("SELECT * FROM Invoice WHERE Invoice.Publish !='TRUE' ORDER BY ID DESC LIMIT " + start + ", " + limit, null);

        } else if (statusName.equals("PAY_TIME")) {

            // NOTE : LOAD UNPAID INVOICES INSIDE THE DATE RANGE, ORDERED BY PAY TIME
            cursor = dbReadable.rawQuery("SELECT * FROM Invoice WHERE DATA >= ? AND DATA <= ? AND Publish ='TRUE' AND IsPaid LIKE '%NO%' ORDER BY PayTime LIMIT " + start + ", " + limit, new String[]{rangeStartDate, rangeEndDate});

        } else if (statusName.equals("PAID")) {

            // NOTE : LOAD PAID INVOICE
            cursor = dbReadable.rawQuery("SELECT * FROM Invoice WHERE Invoice.Publish ='TRUE' AND Invoice.IsPaid LIKE '%YES%' ORDER BY ID DESC LIMIT " + start + ", " + limit, null);

        } else {

            // NOTE : LOAD UNPAID INVOICE
            cursor = dbReadable.rawQuery("SELECT * FROM Invoice WHERE Invoice.Publish ='TRUE' AND Invoice.IsPaid LIKE '%NO%' ORDER BY ID DESC LIMIT " + start + ", " + limit, null);

        } // ENDOF ==>> IFCONDITION


        ArrayList<InvoiceRecord> listInvoice = new ArrayList<>();

        if (cursor.moveToFirst()) {

            do {

                // Index mapping: 0 ID, 1 Name, 2 InvoiceNumber, 3 Shipping, 4 Tax, 5 Data, 6
                // IsPaid, 7 Income, 8 PayTime, 9 DiscountType, 10 DiscountAmount, 11 Rand, 12
                // CashPayment, 13 CheckPayment, 14 Description, 15 ClientList, 16 GoodsList, 17
                // Publish.
                listInvoice.add(new InvoiceRecord(
                        cursor.getInt(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6),
                        cursor.getString(7),
                        cursor.getString(8),
                        cursor.getString(9),
                        cursor.getString(10),
                        cursor.getString(11),
                        cursor.getString(12),
                        cursor.getString(13),
                        cursor.getString(14),
                        cursor.getString(15),
                        cursor.getString(16),
                        cursor.getString(17)
                ));

            } while (cursor.moveToNext());

        } // ENDOF ==>> if

        cursor.close();
        return listInvoice;

    } // ENDOF ==>> #LIST #INVOICE


    /**
     * Overwrites every column of the invoice whose ID equals dbID. Rand is reset to "0" and More1
     * and More2 to empty strings whatever they held before. Publish comes from the caller, which
     * is how an invoice moves into or out of the ARCHIVE list. If no row has that ID, nothing
     * changes and no error is raised.
     */
    public final void updateInvoice(
            String dbID,
            String dbName,
            String dbInvoiceNumber,
            String dbShipping,
            String dbTax,
            String dbData,
            String dbIsPaid,
            String dbIncome,
            String dbPayTime,
            String dbDiscountType,
            String dbDiscountAmount,
            String dbCashPayment,
            String dbCheckPayment,
            String dbDescription,
            String dbClientList,
            String dbGoodsList,
            String dbPublish) {

        SQLiteDatabase dbWritable = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("Name", dbName);
        values.put("InvoiceNumber", dbInvoiceNumber);
        values.put("Shipping", dbShipping);
        values.put("Tax", dbTax);
        values.put("Data", dbData);
        values.put("IsPaid", dbIsPaid);
        values.put("Income", dbIncome);
        values.put("PayTime", dbPayTime);
        values.put("DiscountType", dbDiscountType);
        values.put("DiscountAmount", dbDiscountAmount);
        values.put("Rand", "0");
        values.put("CashPayment", dbCashPayment);
        values.put("CheckPayment", dbCheckPayment);
        values.put("Description", dbDescription);
        values.put("ClientList", dbClientList);
        values.put("GoodsList", dbGoodsList);
        values.put("Publish", dbPublish);
        values.put("More1", "");
        values.put("More2", "");

        dbWritable.update("Invoice", values, "ID = ?", new String[]{dbID});
        dbWritable.close();

    } // ENDOF ==>> updateInvoice

    // decrease Goods Inventory
    public final void decreaseInventory(String idGoods, int clientCount){

        // Read-modify-write on one Goods row: read the Inventory text, parse it, subtract
        // clientCount and store the result as text. For example Inventory "12" with clientCount 5
        // becomes "7"; there is no lower bound, so "3" with 5 becomes "-2". An unknown idGoods
        // leaves the table unchanged.
        SQLiteDatabase db = this.getWritableDatabase();

        String tableName = "Goods";

        // کوئری انتخاب اطلاعات مورد نظر از دیتابیس
        Cursor cursor = db.query(tableName, new String[]{"Inventory"}, "ID = ?", new String[]{idGoods}, null, null, null);

        int mCount = 0;

        // بررسی اینکه آیا نتیجه کوئری خالی نیست
        if (cursor.moveToFirst()) {
            // The query projects only Inventory, so the index is found whenever a row came back;
            // the -1 check covers a missing column.
            int columnIndex = cursor.getColumnIndex("Inventory");

            if (columnIndex != -1) {
                // خواندن مقدار از ستون
                int currentInventory = Integer.parseInt(cursor.getString(columnIndex));

                // مدیریت مقدار جدید کالا
                mCount = currentInventory - clientCount;
                ContentValues contentValues = new ContentValues();

                // اضافه کردن مقدار جدید کالا
                contentValues.put("Inventory", String.valueOf(mCount));

                // آپدیت جدول با شرایط مشخص
                db.update(tableName, contentValues, "ID = ?", new String[]{idGoods});

            }
        }

        // بستن نشانگر و پایگاه داده
        cursor.close();
        db.close();

    }

    // increase Goods Inventory
    public final void increaseInventory(String idGoods, int clientCount){

        // Mirror of decreaseInventory that adds instead: Inventory "7" with clientCount 5 becomes
        // "12". The int sum wraps around if it passes Integer.MAX_VALUE.
        SQLiteDatabase db = this.getWritableDatabase();
        String tableName = "Goods";

        // کوئری انتخاب اطلاعات مورد نظر از دیتابیس
        Cursor cursor = db.query(tableName, new String[]{"Inventory"}, "ID = ?", new String[]{idGoods}, null, null, null);

        int mCount = 0;

        // بررسی اینکه آیا نتیجه کوئری خالی نیست
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex("Inventory");

            if (columnIndex != -1) {
                // خواندن مقدار از ستون
                int currentInventory = Integer.parseInt(cursor.getString(columnIndex));

                // مدیریت مقدار جدید کالا
                mCount = currentInventory + clientCount;

                ContentValues contentValues = new ContentValues();

                // اضافه کردن مقدار جدید کالا
                contentValues.put("Inventory", String.valueOf(mCount));

                // آپدیت جدول با شرایط مشخص
                db.update(tableName, contentValues, "ID = ?", new String[]{idGoods});

            }
        }

        // بستن نشانگر و پایگاه داده
        cursor.close();
        db.close();

    }


    public final ArrayList searchClients(String searchValue) {

        // Finds up to 15 clients whose Name or Phone contains searchValue. With no ORDER BY, which
        // 15 rows come back and in what order is left to SQLite.
        SQLiteDatabase dbReadable = this.getReadableDatabase();
        String pattern = "%" + searchValue + "%";
        // The pattern is bound as a parameter, but % and _ typed into searchValue still act as
        // LIKE wildcards.
        Cursor cursor = dbReadable.rawQuery("SELECT * FROM Client WHERE Name LIKE ? OR Phone LIKE ? LIMIT 15 ", new String[]{pattern, pattern});
        ArrayList<ClientRecord> listClient = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {

                listClient.add(new ClientRecord(
                        cursor.getInt(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6)
                ));

            } while (cursor.moveToNext());
        }

        cursor.close();
        return listClient;

    } // ENDOF ==>> #SEARCH #CLIENT


    public final ArrayList searchGoods(String searchValue) {

        // Substring search on goods Name only, capped at 15 rows in no set order.
        SQLiteDatabase dbReadable = this.getReadableDatabase();
        Cursor cursor = dbReadable.rawQuery("SELECT * FROM Goods WHERE Name LIKE ? LIMIT 15 ", new String[]{"%" + searchValue + "%"});
        ArrayList<GoodsRecord> listGoods = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {

                listGoods.add(new GoodsRecord(
                        cursor.getInt(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6),
                        cursor.getString(7)
                ));

            } while (cursor.moveToNext());
        }

        cursor.close();
        return listGoods;

    } // ENDOF ==>> #SEARCH #GOODS


    // Zero-pads the month and day of a "year/month/day" date
    public static String padDateParts(String date) {

        // Expects "year/month/day"; input with fewer than three parts throws
        // ArrayIndexOutOfBoundsException.
        String[] parts = date.split("/");
        String year = parts[0];
        String month = parts[1];
        String day = parts[2];

        // Adds one leading zero to a one-digit month or day and leaves the year alone: "1402/3/7"
        // becomes "1402/03/07". Padding keeps text order right, since unpadded "1402/10/01" sorts
        // before "1402/9/01" because '1' is less than '9'.
        return year + "/" + (month.length() < 2 ? "0".concat(month) : month) + "/" + (day.length() < 2 ? "0".concat(day) : day);
    }


    // Profit: sales income minus purchase income within the date range
    public final long day_profit_load(String startDate, String endDate) {

        // PISH
        String pishType = "PISH_INVOICE";

        // KHARID
        String kharidType = "PURCHASE_INVOICE";

        // SELL
        String sellType = "SALES_INVOICE";

        // FIX
        String fixType = "FIX";

        // EMPTY
        String emptyType = "";

        // NOTE MAIN INCOME LOAD
        long mainInT = 0;
        // The invoice type lives in DiscountType. Sales are rows that are neither PISH_INVOICE nor
        // PURCHASE_INVOICE; purchases are rows that are none of PISH_INVOICE, FIX, SALES_INVOICE
        // or the empty string. A type outside these five values is counted in both sums and
        // cancels out, and a NULL DiscountType fails every != test and is left out of both.
        long loseT = 0;

        // SQL_QUERY
        SQLiteDatabase db = getReadableDatabase();

        // The date bounds are bound as parameters and compared as text against Data, so both must
        // use the stored format, zero-padded as padDateParts produces.
        try {

            // LOAD IN VALUE / IN SALE
            Cursor cursor1 = db.rawQuery(

                    "SELECT SUM(Income) FROM Invoice WHERE "
                            + "DiscountType !='" + pishType + "' AND "
                            + "DiscountType !='" + kharidType + "' AND "
                            + "Data >= ? AND "
                            + "Data <= ?",

                    new String[]{startDate, endDate}

            );

            // IF VALUE FOUNDED
            if (cursor1.moveToFirst()) {

                // CALCULATE
                mainInT = cursor1.getLong(0);

            }

            // NOTE LOSE VALUE LOAD
            // LOAD OUT VALUE / IN KHARID
            Cursor cursor2 = db.rawQuery(

                    "SELECT SUM(Income) FROM Invoice WHERE "
                            + "DiscountType !='" + pishType + "' AND "
                            + "DiscountType !='" + fixType + "' AND "
                            + "DiscountType !='" + sellType + "' AND "
                            + "DiscountType !='" + emptyType + "' AND "
                            + "Data >= ? AND "
                            + "Data <= ?",

                    new String[]{startDate, endDate}

            );

            // IF VALUE FOUNDED
            if (cursor2.moveToFirst()) {

                // CALCULATE
                loseT = cursor2.getLong(0);

            }

            // Cursors are closed only on the normal path; the finally block closes just the
            // database.
            cursor1.close();
            cursor2.close();

        } finally {
            // Closing here closes this helper's shared connection; the next getReadableDatabase or
            // getWritableDatabase call reopens it.
            db.close();
        }

        // For example, sales of 5000000 and purchases of 3200000 give 1800000; the result is
        // negative when purchases are larger.
        return mainInT - loseT;
    }

    // Sales income within the date range
    public final long load_header_sale(String startDate, String endDate) {

        // PISH
        String pishType = "PISH_INVOICE";

        // KHARID
        String kharidType = "PURCHASE_INVOICE";

        // SQL_QUERY
        SQLiteDatabase db = getReadableDatabase();

        // Uses the same sales filter as the first query in day_profit_load, so for the same range
        // that method returns this value minus load_header_purchase. The try-with-resources closes
        // the cursor before the finally block closes the database, even on return.
        try {

            // LOAD IN VALUE
            try (Cursor cursor1 = db.rawQuery(

                    "SELECT SUM(Income) FROM Invoice WHERE "
                            + "DiscountType !='" + pishType + "' AND "
                            + "DiscountType !='" + kharidType + "' AND "
                            + "Data >= ? AND "
                            + "Data <= ?",

                    new String[]{startDate, endDate}

            )) {

                // RETURN CALCULATED VALUE
                return cursor1.moveToFirst() ? cursor1.getLong(0) : 0L;
            }

        } finally {
            // DATABASE_CLOSE
            db.close();
        }

    }

    // Purchase income within the date range
    public final long load_header_purchase(String startDate, String endDate) {

        // PISH
        String pishType = "PISH_INVOICE";

        // SELL
        String sellType = "SALES_INVOICE";

        // FIX
        String fixType = "FIX";

        // EMPTY
        String emptyType = "";

        // SQL_QUERY
        SQLiteDatabase db = getReadableDatabase();

        // Uses the same purchase filter as the second query in day_profit_load: everything except
        // PISH_INVOICE, SALES_INVOICE, FIX and the empty type.
        try {

            // LOAD IN VALUE
            try (Cursor cursor1 = db.rawQuery(

                    "SELECT SUM(Income) FROM Invoice WHERE "
                            + "DiscountType !='" + pishType + "' AND "
                            + "DiscountType !='" + sellType + "' AND "
                            + "DiscountType !='" + fixType + "' AND "
                            + "DiscountType !='" + emptyType + "' AND "
                            + "Data >= ? AND "
                            + "Data <= ?",

                    new String[]{startDate, endDate}

            )) {

                // RETURN CALCULATED VALUE
                return cursor1.moveToFirst() ? cursor1.getLong(0) : 0L;
            }

        } finally {
            // DATABASE_CLOSE
            db.close();
        }

    }

    /**
     * tableName is concatenated into the SQL text rather than bound, so it must be a table name
     * such as "Client" or "Invoice"; an unknown name raises SQLiteException from rawQuery.
     */
    public final int countRows(String tableName) {

        SQLiteDatabase db = this.getReadableDatabase();

        int rowCount;

        try {

            Cursor cursor = db.rawQuery(
                    "SELECT COUNT(*) FROM " + tableName,
                    null
            );

            // COUNT(*) always returns a single row, so this 0 is kept only when the cursor is
            // empty.
            rowCount = 0; // مقدار پیش فرض در صورت عدم وجود نتیجه

            if (cursor.moveToFirst()) {
                rowCount = cursor.getInt(0);
            }

            cursor.close();

        } finally {
            // The database is closed even when the query throws, but the cursor is then left
            // unclosed.
            db.close();
        }

        return rowCount;
    }


}
