/*
 * Mirrors the start-points reply: data holds a result list, each entry a start id with city,
 * district, address and location string. StartPointAdapter shows the address, city and district
 * from it.
 */
package tk.dalrivan.bean;

import java.util.List;

/** Start points of the carpool routes. */
public class RouteStartBean {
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
            private String from_id;
            private String from_city;
            private String from_district;
            private String from_address;
            /**
             * The location comes as one string, not as separate latitude and longitude numbers, so
             * readers parse it themselves.
             */
            private String from_location;

            public String getFrom_id() {
                return from_id;
            }

            public String getFrom_city() {
                return from_city;
            }

            public String getFrom_district() {
                return from_district;
            }

            public String getFrom_address() {
                return from_address;
            }

            public String getFrom_location() {
                return from_location;
            }
        }
    }
}
