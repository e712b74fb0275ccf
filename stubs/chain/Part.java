// Stand-in for AndroidAsync's ContinuationCallback: one step of the multipart body write chain.
package chain;

import result.PartOutput;

public interface Part {
    /** Writes this step, then reports to next: fail(null) when done, fail(e) on an error. */
    void write(PartOutput next);
}
