/*
 * Stand-in for the Baidu location SDK (com.baidu.location), a host service that can't be had here:
 * written from the app's callers. Where this machine is, as its settings say. The stand-in location client,
 * geocoder and suggestion search all answer from here, so the app sees one place.
 *
 * System properties (each may also be given as an environment variable, dots as underscores and in
 * capitals, e.g. BAIDU_LOCATION): baidu.location = "latitude,longitude" (unset: no fix can be had);
 * baidu.location.address, baidu.location.country, baidu.location.province, baidu.location.city,
 * baidu.location.district, baidu.location.street, baidu.location.streetNumber and
 * baidu.location.name (the place's own name, e.g. a building) describe it.
 */
package com.baidu.location;

public final class LocationSetting {

    private LocationSetting() {
    }

    public static String get(String key) {
        String v = System.getProperty(key);
        if (v == null) {
            v = System.getenv(key.replace('.', '_').toUpperCase());
        }
        return v == null ? null : v.trim();
    }

    private static String text(String key) {
        String v = get(key);
        return v == null ? "" : v;
    }

    /** The set latitude and longitude, or null when none is set or it can't be read. */
    public static double[] point() {
        String v = get("baidu.location");
        if (v == null || v.isEmpty()) {
            return null;
        }
        String[] parts = v.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Address address() {
        Address.Builder b = new Address.Builder()
                .country(text("baidu.location.country"))
                .province(text("baidu.location.province"))
                .city(text("baidu.location.city"))
                .district(text("baidu.location.district"))
                .street(text("baidu.location.street"))
                .streetNumber(text("baidu.location.streetNumber"));
        String full = get("baidu.location.address");
        if (full != null) {
            b.address(full);
        }
        return b.build();
    }

    public static String name() {
        String name = get("baidu.location.name");
        return name == null || name.isEmpty() ? address().address : name;
    }
}
