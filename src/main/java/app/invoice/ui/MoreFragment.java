/*
 * Builds a settings and support menu screen: it inflates a layout of buttons, sends their clicks
 * through one onClick switch, and each click starts an activity, opens a web link, or shows a
 * bottom-sheet dialog. The "UserProfile" SharedPreferences file is the shared state. The create
 * and resume steps read the store name from it, onClick reads the user status, monetary unit and
 * password flag to decide what to show, and saveMonetaryUnit writes to it. prefs and rootView are
 * assigned in onCreateView, so every other method relies on that having run first.
 */
package app.invoice.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import helpers.PrefUtil;
import connectivity.NetworkUtils;
import app.invoice.InvoiceHtml;
import app.listeners.MenuActionListener;
import fragments.BaseFragment;
import dialogs.ActionDialog;
import message.MessageHelper;

import listeners.NavigationClickListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Objects;

import payment.DismissListener;

import krt.invoice.maker.Activity.EditInvoice;
import krt.invoice.maker.Activity.EditStore;
import krt.invoice.maker.Activity.SyncContactList;
import krt.invoice.maker.Activity.goPremium.Premium;
import krt.invoice.maker.Helper.AppValues;
import krt.invoice.maker.Main;
import krt.invoice.maker.Splash;

/**
 * The fragment is the click listener for every menu view it wires up, except the help button,
 * which gets its own NavigationClickListener.
 */
public class MoreFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Kept as a field so showActionDialog and the unit and password sheets can look up
     * bottom_sheet_container inside it. It is assigned only in onCreateView.
     */
    public View rootView;
    /**
     * Written in onCreateView and rewritten in onResume, so a store name changed while the
     * fragment was paused appears when it comes back.
     */
    public TextView storeNameView;
    /**
     * Handle to the "UserProfile" preferences. It is assigned in onCreateView and again in
     * saveMonetaryUnit, and read by onResume and onClick.
     */
    public SharedPreferences prefs;
    /**
     * Unlike the other menu views, this card is a field because onClick needs it after
     * onCreateView returns: the close icon hides it, and tapping the card opens the backup
     * information sheet.
     */
    public CardView backupWarningCard;

    /**
     * Handles only request code 2; results for any other code are ignored. Only the first entry of
     * grantResults is checked.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 2) {
            // An empty grantResults array, which Android delivers when the request is interrupted,
            // fails the length check and is treated like a denial, so the error message is shown.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startContactSync();
            } else {
                // permission denied
                MessageHelper.show(requireContext(), "L", "C",
                        krt.invoice.maker.R.drawable.icons8_cancel_125px,
                        "مجوز توسط کاربر تایید نشد! از طریق تنظیمات نرم افزار میتوانید مجوز را تایید کنید.");
            }
        }
    }

    /**
     * Opens SyncContactList with the fragment's context. In this class it is reached only after
     * the permission result above reports a grant.
     */
    private void startContactSync() {
        startActivity(new Intent(getContext(), SyncContactList.class));
    }


    /**
     * The Android lifecycle runs this after onCreateView, so prefs and storeNameView are already
     * set. It repeats the store-name logic so the label shows the current stored value each time
     * the fragment resumes.
     */
    @Override
    public final void onResume() {
        called = true;
        // When PrefUtil.prefEquals reports that "_store_name" equals "", the Persian placeholder
        // store name is shown. Otherwise the stored string is shown, and Objects.requireNonNull
        // throws a NullPointerException if getString returns null, so this branch expects the key
        // to be present.
        if (PrefUtil.prefEquals(prefs, "_store_name", null, "")) {
            storeNameView.setText("فروشگاه نمونه");
        } else {
            storeNameView.setText(Objects.requireNonNull(prefs.getString("_store_name", null)));
        }
    }

    /**
     * Builds and shows a confirmation bottom sheet from the given type, title, button text, icon
     * and description. The action type is not displayed; it only picks the button background and
     * is passed to MenuActionListener, which runs the action when OK is pressed. Each call creates
     * a new ActionDialog.
     */
    public final void showActionDialog(String action_type, String dialog_title, String ok_button, Drawable ok_icon, String action_description) {
        ActionDialog dialog = new ActionDialog(getContext());
        @SuppressLint("InflateParams")
        View bottom_sheet_view = LayoutInflater.from(getContext()).inflate(krt.invoice.maker.R.layout.bs_action,
                rootView.findViewById(krt.invoice.maker.R.id.bottom_sheet_container));
        TextView _action_title = bottom_sheet_view.findViewById(krt.invoice.maker.R.id._action_title);
        TextView _action_des = bottom_sheet_view.findViewById(krt.invoice.maker.R.id._action_des);
        _action_title.setText(dialog_title);
        _action_des.setText(action_description);
        Button _action_ok = bottom_sheet_view.findViewById(krt.invoice.maker.R.id._action_ok);
        Button _action_cancel = bottom_sheet_view.findViewById(krt.invoice.maker.R.id._action_cancel);
        _action_ok.setText(ok_button);
        // The arguments are ordered left, top, right, bottom, so the arrow sits on the left and
        // ok_icon on the right. A null ok_icon leaves the right slot empty.
        _action_ok.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(krt.invoice.maker.R.drawable.fm_left_arrow_smaller), null, ok_icon, null);
        // action_type must be non-null, or the first equals call throws; every caller in onClick
        // passes a literal. For example, "SHARE" gets the gold background, while "RESET_SETTING",
        // "CLEAR_ALL_DATA", "CLEAR_ALL_CLIENTS" and "ABOUT_BACKUP" keep the layout's default.
        // Matching is exact and case-sensitive.
        if (action_type.equals("SHARE") || action_type.equals("EXPORT_BACKUP")
                || action_type.equals("IMPORT_BACKUP") || action_type.equals("SYSTEM-INFO")
                || action_type.equals("SUPPORT")
                || action_type.equals("EXPORT_EXCEL")
                || action_type.equals("APP_POOLAKOO")
        ) {
            _action_ok.setBackground(getResources().getDrawable(krt.invoice.maker.R.drawable.st_gold_bt));
        }
        // The ok button runs the chosen action
        _action_ok.setOnClickListener(new MenuActionListener(this, dialog, action_type, 2));
        // The cancel button gets a DismissListener bound to the same dialog instance as the OK
        // listener, so both act on the sheet shown below.
        _action_cancel.setOnClickListener(new DismissListener(dialog, 2));

        // The inflated view must be set as content before show, or the dialog opens without the
        // title, description and buttons filled in above.
        dialog.setContentView(bottom_sheet_view);
        dialog.show();
    }

    /**
     * Stores the chosen unit under "MonetaryUnit", then finishes the activity held in
     * Main.instance and starts Splash, so the app is entered again from the splash screen instead
     * of updating visible views in place.
     */
    public final void saveMonetaryUnit(String Unit) {
        prefs = requireContext().getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("MonetaryUnit", Unit);
        // apply writes to disk in the background, but SharedPreferences updates its in-memory
        // value at once, so Splash and anything it starts read the new unit.
        editor.apply();
        // Relies on the static Main.instance being non-null at this point; a null value would
        // throw before Splash is started.
        Main.instance.finish();
        startActivity(new Intent(getContext(), Splash.class));
    }

    /**
     * Adds nothing to the inherited behaviour; all view and preference setup happens in
     * onCreateView.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false, so the caller attaches the returned view. The same
        // view is kept in rootView for later lookups.
        rootView = inflater.inflate(krt.invoice.maker.R.layout.a_fm5, container, false);
        // Must be assigned before the store-name check below and before any click, because
        // onResume and onClick both read prefs without a null check.
        prefs = requireContext().getSharedPreferences("UserProfile", Context.MODE_PRIVATE);

        storeNameView = rootView.findViewById(krt.invoice.maker.R.id._more_store_name);
        if (PrefUtil.prefEquals(prefs, "_store_name", null, "")) {
            storeNameView.setText("فروشگاه نمونه");
        } else {
            storeNameView.setText(Objects.requireNonNull(prefs.getString("_store_name", null)));
        }

        // These views are needed only here, to attach listeners, so they stay local.
        // backupWarningCard is the exception because onClick uses it later.
        Button setting_my_store, setting_my_invoice, setting_unit, setting_password,
                setting_pdf_folder, setting_invoice_payment, setting_invoice_sms, setting_backup, importExport,
                resetSetting, deleteAllData, deleteAllClients, Premium, exportExcel,
                _setting_support, _setting_qa, _setting_share_app, _setting_report_bug, _setting_law,
                _dev_youtube, _dev_instagram, _dev_order, _dev_contact;
        TextView _dev_website;
        ImageView fm5_icon1, fm5_icon2, fm5_icon3;
        ImageView backup_card_close;
        CardView app_poolakoo01, app_poolakoo02;

        TextView app_version_fm5;
        setting_my_store = rootView.findViewById(krt.invoice.maker.R.id._setting_my_shop);
        setting_my_invoice = rootView.findViewById(krt.invoice.maker.R.id._setting_my_invoice);
        setting_unit = rootView.findViewById(krt.invoice.maker.R.id._setting_unit);
        setting_password = rootView.findViewById(krt.invoice.maker.R.id._setting_password);
        setting_pdf_folder = rootView.findViewById(krt.invoice.maker.R.id._setting_pdf_folder);
        setting_invoice_payment = rootView.findViewById(krt.invoice.maker.R.id._setting_invoice_payment);
        setting_invoice_sms = rootView.findViewById(krt.invoice.maker.R.id._setting_invoice_sms);
        backupWarningCard = rootView.findViewById(krt.invoice.maker.R.id._more_backup_warning_card);
        setting_backup = rootView.findViewById(krt.invoice.maker.R.id._setting_backup);
        importExport = rootView.findViewById(krt.invoice.maker.R.id._setting_import_export);
        resetSetting = rootView.findViewById(krt.invoice.maker.R.id._setting_reset_setting);
        deleteAllData = rootView.findViewById(krt.invoice.maker.R.id._setting_delete_all_data);
        deleteAllClients = rootView.findViewById(krt.invoice.maker.R.id._setting_delete_all_clients);
        Premium = rootView.findViewById(krt.invoice.maker.R.id._setting_premium);
        exportExcel = rootView.findViewById(krt.invoice.maker.R.id._setting_export_excel);
        _setting_support = rootView.findViewById(krt.invoice.maker.R.id._more_support);
        _setting_qa = rootView.findViewById(krt.invoice.maker.R.id._more_QA);
        _setting_share_app = rootView.findViewById(krt.invoice.maker.R.id._more_share_app);
        _setting_report_bug = rootView.findViewById(krt.invoice.maker.R.id._more_report_bug);
        _setting_law = rootView.findViewById(krt.invoice.maker.R.id._more_law);
        fm5_icon1 = rootView.findViewById(krt.invoice.maker.R.id.fm5_icon1);
        fm5_icon2 = rootView.findViewById(krt.invoice.maker.R.id.fm5_icon2);
        fm5_icon3 = rootView.findViewById(krt.invoice.maker.R.id.fm5_icon3);
        backup_card_close = rootView.findViewById(krt.invoice.maker.R.id.backup_card_close);
        app_poolakoo01 = rootView.findViewById(krt.invoice.maker.R.id.app_poolakoo01);
        app_poolakoo02 = rootView.findViewById(krt.invoice.maker.R.id.app_poolakoo02);
        app_version_fm5 = rootView.findViewById(krt.invoice.maker.R.id.app_version_fm5);
        _dev_website = rootView.findViewById(krt.invoice.maker.R.id._dev_website);
        _dev_youtube = rootView.findViewById(krt.invoice.maker.R.id._dev_youtube);
        _dev_instagram = rootView.findViewById(krt.invoice.maker.R.id._dev_instagram);
        _dev_order = rootView.findViewById(krt.invoice.maker.R.id._dev_order);
        _dev_contact = rootView.findViewById(krt.invoice.maker.R.id._dev_contact);
        FloatingActionButton fab_help = rootView.findViewById(krt.invoice.maker.R.id.FAB_help);

        // Builds the version label from AppValues.app_version and passes the whole string through
        // PersianUtils.toPersianDigits before display.
        app_version_fm5.setText(helpers.PersianUtils.toPersianDigits("نسخه " + AppValues.app_version + " فاکتورتون"));

        // Every view registered with this fragment is dispatched by id in onClick. A new menu
        // entry needs both a setOnClickListener call here and a matching case there, or its taps
        // do nothing.
        fm5_icon1.setOnClickListener(this);
        fm5_icon2.setOnClickListener(this);
        fm5_icon3.setOnClickListener(this);
        backup_card_close.setOnClickListener(this);

        setting_my_store.setOnClickListener(this);
        setting_my_invoice.setOnClickListener(this);
        setting_unit.setOnClickListener(this);
        setting_password.setOnClickListener(this);
        setting_pdf_folder.setOnClickListener(this);
        setting_invoice_payment.setOnClickListener(this);
        setting_invoice_sms.setOnClickListener(this);
        backupWarningCard.setOnClickListener(this);
        setting_backup.setOnClickListener(this);
        importExport.setOnClickListener(this);
        resetSetting.setOnClickListener(this);
        deleteAllData.setOnClickListener(this);
        deleteAllClients.setOnClickListener(this);
        Premium.setOnClickListener(this);
        exportExcel.setOnClickListener(this);
        _setting_support.setOnClickListener(this);
        _setting_qa.setOnClickListener(this);
        _setting_share_app.setOnClickListener(this);
        _setting_report_bug.setOnClickListener(this);
        _setting_law.setOnClickListener(this);
        app_poolakoo01.setOnClickListener(this);
        app_poolakoo02.setOnClickListener(this);

        _dev_website.setOnClickListener(this);
        _dev_youtube.setOnClickListener(this);
        _dev_instagram.setOnClickListener(this);
        _dev_order.setOnClickListener(this);
        _dev_contact.setOnClickListener(this);

        // Fragment Help Dialog
        fab_help.setOnClickListener(new NavigationClickListener(10, this));

        return rootView;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onClick(View view) {
        // The four dialog values start null, and each sheet case fills all of them before calling
        // showActionDialog. Cases that only start an activity or open a sheet of their own leave
        // them unused.
        Drawable dialog_ok_icon = null;
        String dialog_action_type = null, dialog_title = null, dialog_ok_button = null, dialog_description = null;
        Intent link1;
        // The close icon is checked before the switch. GONE removes the card from the layout
        // entirely, and it stays hidden until the layout is inflated again.
        if (view.getId() == krt.invoice.maker.R.id.backup_card_close) {
            backupWarningCard.setVisibility(View.GONE);
        } else {
            // Switching on view ids compiles only while the R id fields are compile-time
            // constants. An id with no matching case falls through and does nothing.
            switch (view.getId()) {
                case krt.invoice.maker.R.id._setting_my_invoice:
                    link1 = new Intent(getContext(), EditInvoice.class);
                    startActivity(link1);
                    break;
                // The payment, SMS and my-shop buttons all open the same EditStore screen with the
                // same extras.
                case krt.invoice.maker.R.id._setting_invoice_payment:
                case krt.invoice.maker.R.id._setting_invoice_sms:
                case krt.invoice.maker.R.id._setting_my_shop:
                    link1 = new Intent(getContext(), EditStore.class);
                    // Example: TASK is "ADD" only when "_store_name" is stored as exactly "". An
                    // absent key makes getString return null, which Objects.equals treats as
                    // different from "", so TASK becomes "UPDATE". The extras below copy each
                    // store preference as-is, and any absent key is passed as null.
                    link1.putExtra("TASK", Objects.equals(prefs.getString("_store_name", null), "") ?
                            "ADD" : "UPDATE");
                    link1.putExtra("_str_store_logo", prefs.getString("_store_logo", null));
                    link1.putExtra("_str_store_name", prefs.getString("_store_name", null));
                    link1.putExtra("_str_store_phone", prefs.getString("_store_phone", null));
                    link1.putExtra("_str_store_adrs", prefs.getString("_store_adrs", null));
                    link1.putExtra("_str_store_web", prefs.getString("_store_web", null));
                    link1.putExtra("_str_store_bank_owner", prefs.getString("_store_bank_owner", null));
                    link1.putExtra("_str_store_card_number", prefs.getString("_store_card_number", null));
                    link1.putExtra("_str_store_bank_account_number", prefs.getString("_store_bank_account_number", null));
                    link1.putExtra("_str_store_bank_sheba", prefs.getString("_store_bank_sheba", null));
                    link1.putExtra("_str_store_zarinpal", prefs.getString("_store_zarinpal", null));
                    startActivity(link1);
                    break;
                case krt.invoice.maker.R.id._setting_backup:
                    // Backup, import, delete-all-clients and Excel export all run only when
                    // "UserStatus" equals "GOLD". Any other or missing status shows the premium
                    // dialog with "ONE" instead of the confirmation sheet.
                    if (PrefUtil.prefEquals(prefs, "UserStatus", null, "GOLD")) {
                        dialog_ok_icon = getResources().getDrawable(krt.invoice.maker.R.drawable.fm_backup_smaller_nobg);
                        dialog_action_type = "EXPORT_BACKUP";
                        dialog_ok_button = "بکاپ گیری اطلاعات";
                        dialog_title = "پشتیبان گیری اطلاعات";
                        dialog_description = "اطلاعات به صورت آفلاین بر روی دستگاه شما ذخیره می\u200cشود، بهتر است هر چند روز یکبار عملیات پشتیبان گیری را انجام دهید. فایل بکاپ را در دستگاه خود یا در Google Drive ذخیره کنید، تا در صورت نیاز برای انتقال اطلاعات از آن استفاده کنید.";
                        showActionDialog(dialog_action_type, dialog_title, dialog_ok_button, dialog_ok_icon, dialog_description);
                    } else {
                        InvoiceHtml.showPremiumDialog(requireActivity(), "ONE");
                    }
                    break;
                case krt.invoice.maker.R.id._setting_import_export:
                    if (PrefUtil.prefEquals(prefs, "UserStatus", null, "GOLD")) {
                        dialog_ok_icon = getResources().getDrawable(krt.invoice.maker.R.drawable.fm_export_smaller_nobg);
                        dialog_action_type = "IMPORT_BACKUP";
                        dialog_ok_button = "ایمپورت کردن بکاپ";
                        dialog_title = "بازیابی اطلاعات";
                        dialog_description = "با انجام عملیات بازیابی اطلاعات کل اطلاعات قبلی شما حذف خواهد شد و اطلاعات جدید داخل دیتابیس جایگزین اطلاعات قبلی خواهد شد. آیا از انجام این عملیات مطمئن هستید؟";
                        showActionDialog(dialog_action_type, dialog_title, dialog_ok_button, dialog_ok_icon, dialog_description);
                    } else {
                        InvoiceHtml.showPremiumDialog(requireActivity(), "ONE");
                    }
                    break;
                case krt.invoice.maker.R.id._setting_reset_setting:
                    // Resetting settings has no "GOLD" check, so every user can reach this
                    // confirmation sheet.
                    dialog_ok_icon = getResources().getDrawable(krt.invoice.maker.R.drawable.fm_reset_smaller_nobg);
                    dialog_action_type = "RESET_SETTING";
                    dialog_ok_button = "ریست تنظیمات";
                    dialog_title = "بازنشانی تنظیمات نرم افزار";
                    dialog_description = "تمامی تنظیماتی که در نرم\u200cافزار اعمال شده است، همراه با رمزعبور، به طور کامل حذف خواهند شد. آیا مطمئنید که می\u200cخواهید این عمل را انجام دهید؟";
                    showActionDialog(dialog_action_type, dialog_title, dialog_ok_button, dialog_ok_icon, dialog_description);
                    break;
                case krt.invoice.maker.R.id._setting_delete_all_data:
                    // Deleting all data is also available without the "GOLD" status. The sheet
                    // keeps the default button background because "CLEAR_ALL_DATA" is not in the
                    // gold list in showActionDialog.
                    dialog_ok_icon = getResources().getDrawable(krt.invoice.maker.R.drawable.fm_delete_smaller_nobg);
                    dialog_action_type = "CLEAR_ALL_DATA";
                    dialog_ok_button = "ریست کامل نرم افزار";
                    dialog_title = "حذف تمامی اطلاعات";
                    dialog_description = "تمامی اطلاعات موجود در نرم\u200cافزار، شامل فاکتورها، لیست مشتریان، کالاها و سایر موارد، به طور کامل حذف خواهند شد. توجه داشته باشید برای حذف فاکتور نمونه آن را آرشیو کنید و محاسبه درآمد را غیرفعال کنید. قبل از انجام اینکار حتما از اطلاعات بکاپ تهیه کنید. آیا مطمئنید که می\u200cخواهید این عملیات را انجام دهید؟";
                    showActionDialog(dialog_action_type, dialog_title, dialog_ok_button, dialog_ok_icon, dialog_description);
                    break;
                case krt.invoice.maker.R.id._setting_delete_all_clients:
                    if (PrefUtil.prefEquals(prefs, "UserStatus", null, "GOLD")) {
                        dialog_ok_icon = getResources().getDrawable(krt.invoice.maker.R.drawable.fm_clients_smaller_nobg);
                        dialog_action_type = "CLEAR_ALL_CLIENTS";
                        dialog_ok_button = "حذف کامل لیست";
                        dialog_title = "حذف تمامی مشتریان";
                        dialog_description = "لیست مشتریان شما به طور کامل حذف خواهد شد. این عمل ممکن است باعث ایجاد اختلال در بخش گزارش\u200cگیری عملکرد شود. آیا مطمئنید که می\u200cخواهید این عمل را انجام دهید؟";
                        showActionDialog(dialog_action_type, dialog_title, dialog_ok_button, dialog_ok_icon, dialog_description);
                    } else {
                        InvoiceHtml.showPremiumDialog(requireActivity(), "ONE");
                    }
                    break;
                case krt.invoice.maker.R.id._setting_premium:
                    // Premium here is the imported activity class; the Button named Premium is a
                    // local of onCreateView and is not in scope here.
                    link1 = new Intent(requireContext(), Premium.class);
                    startActivity(link1);
                    break;
                case krt.invoice.maker.R.id._setting_export_excel:
                    if (PrefUtil.prefEquals(prefs, "UserStatus", null, "GOLD")) {
                        dialog_ok_icon = getResources().getDrawable(krt.invoice.maker.R.drawable.fm_excel_smaller_nobg);
                        dialog_action_type = "EXPORT_EXCEL";
                        dialog_ok_button = "گرفتن خروجی اکسل";
                        dialog_title = "استخراج اطلاعات فاکتورها";
                        dialog_description = "درصورتی که قصد ندارید دیگر از اپلیکیشن فاکتورتون استفاده کنید یا اینکه قصد دارید فایل هایی قدیمی را آرشیو کنید این ویژگی وجود دارد که کل فاکتورهای خود را در قالب یک فایل اکسل خروجی بگیرید. فایل اکسل را میتوانید با نصب اپلیکیشن مایکروسافت اکسل یا مایکروسافت 365 بر روی دستگاه خود باز کنید.";
                        showActionDialog(dialog_action_type, dialog_title, dialog_ok_button, dialog_ok_icon, dialog_description);
                    } else {
                        InvoiceHtml.showPremiumDialog(requireActivity(), "ONE");
                    }
                    break;
                case krt.invoice.maker.R.id._setting_unit:
                    // Builds the currency-choice sheet in place instead of going through
                    // showActionDialog, because it has seven option buttons rather than one OK
                    // button.
                    ActionDialog dialog2 = new ActionDialog(requireContext());
                    @SuppressLint("InflateParams")
                    View bottom_sheet_view2 = LayoutInflater.from(getContext()).inflate(krt.invoice.maker.R.layout.bs_choose_unit,
                            rootView.findViewById(krt.invoice.maker.R.id.bottom_sheet_container));
                    Button unit_USD = bottom_sheet_view2.findViewById(krt.invoice.maker.R.id.unit_USD);
                    Button unit_EUR = bottom_sheet_view2.findViewById(krt.invoice.maker.R.id.unit_EUR);
                    Button unit_IRT = bottom_sheet_view2.findViewById(krt.invoice.maker.R.id.unit_IRT);
                    Button unit_IRR = bottom_sheet_view2.findViewById(krt.invoice.maker.R.id.unit_IRR);
                    Button unit_AED = bottom_sheet_view2.findViewById(krt.invoice.maker.R.id.unit_AED);
                    Button unit_AFN = bottom_sheet_view2.findViewById(krt.invoice.maker.R.id.unit_AFN);
                    Button unit_TRY = bottom_sheet_view2.findViewById(krt.invoice.maker.R.id.unit_TRY);
                    Drawable done_icon = getResources().getDrawable(krt.invoice.maker.R.drawable.fm_done_check_smaller);
                    // The stored unit is compared against seven Persian unit names, and only the
                    // matching button gets the check mark on the left plus its currency icon on
                    // the right. Example: a stored rial value marks unit_IRR, which uses the same
                    // fm_irt_smaller icon as the toman button. An absent or unrecognised value
                    // marks no button.
                    if (Objects.equals(prefs.getString("MonetaryUnit", null), "تومان")) {
                        unit_IRT.setCompoundDrawablesWithIntrinsicBounds(done_icon, null, getResources().getDrawable(krt.invoice.maker.R.drawable.fm_irt_smaller), null);
                    } else if (Objects.equals(prefs.getString("MonetaryUnit", null), "ریال")) {
                        unit_IRR.setCompoundDrawablesWithIntrinsicBounds(done_icon, null, getResources().getDrawable(krt.invoice.maker.R.drawable.fm_irt_smaller), null);
                    } else if (Objects.equals(prefs.getString("MonetaryUnit", null), "درهم")) {
                        unit_AED.setCompoundDrawablesWithIntrinsicBounds(done_icon, null, getResources().getDrawable(krt.invoice.maker.R.drawable.fm_aed_smaller), null);
                    } else if (Objects.equals(prefs.getString("MonetaryUnit", null), "دلار")) {
                        unit_USD.setCompoundDrawablesWithIntrinsicBounds(done_icon, null, getResources().getDrawable(krt.invoice.maker.R.drawable.fm_usd_smaller), null);
                    } else if (Objects.equals(prefs.getString("MonetaryUnit", null), "یورو")) {
                        unit_EUR.setCompoundDrawablesWithIntrinsicBounds(done_icon, null, getResources().getDrawable(krt.invoice.maker.R.drawable.fm_eur_smaller), null);
                    } else if (Objects.equals(prefs.getString("MonetaryUnit", null), "افغانی")) {
                        unit_AFN.setCompoundDrawablesWithIntrinsicBounds(done_icon, null, getResources().getDrawable(krt.invoice.maker.R.drawable.fm_afn_smaller), null);
                    } else if (Objects.equals(prefs.getString("MonetaryUnit", null), "لیر")) {
                        unit_TRY.setCompoundDrawablesWithIntrinsicBounds(done_icon, null, getResources().getDrawable(krt.invoice.maker.R.drawable.fm_try_smaller), null);
                    }
                    // Option indexes run 0 to 6 in the order IRT, IRR, AED, USD, EUR, AFN, TRY,
                    // which differs from the lookup order above. SheetOptionClickListener receives
                    // only the index, so that mapping must stay as it is.
                    unit_IRT.setOnClickListener(new SheetOptionClickListener(this, dialog2, 0));
                    unit_IRR.setOnClickListener(new SheetOptionClickListener(this, dialog2, 1));
                    unit_AED.setOnClickListener(new SheetOptionClickListener(this, dialog2, 2));
                    unit_USD.setOnClickListener(new SheetOptionClickListener(this, dialog2, 3));
                    unit_EUR.setOnClickListener(new SheetOptionClickListener(this, dialog2, 4));
                    unit_AFN.setOnClickListener(new SheetOptionClickListener(this, dialog2, 5));
                    unit_TRY.setOnClickListener(new SheetOptionClickListener(this, dialog2, 6));

                    dialog2.setContentView(bottom_sheet_view2);
                    dialog2.show();
                    break;
                case krt.invoice.maker.R.id._setting_password:
                    // Builds the password sheet, whose labels, colours and buttons depend on the
                    // stored "Password" value.
                    ActionDialog dialog3 = new ActionDialog(getContext());
                    @SuppressLint("InflateParams")
                    View bottom_sheet_view3 = LayoutInflater.from(getContext()).inflate(krt.invoice.maker.R.layout.bs_password,
                            rootView.findViewById(krt.invoice.maker.R.id.bottom_sheet_container));
                    TextView bs_title_status = bottom_sheet_view3.findViewById(krt.invoice.maker.R.id.bs_title_status);
                    Button bs_active_pass = bottom_sheet_view3.findViewById(krt.invoice.maker.R.id.bs_active_pass);
                    Button bs_change_pass = bottom_sheet_view3.findViewById(krt.invoice.maker.R.id.bs_change_pass);
                    Drawable lock_icon = getResources().getDrawable(krt.invoice.maker.R.drawable.fm_lock_smaller);
                    Drawable unlock_icon = getResources().getDrawable(krt.invoice.maker.R.drawable.fm_unlock_smaller);
                    Drawable green_bt = getResources().getDrawable(krt.invoice.maker.R.drawable.st_green_bt);
                    Drawable red_bt = getResources().getDrawable(krt.invoice.maker.R.drawable.st_red_bt);
                    boolean change_pass_clickable;
                    // Only the exact value "OFF" counts as disabled. Any other value, including
                    // null from an absent key, shows the active state: red button, unlock icon and
                    // a visible change-password button.
                    if (Objects.equals(prefs.getString("Password", null), "OFF")) {
                        bs_title_status.setText("غیرفعال");
                        bs_title_status.setTextColor(getResources().getColor(krt.invoice.maker.R.color.st_dark_orange));
                        bs_active_pass.setCompoundDrawablesWithIntrinsicBounds(null, null, lock_icon, null);
                        bs_active_pass.setText("فعال سازی رمز عبور");
                        bs_active_pass.setBackground(green_bt);
                        bs_change_pass.setVisibility(View.GONE);
                        change_pass_clickable = false;
                    } else {
                        bs_title_status.setText("فعال");
                        bs_title_status.setTextColor(getResources().getColor(krt.invoice.maker.R.color.fm_green_3));
                        bs_active_pass.setCompoundDrawablesWithIntrinsicBounds(null, null, unlock_icon, null);
                        bs_active_pass.setText("غیرفعال سازی رمز عبور");
                        bs_active_pass.setBackground(red_bt);
                        bs_change_pass.setVisibility(View.VISIBLE);
                        change_pass_clickable = true;
                    }
                    // When the password is off, the change button is made non-clickable as well as
                    // GONE, so it cannot react even if its visibility is changed elsewhere.
                    bs_change_pass.setClickable(change_pass_clickable);
                    // Indexes 7 and 8 continue the numbering after the seven currency options, and
                    // the same listener class handles both sheets.
                    bs_active_pass.setOnClickListener(new SheetOptionClickListener(this, dialog3, 7));
                    bs_change_pass.setOnClickListener(new SheetOptionClickListener(this, dialog3, 8));

                    dialog3.setContentView(bottom_sheet_view3);
                    dialog3.show();
                    break;
                case krt.invoice.maker.R.id._setting_pdf_folder:
                    // Uses ACTION_GET_CONTENT with the public Downloads directory path as data and
                    // any MIME type. The chooser titled "Open folder" lets the user pick which app
                    // handles it.
                    Intent pdfFolderIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    pdfFolderIntent.setDataAndType(Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()), "*/*");
                    startActivity(Intent.createChooser(pdfFolderIntent, "Open folder"));
                    break;
                case krt.invoice.maker.R.id.app_poolakoo01:
                case krt.invoice.maker.R.id.app_poolakoo02:
                    // Both promoted-app cards open the same information sheet. "APP_POOLAKOO" is
                    // in the gold list, so its OK button is gold.
                    dialog_ok_icon = getResources().getDrawable(krt.invoice.maker.R.drawable.fm_download_file_smaller);
                    dialog_action_type = "APP_POOLAKOO";
                    dialog_ok_button = "دانلود اپلیکیشن";
                    dialog_title = "اپلیکیشن پولاکو";
                    dialog_description = "اپلیکیشن پولاکو شامل امکاناتی است که در اپلیکیشن فاکتورتون وجود ندارد. این امکانات عبارتند از: حسابداری شخصی، حسابداری کسب\u200cوکارهای کوچک، مدیریت وام و اقساط، مدیریت چک\u200cهای بانکی، مدیریت بدهی و طلب، و لیست قیمت ارزهای دیجیتال، فیات و طلا. پیشنهاد می\u200cکنیم برای مدیریت فروشگاه، انبار و صدور فاکتور از اپلیکیشن فاکتورتون استفاده کنید و برای سایر نیازهای خود از اپلیکیشن پولاکو بهره ببرید.";
                    showActionDialog(dialog_action_type, dialog_title, dialog_ok_button, dialog_ok_icon, dialog_description);
                    break;
                case krt.invoice.maker.R.id.fm5_icon1:
                    dialog_ok_icon = getResources().getDrawable(krt.invoice.maker.R.drawable.fm_device_info_smaller);
                    dialog_action_type = "SYSTEM-INFO";
                    dialog_ok_button = "ارسال برای پشتیبانی";
                    dialog_title = "دستگاه فعال";
                    // The description is the text returned by NetworkUtils.getSystemInfo, so the
                    // sheet displays that text. The OK button then runs the "SYSTEM-INFO" action
                    // through MenuActionListener.
                    dialog_description = NetworkUtils.getSystemInfo(requireContext());
                    showActionDialog(dialog_action_type, dialog_title, dialog_ok_button, dialog_ok_icon, dialog_description);
                    break;
                case krt.invoice.maker.R.id.fm5_icon2:
                    link1 = new Intent(Intent.ACTION_VIEW, Uri.parse(AppValues.app_form_link));
                    startActivity(link1);
                    break;
                case krt.invoice.maker.R.id.fm5_icon3:
                    // The all-files-access settings screen exists only on API 30 (R) and later. On
                    // older devices this icon does nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        link1 = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        // That settings action expects a "package:" URI. It is built from
                        // AppValues.app_pack, not from the running context's package name.
                        link1.setData(Uri.parse("package:" + AppValues.app_pack));
                        startActivity(link1);
                    }
                    break;
                case krt.invoice.maker.R.id._more_support:
                // Support and bug-report buttons share one sheet, whose "SUPPORT" action gets the
                // gold button.
                case krt.invoice.maker.R.id._more_report_bug:
                    dialog_ok_icon = getResources().getDrawable(krt.invoice.maker.R.drawable.fm_contact_support_smaller_nobg);
                    dialog_action_type = "SUPPORT";
                    dialog_ok_button = "ارتباط با پشتیبانی";
                    dialog_title = "پشتیبانی فوری";
                    dialog_description = "تمام سوالات شما در بخش راهنما و سوالات متداول پاسخ داده شده است لطفا ابتدا این بخش را مطالعه کنید درصورتی که پاسخ شما در این بخش نبود با پشتیبانی در ارتباط باشید. ارتباط از طریق تلگرام است لطفا VPN خود را متصل کنید. توجه داشته باشید IP بعضی از VPNها مسدود شده است از یک VPN امن استفاده کنید.";
                    showActionDialog(dialog_action_type, dialog_title, dialog_ok_button, dialog_ok_icon, dialog_description);
                    break;
                case krt.invoice.maker.R.id._more_QA:
                    // Shows a short notice about blocked VPN addresses, then opens the FAQ link
                    // with ACTION_VIEW. If no installed app can handle the link, startActivity
                    // throws ActivityNotFoundException.
                    Toast.makeText(getContext(), "توجه کنید IP بعضی از VPNها مسدود شده است.", Toast.LENGTH_SHORT).show();
                    link1 = new Intent(Intent.ACTION_VIEW, Uri.parse(AppValues.app_faq_link));
                    startActivity(link1);
                    break;
                // Same behaviour as the FAQ button, with a notice text that differs only in its
                // final period.
                case krt.invoice.maker.R.id.card_tutorial:
                    Toast.makeText(getContext(), "توجه کنید IP بعضی از VPNها مسدود شده است", Toast.LENGTH_SHORT).show();
                    link1 = new Intent(Intent.ACTION_VIEW, Uri.parse(AppValues.app_faq_link));
                    startActivity(link1);
                    break;
                case krt.invoice.maker.R.id._more_share_app:
                    dialog_ok_icon = getResources().getDrawable(krt.invoice.maker.R.drawable.fm_share_smaller);
                    dialog_action_type = "SHARE";
                    dialog_ok_button = "معرفی به دوستان";
                    dialog_title = "اشتراک گذاری نرم افزار";
                    dialog_description = "اگر از عملکرد این نرم افزار راضی هستید، میتوانید دوستان خود را هم به این نرم افزار دعوت کنید.";
                    showActionDialog(dialog_action_type, dialog_title, dialog_ok_button, dialog_ok_icon, dialog_description);
                    break;
                case krt.invoice.maker.R.id._more_backup_warning_card:
                    // An information-only sheet: "ABOUT_BACKUP" is not in the gold list, so its
                    // button keeps the default background.
                    dialog_ok_icon = getResources().getDrawable(krt.invoice.maker.R.drawable.fm_backup_smaller_nobg);
                    dialog_action_type = "ABOUT_BACKUP";
                    dialog_ok_button = "متوجه شدم";
                    dialog_title = "پشتیبان گیری اطلاعات";
                    dialog_description = "فاکتورتون یک ابزار آفلاین است پس در نتیجه هیچ کس به غیر از شما به اطلاعات داخل نرم افزار دسترسی ندارد تمام اطلاعات بر روی دستگاه شما ذخیره می شود و مسئولیت حفظ و نگهداری اطلاعات با کاربر است. پیشنهاد میکنیم عملیات بکاپ گیری را به صورت روزانه انجام دهید. درصورتی که دستگاه شما گم شود/دزدیده شود/خراب شود یا نرم افزار با مشکل مواجه شود اطلاعات شما فایل های بکاپ است نه نرم افزار بعد از ساخت هر فاکتور هم فایل PDF، خروجی اکسل و هم فایل بکاپ را در گوگل درایو Google Drive یا هر فضا امن دیگر ذخیره کنید. گوگل درایو 15 گیگ فضای رایگان در اختیار شما قرار خواهد داد. به راحتی هر فایلی را به صورت خصوصی نگهداری کنید و در صورت نیاز از آن استفاده کنید. توجه داشته باشید که انتقال اطلاعات به دستگاه دیگر فقط از طریق فایل بکاپ امکان پذیر است.";
                    showActionDialog(dialog_action_type, dialog_title, dialog_ok_button, dialog_ok_icon, dialog_description);
                    break;
                // Opens the terms link after the same VPN notice used by the other external links.
                case krt.invoice.maker.R.id._more_law:
                    Toast.makeText(getContext(), "توجه کنید IP بعضی از VPNها مسدود شده است", Toast.LENGTH_SHORT).show();
                    link1 = new Intent(Intent.ACTION_VIEW, Uri.parse(AppValues.app_terms_link));
                    startActivity(link1);
                    break;
                // Website, order and contact links show the VPN notice before opening; the
                // Instagram and YouTube links below open without it.
                case krt.invoice.maker.R.id._dev_website:
                    Toast.makeText(getContext(), "توجه کنید IP بعضی از VPNها مسدود شده است", Toast.LENGTH_SHORT).show();
                    link1 = new Intent(Intent.ACTION_VIEW, Uri.parse(AppValues.app_shayanloo_web_link));
                    startActivity(link1);
                    break;
                // Opens the link stored in AppValues directly, with no notice toast.
                case krt.invoice.maker.R.id._dev_instagram:
                    link1 = new Intent(Intent.ACTION_VIEW, Uri.parse(AppValues.app_shayanloo_ig_link));
                    startActivity(link1);
                    break;
                // Opens the YouTube link from AppValues directly, with no notice toast.
                case krt.invoice.maker.R.id._dev_youtube:
                    link1 = new Intent(Intent.ACTION_VIEW, Uri.parse(AppValues.app_shayanloo_yt_link));
                    startActivity(link1);
                    break;
                // Opens the order link after the VPN notice, like the website and contact buttons.
                case krt.invoice.maker.R.id._dev_order:
                    Toast.makeText(getContext(), "توجه کنید IP بعضی از VPNها مسدود شده است", Toast.LENGTH_SHORT).show();
                    link1 = new Intent(Intent.ACTION_VIEW, Uri.parse(AppValues.app_shayanloo_order_link));
                    startActivity(link1);
                    break;
                // The last case; there is no default branch, so an unlisted id leaves the screen
                // unchanged.
                case krt.invoice.maker.R.id._dev_contact:
                    Toast.makeText(getContext(), "توجه کنید IP بعضی از VPNها مسدود شده است", Toast.LENGTH_SHORT).show();
                    link1 = new Intent(Intent.ACTION_VIEW, Uri.parse(AppValues.app_shayanloo_contact_link));
                    startActivity(link1);
                    break;
            }
        }
    }

}
