package message;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;

/**
 * The app's notice: a toast holding an icon and a text. Duration "L" is long, anything else short;
 * position "T" is the top of the screen, anything else the centre.
 */
public final class MessageHelper {

    public static void show(Context context, String duration, String position, @DrawableRes int icon, String text) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#E6333333"));
        background.setCornerRadius(padding);
        layout.setBackground(background);

        ImageView iconView = new ImageView(context);
        iconView.setImageResource(icon);
        int iconSize = (int) (32 * density);
        layout.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));

        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(padding, 0, 0, 0);
        layout.addView(textView);

        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration("L".equals(duration) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity("T".equals(position) ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.CENTER, 0, "T".equals(position) ? padding * 4 : 0);
        toast.show();
    }
}
