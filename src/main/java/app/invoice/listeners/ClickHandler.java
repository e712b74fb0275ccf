/*
 * Routes a click to one of nine actions chosen by kind, with host as the screen or adapter that
 * owns the view and payload as the value the action needs. Most actions either start another
 * activity with a record's fields as intent extras or write flags into the UserProfile shared
 * preferences. Those writes go through an editor with apply, which updates the in-memory values at
 * once and writes to disk in the background, so a following activity already sees them.
 */
package app.invoice.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import activityresult.ResultRegistry;

import app.ui.goods.ClientRecord;
import app.ui.goods.ClientListAdapter;
import app.ui.goods.GoodsListAdapter;
import app.ui.goods.GoodsRecord;
import app.ui.goods.InvoiceAdapter;
import app.ui.goods.InvoiceRecord;

import billing.ProductType;

import checks.CoroutineIntercepts;

import dialogs.ActionDialog;

import payment.PurchaseSuccessHandler;

import java.util.Objects;

import security.KeyConverter;

import krt.invoice.maker.Activity.AccessToApp.UpdateApp;
import krt.invoice.maker.Activity.AddClient;
import krt.invoice.maker.Activity.AddGoods;
import krt.invoice.maker.Activity.AddInvoice;
import krt.invoice.maker.Activity.ListClients;
import krt.invoice.maker.Activity.ListGoods;
import krt.invoice.maker.Activity.Terms;
import krt.invoice.maker.Activity.goPremium.PaymentGateway;
import krt.invoice.maker.Activity.goPremium.UpdateUserSubscription;
import krt.invoice.maker.Fragment.FM1;
import krt.invoice.maker.Helper.AppValues;
import krt.invoice.maker.R;
import krt.invoice.maker.Splash;

import message.MessageHelper;

import b9.PaymentService;

import compat.PopupDialog;

/**
 * One listener for many views. kind picks the action and the types of host and payload: 0
 * UpdateApp/String, 1 AddInvoice/String, 2 Terms/CheckBox, 3 PaymentGateway/BillingManager, 4
 * UpdateUserSubscription/ActionDialog, 5 ClientListAdapter/ClientRecord, 6
 * GoodsListAdapter/GoodsRecord, 7 InvoiceAdapter/InvoiceRecord, any other FM1/CardView.
 */
public final class ClickHandler implements View.OnClickListener {

  /**
   * Values outside 0 to 7 fall to the default branch.
   */
  public final int kind;
  /**
   * Cast in each branch to the type that branch expects; a host that does not match kind fails
   * with ClassCastException.
   */
  public final Object host;
  /**
   * Cast per branch like host: a link list, a checkbox, a record, a dialog or a card.
   */
  public final Object payload;

  public ClickHandler(Object host, int kind, Object payload) {
    this.kind = kind;
    this.host = host;
    this.payload = payload;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0:
        {
          UpdateApp target = (UpdateApp) host;
          String url = (String) payload;
          Objects.requireNonNull(url);
          // Payload holds comma-separated links: index 0 is the fallback when the store intent
          // fails, 1 and 2 serve the other export targets. For "a,b,c" with app_export "MYKET" the
          // view intent opens b; a string with too few parts throws
          // ArrayIndexOutOfBoundsException.
          String[] links = url.split(",");
          Intent browser;
          Uri destination;
          // The first export target tries the store app's own details URI, restricted to that
          // store's package.
          if (AppValues.app_export.equals("BAZAAR")) {
            try {
              browser = new Intent("android.intent.action.VIEW");
              browser.setData(Uri.parse("bazaar://details?id=" + AppValues.app_pack));
              browser.setPackage("com.farsitel.bazaar");
              target.startActivity(browser);
              return;
            } catch (Exception storeError) {
              target.startActivity(
                  new Intent("android.intent.action.VIEW").setData(Uri.parse(links[0])));
              return;
            }
          } else if (AppValues.app_export.equals("MYKET")) {
            browser = new Intent("android.intent.action.VIEW");
            destination = Uri.parse(links[1]);
          } else {
            browser = new Intent("android.intent.action.VIEW");
            destination = Uri.parse(links[2]);
          }

          browser.setData(destination);
          target.startActivity(browser);
          return;
        }
      case 1:
        {
          AddInvoice target = (AddInvoice) host;
          String isDraft = (String) payload;
          // Every required header field must be non-empty; any empty one skips to the message at
          // the end.
          if (!target.invoiceTitle.isEmpty()
              && !target.invoiceNumber.isEmpty()
              && !String.valueOf(target.shippingCost).isEmpty()
              && !target.invoiceDate.isEmpty()
              && !target.invoiceTax.isEmpty()
              && !target.invoicePayTime.isEmpty()) {
            // A missing preference key reads as empty and shows the message below.
            String clients = target.userProfilePrefs.getString("ClientSingleList", "");
            Objects.requireNonNull(clients);
            // A stored client and a stored goods list must both be present before saving.
            if (!clients.isEmpty()) {
              String goods = target.userProfilePrefs.getString("GoodsSingleList", "");
              Objects.requireNonNull(goods);
              if (!goods.isEmpty()) {
                Objects.requireNonNull(isDraft);
                // Payload "FALSE" saves with mode RECOVERY and any other value saves as ARCHIVE; a
                // null payload throws NullPointerException above.
                if (isDraft.equals("FALSE")) {
                  isDraft = "RECOVERY";
                } else {
                  isDraft = "ARCHIVE";
                }

                target.SaveResult(isDraft, "SQL");
                return;
              }
            }
          }

          // Reached when a header field, the stored client or the stored goods list is empty.
          MessageHelper.show(
              target.getApplicationContext(),
              "S",
              "C",
              R.drawable.icons8_cancel_125px,
              "لطفا تمامی اطلاعات لازم را تکمیل کنید.");
          return;
        }
      case 2:
        {
          Terms target = (Terms) host;
          CompoundButton checkBox = (CheckBox) payload;
          // Both terms flags are written before Splash starts, and finish removes Terms so Back
          // does not return to it.
          if (checkBox.isChecked()) {
            SharedPreferences.Editor editor =
                target.getApplicationContext().getSharedPreferences("UserProfile", Context.MODE_PRIVATE).edit();
            editor.putString("ConfirmTerms", "TRUE");
            editor.putString("ConfirmTerms2", "TRUE");
            editor.apply();
            target.startActivity(new Intent(target.getApplicationContext(), Splash.class));
            target.finish();
          } else {
            // An unchecked box leaves preferences unchanged and keeps the user on this screen.
            Toast.makeText(
                    target,
                    "ابتدا قوانین را تایید کنید.",
                    Toast.LENGTH_SHORT)
                .show();
          }

          return;
        }
      case 3:
        {
          PaymentGateway target = (PaymentGateway) host;
          p8.f_2 payment = (p8.f_2) payload;
          int marker = PaymentGateway.DEFAULT_STATE;
          CoroutineIntercepts.checkNotNullParameter(target, "this$0");
          CoroutineIntercepts.checkNotNullParameter(payment, "$payment");
          // A fresh purchase request is built on every click from the converted product id and a
          // payload carrying the device id; the field is read back and checked before use.
          target.paymentService =
              new PaymentService(
                  KeyConverter.convert(target.productId),
                  "PAYLOAD: " + target.userDeviceId,
                  (String) null);
          ResultRegistry registry = target.resultRegistry;
          CoroutineIntercepts.checkNotNullExpressionValue(
              registry, "<get-activityResultRegistry>(...)");
          PaymentService request = target.paymentService;
          if (request == null) {
            CoroutineIntercepts.throwUninitialized("purchaseRequest");
            throw null;
          } else {
            ResultRegistry activityResultRegistry = registry;
            PaymentService purchaseRequest = request;
            PaymentGateway gateway = target;
            // The registry, the request, the IN_APP type and this success handler, which holds the
            // gateway and the payment object, are passed together in one call.
            PurchaseSuccessHandler callback = new PurchaseSuccessHandler(gateway, payment, 1);
            ProductType productType = ProductType.IN_APP;
            payment.a.b(
                activityResultRegistry,
                purchaseRequest,
                productType,
                callback);
            return;
          }
        }
      case 4:
        {
          UpdateUserSubscription target = (UpdateUserSubscription) host;
          PopupDialog dialog = (ActionDialog) payload;
          int emptyInt = UpdateUserSubscription.EMPTY_INT;
          target.getClass();
          // The dialog closes before the upload starts, using the plan number and purchase log
          // already held by the screen.
          dialog.dismiss();
          target.uploadSubscription(target.planeNumber, target.purchaseLog);
          return;
        }
      case 5:
        {
          ClientListAdapter adapter = (ClientListAdapter) host;
          ClientRecord client = (ClientRecord) payload;
          Context context = adapter.context;
          // Preferences are reloaded from the adapter's context on each click so the pick flag is
          // read fresh.
          adapter.preferences = context.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
          // While the list is open to pick a client, the tap stores the client and closes the
          // list; otherwise it opens the client for editing.
          if (Objects.equals(adapter.preferences.getString("isChoosingClient", null), "TRUE")) {
            // Fields joined by commas in a fixed order: id 7, name X and phone Y start the value
            // as "7,X,Y". A comma inside any field shifts the positions of every later field for a
            // reader that splits on commas.
            String clientData =
                client.id
                    + ","
                    + client.name
                    + ","
                    + client.phone
                    + ","
                    + client.fax
                    + ","
                    + client.address
                    + ","
                    + client.description
                    + ","
                    + client.more;
            adapter.preferences = context.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = adapter.preferences.edit();
            // Clearing the flag means the next tap on this list edits instead of picking.
            editor.putString("isChoosingClient", "FALSE");
            editor.putString("ClientSingleList", clientData);
            editor.apply();
            // ListClients.current is a static handle and must refer to a live list screen here.
            ListClients.current.finish();
            return;
          } else {
            // The id goes as a string extra; the other fields are passed as they are under keys
            // starting with _client_.
            String clientId = String.valueOf(client.id);
            Intent intent = new Intent(context, AddClient.class);
            intent.putExtra("_client_id", clientId);
            intent.putExtra("_client_name", client.name);
            intent.putExtra("_client_phone", client.phone);
            intent.putExtra("_client_fax", client.fax);
            intent.putExtra("_client_adrs", client.address);
            intent.putExtra("_client_des", client.description);
            intent.putExtra("_client_more", client.more);
            context.startActivity(intent);
            return;
          }
        }
      case 6:
        {
          GoodsListAdapter adapter = (GoodsListAdapter) host;
          GoodsRecord goods = (GoodsRecord) payload;
          Context context = adapter.context;
          adapter.preferences = context.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
          // In pick mode the goods go to AddGoods with TASK ADD_TO_INVOICE and the goods list
          // closes; otherwise AddGoods opens with TASK UPDATE.
          if (Objects.equals(adapter.preferences.getString("isChoosingGoods", null), "TRUE")) {
            String inventory = goods.inventory;
            // Null, empty, or a parsed value of zero or less counts as out of stock, so "0" or
            // "-3" shows the message; a non-numeric string makes Integer.parseInt throw
            // NumberFormatException.
            if (inventory == null || inventory.isEmpty() || Integer.parseInt(inventory) <= 0) {
              MessageHelper.show(
                  context,
                  "L",
                  "C",
                  R.drawable.icons8_cancel_125px,
                  "موجودی کالا به اتمام رسیده است. موجودی را افزایش دهید.");
            }

            // The message does not return, so the goods still open in add mode after it.
            String goodsId = String.valueOf(goods.id);
            Intent addIntent = new Intent(context, AddGoods.class);
            addIntent.putExtra("TASK", "ADD_TO_INVOICE");
            addIntent.putExtra("_goods_id", goodsId);
            addIntent.putExtra("_goods_name", goods.name);
            addIntent.putExtra("_goods_price", goods.price);
            addIntent.putExtra("_goods_unit", goods.unit);
            addIntent.putExtra("_goods_count", goods.count);
            addIntent.putExtra("_goods_des", goods.description);
            addIntent.putExtra("_goods_discount", goods.discount);
            addIntent.putExtra("_goods_inventory", inventory);
            context.startActivity(addIntent);
            // Finishing the goods list after starting AddGoods keeps it out of the back stack.
            ListGoods.current.finish();
            return;
          } else {
            String id = String.valueOf(goods.id);
            Intent intent = new Intent(context, AddGoods.class);
            intent.putExtra("TASK", "UPDATE");
            intent.putExtra("_goods_id", id);
            intent.putExtra("_goods_name", goods.name);
            intent.putExtra("_goods_price", goods.price);
            intent.putExtra("_goods_unit", goods.unit);
            intent.putExtra("_goods_count", goods.count);
            intent.putExtra("_goods_des", goods.description);
            intent.putExtra("_goods_discount", goods.discount);
            intent.putExtra("_goods_inventory", goods.inventory);
            context.startActivity(intent);
            return;
          }
        }
      case 7:
        {
          InvoiceAdapter adapter = (InvoiceAdapter) host;
          InvoiceRecord invoice = (InvoiceRecord) payload;
          // Opens the invoice in AddInvoice with TASK UPDATE; the id goes as a string and each
          // stored field is copied under a key starting with _invoice_.
          String invoiceId = String.valueOf(invoice.id);
          Context context = adapter.context;
          Intent intent = new Intent(context, AddInvoice.class);
          intent.putExtra("TASK", "UPDATE");
          intent.putExtra("_invoice_id", invoiceId);
          intent.putExtra("_invoice_name", invoice.name);
          intent.putExtra("_invoice_number", invoice.number);
          intent.putExtra("_invoice_shipping", invoice.shipping);
          intent.putExtra("_invoice_tax", invoice.tax);
          intent.putExtra("_invoice_isPaid", invoice.isPaid);
          intent.putExtra("_invoice_income", invoice.income);
          intent.putExtra("_invoice_date", invoice.date);
          intent.putExtra("_invoice_payTime", invoice.payTime);
          intent.putExtra("_invoice_discountType", invoice.discountType);
          intent.putExtra("_invoice_discountAmount", invoice.discountAmount);
          intent.putExtra("_invoice_Rand", invoice.rand);
          intent.putExtra("_invoice_cashPay", invoice.cashPay);
          intent.putExtra("_invoice_checkPay", invoice.checkPay);
          intent.putExtra("_invoice_des", invoice.description);
          intent.putExtra("_invoice_client_list", invoice.clientList);
          intent.putExtra("_invoice_goods_list", invoice.goodsList);
          intent.putExtra("_invoice_publish", invoice.publish);
          context.startActivity(intent);
          return;
        }
      default:
        {
          FM1 target = (FM1) host;
          CardView card = (CardView) payload;
          // Marks the tutorial video as watched and hides the card at once; requireActivity throws
          // IllegalStateException if the fragment is detached.
          target.userPrefs = target.requireActivity().getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
          SharedPreferences.Editor editor = target.userPrefs.edit();
          editor.putString("isTutorialVideoWatched", "TRUE");
          editor.apply();
          card.setVisibility(View.GONE);
        }
    }
  }
}
