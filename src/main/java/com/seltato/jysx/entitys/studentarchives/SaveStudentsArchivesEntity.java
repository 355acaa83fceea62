/*
 * Collects a student archive's form values as settable strings, plus three lists of nested
 * records, so screens can fill it field by field and write the whole graph out with Java
 * serialization. Every field starts null and nothing is checked or converted, so numbers, dates
 * and phone numbers stay as entered text. The outer class and every nested class implement
 * Serializable. Serializing the draft walks into its lists, so the list objects and each element
 * must be serializable as well.
 */
package com.seltato.jysx.entitys.studentarchives;

import java.io.Serializable;
import java.util.List;

/**
 * The local draft of a student archive with its awards, arts and wished schools. Serializable
 * with its nested beans, as it is stored in the preferences and handed on in Bundles.
 */
public class SaveStudentsArchivesEntity implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing
     * or retyping a field here or in a nested class can make drafts written earlier fail to read
     * back with InvalidClassException.
     */
    private String id;
    private String name;
    private String gender;
    /**
     * img and imgpath are two separate strings for the picture. Nothing here keeps them in step,
     * so code that replaces the picture must set both as its readers expect.
     */
    private String img;
    private String imgpath;
    /**
     * Stored as text with no format enforced; parse it where a date is needed.
     */
    private String birthday;
    private String card;
    private String residenceAddress;
    private String address;
    private String currentSchool;
    private String grade;
    /**
     * Every score is a String, so an empty or non-numeric entry is stored as is. Convert and
     * validate before computing with any of them.
     */
    private String score;
    private String scoreChinese;
    private String scoreMath;
    private String scoreEnglish;
    private String zeroScores;
    private String firstScores;
    private String secondScores;
    private String fatherName;
    /**
     * Phone numbers are plain strings with no length or digit check here.
     */
    private String fatherPhone;
    private String fatherCompany;
    private String fathersjob;
    private String motherName;
    private String motherPhone;
    private String motherCompany;
    private String mothersjob;
    private String custodian;
    private String superviseTime;
    private String custodianPhone;
    private String custodianJob;
    private String referees;
    private String recommendedArea;
    private String coveringLetter;
    /**
     * Declared as List, which is not itself Serializable. The instance assigned must be a
     * serializable implementation such as ArrayList, or writing the draft throws
     * NotSerializableException. A null list is written and read back as null.
     */
    private List<HuoJiangBean> huoJiangBean;
    /**
     * Typed to the subclass, so plain HuoJiangBean objects cannot be stored here even though the
     * fields match. A YiSshuBean can still be added to a List<HuoJiangBean>.
     */
    private List<YiSshuBean> yiSshuBeans;
    private List<YiXiangXueXiaoBean> yiXiangXueXiaoBeans;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getResidenceAddress() {
        return residenceAddress;
    }

    public void setResidenceAddress(String residenceAddress) {
        this.residenceAddress = residenceAddress;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCurrentSchool() {
        return currentSchool;
    }

    public void setCurrentSchool(String currentSchool) {
        this.currentSchool = currentSchool;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScoreChinese() {
        return scoreChinese;
    }

    public void setScoreChinese(String scoreChinese) {
        this.scoreChinese = scoreChinese;
    }

    public String getScoreMath() {
        return scoreMath;
    }

    public void setScoreMath(String scoreMath) {
        this.scoreMath = scoreMath;
    }

    public String getScoreEnglish() {
        return scoreEnglish;
    }

    public void setScoreEnglish(String scoreEnglish) {
        this.scoreEnglish = scoreEnglish;
    }

    public String getZeroScores() {
        return zeroScores;
    }

    public void setZeroScores(String zeroScores) {
        this.zeroScores = zeroScores;
    }

    public String getFirstScores() {
        return firstScores;
    }

    public void setFirstScores(String firstScores) {
        this.firstScores = firstScores;
    }

    public String getSecondScores() {
        return secondScores;
    }

    public void setSecondScores(String secondScores) {
        this.secondScores = secondScores;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getFatherPhone() {
        return fatherPhone;
    }

    public void setFatherPhone(String fatherPhone) {
        this.fatherPhone = fatherPhone;
    }

    public String getFatherCompany() {
        return fatherCompany;
    }

    public void setFatherCompany(String fatherCompany) {
        this.fatherCompany = fatherCompany;
    }

    public String getFathersjob() {
        return fathersjob;
    }

    public void setFathersjob(String fathersjob) {
        this.fathersjob = fathersjob;
    }

    public String getMotherName() {
        return motherName;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public String getMotherPhone() {
        return motherPhone;
    }

    public void setMotherPhone(String motherPhone) {
        this.motherPhone = motherPhone;
    }

    public String getMotherCompany() {
        return motherCompany;
    }

    public void setMotherCompany(String motherCompany) {
        this.motherCompany = motherCompany;
    }

    public String getMothersjob() {
        return mothersjob;
    }

    public void setMothersjob(String mothersjob) {
        this.mothersjob = mothersjob;
    }

    public String getCustodian() {
        return custodian;
    }

    public void setCustodian(String custodian) {
        this.custodian = custodian;
    }

    public String getSuperviseTime() {
        return superviseTime;
    }

    public void setSuperviseTime(String superviseTime) {
        this.superviseTime = superviseTime;
    }

    public String getCustodianPhone() {
        return custodianPhone;
    }

    public void setCustodianPhone(String custodianPhone) {
        this.custodianPhone = custodianPhone;
    }

    public String getCustodianJob() {
        return custodianJob;
    }

    public void setCustodianJob(String custodianJob) {
        this.custodianJob = custodianJob;
    }

    public String getReferees() {
        return referees;
    }

    public void setReferees(String referees) {
        this.referees = referees;
    }

    public String getRecommendedArea() {
        return recommendedArea;
    }

    public void setRecommendedArea(String recommendedArea) {
        this.recommendedArea = recommendedArea;
    }

    public String getCoveringLetter() {
        return coveringLetter;
    }

    public void setCoveringLetter(String coveringLetter) {
        this.coveringLetter = coveringLetter;
    }

    /**
     * Returns the stored list itself, so adding or removing through it changes the draft directly.
     */
    public List<HuoJiangBean> getHuoJiangBean() {
        return huoJiangBean;
    }

    /**
     * Keeps the given reference, so later changes to the caller's list show up in the draft.
     */
    public void setHuoJiangBean(List<HuoJiangBean> huoJiangBean) {
        this.huoJiangBean = huoJiangBean;
    }

    public List<YiSshuBean> getYiSshuBeans() {
        return yiSshuBeans;
    }

    public void setYiSshuBeans(List<YiSshuBean> yiSshuBeans) {
        this.yiSshuBeans = yiSshuBeans;
    }

    public List<YiXiangXueXiaoBean> getYiXiangXueXiaoBeans() {
        return yiXiangXueXiaoBeans;
    }

    public void setYiXiangXueXiaoBeans(List<YiXiangXueXiaoBean> yiXiangXueXiaoBeans) {
        this.yiXiangXueXiaoBeans = yiXiangXueXiaoBeans;
    }

    /**
     * One award.
     */
    public static class HuoJiangBean implements Serializable {
        /**
         * As a static nested class, it holds no reference to an outer draft, so it serializes on
         * its own; its subclass YiSshuBean inherits that along with every field.
         */
        private String id;
        /**
         * Set separately from the outer draft's id; nothing in these classes ties the two
         * together.
         */
        private String documentId;
        private String awardName;
        private String awardLevel;
        private String awardCategory;
        private String issuingAuthority;
        private String awardTime;
        /**
         * Has a setter but no getter here, so its value comes back out only through serialization
         * or reflection.
         */
        private String awardImg;
        /**
         * There are three numbered key slots, and each has a keypath slot of the same number. The
         * class does not link a pair, so code that fills or clears one slot should handle its
         * partner too. There is no room beyond the third.
         */
        private String key1;
        private String key2;
        private String key3;
        private String keypath1;
        private String keypath2;
        private String keypath3;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDocumentId() {
            return documentId;
        }

        public void setDocumentId(String documentId) {
            this.documentId = documentId;
        }

        public String getAwardName() {
            return awardName;
        }

        public void setAwardName(String awardName) {
            this.awardName = awardName;
        }

        public String getAwardLevel() {
            return awardLevel;
        }

        public void setAwardLevel(String awardLevel) {
            this.awardLevel = awardLevel;
        }

        public String getAwardCategory() {
            return awardCategory;
        }

        public void setAwardCategory(String awardCategory) {
            this.awardCategory = awardCategory;
        }

        public String getIssuingAuthority() {
            return issuingAuthority;
        }

        public void setIssuingAuthority(String issuingAuthority) {
            this.issuingAuthority = issuingAuthority;
        }

        public String getAwardTime() {
            return awardTime;
        }

        public void setAwardTime(String awardTime) {
            this.awardTime = awardTime;
        }

        public void setAwardImg(String awardImg) {
            this.awardImg = awardImg;
        }

        public String getKey1() {
            return key1;
        }

        public void setKey1(String key1) {
            this.key1 = key1;
        }

        public String getKey2() {
            return key2;
        }

        public void setKey2(String key2) {
            this.key2 = key2;
        }

        public String getKey3() {
            return key3;
        }

        public void setKey3(String key3) {
            this.key3 = key3;
        }

        public String getKeypath1() {
            return keypath1;
        }

        public void setKeypath1(String keypath1) {
            this.keypath1 = keypath1;
        }

        public String getKeypath2() {
            return keypath2;
        }

        public void setKeypath2(String keypath2) {
            this.keypath2 = keypath2;
        }

        public String getKeypath3() {
            return keypath3;
        }

        public void setKeypath3(String keypath3) {
            this.keypath3 = keypath3;
        }
    }

    /**
     * One art skill, in the same form as an award.
     */
    public static class YiSshuBean extends HuoJiangBean {
    }

    /**
     * One wished school; nature is "公立" or "私立".
     */
    public static class YiXiangXueXiaoBean implements Serializable {
        /**
         * Implements Serializable on its own, independent of HuoJiangBean, so it can sit in the
         * outer draft's third list.
         */
        private String id;
        private String documentId;
        private String name;
        private String address;
        private String nature;
        /**
         * Defaults to false until set, so an unset value and an explicit false look the same.
         */
        private boolean residence;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDocumentId() {
            return documentId;
        }

        public void setDocumentId(String documentId) {
            this.documentId = documentId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getNature() {
            return nature;
        }

        public void setNature(String nature) {
            this.nature = nature;
        }

        public boolean isResidence() {
            return residence;
        }

        public void setResidence(boolean residence) {
            this.residence = residence;
        }
    }
}
