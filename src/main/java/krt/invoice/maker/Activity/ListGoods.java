/*
 * Lists stored goods for picking, paging them in from InvoiceDatabase the same way as the client
 * list. onCreate reuses the client-list layout, sets a goods-choosing flag in the UserProfile
 * preferences and sets a fixed title and search hint. It also attaches the add, back and search
 * listeners and then calls setupList. setupList loads the first page and attaches the adapter and
 * a ScrollListener built with code 18. loadNextPage moves page, loading and endReached together,
 * so requests stop after a short page.
 */
package krt.invoice.maker.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import base.BaseActivity;

import app.listeners.AmountTextWatcher;
import app.listeners.ListGoodsClick;

import java.util.ArrayList;

import app.ui.goods.GoodsListAdapter;

import app.database.InvoiceDatabase;

import scroll.ScrollListener;

import krt.invoice.maker.R;

public class ListGoods extends BaseActivity {

    /**
     * Static handle set in onCreate to the newest instance; it stays there until another onCreate
     * replaces it.
     */
    public static ListGoods current;
    public RecyclerView itemsList;
    public EditText searchBox;
    public ArrayList items;
    public GoodsListAdapter adapter;
    public InvoiceDatabase dataStore;
    public NestedScrollView scrollView;

    public int page = 0;
    public int pageSize = 15;
    public boolean loading = false;
    public boolean endReached = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is the client-list layout, which is why the title and search hint are replaced with
        // fixed text below.
        setContentView(R.layout.activity_client_list);

        dataStore = new InvoiceDatabase(this);
        getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
        current = this;
        searchBox = (EditText)findViewById(R.id.search_items);
        scrollView = (NestedScrollView) findViewById(R.id.rootNest);
        itemsList = (RecyclerView) findViewById(R.id.ItemsList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(RecyclerView.VERTICAL);
        itemsList.setLayoutManager(layoutManager);

        SharedPreferences.Editor editor = getSharedPreferences("UserProfile", Context.MODE_PRIVATE).edit();
        // The flag is stored as the string TRUE under its own key, separate from the client flag.
        editor.putString("isChoosingGoods", "TRUE");
        editor.apply();


        //Add Button
        FloatingActionButton addGoods = (FloatingActionButton) findViewById(R.id.FAB_add_client);
        // These codes are the reverse of the client list: here 0 goes with the add button and 1
        // with the back image.
        addGoods.setOnClickListener(new ListGoodsClick(this,0));
        //Back
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new ListGoodsClick(this,1));

        TextView pageTitle = (TextView) findViewById(R.id.toolsbar_title);
        pageTitle.setText("\u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0627\u0644\u0627");

        searchBox.setHint("\u062c\u0633\u062a\u062c\u0648\u06cc \u06a9\u0627\u0644\u0627");

        //Search field
        searchBox.addTextChangedListener(new AmountTextWatcher(1,this));

        //Setup Items List
        setupList();
    }


    @Override
    public final void onRestart() {
        super.onRestart();
        // Returning after a stop rebuilds the activity, so paging and the list restart from the
        // beginning.
        recreate();
    }
    @Override
    public final void onResume()
    { super.onResume(); }

    public final void setupList(){
        items = new ArrayList<>();
        loadNextPage();
        adapter = new GoodsListAdapter(this,items);
        itemsList.setAdapter(adapter);
        scrollView.setOnScrollChangeListener(new ScrollListener(18,this));
    }//SETUP

    public final void loadNextPage(){

        // Skips the call during a load or once a short page has been seen; within this class only
        // this method changes these flags.
        if(loading || endReached){
            return;
        }

        loading = true;
        page++;
        // With pageSize 15, pages 1, 2 and 3 read from offsets 0, 15 and 30.
        int offset = (page-1) * pageSize;
        ArrayList newItems = dataStore.listGoods(offset,pageSize);
        items.addAll(newItems);
        if (adapter == null){
            adapter = new GoodsListAdapter(this,items);
            itemsList.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
        // Fewer than 15 rows ends paging, for example 15, 15 and then 4 rows; exactly 30 rows
        // needs a third, empty query to stop.
        endReached = newItems.size() < pageSize;
        loading = false;

    }


}
