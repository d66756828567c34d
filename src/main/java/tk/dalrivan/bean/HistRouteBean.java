/*
 * Mirrors a paged order-list reply: code and msg at the top, then data holding the page count and
 * the page's orders. Each order carries its status, time and amount, both ends of the trip as
 * city, district and address strings, and people and weight, all as strings.
 */
package tk.dalrivan.bean;

import java.util.List;

/** A page of carpool or parcel orders. */
public class HistRouteBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PageBean page;
        /**
         * Null when the reply has no result list, so callers check it before iterating.
         */
        private List<ResultBean> result;

        public PageBean getPage() {
            return page;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public static class PageBean {
            /**
             * Total number of pages as an int; 0 when the reply leaves it out.
             */
            private int pages_totle;

            public int getPages_totle() {
                return pages_totle;
            }
        }

        /**
         * Every field here is a string, so order_amount, people and weight must be parsed before
         * any arithmetic. A key missing from the reply leaves its field null.
         */
        public static class ResultBean {
            private String id;
            private String order_status;
            private String add_time;
            private String order_amount;
            private String from_city;
            private String from_district;
            private String from_address;
            private String to_city;
            private String to_district;
            private String to_address;
            private String people;
            private String weight;

            public String getId() {
                return id;
            }

            public String getOrder_status() {
                return order_status;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getOrder_amount() {
                return order_amount;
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

            public String getTo_city() {
                return to_city;
            }

            public String getTo_district() {
                return to_district;
            }

            public String getTo_address() {
                return to_address;
            }

            public String getPeople() {
                return people;
            }

            public String getWeight() {
                return weight;
            }
        }
    }
}
