/*
 * Click handler for the goods list screen, with its modes the reverse of ListClientsClick: mode 0
 * starts AddGoods and any other value finishes ListGoods.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import krt.invoice.maker.Activity.AddGoods;
import krt.invoice.maker.Activity.ListGoods;

public final class ListGoodsClick implements View.OnClickListener {
   public final int clickMode;
   public final ListGoods activity;

   public ListGoodsClick(ListGoods listgoods, int mode) {
      this.clickMode = mode;
      this.activity = listgoods;
   }

   @Override
   public final void onClick(View view) {
      switch (this.clickMode) {
         case 0:
            ListGoods goods = this.activity;
            Intent intent = new Intent(goods, AddGoods.class);
            // TASK is the only extra passed, and this listener always sends the value "ADD".
            intent.putExtra("TASK", "ADD");
            goods.startActivity(intent);
            break;
         default:
            ListGoods listGoods = this.activity;
            listGoods.finish();
      }
   }
}
