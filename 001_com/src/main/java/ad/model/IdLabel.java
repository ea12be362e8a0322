/*
 * Mutable pair of an integer id and a string label; the public fields and the accessors read and
 * write the same values.
 */
package ad.model;

public class IdLabel
{
    public int id;

    public String label;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public String getLabel()
    {
        return label;
    }
}
