// Stand-in for Material's DropdownMenuEndIconDelegate as its touch-exploration listener sees it: the field and its end icon.
package layout;

import android.view.View;
import android.widget.TextView;

public class InputFieldHolder {
    public TextView textView;
    public View targetView;
}
