/*
 * Holds one award entry from a student-archive form: the award name, level, type, issuing unit and
 * award time as strings, plus three image fields. Each image is a small key-and-path pair built
 * through the nested class's create factories. The outer class and the nested class are both
 * Serializable, so an entry can pass through Java serialization together with its images.
 */
package com.seltato.jysx.entitys;

import java.io.Serializable;

public class ItemStudentsArchivesEntity implements Serializable{

    /**
     * 奖项相关
     */
    //奖项名称
    public String et_prize_name;
    //奖项等级
    public String tv_prize_level;
    //奖项类别
    public String tv_prize_type;
    //颁发单位
    public String et_issued_unit;
    //获奖时间
    public String tv_winning_time;
    //证明图片1
    public ItemStudentsArchivesEntityImage riv_winning1;
    //证明图片2
    public ItemStudentsArchivesEntityImage riv_winning2;
    //证明图片3
    public ItemStudentsArchivesEntityImage riv_winning3;


    public String getEt_prize_name() {
        return et_prize_name;
    }

    public void setEt_prize_name(String et_prize_name) {
        this.et_prize_name = et_prize_name;
    }

    public String getTv_prize_level() {
        return tv_prize_level;
    }

    public void setTv_prize_level(String tv_prize_level) {
        this.tv_prize_level = tv_prize_level;
    }

    public String getTv_prize_type() {
        return tv_prize_type;
    }

    public void setTv_prize_type(String tv_prize_type) {
        this.tv_prize_type = tv_prize_type;
    }

    public String getEt_issued_unit() {
        return et_issued_unit;
    }

    public void setEt_issued_unit(String et_issued_unit) {
        this.et_issued_unit = et_issued_unit;
    }

    public String getTv_winning_time() {
        return tv_winning_time;
    }

    public void setTv_winning_time(String tv_winning_time) {
        this.tv_winning_time = tv_winning_time;
    }

    public ItemStudentsArchivesEntityImage getRiv_winning1() {
        return riv_winning1;
    }

    public void setRiv_winning1(ItemStudentsArchivesEntityImage riv_winning1) {
        this.riv_winning1 = riv_winning1;
    }

    public ItemStudentsArchivesEntityImage getRiv_winning2() {
        return riv_winning2;
    }

    public void setRiv_winning2(ItemStudentsArchivesEntityImage riv_winning2) {
        this.riv_winning2 = riv_winning2;
    }

    public ItemStudentsArchivesEntityImage getRiv_winning3() {
        return riv_winning3;
    }

    public void setRiv_winning3(ItemStudentsArchivesEntityImage riv_winning3) {
        this.riv_winning3 = riv_winning3;
    }

    /**
     * This class must be Serializable because the outer class holds three fields of this type, and
     * Java serialization throws NotSerializableException on a non-null field value whose class is
     * not serializable.
     */
    public static class ItemStudentsArchivesEntityImage implements Serializable {
        public String key;
        public String imgPath;

        /**
         * Stores key and path exactly as given, and either may be null.
         */
        public ItemStudentsArchivesEntityImage(String key, String imgPath) {
            this.key = key;
            this.imgPath = imgPath;
        }

        /**
         * Package-private, so code outside this package gets an empty image only through create(),
         * with both fields null.
         */
        ItemStudentsArchivesEntityImage() {
        }

        public static  ItemStudentsArchivesEntityImage create(String key, String imgPath) {
            return new ItemStudentsArchivesEntityImage(key, imgPath);
        }

        /**
         * Returns a new empty image on every call; fill key and imgPath afterwards through the
         * public fields.
         */
        public static ItemStudentsArchivesEntityImage create() {
            return new ItemStudentsArchivesEntityImage();
        }
    }
}
