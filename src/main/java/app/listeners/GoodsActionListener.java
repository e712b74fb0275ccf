/*
 * Handles the buttons of the AddGoods screen, picked by the action code given when the listener is
 * made: open the calculator, close the screen, delete the current goods row, or check the form and
 * save it. Saving checks the form, then branches on the activity's task. UPDATE rewrites the row
 * by goodsId. ADD_TO_INVOICE appends a record to the "GoodsSingleList" preference that
 * InvoiceActionListener reads and counts. Any other task inserts a new row. Every path that saves
 * or deletes ends by finishing the activity, and every failed check shows one error message and
 * leaves the screen open.
 */
package app.listeners;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;

import java.util.Objects;
import java.util.regex.Pattern;

import krt.invoice.maker.Activity.AddGoods;
import krt.invoice.maker.Activity.Calculator;
import krt.invoice.maker.Helper.AppValues;
import krt.invoice.maker.R;
import message.MessageHelper;

/**
 * One instance is made per button, so the action code decides the behaviour for the listener's
 * whole life.
 */
public final class GoodsActionListener implements View.OnClickListener {
    /**
     * 0 opens the calculator, 1 closes, 2 deletes, and any other value runs the save path in the
     * default branch.
     */
    public final int action;
    /**
     * The screen whose fields, database helper, task, goodsId and preferences are read and changed
     * on each click.
     */
    public final AddGoods goodsActivity;

    public GoodsActionListener(AddGoods goodsActivity, int action) {
        this.action = action;
        this.goodsActivity = goodsActivity;
    }

    @Override
    public final void onClick(View view) {
        AddGoods addGoods = goodsActivity;
        // Error messages start with "S" and switch to "L" only for the numeric range and discount
        // errors further down.
        String duration = "S";
        switch (action) {
            case 0: {
                addGoods.startActivity(new Intent(addGoods, Calculator.class));
                return;
            }
            case 1: {
                addGoods.finish();
                return;
            }
            case 2: {
                // Deletes by the activity's goodsId, so it assumes the screen was opened for an
                // existing row; the database is closed right after the single delete.
                SQLiteOpenHelper helper = addGoods.database;
                String[] whereArgs = {addGoods.goodsId};
                SQLiteDatabase db = helper.getWritableDatabase();
                db.delete("Goods", "ID = ?", whereArgs);
                db.close();
                MessageHelper.show(addGoods.getApplicationContext(), "S", "C",
                    R.drawable.icons8_red_trash_can_125px,
                    "این کالا از لیست شما خذف شد.");
                addGoods.finish();
                return;
            }
            default: {
                String name = addGoods.goodsName.getText().toString();
                // The price, count and discount go through stripCommas before any checks, so the
                // emptiness test and Long.parseLong work on the stripped text.
                String price = AmountTextWatcher.stripCommas(addGoods.goodsPrice.getText().toString());
                String unit = addGoods.goodsUnit.getText().toString();
                String note = addGoods.goodsNote.getText().toString();
                String amount = AmountTextWatcher.stripCommas(addGoods.goodsCount.getText().toString());
                String disc = AmountTextWatcher.stripCommas(addGoods.goodsDiscount.getText().toString());
                String inv = addGoods.goodsInventory.getText().toString();
                // Inventory is not required when goods are added straight to an invoice
                String invG = addGoods.task.equals("ADD_TO_INVOICE")
                    ? "0"
                    : addGoods.goodsInventory.getText().toString();
                Context context;
                String message;
                // Inventory is required only through invG, which is "0" for ADD_TO_INVOICE. So an
                // empty inventory field blocks saving only for the other tasks.
                if (!name.isEmpty() && !price.isEmpty() && !unit.isEmpty() && !amount.isEmpty() && !disc.isEmpty() && !invG.isEmpty()) {
                    // Inventory is not in this list, so it is not checked against the banned
                    // patterns.
                    String[] fields = new String[]{name, price, unit, note, amount, disc};
                    boolean hasBannedPattern = false;
                    for (String field : fields) {
                        // The pattern is compiled again for each field, and the first match stops
                        // the loop.
                        if (field != null && Pattern.compile(AppValues.app_banned_patterns).matcher(field).find()) {
                            hasBannedPattern = true;
                            break;
                        }
                    }
                    if (hasBannedPattern) {
                        context = addGoods.getApplicationContext();
                        message = "از نمادهای !@#$%^&* و اموجی‌های پشتیبانی نشده نباید استفاده شود.";
                    } else {
                        // Both limits sit just under Integer.MAX_VALUE (2147483647). For example,
                        // a price of 3000000000 fails here and gets the "too large" message.
                        if (Long.parseLong(price) < 2147483600L && Long.parseLong(disc) < 2147483600L) {
                            // The discount must be strictly below the price. A price of 500 with a
                            // discount of 500 is rejected.
                            if (Long.parseLong(disc) >= Long.parseLong(price)) {
                                context = addGoods.getApplicationContext();
                                message = "مبلغ تخفیف نمی‌تواند بیشتر از قیمت کالا باشد";
                            } else if (Long.parseLong(price) * Long.parseLong(amount) < 2147483600L) {
                                String task = addGoods.task;
                                if (task.equals("UPDATE")) {
                                    // The numeric fields pass through PersianUtils.toLatinDigits before storage. Name,
                                    // unit and note are stored as typed.
                                    String engPrice = helpers.PersianUtils.toLatinDigits(price);
                                    String engCount = helpers.PersianUtils.toLatinDigits(amount);
                                    String engDiscount = helpers.PersianUtils.toLatinDigits(disc);
                                    String engInventory = helpers.PersianUtils.toLatinDigits(inv);
                                    SQLiteOpenHelper helper = addGoods.database;
                                    String[] whereArgs = {addGoods.goodsId};
                                    SQLiteDatabase db = helper.getWritableDatabase();
                                    ContentValues values = new ContentValues();
                                    values.put("Name", name);
                                    values.put("Price", engPrice);
                                    values.put("Unit", unit);
                                    values.put("Count", engCount);
                                    values.put("Description", note);
                                    values.put("Discount", engDiscount);
                                    values.put("Inventory", engInventory);
                                    // Only the row whose ID equals goodsId is rewritten. The
                                    // screen is then closed at the shared finish call after the
                                    // task branches.
                                    db.update("Goods", values, "ID = ?", whereArgs);
                                    db.close();
                                    MessageHelper.show(addGoods.getApplicationContext(), "S", "C",
                                        R.drawable.icons8_ok_125px,
                                        "اطلاعات این کالا بروز شد.");
                                } else if (!task.equals("ADD_TO_INVOICE")) {
                                    String engPrice = helpers.PersianUtils.toLatinDigits(price);
                                    String engCount = helpers.PersianUtils.toLatinDigits(amount);
                                    String engDiscount = helpers.PersianUtils.toLatinDigits(disc);
                                    String engInventory = helpers.PersianUtils.toLatinDigits(inv);
                                    // A new row is inserted through the helper's insertGoods with
                                    // the Latin-digit numeric values, in the same order as the
                                    // UPDATE columns.
                                    addGoods.database.insertGoods(
                                        name,
                                        engPrice,
                                        unit,
                                        engCount,
                                        note,
                                        engDiscount,
                                        engInventory
                                    );
                                    MessageHelper.show(addGoods.getApplicationContext(), "S", "C",
                                        R.drawable.icons8_ok_125px,
                                        "کالا به لیست شما اضافه شد.");
                                    // The fields are cleared after finish is called, and this
                                    // branch returns on its own instead of reaching the shared
                                    // finish below.
                                    addGoods.finish();
                                    addGoods.goodsName.setText("");
                                    addGoods.goodsPrice.setText("");
                                    addGoods.goodsUnit.setText("");
                                    addGoods.goodsCount.setText("");
                                    addGoods.goodsDiscount.setText("");
                                    addGoods.goodsNote.setText("");
                                    addGoods.goodsInventory.setText("");
                                    return;
                                } else {
                                    // Goods chosen for the invoice are kept as "##"-separated, comma-joined records
                                    String items = (!Objects.equals(addGoods.preferences.getString("GoodsSingleList", null), "")
                                        ? addGoods.preferences.getString("GoodsSingleList", null) + "##"
                                        : "")
                                        + addGoods.goodsId + "," + name + "," + price + "," + unit + "," + amount + "," + note + "," + disc;
                                    // The record is built before this lookup. requireNonNull
                                    // throws if the preference has never been written, so the list
                                    // must already exist before goods can be chosen for an
                                    // invoice.
                                    String preferenceStr = addGoods.preferences.getString("GoodsSingleList", null);
                                    Objects.requireNonNull(preferenceStr);
                                    // The duplicate test compares the name field of each stored
                                    // record, so "Pen" is not reported while only "Pencil" is listed.
                                    if (!Pattern.compile("(^|##)[^,#]*," + Pattern.quote(name) + ",").matcher(preferenceStr).find()) {
                                        // The preferences field is replaced with the "UserProfile"
                                        // file before editing. isChoosingGoods goes back to
                                        // "FALSE", undoing the "TRUE" that InvoiceActionListener
                                        // set before opening the goods list. The new list is saved
                                        // with apply, which writes asynchronously.
                                        SharedPreferences.Editor editor = (addGoods.preferences = addGoods.getSharedPreferences("UserProfile", Context.MODE_PRIVATE)).edit();
                                        editor.putString("isChoosingGoods", "FALSE");
                                        editor.putString("GoodsSingleList", items);
                                        editor.apply();
                                    } else {
                                        MessageHelper.show(addGoods.getApplicationContext(), "S", "C",
                                            R.drawable.icons8_cancel_125px,
                                            "تکراری، یک کالا با همین اسم ثبت شده است.");
                                    }
                                }
                                // Reached after UPDATE and after either ADD_TO_INVOICE outcome, so
                                // a duplicate name still closes the screen after its message.
                                addGoods.finish();
                                return;
                            } else {
                                context = addGoods.getApplicationContext();
                                message = "عدد وارد شده برای تعداد یا قیمت بسیار بزرگ است! نرم‌افزار از اعداد بزرگ پشتیبانی نمی‌کند!";
                            }
                        } else {
                            context = addGoods.getApplicationContext();
                            message = "عدد وارد شده بسیار بزرگ است! نرم‌افزار از اعداد خیلی بزرگ پشتیبانی نمی‌کند!";
                        }
                        // This applies to all three numeric errors above: the discount error, the
                        // total-too-large error and the value-too-large error.
                        duration = "L";
                    }
                } else {
                    context = addGoods.getApplicationContext();
                    message = "نام، قیمت، واحد، موجودی و اطلاعات دیگر کالا را وارد کنید.";
                }
                // Only the failure branches reach here. Each successful save has already returned.
                MessageHelper.show(context, duration, "C", R.drawable.icons8_cancel_125px, message);
                return;
            }
        }
    }
}
