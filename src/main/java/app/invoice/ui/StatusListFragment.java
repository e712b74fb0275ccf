/*
 * Lists invoices from InvoiceDatabase filtered by a status string, 15 per page, with a tab bar, a
 * search box and a new-invoice icon wired to helper listeners that receive this fragment.
 * resetList maps selectedTab to UNPAID, PAID or ARCHIVE and rebuilds through initAdapter, which
 * loads the first page, attaches a new InvoiceAdapter and installs a ScrollListener on the outer
 * scroll view. loadNextPage appends later pages until a short page sets reachedEnd. onCreateView
 * loads once with the default filter, and each onResume resets the list.
 */
package app.invoice.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.goods.InvoiceAdapter;

import fragments.BaseFragment;

import app.database.InvoiceDatabase;
import app.layout.SearchTouchListener;
import app.listeners.AmountTextWatcher;
import scroll.ScrollListener;
import tabs.TabSelectionListener;

import com.airbnb.lottie.LottieAnimationView;
import listeners.NavigationClickListener;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import krt.invoice.maker.R;

public class StatusListFragment extends BaseFragment {
    public ArrayList items;
    public int pageIndex = 0;
    public int pageSize = 15;
    public boolean isLoading = false;
    public boolean reachedEnd = false;
    public LottieAnimationView emptyView;
    // invoice status that the list is filtered by
    public String statusFilter = "ALL"; // default state
    public InvoiceDatabase repository;
    public RecyclerView itemsList;
    public InvoiceAdapter itemAdapter;
    public NestedScrollView rootScroll;
    /**
     * This class only reads it, in resetList: 0 gives UNPAID, 1 gives PAID and any other value
     * gives ARCHIVE.
     */
    public int selectedTab = 0;  // index of the selected tab
    public TabLayout statusTabs;
    public boolean refreshing = false;
    public EditText searchBox;

    @Override
    public final void onResume() {
        called = true;
        resetList();
    }

    /**
     * Fresh list, first page, then a new adapter; pageIndex and the flags must be at their start
     * values, as on the first call from onCreateView or after resetList, or loadNextPage skips or
     * reads a later page.
     */
    public final void initAdapter() {
        items = new ArrayList();
        loadNextPage();
        itemAdapter = new InvoiceAdapter(getActivity(), items);
        itemsList.setAdapter(itemAdapter);
        rootScroll.setOnScrollChangeListener(new ScrollListener(21, StatusListFragment.this));
        if (items.size() < 1) {
            emptyView.setVisibility(View.VISIBLE);
        } else emptyView.setVisibility(View.GONE);
    }

    /**
     * Needs onCreateView to have run, since it writes to searchBox and itemsList.
     */
    public final void resetList() {
        pageIndex = 0;
        pageSize = 15;
        isLoading = false;
        reachedEnd = false;
        // setText fires the AmountTextWatcher added in onCreateView before the list is rebuilt.
        searchBox.setText("");
        itemsList.setAdapter(null);
        if (items != null) items.clear();
        // items is null only before any load; either way initAdapter below sets emptyView again
        // from the first page's size, so that result is what shows.
        if (items != null) {
            emptyView.setVisibility(View.GONE);
            items.clear();
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        // Example: selectedTab 2 gives ARCHIVE, and so would 5 or -1, since every value but 0 and
        // 1 lands in the last branch.
        if (selectedTab == 0) {
            statusFilter ="UNPAID";
            refreshing = false;
        } else if (selectedTab == 1) {
            statusFilter ="PAID";
            refreshing = false;
        } else {
            statusFilter ="ARCHIVE";
            refreshing = false;
        }

        initAdapter();
    }

    /**
     * Increments pageIndex and reads pageSize invoices with statusFilter at offset (pageIndex - 1)
     * * pageSize: 15 rows then 3 means offsets 0 and 15 and reachedEnd after the second call. A
     * throw from listInvoices leaves isLoading true, so later loads return early until resetList.
     */
    public final void loadNextPage() {
        if (isLoading || reachedEnd) return;
        isLoading = true;
        ++pageIndex;
        ArrayList batch = repository.listInvoices((pageIndex - 1) * pageSize, pageSize, statusFilter);
        items.addAll(batch);
        if (itemAdapter == null) {
            itemAdapter = new InvoiceAdapter(getActivity(), items);
            itemsList.setAdapter(itemAdapter);
        } else itemAdapter.notifyDataSetChanged();
        reachedEnd = batch.size() < pageSize;
        isLoading = false;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // initAdapter runs before searchBox is looked up, which works because only resetList
        // touches searchBox, and that first runs from onResume after this method.
        View rootView = inflater.inflate(R.layout.a_fm4, container, false);
        repository = new InvoiceDatabase(getActivity());
        emptyView = rootView.findViewById(R.id.EmptyList);
        itemsList = rootView.findViewById(R.id.ItemsList);
        rootScroll = rootView.findViewById(R.id.rootNest04);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        itemsList.setLayoutManager(layoutManager);
        initAdapter();
        ImageView buttonNewInvoice = rootView.findViewById(R.id.fm4_icon1);
        buttonNewInvoice.setOnClickListener(new NavigationClickListener(9, StatusListFragment.this));

        statusTabs = rootView.findViewById(R.id.fm_tab_layout2);
        // Tab 2 is selected before the listener is added, so TabSelectionListener is not called
        // and selectedTab keeps its value.
        TabLayout.Tab crossIcon = statusTabs.getTabAt(2);
        if (crossIcon != null) {
            crossIcon.select();
        }

        statusTabs.addOnTabSelectedListener(new TabSelectionListener(3, StatusListFragment.this));

        searchBox = rootView.findViewById(R.id.search_items);
        searchBox.addTextChangedListener(new AmountTextWatcher(3, StatusListFragment.this));
        searchBox.setOnTouchListener(new SearchTouchListener(2, StatusListFragment.this));

        return rootView;
    }
}
