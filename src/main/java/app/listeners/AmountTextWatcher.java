/*
 * Formats typed amounts and drives live search for four list screens, chosen by the integer screen
 * code given at construction. For codes 0 to 3, targetView is the screen itself (client list,
 * goods list, item fragment, invoice fragment). For those codes onTextChanged rewrites the search
 * box, clears the list, then either restores paged loading or fills a new adapter with search
 * results. Any other code treats targetView as an EditText that afterTextChanged regroups with
 * commas through formatAmount. Each handler detaches itself before calling setText and reattaches
 * afterwards, so its own edits do not fire it again.
 */
package app.listeners;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.goods.ClientListAdapter;
import app.ui.goods.GoodsListAdapter;
import app.ui.goods.InvoiceAdapter;
import app.ui.goods.InvoiceRecord;
import app.database.InvoiceDatabase;
import app.invoice.ui.ItemListFragment;
import app.invoice.ui.StatusListFragment;
import krt.invoice.maker.Activity.ListClients;
import krt.invoice.maker.Activity.ListGoods;
import util.PrefLists;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Multi‑purpose TextWatcher used across the app to format numeric input,
 * auto-clean decimals/commas, and trigger live search updates.
 *
 * The watcher is attached to:
 *  - Numeric input fields (formats amounts with commas & decimals)
 *  - Search boxes in several lists (Clients, Goods, Invoices, Items)
 */
public final class AmountTextWatcher implements TextWatcher {

    // Identifies which screen/target this watcher is attached to
    public final Object targetView;
    /**
     * Selects the behaviour in both callbacks: 0 casts targetView to ListClients, 1 to ListGoods,
     * 2 to ItemListFragment, 3 to StatusListFragment, and any other value to EditText, so a
     * mismatched pair ends in a ClassCastException on the first edit.
     */
    public final int currentScreen;

    /**
     * The constructor does not register the watcher, but both callbacks remove and re-add this
     * same instance, so it must be the one attached to the edited box.
     */
    public AmountTextWatcher(int screenType, Object view) {
        this.currentScreen = screenType;
        this.targetView = view;
    }

    /**
     * Formats a numeric string by inserting comma separators every 3 digits.
     * Example: "1234567.45" → "1,234,567.45"
     */
    public static String formatAmount(String raw) {
        // Handle decimal part ------------------------
        String integerPart = raw;
        // With no '.' or with only one token (for example "123." or ".5"), raw stays whole in
        // integerPart and decimalPart stays empty.
        String decimalPart = "";

        // An empty raw leaves integerPart empty, and the charAt(length - 1) check below then
        // throws StringIndexOutOfBoundsException, which afterTextChanged's catch absorbs.
        StringTokenizer stringTokenizer = new StringTokenizer(raw, ".", false);
        // Delimiters are not returned, so "1234.5" yields "1234" and "5"; only the first two
        // tokens are used, so "1.2.3" gives integer "1" and decimal "2" and drops "3".
        if (stringTokenizer.countTokens() > 1) {
            integerPart = stringTokenizer.nextToken();  // left of '.'
            decimalPart = stringTokenizer.nextToken();  // right of '.'
        }

        // Handle comma separation --------------------
        int index = integerPart.length() - 1;
        // Counts characters placed since the last comma and resets to 0 each time one is inserted.
        int groupSize = 0;
        // Holds the result built right to left; each character is prepended, so it always holds
        // the formatted tail of integerPart.
        String separator = "";

        // A trailing '.' is kept at the end and not grouped with the digits
        if (integerPart.charAt(integerPart.length() - 1) == '.') {
            // Reached for input such as "1234." that the tokenizer left whole; the dot seeds
            // separator and is skipped by the loop, so the digits are grouped with the dot kept at
            // the end.
            index--;
            separator = ".";
        }

        // Construct separators from right to left in groups of 3
        while (index >= 0) {

            // Checked before the next character is placed, so a comma goes in only when something
            // follows a full group: "123" gets none, while "1234" gets one before "234".
            if (groupSize == 3) {
                // Add comma every 3 digits
                separator = PrefLists.concat(",", separator);
                groupSize = 0;
            }

            // Any character is copied as is and counts toward the group of three, not only digits.
            char ch = integerPart.charAt(index);
            separator = ch + separator;   // prepend digit
            groupSize++;
            index--;
        }

        // For "1234567" the loop places 7, 6, 5, then a comma before 4, 3, 2, then another before
        // 1, giving the groups 1, 234 and 567.
        String cleanInt = separator;

        // Re-attach decimal part
        if (decimalPart.length() > 0) {
            // decimalPart is appended unchanged and never grouped, so "1234.5678" keeps "5678"
            // after the dot.
            cleanInt = cleanInt + "." + decimalPart;
        }

        return cleanInt;
    }

    /**
     * Removes all commas from a string.
     */
    public static String stripCommas(String value) {
        // Turns a formatted amount back into plain digits; a string with no comma is returned as
        // the same instance.
        return value.contains(",") ? value.replace(",", "") : value;
    }

    /**
     * Runs after every edit; only screen codes other than 0 to 3 reformat, because the search
     * screens do their work in onTextChanged.
     */
    @Override
    public void afterTextChanged(Editable s) {

        // Different screens may handle formatting differently
        switch (currentScreen) {

            case 0:
            case 1:
            case 2:
            case 3:
                // Search boxes need no live-formatting
                break;

            // Any screen code other than 0 to 3 means targetView is an EditText holding an amount.
            default:

                // The whole block runs with this watcher detached, and the catch reattaches it, so
                // one failing edit does not stop the formatting of later ones.
                try {
                    // Prevent recursive TextWatcher calls
                    ((EditText) targetView).removeTextChangedListener(this);

                    // Read once before any rewrite; the leading-dot and leading-zero checks below
                    // both test this original text, not the field after setText.
                    String text = ((EditText) targetView).getText().toString();

                    // An empty field is left as is. Traced: ".5" is replaced by "0.", which
                    // formatAmount returns as "0.", so the digit after the dot is dropped; "05" or
                    // "007" becomes "0"; "0.5" passes both checks. Commas are then stripped and
                    // the text regrouped, so "1,2345" becomes "12,345", and the cursor is moved to
                    // the end because setText resets it.
                    if (text != null && !text.equals("")) {

                        // ---------- Handle leading '.' ----------
                        if (text.startsWith("."))
                            ((EditText) targetView).setText("0.");


                        // ---------- Remove unwanted leading zeros ----------
                        if (text.startsWith("0") && (text.length() > 1 && !(text.startsWith("0.")))) {
                            ((EditText) targetView).setText("0");
                        }


                        // ---------- Strip commas before re-formatting ----------
                        String cleaned = ((EditText) targetView).getText().toString()
                                .replaceAll(",", "");


                        // ---------- Apply formatted version ----------
                        if (!text.equals(""))
                            ((EditText) targetView).setText(formatAmount(cleaned));


                        // Move cursor to end
                        ((EditText) targetView).setSelection(((EditText) targetView).getText().toString().length());
                    }

                    // Re-attach watcher
                    ((EditText) targetView).addTextChangedListener(this);

                } catch (Exception e) {
                    // Re-attach watcher even if formatting failed
                    e.printStackTrace();
                    ((EditText) targetView).addTextChangedListener(this);
                }
                break;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // No action required here
    }


    /**
     * Runs during every edit for screens 0 to 3 and ignores start, before and count; other codes
     * match no case and do nothing. Each case rewrites the box with the output of
     * helpers.PersianUtils.toPersianDigits while detached, moves the cursor to the end, detaches
     * the adapter, clears the current list, then reloads or searches.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        /**
         * This handles search-as-you-type for multiple screens.
         * onTextChanged() triggers database queries + UI refresh.
         */

        switch (currentScreen) {

            // ---------------- Client list live search ----------------
            case 0:
                ListClients clientsUi = (ListClients) targetView;

                // The converted text is written back before the emptiness check, so the check and
                // the search both read the converted box text rather than s.
                String filterClients = helpers.PersianUtils.toPersianDigits(s.toString());
                // Detaching first keeps the setText below from calling onTextChanged again for the
                // same input.
                clientsUi.searchBox.removeTextChangedListener(this);
                clientsUi.searchBox.setText(filterClients);
                clientsUi.searchBox.setSelection(filterClients.length());
                clientsUi.searchBox.addTextChangedListener(this);

                // Clear existing adapter
                clientsUi.itemsList.setAdapter(null);

                if (clientsUi.items != null) clientsUi.items.clear();

                // An empty query resets paging to page 0 with 15 rows and restores the normal
                // list. Other text shows every searchClients match in a new ClientListAdapter.
                if (clientsUi.searchBox.getText().toString().equals("")) {

                    clientsUi.page = 0;
                    clientsUi.pageSize = 15;
                    clientsUi.loading = false;
                    clientsUi.endReached = false;

                    clientsUi.setupList();  // Restore normal list
                } else {

                    // Apply search filter ---------------------------------
                    String filterText = clientsUi.searchBox.getText().toString();
                    clientsUi.items = new ArrayList<>();
                    clientsUi.items = clientsUi.dataStore.searchClients(filterText);

                    // A new adapter is built over the results on each keystroke, and the paging
                    // fields are left alone, so page and endReached keep their earlier values
                    // until the query is cleared.
                    clientsUi.adapter = new ClientListAdapter(clientsUi, clientsUi.items);
                    clientsUi.itemsList.setAdapter(clientsUi.adapter);
                }
                break;


            // ---------------- Goods list live search ----------------
            case 1:
                ListGoods goodsUi = (ListGoods) targetView;

                String filterGoods = helpers.PersianUtils.toPersianDigits(s.toString());

                goodsUi.searchBox.removeTextChangedListener(this);
                goodsUi.searchBox.setText(filterGoods);
                goodsUi.searchBox.setSelection(filterGoods.length());
                goodsUi.searchBox.addTextChangedListener(this);

                goodsUi.itemsList.setAdapter(null);
                // goodsUi.items must be non-null here, since this case has no null check like the
                // client case.
                goodsUi.items.clear();

                // Same rule as the client list: an empty query restores page 0 of 15 rows through
                // setupList, and any other text lists every searchGoods match.
                if (goodsUi.searchBox.getText().toString().equals("")) {

                    goodsUi.page = 0;
                    goodsUi.pageSize = 15;
                    goodsUi.loading = false;
                    goodsUi.endReached = false;

                    goodsUi.setupList();

                } else {
                    String filterText = goodsUi.searchBox.getText().toString();
                    goodsUi.items = new ArrayList<>();
                    goodsUi.items = goodsUi.dataStore.searchGoods(filterText);

                    goodsUi.adapter = new GoodsListAdapter(goodsUi, goodsUi.items);
                    goodsUi.itemsList.setAdapter(goodsUi.adapter);
                }
                break;


            // ---------------- Category / Items list search ----------------
            case 2:
                ItemListFragment itemFrag = (ItemListFragment) targetView;

                String filterItems = helpers.PersianUtils.toPersianDigits(s.toString());

                itemFrag.searchBox.removeTextChangedListener(this);
                itemFrag.searchBox.setText(filterItems);
                itemFrag.searchBox.setSelection(filterItems.length());
                itemFrag.searchBox.addTextChangedListener(this);

                // Items category mode
                if (itemFrag.itemsMode) {

                    // itemsMode picks which list, adapter and search are used; both modes share
                    // pageIndex, pageSize, isLoading and reachedEnd on the fragment.
                    itemFrag.itemsList.setAdapter(null);

                    if (itemFrag.items != null) itemFrag.items.clear();

                    if (itemFrag.searchBox.getText().toString().equals("")) {

                        // With an empty query the list reloads only while refreshing is set.
                        // Otherwise it stays without an adapter, as it was detached above. The
                        // goods mode below follows the same rule.
                        if (itemFrag.refreshing) {
                            itemFrag.pageIndex = 0;
                            itemFrag.pageSize = 15;
                            itemFrag.isLoading = false;
                            itemFrag.reachedEnd = false;

                            itemFrag.loadItemList();
                        }
                    } else {
                        String filterText = itemFrag.searchBox.getText().toString();
                        itemFrag.items = new ArrayList<>();
                        // Items mode searches with searchClients into ClientListAdapter. The other
                        // mode uses searchGoods with GoodsListAdapter.
                        itemFrag.items = itemFrag.repository.searchClients(filterText);

                        itemFrag.itemAdapter = new ClientListAdapter(itemFrag.getActivity(), itemFrag.items);

                        // A new vertical LinearLayoutManager is installed on every non-empty query
                        // before the adapter is set.
                        itemFrag.itemsList.setLayoutManager(new LinearLayoutManager(itemFrag.getActivity(), RecyclerView.VERTICAL, false));

                        itemFrag.itemsList.setAdapter(itemFrag.itemAdapter);

                        // An empty result shows emptyView and any match hides it; with an empty
                        // query this visibility is not touched.
                        if (itemFrag.items.size() < 1)
                            itemFrag.emptyView.setVisibility(View.VISIBLE);
                        else itemFrag.emptyView.setVisibility(View.GONE);
                    }

                } else {
                    // Goods mode
                    itemFrag.itemsList.setAdapter(null);

                    // Goods mode keeps its own goodsItems list and goodsAdapter, so clearing here
                    // leaves items untouched.
                    if (itemFrag.goodsItems != null) itemFrag.goodsItems.clear();

                    if (itemFrag.searchBox.getText().toString().equals("")) {

                        if (itemFrag.refreshing) {
                            itemFrag.pageIndex = 0;
                            itemFrag.pageSize = 15;
                            itemFrag.isLoading = false;
                            itemFrag.reachedEnd = false;

                            itemFrag.loadGoodsList();
                        }
                    } else {
                        String filterText = itemFrag.searchBox.getText().toString();
                        itemFrag.goodsItems = new ArrayList<>();
                        itemFrag.goodsItems = itemFrag.repository.searchGoods(filterText);

                        itemFrag.goodsAdapter = new GoodsListAdapter(itemFrag.getActivity(), itemFrag.goodsItems);


                        itemFrag.itemsList.setLayoutManager(new LinearLayoutManager(itemFrag.getActivity(), RecyclerView.VERTICAL, false));

                        itemFrag.itemsList.setAdapter(itemFrag.goodsAdapter);

                        if (itemFrag.goodsItems.size() < 1)
                            itemFrag.emptyView.setVisibility(View.VISIBLE);
                        else itemFrag.emptyView.setVisibility(View.GONE);
                    }
                }

                break;


            // ---------------- Invoice list search ----------------
            case 3:
                StatusListFragment exportFrag = (StatusListFragment) targetView;

                String filterExport = helpers.PersianUtils.toPersianDigits(s.toString());

                exportFrag.searchBox.removeTextChangedListener(this);
                exportFrag.searchBox.setText(filterExport);
                exportFrag.searchBox.setSelection(filterExport.length());
                exportFrag.searchBox.addTextChangedListener(this);

                exportFrag.itemsList.setAdapter(null);

                if (exportFrag.items != null) exportFrag.items.clear();

                if (exportFrag.searchBox.getText().toString().equals("")) {

                    // As in ItemListFragment, an empty query reloads through initAdapter only
                    // while refreshing is set, and otherwise the list stays without an adapter.
                    if (exportFrag.refreshing) {
                        exportFrag.pageIndex = 0;
                        exportFrag.pageSize = 15;
                        exportFrag.isLoading = false;
                        exportFrag.reachedEnd = false;

                        exportFrag.initAdapter();
                    }
                } else {
                    // Direct SQLite search for invoice records ----------------
                    String filterText = exportFrag.searchBox.getText().toString();
                    exportFrag.items = new ArrayList<>();

                    // On every non-empty keystroke the fragment's InvoiceDatabase is closed and
                    // replaced, and the new instance stays in repository for later use.
                    exportFrag.repository.close();
                    exportFrag.repository = new InvoiceDatabase(exportFrag.getActivity());

                    SQLiteDatabase dbHelper;
                    dbHelper = exportFrag.repository.getReadableDatabase();

                    // The bound pattern wraps the query in '%', so "ab" matches any Name or
                    // ClientList containing "ab"; a '%' or '_' typed by the user also works as a
                    // LIKE wildcard. At most 15 rows are returned.
                    String sqlQuery = "SELECT * FROM Invoice WHERE Name LIKE ? OR ClientList LIKE ? LIMIT 15 ";
                    String pattern = "%" + filterText + "%";
                    Cursor cursor = dbHelper.rawQuery(sqlQuery, new String[]{pattern, pattern});

                    ArrayList<InvoiceRecord> invoiceRecords = new ArrayList<>();
                    InvoiceRecord invoiceRecord;

                    // moveToFirst returns false when there are no rows, so an empty result skips
                    // the loop and leaves invoiceRecords empty.
                    if (cursor.moveToFirst()) {
                        do {
                            // Columns are read by position from SELECT *, so the Invoice table's
                            // column order must match this constructor: column 0 as an int and
                            // columns 1 to 17 as strings.
                            invoiceRecord = new InvoiceRecord(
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
                            );
                            // The last two columns are read but not used
                            cursor.getString(18);
                            cursor.getString(19);
                            invoiceRecords.add(invoiceRecord);
                        } while (cursor.moveToNext());
                    }

                    cursor.close();

                    exportFrag.items = invoiceRecords;
                    exportFrag.itemAdapter = new InvoiceAdapter(exportFrag.getActivity(), invoiceRecords);

                    exportFrag.itemsList.setLayoutManager(new LinearLayoutManager(exportFrag.getActivity(), RecyclerView.VERTICAL, false));

                    exportFrag.itemsList.setAdapter(exportFrag.itemAdapter);

                    if (exportFrag.items.size() < 1)
                        exportFrag.emptyView.setVisibility(View.VISIBLE);
                    else exportFrag.emptyView.setVisibility(View.GONE);
                }

                break;
        }
    }
}
