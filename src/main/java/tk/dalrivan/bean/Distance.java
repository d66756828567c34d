/*
 * Holds the parsed driving distance reply as a list of results, each with a distance and a
 * duration given as display text plus a number.
 */
package tk.dalrivan.bean;

import java.util.List;

/** Driving distance and time between points: {result:[{distance:{text,value}, duration:{text,value}}]}. */
public class Distance {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private DistanceBean distance;
        private DurationBean duration;

        public DistanceBean getDistance() {
            return distance;
        }

        public DurationBean getDuration() {
            return duration;
        }

        public static class DistanceBean {
            private String text;
            private int value;

            public String getText() {
                return text;
            }
        }

        public static class DurationBean {
            private String text;
            private int value;

            public String getText() {
                return text;
            }

            /**
             * Duration is the one part whose number is readable as well as its text.
             */
            public int getValue() {
                return value;
            }
        }
    }
}
