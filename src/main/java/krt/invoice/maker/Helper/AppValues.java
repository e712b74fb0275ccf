/*
 * Holds the app's fixed configuration as public static fields: version and package identifiers,
 * numeric limits, a character-class pattern, hexadecimal key strings, web and store links, a
 * contact address and two user-facing toast messages. The class has no methods, and other code
 * reads the fields directly by class name without making an instance. None of the fields is final,
 * so any caller can reassign a value at runtime and every later reader sees the change.
 */
package krt.invoice.maker.Helper;

import androidx.annotation.Keep;

@Keep
public class AppValues {

    // Main Info
    public static String app_version = "3.1.2";
    public static String app_pack = "krt.invoice.maker";
    public static String app_export = "BAZAAR";
    public static boolean app_sec = true;

    // Add/Edit Limits
    public static int app_inGoods_invoice_limit = 3;
    /**
     * These limits are plain mutable ints, and this class never bounds or checks them.
     */
    public static int app_add_invoice_limit = 4;
    public static int app_update_invoice_limit = 7;

    // Banned Patterns
    public static String app_banned_patterns = "[,#$%^&*+\\-_/<>÷×~=&'|]";

    // Essential Keys
    public static String app_premium_key = "44F352A36410F58BEEDC5BD2EE59E4BE";
    /**
     * Every key in this group is uppercase hexadecimal text, and nothing in this class converts or
     * validates it.
     */
    public static String app_api_ver = "9A2CE2B0532B36A87D8A46E3F29DD155CE91246C5F4152644B584D2B561618D9";
    public static String app_api_uri = "154179E83DE7B861F55DB26BBBB8430180D2ADDC49C4AB77161DA0671FA9C48E";
    public static String app_token = "BDEB1067C14AEF1FA1AAED81D113CD1370AFD618F494D29DD1F36E98D81176B41D0D51462CD715E70E4136EB95ECC2F3729A9EC82B23701EA958874C573E67BF";
    public static String app_gate_key = "C2BAC013DFF82991890481411317D1C65EE1DE6A459C50575DFDBD1A217F9B5BF7032631FAC57C26C3F700B9C30CF847F08172E63DBF22B858C37F5CBA72B9077381AE9356939967DEA31AAA2976F72F5CEEDF0DC272ED67CEB0AD7639E9AB51A03FB8A322F475D757A22ED4791CC2763022FED2C75E9F8B562233D4B737A82203F432A395B21BA7E3487E9D434A8969D67341C87F254F02B3A088A70A0C85648E296D6DD6E8E0BCCCFEBDFE153C978B66F0DFAC1357B6D8BACE6F66BCB36AADB95A39CCE9BBAF4879149078574A08BECB7F0A45B9E933CB8EBE8435436F3EF947637D1D78D98048ECC3783897BA0030CCBD53281AE5863DFDB08B6A9FE469E6666DC0C2AE7E69743491359A9B4A8B6996FDF1DFCD869719855B543CF4E19221";
    /**
     * The fix and vip groups each have three entries numbered 01 to 03. They are separate fields
     * rather than an array, so a fourth entry needs a new field.
     */
    public static String app_pr_key_fix_01 = "DA83EA9B4316086EFFBE59B6278B9F93";
    public static String app_pr_key_fix_02 = "6372711F8A3B9975050343E4F3A69BEF";
    public static String app_pr_key_fix_03 = "9D09D9892624E6DFD469F3F31C5FBF39";
    public static String app_pr_key_vip_01 = "7A859D787743655A17FE220D565759D5";
    public static String app_pr_key_vip_02 = "8792091581149D7C717B5380C34A6DEA";
    public static String app_pr_key_vip_03 = "BC29A4F2D95ED9F9829E9A71DE80EC48";

    // General Links
    public static String app_video_link = "https://www.aparat.com/v/LbZOH";
    /**
     * These links share one handler address and differ only in the action query parameter, which
     * picks the target.
     */
    public static String app_terms_link = "https://links.example/xLink/handler/do.php?action=faktoretoon-terms";
    public static String app_form_link = "https://forms.gle/2nGiQdvySggwsJ7C9";

    // Download Links
    public static String app_download_link = "https://cafebazaar.ir/app/krt.invoice.maker";
    /**
     * The package id is repeated here as a literal rather than built from app_pack, so changing
     * app_pack does not update either download link.
     */
    public static String app_download_link_myket = "https://myket.ir/app/krt.invoice.maker";

    // Communications
    public static String app_email = "support@invoice.example";

    /**
     * These three links use the same handler address, and only their action values differ.
     */
    public static String app_faq_link = "https://links.example/xLink/handler/do.php?action=faq";
    public static String app_support_link = "https://links.example/xLink/handler/do.php?action=support";
    public static String app_poolakoo_link = "https://links.example/xLink/handler/do.php?action=poolakoo";

    // Website Links
    public static String app_shayanloo_web_link = "https://links.example/xLink/handler/do.php?action=website";
    public static String app_shayanloo_ig_link = "https://links.example/xLink/handler/do.php?action=instagram";
    public static String app_shayanloo_yt_link = "https://links.example/xLink/handler/do.php?action=youtube";
    public static String app_shayanloo_contact_link = "https://links.example/xLink/handler/do.php?action=contact";
    public static String app_shayanloo_order_link = "https://links.example/xLink/handler/do.php?action=order";

    // Toasts
    public static String error_toast = "نرم افزار کافه بازار بر روی دستگاه شما نصب نیست.";
    /**
     * The toast texts are fixed user-facing strings, so an edit here changes what every reader
     * displays.
     */
    public static String success_toast = "برای حمایت از نرم افزار و توسعه دهنده به نرم افزار یک نظر 5 ستاره دهید.";
}
