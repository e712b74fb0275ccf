// Stand-in for AndroidX FragmentTransaction (BackStackRecord): add, hide and show operations run on commit.
package fragments;

import java.util.ArrayList;

public class TransactionRecord {
    public static final int OP_ADD = 1;
    public static final int OP_HIDE = 4;
    public static final int OP_SHOW = 5;

    public final FragmentController manager;
    private final ArrayList<Object[]> ops = new ArrayList<>();

    public TransactionRecord(FragmentController manager) {
        this.manager = manager;
    }

    public TransactionRecord add(int containerId, BaseFragment fragment, String tag, int op) {
        ops.add(new Object[]{op, fragment, containerId, tag});
        return this;
    }

    public TransactionRecord hide(BaseFragment fragment) {
        ops.add(new Object[]{OP_HIDE, fragment, 0, null});
        return this;
    }

    public TransactionRecord show(BaseFragment fragment) {
        ops.add(new Object[]{OP_SHOW, fragment, 0, null});
        return this;
    }

    /**
     * Runs the ops at once, then clears them so the record can be reused; AndroidX queues the
     * transaction for later, returns an int and rejects a second commit.
     */
    public void commit(boolean allowStateLoss) {
        for (Object[] op : ops) {
            BaseFragment fragment = (BaseFragment) op[1];
            switch ((Integer) op[0]) {
                case OP_ADD:
                    manager.addFragment((Integer) op[2], fragment, (String) op[3]);
                    break;
                case OP_HIDE:
                    manager.setHidden(fragment, true);
                    break;
                case OP_SHOW:
                    manager.setHidden(fragment, false);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown cmd: " + op[0]);
            }
        }
        ops.clear();
    }
}
