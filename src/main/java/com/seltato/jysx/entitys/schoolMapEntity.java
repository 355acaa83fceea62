/*
 * Holds one map marker's position, label and rating, all read-only.
 */
package com.seltato.jysx.entitys;

/**
 * One school marker of the map; type 1 to 4 is the school's kind, distance in metres.
 */
public class schoolMapEntity {
    private String id;
    private int type;
    /**
     * Latitude and longitude are doubles; a marker whose source omitted them sits at 0,0.
     */
    private double latitude;
    private double longitude;
    private double distance;
    private String name;
    private String address;
    /**
     * A float, so the rating can carry fractions; it defaults to 0 if omitted.
     */
    private float evaluationlevel;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getDistance() {
        return distance;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public float getEvaluationlevel() {
        return evaluationlevel;
    }
}
