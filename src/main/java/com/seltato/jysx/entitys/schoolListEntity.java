package com.seltato.jysx.entitys;

/**
 * One school of the school lists; also posted on EventBus to show it on the map.
 * distance in metres; nature 1 to 4 is the school's kind.
 */
public class schoolListEntity {
    private String id;
    private String name;
    private String area;
    private String phone;
    private String address;
    private String url;
    private double distance;
    private boolean familyRegisterLimit;
    private int nature;
    private double latitude;
    private double longitude;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getArea() {
        return area;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getUrl() {
        return url;
    }

    public double getDistance() {
        return distance;
    }

    public boolean isFamilyRegisterLimit() {
        return familyRegisterLimit;
    }

    public int getNature() {
        return nature;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
