/*
 * Click handler for the client list screen: mode 0 closes ListClients with finish, and any other
 * mode value starts the AddClient activity while the list stays open underneath.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import krt.invoice.maker.Activity.AddClient;
import krt.invoice.maker.Activity.ListClients;

public final class ListClientsClick implements View.OnClickListener {
   public final int clickMode;
   public final ListClients activity;

   public ListClientsClick(ListClients activity, int mode) {
      this.clickMode = mode;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch (this.clickMode) {
         case 0:
            ListClients clients = this.activity;
            clients.finish();
            break;
         default:
            ListClients listClients = this.activity;
            // No extras are attached here, unlike ListGoodsClick, which sends a TASK extra to
            // AddGoods.
            Intent intent = new Intent(listClients, AddClient.class);
            listClients.startActivity(intent);
      }
   }
}
