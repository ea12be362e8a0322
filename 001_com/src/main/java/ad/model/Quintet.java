/*
 * Mutable holder of five independent int values, each reachable as a public field and through its
 * own getter and setter pair.
 */
package ad.model;

public class Quintet
{
    /**
     * All five fields start at 0 until set, and no setter checks or links one value to another.
     */
    public int first;

    public int second;

    public int third;

    public int fourth;

    public int fifth;

    public int getFirst()
    {
        return first;
    }

    public void setFirst(int first)
    {
        this.first = first;
    }

    public int getSecond()
    {
        return second;
    }

    public void setSecond(int second)
    {
        this.second = second;
    }

    public int getThird()
    {
        return third;
    }

    public void setThird(int third)
    {
        this.third = third;
    }

    public int getFourth()
    {
        return fourth;
    }

    public void setFourth(int fourth)
    {
        this.fourth = fourth;
    }

    public int getFifth()
    {
        return fifth;
    }

    public void setFifth(int fifth)
    {
        this.fifth = fifth;
    }
}
