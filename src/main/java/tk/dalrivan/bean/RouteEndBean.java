/*
 * Mirrors the end-points reply: data holds a result list, each entry a route id, the destination's
 * city, district, address and location string, and the fare as text. EndPointAdapter shows
 * address, city, district and fare from it.
 */
package tk.dalrivan.bean;

import java.util.List;

/** End points of the routes from a start point, with the fare. */
public class RouteEndBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {
            private String route_id;
            private String to_city;
            private String to_district;
            private String to_address;
            private String to_location;
            /**
             * The fare is a string, so it is added to the row text as given, with no number
             * formatting.
             */
            private String fare;

            public String getRoute_id() {
                return route_id;
            }

            public String getTo_city() {
                return to_city;
            }

            public String getTo_district() {
                return to_district;
            }

            public String getTo_address() {
                return to_address;
            }

            public String getTo_location() {
                return to_location;
            }

            public String getFare() {
                return fare;
            }
        }
    }
}
