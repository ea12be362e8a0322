/*
 * Holds a named price as a double amount with a currency; toString keeps the inherited Object
 * output.
 */
package com.pelvavik.plugin;

public class PriceInfo {
    public String name;
    public String currency;
    public double price;

    @Override
    public String toString() {
        return super.toString();
    }
}
