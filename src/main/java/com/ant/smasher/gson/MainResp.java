/*
 * The start reply: ad entries, each a type with its codes, and news entries with a Telegram link,
 * a video address and a description.
 */
package com.ant.smasher.gson;

import java.util.List;

public class MainResp extends BaseResp {
    public List<AdData> manageAddData;
    public List<NewsData> newsData;

    public static class AdData {
        public String ads_type, ads_code, source_code;
    }

    public static class NewsData {
        public String telegram, video_url, news_description;
    }
}
