/*
 * Shows the goods form for the case chosen by the "TASK" extra. Every run puts an
 * AmountTextWatcher on price, discount and count, opens the database, and sends calculator, back
 * and save clicks to GoodsActionListener with distinct integer codes. "UPDATE" fills every field,
 * inventory included, and turns the info icon into a delete button. "ADD_TO_INVOICE" fills every
 * field except inventory and hides the inventory row. Any other task value leaves the form empty.
 */
package krt.invoice.maker.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import base.BaseActivity;

import app.listeners.GoodsActionListener;
import app.listeners.AmountTextWatcher;

import java.util.Objects;

import krt.invoice.maker.R;

import app.database.InvoiceDatabase;

public class AddGoods extends BaseActivity {

    /**
     * task holds the raw "TASK" extra; goodsId is read from "_goods_id" only in the UPDATE and
     * ADD_TO_INVOICE cases and otherwise stays null.
     */
    public String task, goodsId;
    public InvoiceDatabase database;
    public EditText goodsName, goodsPrice, goodsUnit, goodsNote, goodsDiscount, goodsCount, goodsInventory;
    public SharedPreferences preferences;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_goods);
        preferences = getSharedPreferences("UserProfile", MODE_PRIVATE);
        goodsName = (EditText) findViewById(R.id.edit_goods_name);
        goodsPrice = (EditText) findViewById(R.id.edit_goods_price);
        // Only price, discount and count get an AmountTextWatcher; unit, note and inventory get
        // none.
        goodsPrice.addTextChangedListener(new AmountTextWatcher(4, goodsPrice));
        goodsUnit = (EditText) findViewById(R.id.edit_goods_unit);
        goodsNote = (EditText) findViewById(R.id.edit_goods_note);
        goodsDiscount = (EditText) findViewById(R.id.edit_goods_discount);
        goodsDiscount.addTextChangedListener(new AmountTextWatcher(4, goodsDiscount));
        goodsCount = (EditText) findViewById(R.id.edit_goods_count);
        goodsCount.addTextChangedListener(new AmountTextWatcher(4, goodsCount));
        goodsInventory = (EditText) findViewById(R.id.edit_goods_inventory);
        FloatingActionButton FAB = (FloatingActionButton) findViewById(R.id.FAB_calculator);
        FAB.setOnClickListener(new GoodsActionListener(this, 0));
        ImageView imageView = (ImageView) findViewById(R.id.back);
        imageView.setOnClickListener(new GoodsActionListener(this, 1));
        database = new InvoiceDatabase(this);
        Intent intent = getIntent();
        task = intent.getStringExtra("TASK");
        // If "TASK" is missing, requireNonNull throws NullPointerException here, so the save
        // button below is never wired.
        switch (Objects.requireNonNull(task)) {
            case "UPDATE":
                goodsId = intent.getStringExtra("_goods_id");
                String name = intent.getStringExtra("_goods_name");
                String price = intent.getStringExtra("_goods_price");
                String unit = intent.getStringExtra("_goods_unit");
                String count = intent.getStringExtra("_goods_count");
                String note = intent.getStringExtra("_goods_des");
                String discount = intent.getStringExtra("_goods_discount");
                String xInventory = intent.getStringExtra("_goods_inventory");
                // A null or empty inventory extra is shown as "0", so the field is never blank in
                // update mode.
                if (xInventory == null || xInventory.isEmpty()) xInventory = "0";
                goodsName.setText(name);
                goodsPrice.setText(price);
                goodsUnit.setText(unit);
                goodsNote.setText(note);
                goodsCount.setText(count);
                goodsDiscount.setText(discount);
                goodsInventory.setText(xInventory);
                ImageView delete = (ImageView) findViewById(R.id.info);
                delete.setImageResource(R.drawable.icons8_red_trash_can_125px);
                delete.setOnClickListener(new GoodsActionListener(this, 2));
                break;
            // Reads the same extras as UPDATE apart from inventory and adds no delete action.
            case "ADD_TO_INVOICE":
                goodsId = intent.getStringExtra("_goods_id");
                String name2 = intent.getStringExtra("_goods_name");
                String price2 = intent.getStringExtra("_goods_price");
                String unit2 = intent.getStringExtra("_goods_unit");
                String count2 = intent.getStringExtra("_goods_count");
                String note2 = intent.getStringExtra("_goods_des");
                String discount2 = intent.getStringExtra("_goods_discount");
                goodsName.setText(name2);
                goodsPrice.setText(price2);
                goodsUnit.setText(unit2);
                goodsNote.setText(note2);
                goodsCount.setText(count2);
                goodsDiscount.setText(discount2);
                // GONE also removes the row's space from the layout, not just its contents.
                LinearLayout inventory = (LinearLayout) findViewById(R.id.inventory_holder);
                inventory.setVisibility(View.GONE);
                break;
        }
        // Wired after the switch, so save gets code 3 whatever the task is.
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.FAB_save_data);
        fab.setOnClickListener(new GoodsActionListener(this, 3));
    }
}
