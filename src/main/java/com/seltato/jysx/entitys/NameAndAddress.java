/*
 * Pairs a name with an address. Both are fixed at construction because there are no setters.
 */
package com.seltato.jysx.entitys;

/**
 * A school name with its address.
 */
public class NameAndAddress {
    private String name;
    private String address;

    /**
     * Stores both arguments as given, null included.
     */
    public NameAndAddress(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
