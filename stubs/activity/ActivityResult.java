// Stand-in for AndroidX ActivityResult: a result code and its data intent.
package activity;

import android.content.Intent;

public final class ActivityResult {
    public int resultCode;
    public Intent data;
}
