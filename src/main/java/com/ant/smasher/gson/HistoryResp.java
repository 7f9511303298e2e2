/*
 * The redeem history reply: the shared result fields plus the requests read from resultData.
 */
package com.ant.smasher.gson;

import java.util.List;

public class HistoryResp extends BaseResp {
    public List<Request> resultData;

    public static class Request {
        public String recharge_amount, recharge_mobile, status;
    }
}
