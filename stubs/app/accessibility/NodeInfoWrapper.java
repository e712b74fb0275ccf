// Stand-in for androidx.core AccessibilityNodeInfoCompat as the node provider sees it (the same wrapper).
package app.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

public class NodeInfoWrapper extends accessibility.NodeInfoWrapper {
    public NodeInfoWrapper(AccessibilityNodeInfo info) {
        super(info);
    }
}
