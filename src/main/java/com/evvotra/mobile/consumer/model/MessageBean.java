/*
 * Holds a list of message entries, and each DataBean carries text fields, a creation stamp, a link
 * and an expand flag. expand is never filled by anything in this class: it starts false and
 * changes only when a caller uses setExpand. It lives in the same object as the other fields, so
 * it is lost whenever the list is replaced.
 */
package com.evvotra.mobile.consumer.model;

import java.util.List;

/**
 * Response of /api/portal/na/member/message
 */
public class MessageBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * category and categoryName are stored separately; nothing here keeps them consistent.
         */
        private String category;
        private String categoryName;
        private String content;
        /**
         * createdAt is a boxed Long with no unit fixed here; it is null when absent, so sorting or
         * formatting on it must handle null.
         */
        private Long createdAt;
        private String extContent;
        private String href;
        /**
         * Defaults to false on each new entry, and only setExpand changes it.
         */
        private boolean expand;

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public Long getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(Long createdAt) {
            this.createdAt = createdAt;
        }

        public String getExtContent() {
            return extContent;
        }

        public void setExtContent(String extContent) {
            this.extContent = extContent;
        }

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public boolean isExpand() {
            return expand;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }
    }
}
