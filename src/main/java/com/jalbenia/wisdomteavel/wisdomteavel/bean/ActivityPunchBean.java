/*
 * Gson model of an activity check-in place list, with the common ApiResponse fields next to data.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.bean;

import com.jalbenia.wisdomteavel.wisdomteavel.http.convert.ApiResponse;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动打卡地点列表
 */
public class ActivityPunchBean extends ApiResponse {
    /**
     * Gson leaves this null when the response has no data field, so check it before iterating.
     */
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        /**
         * Distance and coordinates arrive as strings and are kept as strings, so callers must
         * parse them before doing any arithmetic or map placement.
         */
        private String placeDistance;
        private String placeLat;
        private String placeLng;
        private String placeName;
        private String placeImg;
        /**
         * Elements are typed Object, so Gson fills them with its generic maps, lists, strings or
         * numbers instead of a specific class.
         */
        private List<Object> userPlaceList;

        public String getId() {
            return id;
        }

        public String getPlaceDistance() {
            return placeDistance;
        }

        public String getPlaceLat() {
            return placeLat;
        }

        public String getPlaceLng() {
            return placeLng;
        }

        public String getPlaceName() {
            return placeName;
        }

        public String getPlaceImg() {
            return placeImg;
        }

        public List<Object> getUserPlaceList() {
            return userPlaceList;
        }
    }
}
