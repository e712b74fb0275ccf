/*
 * Shows stored clients as a vertical list filled page by page from InvoiceDatabase. onCreate binds
 * the views, stores a client-choosing flag in the UserProfile preferences and attaches the back,
 * add and search listeners. It then calls setupList, which loads the first page and attaches the
 * adapter and a ScrollListener. loadNextPage keeps page, loading and endReached in step, so calls
 * stop after a short page arrives.
 */
package krt.invoice.maker.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import base.BaseActivity;

import app.listeners.ListClientsClick;
import app.listeners.AmountTextWatcher;

import java.util.ArrayList;

import app.ui.goods.ClientListAdapter;

import app.database.InvoiceDatabase;

import scroll.ScrollListener;

import krt.invoice.maker.R;

public class ListClients extends BaseActivity {

    /**
     * Static handle set in onCreate to the newest instance; it keeps pointing there until another
     * onCreate replaces it.
     */
    public static ListClients current;
    public RecyclerView itemsList;
    public EditText searchBox;
    public ArrayList items;
    public ClientListAdapter adapter;
    public InvoiceDatabase dataStore;
    public NestedScrollView scrollView;

    /**
     * Paging state read and written by loadNextPage; page counts pages already requested, so 0
     * means nothing is loaded yet.
     */
    public int page = 0;
    public int pageSize = 15;
    public boolean loading = false;
    public boolean endReached = false;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_list);

        dataStore = new InvoiceDatabase(this);
        getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
        current = this;
        scrollView = (NestedScrollView) findViewById(R.id.rootNest);
        itemsList = (RecyclerView) findViewById(R.id.ItemsList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(RecyclerView.VERTICAL);
        itemsList.setLayoutManager(layoutManager);

        // The flag is stored as the string TRUE rather than as a boolean, so readers must compare
        // strings; apply writes it in the background.
        SharedPreferences.Editor editor = getSharedPreferences("UserProfile", Context.MODE_PRIVATE).edit();
        editor.putString("isChoosingClient", "TRUE");
        editor.apply();

        ImageView back = (ImageView) findViewById(R.id.back);
        // Code 0 goes with the back image and code 1 with the add button.
        back.setOnClickListener(new ListClientsClick(this,0));

        //Add Client Button
        FloatingActionButton addClient = (FloatingActionButton) findViewById(R.id.FAB_add_client);
        addClient.setOnClickListener(new ListClientsClick(this,1));

        //Search field
        searchBox = (EditText)findViewById(R.id.search_items);
        searchBox.addTextChangedListener(new AmountTextWatcher(0,this));

        //Setup Items List
        setupList();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Returning after a stop rebuilds the activity, so the fields start over and the list
        // reloads from page 0.
        recreate();
    }

    @Override
    public final void onResume()
    { super.onResume(); }

    public final void setupList(){
        items = new ArrayList<>();
        loadNextPage();
        adapter = new ClientListAdapter(this,items);
        itemsList.setAdapter(adapter);
        scrollView.setOnScrollChangeListener(new ScrollListener(17,this));

    }//SETUP

    public final void loadNextPage(){

        // Skips the call while a load is running or after a short page was seen; within this class
        // only this method sets these flags.
        if(loading || endReached){
            return;
        }

        loading = true;
        page++;
        // page starts at 1 after the increment, so with pageSize 15 the first call reads offset 0,
        // the second 15 and the third 30.
        int offset = (page-1) * pageSize;
        ArrayList newItems = dataStore.listClients(offset,pageSize);
        items.addAll(newItems);
        if (adapter == null){
            adapter = new ClientListAdapter(this,items);
            itemsList.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
        // A page with fewer than 15 rows ends paging; when the total is an exact multiple of 15,
        // one extra empty query sets the flag.
        endReached = newItems.size() < pageSize;
        loading = false;


    }



//End Of Class
}
