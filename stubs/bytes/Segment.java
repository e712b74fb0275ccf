// Stand-in for okio 1.x Segment: one piece of a Buffer, data[pos..limit).
package bytes;

public final class Segment {
    public byte[] data;
    public int pos;
    public int limit;
    public boolean shared;
    public Segment next;
}
