// Stand-in for androidx.core AccessibilityNodeProviderCompat: supplies virtual node infos and performs their actions.
package bridge;

import android.os.Bundle;

import app.accessibility.NodeInfoWrapper;

public class NodeBridge {
    public NodeInfoWrapper obtainNodeInfo(int virtualViewId) {
        return null;
    }

    public NodeInfoWrapper findFocusedNode(int focusType) {
        return null;
    }

    public boolean performNodeAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }
}
