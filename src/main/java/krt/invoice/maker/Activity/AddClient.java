/*
 * Builds the client form used both to add a new client and to edit an existing one. onCreate finds
 * the six input fields, puts ClientFieldFormatter watchers on name, phone and fax, and sends back,
 * delete and save clicks to the same ClientActionClickListener class, each with its own integer
 * code. Edit mode depends only on whether the intent has the "_client_name" extra; if it does, the
 * fields are filled from extras and the info icon becomes a delete button.
 */
package krt.invoice.maker.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import base.BaseActivity;

import app.listeners.ClientActionClickListener;
import app.listeners.ClientFieldFormatter;

import krt.invoice.maker.R;

import app.database.InvoiceDatabase;

public class AddClient extends BaseActivity {
    /**
     * Id of the client being edited, read from "_client_id"; stays null in add mode.
     */
    public String clientId;
    /**
     * Set once in onCreate: true when the intent carried "_client_name", false otherwise.
     */
    public Boolean isUpdate;
    public InvoiceDatabase database;

    public EditText clientName, clientPhone, clientFax, clientAddress, clientNote, clientDescription;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_client);
        getSharedPreferences("UserProfile", MODE_PRIVATE);
        clientName = (EditText) findViewById(R.id.edit_client_name);
        clientPhone = (EditText) findViewById(R.id.edit_client_phone);
        clientFax = (EditText) findViewById(R.id.edit_client_fax);
        clientAddress = (EditText) findViewById(R.id.edit_client_adrs);
        clientNote = (EditText) findViewById(R.id.edit_client_note);
        clientDescription = (EditText) findViewById(R.id.edit_client_des);
        clientName.addTextChangedListener(new ClientFieldFormatter(this, 0));
        clientPhone.addTextChangedListener(new ClientFieldFormatter(this, 1));
        clientFax.addTextChangedListener(new ClientFieldFormatter(this, 2));
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new ClientActionClickListener(this, 0));
        Intent intent = getIntent();
        // Edit mode keys on the name extra, not the id, so an intent with only an id opens a blank
        // add form.
        if (intent.hasExtra("_client_name")) {
            isUpdate = true;
            database = new InvoiceDatabase(this);
            clientId = intent.getStringExtra("_client_id");
            String name = intent.getStringExtra("_client_name");
            String phone = intent.getStringExtra("_client_phone");
            String fax = intent.getStringExtra("_client_fax");
            String address = intent.getStringExtra("_client_adrs");
            String description = intent.getStringExtra("_client_des");
            // The note field is filled from the "_client_more" extra.
            String note = intent.getStringExtra("_client_more");
            clientName.setText(name);
            clientPhone.setText(phone);
            clientFax.setText(fax);
            clientAddress.setText(address);
            clientDescription.setText(description);
            clientNote.setText(note);
            // In edit mode the info view gets a trash-can icon and action code 1; in add mode it
            // keeps its layout icon and gets no listener here.
            ImageView delete = (ImageView) findViewById(R.id.info);
            delete.setImageResource(R.drawable.icons8_red_trash_can_125px);
            delete.setOnClickListener(new ClientActionClickListener(this, 1));
        } else isUpdate = false;
        // Assigned in both modes, so the save listener below always has a database.
        database = new InvoiceDatabase(this);
        FloatingActionButton FAB = (FloatingActionButton) findViewById(R.id.FAB_save_data);
        FAB.setOnClickListener(new ClientActionClickListener(this, 2));
    }
}
