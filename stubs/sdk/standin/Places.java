/*
 * Stand-in support: the places data (stubs/data/places.tsv) that the map, location and search stand-ins and the
 * stub server read in place of the map vendors' servers.
 */
package standin;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Places {

    /** One named place. */
    public static final class Place {
        public final String name, address, city, district;
        public final double lat, lng;

        Place(String[] f) {
            name = f[0]; address = f[1]; city = f[2]; district = f[3];
            lat = Double.parseDouble(f[4]); lng = Double.parseDouble(f[5]);
        }
    }

    private static List<Place> all;

    private Places() {
    }

    public static synchronized List<Place> all() {
        if (all == null) {
            List<Place> list = new ArrayList<>();
            try (InputStream in = Places.class.getResourceAsStream("/places.tsv");
                 BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                for (String line; (line = r.readLine()) != null; ) {
                    if (!line.isEmpty() && !line.startsWith("#")) list.add(new Place(line.split("\t")));
                }
            } catch (Exception e) {
                throw new IllegalStateException("places data missing", e);
            }
            all = Collections.unmodifiableList(list);
        }
        return all;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** All places, the nearest to the point first. */
    public static List<Place> byDistance(final double lat, final double lng) {
        List<Place> list = new ArrayList<>(all());
        Collections.sort(list, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(lat, lng, a.lat, a.lng), distance(lat, lng, b.lat, b.lng));
            }
        });
        return list;
    }

    public static Place nearest(double lat, double lng) {
        return byDistance(lat, lng).get(0);
    }

    /** Places whose name, address or district holds the keyword, in the city when one is given ("" = any). */
    public static List<Place> search(String keyword, String city) {
        List<Place> out = new ArrayList<>();
        String k = keyword == null ? "" : keyword.trim();
        for (Place p : all()) {
            if (city != null && !city.isEmpty() && !sameCity(p.city, city)) continue;
            if (k.isEmpty() || p.name.contains(k) || p.address.contains(k) || p.district.contains(k)) out.add(p);
        }
        return out;
    }

    /** "北京" and "北京市" name the same city. */
    public static boolean sameCity(String a, String b) {
        return strip(a).equals(strip(b));
    }

    private static String strip(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    /** Province, city code and district code of a district (stubs/data/areas.tsv). */
    public static final class Area {
        public final String province, cityCode, adCode;

        Area(String province, String cityCode, String adCode) {
            this.province = province; this.cityCode = cityCode; this.adCode = adCode;
        }
    }

    private static Map<String, Area> areas;

    /** The district's area data; empty fields for a district the data does not hold. */
    public static synchronized Area area(String city, String district) {
        if (areas == null) {
            Map<String, Area> map = new HashMap<>();
            try (InputStream in = Places.class.getResourceAsStream("/areas.tsv");
                 BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                for (String line; (line = r.readLine()) != null; ) {
                    if (line.isEmpty() || line.startsWith("#")) continue;
                    String[] f = line.split("\t");
                    map.put(f[0] + "/" + f[1], new Area(f[2], f[3], f[4]));
                }
            } catch (Exception e) {
                throw new IllegalStateException("areas data missing", e);
            }
            areas = map;
        }
        Area a = areas.get(city + "/" + district);
        return a != null ? a : new Area("", "", "");
    }

    /** The full address of a place as a geocoder writes it, e.g. "山东省青岛市市南区东海西路五四广场". */
    public static String fullAddress(Place p) {
        String province = area(p.city, p.district).province;
        return (province.equals(p.city) ? "" : province) + p.city + p.address + p.name;
    }
}
