// Stand-in for AndroidAsync's once-only completion wrapper around a CompletedCallback.
package adapter;

import result.PartOutput;

public final class OutputAdapter implements PartOutput {
    public final PartOutput next;
    public boolean reported;

    public OutputAdapter(PartOutput next) {
        this.next = next;
    }

    @Override
    public void fail(Exception e) {
        if (reported) {
            return;
        }
        reported = true;
        next.fail(e);
    }
}
