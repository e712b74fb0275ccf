/*
 * Click handler for the Premium screen's plan buttons: index 0 closes the screen, while 1, 2 and
 * any other value open PaymentGateway for the 3-, 6- or 12-month plan and then close Premium. Each
 * plan branch puts every extra as a string and reads prices, discounts, the offer flag and user
 * data from the Premium fields at click time, so values set after the click are not seen.
 */
package payment;

import android.content.Intent;
import android.view.View;

import krt.invoice.maker.Activity.goPremium.PaymentGateway;
import krt.invoice.maker.Activity.goPremium.Premium;
import krt.invoice.maker.Helper.AppValues;

public final class PlanClickListener implements View.OnClickListener {

    // region Fields

    public final int planIndex;
    public final Premium activity;

    // endregion

    public PlanClickListener(Premium activity, int planIndex) {
        this.planIndex = planIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Premium activity = this.activity;

        switch (this.planIndex) {
            case 0: {
                activity.finish();
                break;
            }

            case 1: {
                Intent intent = new Intent(activity, PaymentGateway.class);
                intent.putExtra("PLANE_NUMBER", "1");
                intent.putExtra("TOTAL_PRICE", String.valueOf(activity.rawPrice3Month));
                String productId;
                // The offer flag switches the discount and the product key together: with the
                // offer on, a 3-month click sends offerDiscount3Month and app_pr_key_vip_01,
                // otherwise discount3Month and app_pr_key_fix_01.
                if (activity.isOfferValid) {
                    intent.putExtra("DISCOUNT", String.valueOf(activity.offerDiscount3Month));
                    productId = AppValues.app_pr_key_vip_01;
                } else {
                    intent.putExtra("DISCOUNT", String.valueOf(activity.discount3Month));
                    productId = AppValues.app_pr_key_fix_01;
                }
                intent.putExtra("PRODUCT_ID", productId);
                // The month count passed here matches the plan (3, 6 or 12), so perMonthThousands
                // gets the plan price and its length, while TOTAL_PRICE carries the separate raw
                // price field.
                intent.putExtra("PER_MONTH", String.valueOf(Premium.perMonthThousands(activity.price3Month, 3)));
                intent.putExtra("USER_NUMBER", activity.userNumber);
                // getString returns null when UserDeviceID is missing, and that null is put as the
                // extra unchanged.
                intent.putExtra("USER_DEVICE_ID", activity.prefs.getString("UserDeviceID", null));
                // Premium is finished right after starting the gateway, so Back from
                // PaymentGateway does not return to the plan list.
                activity.startActivity(intent);
                activity.finish();

                break;
            }

            case 2: {
                Intent intent = new Intent(activity, PaymentGateway.class);
                intent.putExtra("PLANE_NUMBER", "2");
                intent.putExtra("TOTAL_PRICE", String.valueOf(activity.rawPrice6Month));
                String productId;
                if (activity.isOfferValid) {
                    intent.putExtra("DISCOUNT", String.valueOf(activity.offerDiscount6Month));
                    productId = AppValues.app_pr_key_vip_02;
                } else {
                    intent.putExtra("DISCOUNT", String.valueOf(activity.discount6Month));
                    productId = AppValues.app_pr_key_fix_02;
                }
                intent.putExtra("PRODUCT_ID", productId);
                intent.putExtra("PER_MONTH", String.valueOf(Premium.perMonthThousands(activity.price6Month, 6)));
                intent.putExtra("USER_NUMBER", activity.userNumber);
                intent.putExtra("USER_DEVICE_ID", activity.prefs.getString("UserDeviceID", null));
                activity.startActivity(intent);
                activity.finish();

                break;
            }

            default: {
                Intent intent = new Intent(activity, PaymentGateway.class);
                intent.putExtra("PLANE_NUMBER", "3");
                intent.putExtra("TOTAL_PRICE", String.valueOf(activity.rawPrice12Month));
                String productId;
                if (activity.isOfferValid) {
                    intent.putExtra("DISCOUNT", String.valueOf(activity.offerDiscount12Month));
                    productId = AppValues.app_pr_key_vip_03;
                } else {
                    intent.putExtra("DISCOUNT", String.valueOf(activity.discount12Month));
                    productId = AppValues.app_pr_key_fix_03;
                }
                intent.putExtra("PRODUCT_ID", productId);
                intent.putExtra("PER_MONTH", String.valueOf(Premium.perMonthThousands(activity.price12Month, 12)));
                intent.putExtra("USER_NUMBER", activity.userNumber);
                intent.putExtra("USER_DEVICE_ID", activity.prefs.getString("UserDeviceID", null));
                activity.startActivity(intent);
                activity.finish();

                break;
            }
        }
    }
}
