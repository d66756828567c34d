/*
 * Holds one page of trip entries parsed from JSON, with its page number and total page count.
 */
package tk.dalrivan.bean.person;

import java.util.List;

/**
 * 描述：全部行程 item
 */

public class RouteBean {

    private List<RouteItem> list;
    private int page;
    private int total_page;

    public List<RouteItem> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getTotal_page() {
        return total_page;
    }
}
