/*
 * Shows a paged list of clients or goods read from InvoiceDatabase, 15 rows per page, and wires
 * the add button, header icons, search box and tabs to helper listeners that receive this
 * fragment. onCreateView finds the views and loads the client list. onResume calls resetList,
 * which clears the shared paging state and reloads whichever list itemsMode selects. Each list
 * loader fills the first page through loadNextPage or loadNextGoodsPage, attaches a new adapter
 * and installs a ScrollEdgeListener on the outer scroll view. The two page loaders compute the
 * offset from pageIndex and stop once reachedEnd or isLoading is set.
 */
package app.invoice.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.goods.ClientListAdapter;
import app.ui.goods.GoodsListAdapter;

import fragments.BaseFragment;

import app.database.InvoiceDatabase;
import app.layout.SearchTouchListener;
import app.listeners.AmountTextWatcher;
import app.listeners.MenuActionListener;
import payment.DismissListener;
import tabs.TabSelectionListener;
import message.MessageHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import krt.invoice.maker.Activity.SyncContactList;
import krt.invoice.maker.R;

/**
 * Shows one of two lists, chosen by itemsMode: true pages items through ClientListAdapter, false
 * pages goodsItems through GoodsListAdapter. Both modes share pageIndex, pageSize and the end
 * flags, so a mode switch has to go through resetList.
 */
public class ItemListFragment extends BaseFragment {
    /**
     * Boxed, so if it were set to null the unboxing in resetList would throw.
     */
    public Boolean itemsMode = true;
    public ClientListAdapter itemAdapter;
    public GoodsListAdapter goodsAdapter;

    /**
     * Count of pages loaded in the current mode; the page loaders increment it before querying, so
     * page 1 reads from offset 0.
     */
    public int pageIndex = 0;
    public int pageSize = 15;
    /**
     * Set and cleared inside each page loader; if a repository call throws, it stays true and
     * every later load returns early until resetList clears it.
     */
    public boolean isLoading = false;
    /**
     * Turns true once a page comes back shorter than pageSize; from then on both page loaders do
     * nothing until resetList clears it.
     */
    public boolean reachedEnd = false;
    public boolean refreshing = false;
    public ArrayList items;
    public ArrayList goodsItems;
    public SharedPreferences prefs;
    public LottieAnimationView emptyView;
    public View rootView;
    public InvoiceDatabase repository;
    public RecyclerView itemsList;
    public NestedScrollView rootScroll;
    public EditText searchBox;

    @Override
    public final void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {

        if (requestCode == SyncContactList.PERMISSION_REQUEST_CODE) {
            // An empty grantResults array, as on a cancelled request, counts as denied and shows
            // the message with the cancel icon; other request codes are ignored.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(getActivity(), SyncContactList.class));
            } else {
                MessageHelper.show(requireActivity(), "L", "C", R.drawable.icons8_cancel_125px, "مجوز توسط کاربر تایید نشد! از طریق تنظیمات نرم افزار میتوانید مجوز را تایید کنید.");
            }
        }
    }

    @Override
    public final void onResume() {
        called = true;
        // The list is re-read from the database from page one every time the fragment resumes.
        resetList();
    }

    /**
     * Builds an ActionDialog from bs_action with the given title and description; okIcon goes on
     * the end side of the confirm button with a fixed arrow on the start side, confirm runs
     * MenuActionListener with actionType, and cancel goes to DismissListener.
     */
    public final void showActionSheet(String actionType, String title, String okButton, Drawable okIcon, String description) {
        dialogs.ActionDialog actionSheet = new dialogs.ActionDialog(requireActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View sheetView = inflater.inflate(R.layout.bs_action, (LinearLayout) rootView.findViewById(R.id.bottom_sheet_container));

        TextView titleView = sheetView.findViewById(R.id._action_title);
        TextView descriptionView = sheetView.findViewById(R.id._action_des);
        titleView.setText(title);
        descriptionView.setText(description);

        Button actionBt = sheetView.findViewById(R.id._action_ok);
        Button cancelBt = sheetView.findViewById(R.id._action_cancel);
        actionBt.setText("وارد کردن اطلاعات");

        // Drawable on the left of the text (start side)
        Drawable startDrawable = getResources().getDrawable(R.drawable.fm_left_arrow_smaller);
        Drawable endDrawable = okIcon;
        actionBt.setCompoundDrawablesWithIntrinsicBounds(startDrawable, null, endDrawable, null); // left, top, right, bottom
        actionBt.setBackground(getResources().getDrawable(R.drawable.st_gold_bt));

        // Add a click listener to the button
        actionBt.setOnClickListener(new MenuActionListener(ItemListFragment.this, actionSheet, actionType, 1));
        cancelBt.setOnClickListener(new DismissListener(actionSheet, 1));

        actionSheet.setContentView(sheetView);
        actionSheet.show();
    }

    /**
     * Fills a fresh list with the first page before the new adapter is made, so the empty-view
     * check below sees that page's size; pageIndex and the flags must already be at their start
     * values (onCreateView's first call, or resetList), or loadNextPage skips or reads a later
     * page.
     */
    public final void loadItemList() {
        items = new ArrayList();
        // During this call itemAdapter is still the previous adapter, or null, so loadNextPage
        // notifies or creates one that the next line replaces.
        loadNextPage();
        itemAdapter = new ClientListAdapter(getActivity(), items);
        itemsList.setAdapter(itemAdapter);
        // A view keeps one scroll-change listener, so this replaces the one set in goods mode
        // (argument 0 there, 1 here).
        rootScroll.setOnScrollChangeListener(new ScrollEdgeListener(ItemListFragment.this, 1));
        // The empty animation shows only when the first page returned no rows.
        if (items.size() < 1) {
            emptyView.setVisibility(View.VISIBLE);
        } else emptyView.setVisibility(View.GONE);
    }

    /**
     * Same sequence as loadItemList for goods, with the goods query, adapter and scroll-listener
     * argument 0.
     */
    public final void loadGoodsList() {
        goodsItems = new ArrayList();
        loadNextGoodsPage();
        goodsAdapter = new GoodsListAdapter(getActivity(), goodsItems);
        itemsList.setAdapter(goodsAdapter);
        rootScroll.setOnScrollChangeListener(new ScrollEdgeListener(ItemListFragment.this, 0));
        if (goodsItems.size() < 1) {
            emptyView.setVisibility(View.VISIBLE);
        } else emptyView.setVisibility(View.GONE);
    }

    /**
     * Clears paging state and both lists, then rebuilds only the mode itemsMode selects; it needs
     * onCreateView to have run, since searchBox and itemsList must be set.
     */
    public final void resetList() {
        pageSize = 15;
        pageIndex = 0;
        isLoading = false;
        reachedEnd = false;
        refreshing = false;
        // setText fires the AmountTextWatcher added in onCreateView before the list is rebuilt.
        searchBox.setText("");
        itemsList.setAdapter(null);
        if (goodsItems != null) goodsItems.clear();
        if (items != null) items.clear();
        if (itemsMode) loadItemList();
        else loadGoodsList();
    }

    /**
     * Increments pageIndex, then reads pageSize clients at offset (pageIndex - 1) * pageSize: with
     * 15, the first call reads offset 0 and the second offset 15.
     */
    public final void loadNextPage() {
        if (isLoading || reachedEnd) return;
        isLoading = true;
        ++pageIndex;
        ArrayList batch = repository.listClients((pageIndex - 1) * pageSize, pageSize);
        items.addAll(batch);
        // When no adapter exists yet, one is made over items and attached here; either way it is
        // notified below.
        if (itemAdapter == null) {
            itemAdapter = new ClientListAdapter(getActivity(), items);
            itemsList.setAdapter(itemAdapter);
        }
        itemAdapter.notifyDataSetChanged();
        // A short page ends paging: 15 rows then 7 sets reachedEnd on the second call, while a
        // total of exactly 30 needs a third, empty query before it is set.
        reachedEnd = batch.size() < pageSize;
        isLoading = false;
    }

    /**
     * Same paging as loadNextPage over listGoods and goodsItems, sharing pageIndex and the flags;
     * a newly made adapter here is attached but not notified, only an existing one is.
     */
    public final void loadNextGoodsPage() {
        if (isLoading || reachedEnd) return;
        isLoading = true;
        ++pageIndex;
        ArrayList batch = repository.listGoods((pageIndex - 1) * pageSize, pageSize);
        goodsItems.addAll(batch);
        if (goodsAdapter == null) {
            goodsAdapter = new GoodsListAdapter(getActivity(), goodsItems);
            itemsList.setAdapter(goodsAdapter);
        } else goodsAdapter.notifyDataSetChanged();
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
        // Views are looked up before loadItemList at the end, because the loaders use itemsList,
        // rootScroll and emptyView.
        rootView = inflater.inflate(R.layout.a_fm2, container, false);
        prefs = requireActivity().getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
        emptyView = rootView.findViewById(R.id.EmptyList);
        repository = new InvoiceDatabase(getActivity());

        FloatingActionButton buttonItemAdd = rootView.findViewById(R.id.FAB_add_items);
        buttonItemAdd.setOnClickListener(new AddMenuListener(ItemListFragment.this, 0));

        itemsList = rootView.findViewById(R.id.ItemsList);
        searchBox = rootView.findViewById(R.id.search_items);
        rootScroll = rootView.findViewById(R.id.root_nest);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        itemsList.setLayoutManager(layoutManager);
        ImageView icon1 = rootView.findViewById(R.id.fm1_icon1);
        ImageView icon2 = rootView.findViewById(R.id.fm1_icon2);

        icon1.setOnClickListener(new AddMenuListener(ItemListFragment.this, 1));
        icon2.setOnClickListener(new AddMenuListener(ItemListFragment.this, 2));
        searchBox.addTextChangedListener(new AmountTextWatcher(2, ItemListFragment.this));
        searchBox.setOnTouchListener(new SearchTouchListener(1, ItemListFragment.this));
        TabLayout tabLayout = rootView.findViewById(R.id.fm_tab_layout);
        // Tab 1 is selected before the selection listener is added, so this initial select does
        // not reach TabSelectionListener; getTabAt returns null if the layout has fewer than two
        // tabs.
        TabLayout.Tab crossIcon = tabLayout.getTabAt(1);
        if (crossIcon != null) {
            crossIcon.select();
        }

        tabLayout.addOnTabSelectedListener(new TabSelectionListener(2, ItemListFragment.this));
        loadItemList(); // default mode
        return rootView;
    }
}
