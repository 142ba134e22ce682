/*
 * Common ApiResponse fields plus a list of VR tours or self-guided tours, each with image, title,
 * score, office name and video path.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.bean;

import com.jalbenia.wisdomteavel.wisdomteavel.http.convert.ApiResponse;
import java.util.List;

/**
 * vr旅游、自助导游列表
 */
public class VrListBean extends ApiResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String image;
        private String title;
        private String commentNum;
        /**
         * A float that reads 0 when absent.
         */
        private float score;
        private String officeName;
        /**
         * This is the video path exactly as the server sends it.
         */
        private String vrVideoPath;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public float getScore() {
            return score;
        }

        public String getOfficeName() {
            return officeName;
        }

        public String getVrVideoPath() {
            return vrVideoPath;
        }
    }
}
