package com.seltato.jysx.entitys;

import java.util.List;

/**
 * One label category with its labels, and whether the category is chosen.
 */
public class MylabelEntity {
    private String categoryName;
    private List<ListBean> list;
    private boolean choose;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<ListBean> getList() {
        return list;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    /**
     * One label. position is its place in the shown list; the screens also build an
     * "all" entry with the three-argument constructor.
     */
    public static class ListBean {
        private String id;
        private String name;
        private boolean choosed;
        private int position;
        private String categoryName;

        public ListBean() {
        }

        public ListBean(String name, boolean choosed, int position) {
            this.name = name;
            this.choosed = choosed;
            this.position = position;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isChoosed() {
            return choosed;
        }

        public void setChoosed(boolean choosed) {
            this.choosed = choosed;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getCategoryName() {
            return categoryName;
        }
    }
}
