// Stand-in for the AMap 2D map SDK: a circle that the map holds; its setters keep their values.
package com.amap.api.maps2d.model;

public class Circle {
    private final CircleOptions options;

    /** Made by AMap.addCircle. */
    public Circle(CircleOptions options) {
        this.options = options;
    }

    public double getRadius() {
        return options.radius;
    }

    public void setRadius(double radius) {
        options.radius = radius;
    }
}
