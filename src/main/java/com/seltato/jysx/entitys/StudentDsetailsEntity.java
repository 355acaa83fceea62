/*
 * Models one student's archive record as a flat set of string fields for identity, scores, family
 * contacts, region, grade and school, plus three lists of nested records for arts specialties,
 * awards and intended schools. Every scalar is a String, so numbers and dates come in and go out
 * as text, and any arithmetic or date handling happens in callers. The class and its three nested
 * types implement Serializable, so a whole record, lists included, can go through Java
 * serialization as long as each list object is itself serializable. The accessors store and return
 * references as given, with no validation, copying or defaults.
 */
package com.seltato.jysx.entitys;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape;
 * adding, removing or retyping a field changes that value, and reading an older serialized copy
 * then fails with InvalidClassException.
 */
public class StudentDsetailsEntity implements Serializable {

    /**
     * id : 11e7a1b442574dd6a1f8583e5f613e11
     * grade : 2020年
     * score : 87
     * scoreChinese : 75
     * scoreMath : 89
     * scoreEnglis : 90
     * gender : 男
     * img : http
     * recommendedArea : 广州市白云区
     * zeroScores : 1-1
     * firstScores : 1-2
     * secondScores : 1-3
     * superviseTime : 2019-11-45
     */

    private String id;
    /**
     * Like every field here, this stays null until a setter or a deserializer fills it.
     */
    private String name;
    /**
     * aera, aeraName and aeraId are kept as three independent strings, so setting one never
     * updates the others, and callers decide which one to read.
     */
    private String aera;
    /**
     * One of four grade-related strings (grade, gradname, grad, gradeId) that this class stores
     * separately; nothing here keeps them consistent.
     */
    private String grade;
    /**
     * The total score is held as text, such as "87" in the sample above; a caller that compares or
     * sums scores must parse it, where Integer.parseInt("87") gives 87 and a null value throws
     * NumberFormatException.
     */
    private String score;
    /**
     * The per-subject scores follow the same text rule as score, and the class does not check that
     * they add up to it or fall in any range.
     */
    private String scoreChinese;
    private String scoreMath;
    private String scoreEnglish;
    /**
     * Free text, so callers must match it against exactly the strings the data source uses.
     */
    private String gender;
    /**
     * An image reference string that this class neither loads nor checks.
     */
    private String img;
    private String address;
    /**
     * A general parents' phone, separate from fatherPhone, motherPhone and custodianPhone; each of
     * the four is set on its own.
     */
    private String parentsPhone;
    private String fatherName;
    private String fatherPhone;
    private String fatherCompany;
    private String motherName;
    private String motherPhone;
    private String motherCompany;
    /**
     * The custodian name, phone and job form a third contact group next to the father and mother
     * groups, all independent strings.
     */
    private String custodian;
    private String custodianPhone;
    private String custodianJob;
    /**
     * The letter and referee fields are free text, stored and returned unchanged.
     */
    private String coveringLetter;
    private String referees;
    private String recommendedArea;
    /**
     * zeroScores, firstScores and secondScores hold strings shaped like "1-1" in the sample above,
     * so any split into parts happens in callers.
     */
    private String zeroScores;
    private String firstScores;
    private String secondScores;
    /**
     * Held as text and never parsed here, so whatever date format the source sends is kept as it
     * is.
     */
    private String superviseTime;
    //家长职务
    private String fathersjob;
    /**
     * Pairs with fathersjob; both are free text, and neither is tied to the company fields.
     */
    private String mothersjob;
    //证件号码
    private String card;
    //出生日期
    private String birthday;
    //年级
    private String gradname;
    //现居住地址
    private String residenceAddress;
    //户籍地址
    private String currentSchoolAddress;
    //地区
    private String aeraName;
    //地区ID
    private String aeraId;
    //毕业学校
    private String currentSchool;
    //年级
    private String grad;
    //年级ID
    private String gradeId;
    //个人用户Id
    private String homeUserId;

    //美术特长数据集合
    private List<DocumentArtsBean> documentArts;
    //奖项集合
    private List<DocumentAwardsBean> documentAwards;
    //意向学校集合
    private List<DocumentExpectSchoolsBean> documentExpectSchools;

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

    /**
     * Returns the document number exactly as stored, so any formatting for display is the caller's
     * job.
     */
    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    /**
     * Birthday is text, so working out an age or sorting by date needs parsing in the caller.
     */
    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getResidenceAddress() {
        return residenceAddress;
    }

    public void setResidenceAddress(String residenceAddress) {
        this.residenceAddress = residenceAddress;
    }

    public String getCurrentSchoolAddress() {
        return currentSchoolAddress;
    }

    public void setCurrentSchoolAddress(String currentSchoolAddress) {
        this.currentSchoolAddress = currentSchoolAddress;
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

    /**
     * Returns the raw text; see the score field for how a caller turns it into a number.
     */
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getParentsPhone() {
        return parentsPhone;
    }

    public void setParentsPhone(String parentsPhone) {
        this.parentsPhone = parentsPhone;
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

    public String getFathersjob() {
        return fathersjob;
    }

    public void setFathersjob(String fathersjob) {
        this.fathersjob = fathersjob;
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

    /**
     * Returns the stored string unchanged, with no date parsing or checks.
     */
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

    public String getCoveringLetter() {
        return coveringLetter;
    }

    public void setCoveringLetter(String coveringLetter) {
        this.coveringLetter = coveringLetter;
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

    /**
     * Returned independently of getAera and getAeraId; no getter here falls back to another when
     * its own field is null.
     */
    public String getAeraName() {
        return aeraName;
    }

    public void setAeraName(String aeraName) {
        this.aeraName = aeraName;
    }

    public String getAera() {
        return aera;
    }

    public void setAera(String aera) {
        this.aera = aera;
    }

    public String getAeraId() {
        return aeraId;
    }

    public void setAeraId(String aeraId) {
        this.aeraId = aeraId;
    }

    /**
     * Returned independently of getGrade, getGrad and getGradeId, with no fallback between them.
     */
    public String getGradname() {
        return gradname;
    }

    public void setGradname(String gradname) {
        this.gradname = gradname;
    }

    public String getGrad() {
        return grad;
    }

    public void setGrad(String grad) {
        this.grad = grad;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getCustodianJob() {
        return custodianJob;
    }

    public void setCustodianJob(String custodianJob) {
        this.custodianJob = custodianJob;
    }

    public String getHomeUserId() {
        return homeUserId;
    }

    public void setHomeUserId(String homeUserId) {
        this.homeUserId = homeUserId;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this record; it stays null until set.
     */
    public List<DocumentArtsBean> getDocumentArts() {
        return documentArts;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here, and passing
     * null clears it.
     */
    public void setDocumentArts(List<DocumentArtsBean> documentArts) {
        this.documentArts = documentArts;
    }

    /**
     * Returns the live awards list, with the same null and sharing rules as getDocumentArts.
     */
    public List<DocumentAwardsBean> getDocumentAwards() {
        return documentAwards;
    }

    /**
     * Stores the reference given, so the caller and this record share one list.
     */
    public void setDocumentAwards(List<DocumentAwardsBean> documentAwards) {
        this.documentAwards = documentAwards;
    }

    /**
     * Returns the live intended-school list, which is null until set.
     */
    public List<DocumentExpectSchoolsBean> getDocumentExpectSchools() {
        return documentExpectSchools;
    }

    /**
     * Stores the reference given; a null argument leaves the record with no list.
     */
    public void setDocumentExpectSchools(List<DocumentExpectSchoolsBean> documentExpectSchools) {
        this.documentExpectSchools = documentExpectSchools;
    }



    /**
     * Holds one award entry; it has the same ten fields as DocumentArtsBean but is a separate
     * type, so moving an entry between the awards and arts lists means copying it field by field.
     */
    public static class DocumentAwardsBean implements Serializable{

        /**
         * awardCategory : 竞赛类
         * awardLevel : 国家
         * awardName : 金奖
         * awardTime : 2019-10-08
         * deleted : false
         * id : 56a8ae57e9914a23a77505d5155024e3
         * issuingAuthority : 广州市教育局
         * stringId : 56a8ae57e9914a23a77505d5155024e3
         * documentId：560e27ef95cf4307a0e19a8a6e4d409b
         */


        private String awardCategory;
        /**
         * Not present in the sample above; like the other strings it stays null when unset.
         */
        private String awardImg;
        private String awardLevel;
        private String awardName;
        private String awardTime;
        /**
         * A primitive boolean, so an entry built without setting it reads as not deleted, and
         * filtering out deleted entries is left to callers.
         */
        private boolean deleted;
        private String id;
        private String issuingAuthority;
        /**
         * Stored apart from id even though the sample shows the same value in both; nothing here
         * keeps the two equal.
         */
        private String stringId;
        /**
         * A plain string with no reference to any parent object, so nothing here checks it against
         * a record id.
         */
        private String documentId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Named isDeleted rather than getDeleted because the field is a primitive boolean, which
         * follows JavaBeans naming for a property called deleted.
         */
        public boolean isDeleted() {
            return deleted;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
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

        public String getAwardImg() {
            return awardImg;
        }

        public void setAwardImg(String awardImg) {
            this.awardImg = awardImg;
        }

        public String getDocumentId() {
            return documentId;
        }

        public void setDocumentId(String documentId) {
            this.documentId = documentId;
        }

        public String getStringId() {
            return stringId;
        }

        public void setStringId(String stringId) {
            this.stringId = stringId;
        }
    }

    /**
     * Holds one intended-school entry; unlike the award types it has no deleted flag, so every
     * entry in the list counts as active as far as this class goes.
     */
    public static class DocumentExpectSchoolsBean implements Serializable{

        /**
         * id : 560e27ef95cf4307a0e19a8a6e4d409b
         * schoolAdress : 广东广州白云龙岗横街石井大道123号
         * schoolName : 广州白云中学
         * schoolTyp : 公办
         * isResidence:是否为本人所在的学校
         */

        private String documentId;
        /**
         * The field is named isResidence, but its accessors are isResidence() and
         * setResidence(boolean), so bean introspection sees a property called residence; it reads
         * false until set.
         */
        private boolean isResidence;
        private String id;
        private String schoolAdress;
        private String schoolName;
        /**
         * Free text as in the sample above, not an enum, so comparisons must match the exact
         * string.
         */
        private String schoolTyp;
        /**
         * Stored independently of id, with no rule here keeping them equal.
         */
        private String stringId;

        public String getDocumentId() {
            return documentId;
        }

        public void setDocumentId(String documentId) {
            this.documentId = documentId;
        }

        /**
         * Returns false for any entry whose flag was never set, so an unset flag cannot be told
         * apart from an explicit false.
         */
        public boolean isResidence() {
            return isResidence;
        }

        /**
         * Writes the isResidence field directly; the parameter name drops the "is" prefix to
         * follow bean setter naming.
         */
        public void setResidence(boolean residence) {
            isResidence = residence;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSchoolAdress() {
            return schoolAdress;
        }

        public void setSchoolAdress(String schoolAdress) {
            this.schoolAdress = schoolAdress;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getSchoolTyp() {
            return schoolTyp;
        }

        public void setSchoolTyp(String schoolTyp) {
            this.schoolTyp = schoolTyp;
        }

        public String getStringId() {
            return stringId;
        }

        public void setStringId(String stringId) {
            this.stringId = stringId;
        }
    }

    /**
     * Holds one arts-specialty entry with the same fields as DocumentAwardsBean; its sample above
     * shows that awardImg can be null.
     */
    public static class DocumentArtsBean implements Serializable {

        /**
         * awardCategory : 舞蹈类
         * awardImg : null
         * awardLevel : 国家
         * awardName : 奖名称
         * awardTime : 2019-10-08
         * deleted : false
         * documentId : 8f16224e5974ad7c80e37d5fe06a8
         * id : af45e293c4ae418a82f267aca5956d4d
         * issuingAuthority :颁发单位名称
         * stringId : af45e293c4ae418a82f267aca5956d4d
         */

        private String awardCategory;
        private String awardImg;
        private String awardLevel;
        private String awardName;
        private String awardTime;
        /**
         * Reads false when unset, so entries count as not deleted unless a setter or deserializer
         * marks them.
         */
        private boolean deleted;
        private String documentId;
        private String id;
        private String issuingAuthority;
        /**
         * Kept apart from id, with nothing here that copies one into the other.
         */
        private String stringId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isDeleted() {
            return deleted;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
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

        /**
         * Can return null, as the sample above shows, so callers must check before trying to load
         * an image from it.
         */
        public String getAwardImg() {
            return awardImg;
        }

        public void setAwardImg(String awardImg) {
            this.awardImg = awardImg;
        }

        public String getDocumentId() {
            return documentId;
        }

        public void setDocumentId(String documentId) {
            this.documentId = documentId;
        }

        public String getStringId() {
            return stringId;
        }

        public void setStringId(String stringId) {
            this.stringId = stringId;
        }
    }

}
