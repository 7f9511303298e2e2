/*
 * The notification reply: the shared result fields plus the notifications read from resultData.
 */
package com.ant.smasher.gson;

import java.util.List;

public class NotificationResp extends BaseResp {
    public List<Notification> resultData;

    public static class Notification {
        public String message, created_date;
    }
}
