/*
 * Exposes virtual accessibility nodes to Android by forwarding each provider callback to a shared
 * NodeBridge. Where the bridge returns a NodeInfoWrapper, it is unwrapped into the plain
 * AccessibilityNodeInfo the framework expects.
 */
package app.accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

import bridge.NodeBridge;

public abstract class NodeProviderAdapter extends AccessibilityNodeProvider
{
  public final NodeBridge bridge;

  public NodeProviderAdapter(NodeBridge nodeBridge)
  {
    this.bridge = nodeBridge;
  }

  @Override
  public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId)
  {
    // A null wrapper from the bridge means no node exists for this id, so null is passed straight
    // back to the framework.
    NodeInfoWrapper wrapper = this.bridge.obtainNodeInfo(virtualViewId);
    if (wrapper == null)
      return null;
    return wrapper.info;
  }

  @Override
  public final List findAccessibilityNodeInfosByText(String text, int virtualViewId)
  {
    this.bridge.getClass();
    return null;
  }

  @Override
  public final AccessibilityNodeInfo findFocus(int focusType)
  {
    NodeInfoWrapper wrapper = this.bridge.findFocusedNode(focusType);
    if (wrapper == null)
      return null;
    return wrapper.info;
  }

  @Override
  public final boolean performAction(int virtualViewId, int action, Bundle arguments)
  {
    // The bridge's boolean result tells the framework whether the action was handled.
    return this.bridge.performNodeAction(virtualViewId, action, arguments);
  }
}
