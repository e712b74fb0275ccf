/*
 * One click handler serves four dialogs, and the action code decides how owner and extra are cast.
 * Code 0 writes the chosen date into the invoice header. Code 1 handles the client-list menu. Code
 * 2 handles the profile menu: reset, wipe, backup, export, share and support links. Any other code
 * retries the Splash first-run request. The dialog is dismissed on every path except a permission
 * request. Several branches write the same "UserProfile" preferences that HeaderClickListener
 * fills.
 */
package app.listeners;

import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import app.database.InvoiceDatabase;
import dialogs.ActionDialog;
import app.invoice.ui.ItemListFragment;
import app.invoice.ui.MoreFragment;
import helpers.PermissionHelper;
import helpers.PrefUtil;
import app.invoice.InvoiceHtml;
import message.MessageHelper;
import connectivity.NetworkUtils;

import krt.invoice.maker.Activity.AddInvoiceHeader;
import krt.invoice.maker.Activity.ExportDB.ExportDatabase;
import krt.invoice.maker.Activity.ExportDB.ExportExcel;
import krt.invoice.maker.Activity.ExportDB.ImportDatabase;
import krt.invoice.maker.Activity.SyncContactList;
import krt.invoice.maker.Helper.AppValues;
import krt.invoice.maker.Main;
import krt.invoice.maker.R;
import krt.invoice.maker.Splash;

/**
 * کلاس منفرد برای مدیریت کلیک روی آیتم‌های منوی فاکتور و نمایه.
 */
public final class MenuActionListener implements View.OnClickListener {

	/**
	 * Its runtime type must match the action: AddInvoiceHeader for 0, ItemListFragment for 1,
	 * MoreFragment for 2 and Splash otherwise. A mismatch throws ClassCastException in onClick.
	 */
	public final Object owner;     /** شیء مالک (Activity یا Fragment) **/
	public final ActionDialog dialog;
	/**
	 * A String command for actions 0 to 2, and the retry Button for the default action.
	 */
	public final Object extra;     /** پارامتر اضافی (String یا View) **/
	public final int action;

	/**
	 * Shortcut for the date dialog: action is fixed to 0 and currentText is the tag passed to
	 * showTimePicker.
	 */
	public MenuActionListener(AddInvoiceHeader header, String currentText, ActionDialog dialog) {
		this.action = 0;
		this.owner = header;
		this.extra = currentText;
		this.dialog = dialog;
	}

	public MenuActionListener(Object owner, ActionDialog dialog, Object extra, int action) {
		this.action = action;
		this.owner = owner;
		this.dialog = dialog;
		this.extra = extra;
	}


	@Override
	public void onClick(View v) {
		switch (action) {

			// Builds the date without zero padding. For example, year 1402, month 7 and day 5
			// become "1402/7/5".
			case 0:
				// نام عملگر برای کلیک روی تقویم فاکتور.
				AddInvoiceHeader header = (AddInvoiceHeader) owner;
				String currentText = (String) extra;
				// Only the exact tag "CURRENT" targets the invoice date. Every other tag,
				// including "PAYTIME", fills the pay date.
				if (currentText.equals("CURRENT")) {
					header.currentDate = header.year + "/" + header.month + "/" + header.day;
					header.invoiceDate.setText(String.valueOf(header.currentDate));
				} else {
					header.currentPayTime = header.year + "/" + header.month + "/" + header.day;
					header.invoicePayTime.setText(String.valueOf(header.currentPayTime));
				}
				dialog.dismiss();
				break;

			case 1:
				// عملگر کلیک روی دکمه انتخاب لیست مشتری ها.
				ItemListFragment fragment = (ItemListFragment) owner;
				String text = (String) extra;
				// Dismissed before branching, so the dialog closes even when a permission prompt
				// or the premium dialog follows.
				dialog.dismiss();
				// Only a UserStatus of "GOLD" reaches the client actions; every other user goes to
				// InvoiceHtml.showPremiumDialog instead.
				if (PrefUtil.prefEquals(fragment.prefs, "UserStatus", null, "GOLD")) {
					if (text.equals("IMPORT_CLIENT")) {
						// When the permission is missing, this branch only asks for it and does
						// not open SyncContactList. The user reaches that screen on a later tap
						// once the permission is granted.
						if (PermissionHelper.checkPermission(fragment.requireActivity(), READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
							PermissionHelper.requestPermissions(fragment.requireActivity(), new String[]{READ_CONTACTS}, SyncContactList.PERMISSION_REQUEST_CODE);
						} else {
							// در صورت دریافت مجوز، اکتیویتی وارد کردن مخاطبین را باز می‌کنیم
							fragment.startActivity(new Intent(fragment.getActivity(), SyncContactList.class));
						}
					} else {
						//این قابلیت در نسخه بعدی نرم افزار دردسترس قرار خواهد گرفت
						MessageHelper.show(fragment.requireActivity(), "S", "C", R.drawable.icons8_chat_bubble_125px, "این قابلیت در نسخه بعدی نرم افزار دردسترس قرار خواهد گرفت");
					}
				} else {
					InvoiceHtml.showPremiumDialog(fragment.requireActivity(), "ONE");
				}
				break;

			case 2:
				// نام عملگر منوی نمایه
				MoreFragment moreFragment = (MoreFragment) owner;
				String value = (String) extra;
				dialog.dismiss();
				// Reset overwrites the listed keys with defaults, including "InvoiceHeader", which
				// clears the header saved by HeaderClickListener. Keys not listed keep their
				// values.
				if (value.equals("RESET_SETTING")) {
					moreFragment.prefs = moreFragment.requireActivity().getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = moreFragment.prefs.edit();
					editor.putString("isChoosingClient", "FALSE");
					editor.putString("isChoosingGoods", "FALSE");
					editor.putString("isChoosingInvoice", "FALSE");
					editor.putString("ClientSingleList", "");
					editor.putString("GoodsSingleList", "");
					editor.putString("InvoiceHeader", "");
					editor.putString("InvoiceBottom", "");
					editor.putString("Password", "OFF");
					editor.putString("PasswordValue", "");
					editor.putString("PasswordType", "PIN");
					editor.putString("MonetaryUnit", "تومان");
					editor.putString("_store_logo", "");
					editor.putString("_store_name", "");
					editor.putString("_store_phone", "");
					editor.putString("_store_adrs", "");
					editor.putString("_store_web", "");
					editor.putString("_store_bank_owner", "");
					editor.putString("_store_card_number", "");
					editor.putString("_store_bank_account_number", "");
					editor.putString("_store_bank_sheba", "");
					editor.putString("_store_zarinpal", "");
					editor.putString("_store_sms_panel", "");
					editor.putString("InvoiceRand", "FALSE");
					editor.putString("InvoiceTitle", "فاکتور نمونه");
					editor.putString("_invoice_stamp", "");
					editor.putString("_invoice_sign", "");
					editor.putString("_invoice_theme", "THEME-01");
					editor.putString("_invoice_payTime", "30");
					editor.putString("_invoice_shipping", "0");
					editor.putString("InvoiceTax", "9");
					editor.putString("_invoice_fix_note", "از همکاری با شما مفتخریم");
					editor.putString("_invoice_offon_sign", "ON");
					editor.putString("_invoice_offon_logo", "ON");
					editor.putString("_invoice_offon_stamp", "ON");
					editor.putString("_invoice_offon_payInfo", "ON");
					editor.putString("_invoice_offon_QR", "ON");
					editor.putString("_store_sms_panel", "");
					editor.putString("isTutorialVideoWatched", "FALSE");
					editor.putString("PDFGenerationSwitcher", "METHOD-01");
					editor.apply();
					// After the reset, the app restarts at Splash, and the main activity is closed
					// through the static Main.instance, which must be non-null at this point.
					moreFragment.startActivity(new Intent(moreFragment.requireActivity(), Splash.class));
					moreFragment.requireActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					Main.instance.finish();

				} else if (value.equals("CLEAR_ALL_DATA")) {
					Context context = moreFragment.getActivity();
					try {
						ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
						if (am != null) {
							// Wipes every database, preference and file of the app. Any exception
							// is only logged, and no restart follows here.
							am.clearApplicationUserData();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (value.equals("CLEAR_ALL_CLIENTS")) {
					InvoiceDatabase clientsDatabase = new InvoiceDatabase(moreFragment.getActivity());
					// A null where-clause deletes every row of the Client table. The helper is
					// closed before the restart below.
					clientsDatabase.getWritableDatabase().delete("Client", null, null);
					clientsDatabase.close();
					moreFragment.startActivity(new Intent(moreFragment.getActivity(), Splash.class));
					moreFragment.getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					Main.instance.finish();
				} else if (value.equals("EXPORT_BACKUP")) {
					// From API 30 on, the export screen opens with no storage-permission check.
					// Below that, WRITE_EXTERNAL_STORAGE is requested with code 2 and the screen
					// opens only if the permission is already granted. IMPORT_BACKUP and
					// EXPORT_EXCEL follow the same pattern.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
						moreFragment.startActivity(new Intent(moreFragment.getActivity(), ExportDatabase.class));
					} else {
						if (PermissionHelper.checkPermission(moreFragment.requireActivity(), WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							PermissionHelper.requestPermissions(moreFragment.requireActivity(), new String[]{WRITE_EXTERNAL_STORAGE}, 2);
						} else {
							moreFragment.startActivity(new Intent(moreFragment.getActivity(), ExportDatabase.class));
						}
					}
				} else if (value.equals("IMPORT_BACKUP")) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
						moreFragment.startActivity(new Intent(moreFragment.getActivity(), ImportDatabase.class));
					} else {
						if (PermissionHelper.checkPermission(moreFragment.requireActivity(), WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							PermissionHelper.requestPermissions(moreFragment.requireActivity(), new String[]{WRITE_EXTERNAL_STORAGE}, 2);
						} else {
							moreFragment.startActivity(new Intent(moreFragment.getActivity(), ImportDatabase.class));
						}
					}
				} else if (value.equals("SHARE")) {
					String link = "اپلیکیشن فاکتورتون: فاکتورساز و گزارش عملکرد ماهانه";
					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.setType("text/plain");
					sendIntent.putExtra(Intent.EXTRA_SUBJECT, "فاکتورتون");
					// The share text is the fixed line, a blank line, and then the download link.
					sendIntent.putExtra(Intent.EXTRA_TEXT, link + "\n\n" + AppValues.app_download_link);
					moreFragment.startActivity(Intent.createChooser(sendIntent, "Share via"));
				} else if (value.equals("SYSTEM-INFO")) {
					// Sends the NetworkUtils system report through the share chooser with the same
					// subject.
					String systemInfo = NetworkUtils.getSystemInfo(moreFragment.requireActivity());
					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.setType("text/plain");
					sendIntent.putExtra(Intent.EXTRA_SUBJECT, "فاکتورتون");
					sendIntent.putExtra(Intent.EXTRA_TEXT, systemInfo + "\n\n" + AppValues.app_download_link);
					moreFragment.startActivity(Intent.createChooser(sendIntent, "Share via"));
				} else if (value.equals("SUPPORT")) {
					// The toast shows before the link opens in whatever app handles ACTION_VIEW.
					Toast.makeText(moreFragment.getActivity(), "توجه کنید IP بعضی از VPNها مسدود شده است", Toast.LENGTH_LONG).show();
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppValues.app_support_link));
					moreFragment.startActivity(intent);
				} else if (value.equals("APP_POOLAKOO")) {
					Toast.makeText(moreFragment.getActivity(), "توجه کنید IP بعضی از VPNها مسدود شده است", Toast.LENGTH_LONG).show();
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppValues.app_poolakoo_link));
					moreFragment.startActivity(intent);
				} else if (value.equals("EXPORT_EXCEL")) {
					// accessing write permission
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
						moreFragment.startActivity(new Intent(moreFragment.getActivity(), ExportExcel.class));
					} else {
						if (PermissionHelper.checkPermission(moreFragment.requireActivity(), WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							PermissionHelper.requestPermissions(moreFragment.requireActivity(), new String[]{WRITE_EXTERNAL_STORAGE}, 2);
						} else {
							moreFragment.startActivity(new Intent(moreFragment.getActivity(), ExportExcel.class));
						}
					}
				}
				// A command matching none of the strings above only dismisses the dialog.
				break;

			default:
				// نام عملگر منوی استارت اپلیکیشن
				Splash splash = (Splash) owner;
				Button retryButton = (Button) extra;
				dialog.dismiss();
				// The button is disabled before the request so that repeated taps cannot start
				// more than one send. Nothing here enables it again.
				retryButton.setClickable(false);
				splash.sendFirstRunData();
				break;
		}
	}
}
