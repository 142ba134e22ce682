/*
 * Serializable Gson model of the latest version info, holding a single DataBean instead of a list,
 * so it can travel in an Intent.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.bean;

import java.io.Serializable;

/**
 * 最新版本信息
 */
public class VersionBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * versionCode is a string, so comparing it as text orders "10" before "9"; parse it first
         * for numeric checks.
         */
        private String versionCode;
        private String versionName;
        private String path;
        private String content;
        private long createDate;

        public String getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        /**
         * The path to the version's file, as the server gives it.
         */
        public String getPath() {
            return path;
        }

        public String getContent() {
            return content;
        }

        public long getCreateDate() {
            return createDate;
        }
    }
}
