/*
 * Holds the drivers near a point, each as an entity name with its latest latitude and longitude.
 * The inner beans implement Serializable, so they can travel as Intent or Bundle extras; the outer
 * bean does not.
 */
package tk.dalrivan.bean;

import java.util.List;
import java.io.Serializable;

/** Drivers near a point. */
public class NearDriverBean {
    private List<EntitiesBean> entities;

    public List<EntitiesBean> getEntities() {
        return entities;
    }

    public static class EntitiesBean implements Serializable {
        private String entity_name;
        private LatestLocationBean latest_location;

        public String getEntity_name() {
            return entity_name;
        }

        public LatestLocationBean getLatest_location() {
            return latest_location;
        }
    }

    public static class LatestLocationBean implements Serializable {
        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
