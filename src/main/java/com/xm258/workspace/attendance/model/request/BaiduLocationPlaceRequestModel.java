/*
 * Request whose path is a complete Baidu map place-search URL rather than a path under the
 * attendance directory; page and location are fixed in the constructor.
 */
package com.xm258.workspace.attendance.model.request;

import com.xm258.core.model.http.entity.BasicRequest;

public class BaiduLocationPlaceRequestModel extends BasicRequest {
    private int page;
    private String location;


    public BaiduLocationPlaceRequestModel(int page, String location){
        this.page = page;
        this.location = location;
    }

    /**
     * page and location are appended as they are, so location must already be in the form the
     * query expects; page size 10 and radius 500 are constants here.
     */
    @Override
    public String getHttpRequestPath(){
        return "http://api.map.baidu.com/place/v2/search?query=%E5%BA%97$%E5%85%AC%E5%8F%B8$%E5%AD%A6%E6%A0%A1$%E8%A1%97%E9%81%93$%E8%B6%85%E5%B8%82&page_size=10&page_num="+page+"&scope=1&location="+location+"&radius=500&output=json&ak=YOUR_BAIDU_AK&mcode=YOUR_BAIDU_MCODE&";
    }
}
