/*
 * Wraps a DataBean whose list holds entries of id, name, picture and seller id, each reached
 * through plain accessors. No code here pages, sorts or filters the list, so callers see entries
 * in the order they were set.
 */
package com.evvotra.mobile.consumer.model;

import java.util.List;

public class MyAttontionBack {
    /**
     * Null until set; callers go through getData() and then getList(), and either may return null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * id and sellerId are separate primitive longs; both read as 0 when unset, and nothing
             * here ties one to the other.
             */
            private long id;
            private String name;
            private String pic;
            private long sellerId;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public long getSellerId() {
                return sellerId;
            }

            public void setSellerId(long sellerId) {
                this.sellerId = sellerId;
            }
        }
    }
}
