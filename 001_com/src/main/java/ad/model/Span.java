/*
 * Mutable start and end pair of ints; only end has a getter, so start is read through its public
 * field.
 */
package ad.model;

public class Span
{
    public int start;
    public int end;

    public int getEnd()
    {
        return end;
    }

    public void setStart(int start)
    {
        this.start = start;
    }

    public void setEnd(int end)
    {
        this.end = end;
    }
}
