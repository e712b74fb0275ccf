// Stand-in for AndroidAsync's CompletedCallback: fail(null) means the step is done, fail(e) that it failed.
package result;

public interface PartOutput {
    void fail(Exception e);
}
