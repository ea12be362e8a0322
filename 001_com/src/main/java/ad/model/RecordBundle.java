/*
 * Groups a Span, an IdText, an AdParams and an IdLabel into one mutable object; each slot starts
 * null and is set and read independently.
 */
package ad.model;

public class RecordBundle
{
    public Span span;

    public IdText textRecord;

    public AdParams extra;

    public IdLabel labelRecord;

    public Span getSpan()
    {
        return span;
    }

    public IdText getTextRecord()
    {
        return textRecord;
    }

    public IdLabel getLabelRecord()
    {
        return labelRecord;
    }

    public AdParams getExtra()
    {
        return extra;
    }

    /**
     * Setters keep the reference they are given, so later changes to the passed object show
     * through this bundle.
     */
    public void setSpan(Span span)
    {
        this.span = span;
    }

    public void setTextRecord(IdText textRecord)
    {
        this.textRecord = textRecord;
    }

    public void setExtra(AdParams extra)
    {
        this.extra = extra;
    }

    public void setLabelRecord(IdLabel labelRecord)
    {
        this.labelRecord = labelRecord;
    }
}
