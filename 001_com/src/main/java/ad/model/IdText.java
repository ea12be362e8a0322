/*
 * Mutable pair of an integer id and a text string; the public fields can be read or written
 * directly or through the accessors.
 */
package ad.model;

public class IdText
{
    public int id;

    public String text;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public String getText()
    {
        return text;
    }
}
