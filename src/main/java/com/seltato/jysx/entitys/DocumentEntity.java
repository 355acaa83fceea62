/*
 * Collects a student archive as write-only data: every member is a private field with a setter and
 * no getter, so the object is filled step by step and sent whole. Identity, address, school,
 * scores, both parents, custody and recommendation data all sit side by side in one flat object
 * with no nested types.
 */
package com.seltato.jysx.entitys;

/**
 * Request body of user/docment/save sent by the student archive screen (Gson writes the
 * fields). The four scores are numbers here.
 */
public class DocumentEntity {
    /**
     * id is set for an existing archive. Left null, Gson omits it from the JSON unless the Gson
     * instance is set to serialize nulls; the same holds for every String field here.
     */
    private String id;
    private String gradeId;
    /**
     * aeraId is spelled so in both the field and its setter. Gson uses the field name as the JSON
     * key unless told otherwise, so renaming the field changes the request body.
     */
    private String aeraId;
    private String name;
    /**
     * gender is a String here, unlike the int gender in ChildArchivesListEntity.
     */
    private String gender;
    private String img;
    private String birthday;
    private String card;
    private String residenceAddress;
    private String address;
    private String currentSchool;
    private String grade;
    /**
     * The four scores are ints, so they default to 0 and are always written, even when never set.
     * A blank score and a real 0 therefore look the same.
     */
    private int score;
    private int scoreChinese;
    private int scoreMath;
    private int scoreEnglish;
    /**
     * zeroScores, firstScores and secondScores are strings, not numbers, so any text is sent as it
     * stands.
     */
    private String zeroScores;
    private String firstScores;
    private String secondScores;
    /**
     * The father and mother fields mirror each other: name, phone, company and job.
     */
    private String fatherName;
    private String fatherPhone;
    private String fatherCompany;
    private String fathersjob;
    private String motherName;
    private String motherPhone;
    private String motherCompany;
    private String mothersjob;
    private String custodian;
    private String superviseTime;
    private String referees;
    private String recommendedArea;
    private String coveringLetter;

    public void setId(String id) {
        this.id = id;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setAeraId(String aeraId) {
        this.aeraId = aeraId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public void setResidenceAddress(String residenceAddress) {
        this.residenceAddress = residenceAddress;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCurrentSchool(String currentSchool) {
        this.currentSchool = currentSchool;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    /**
     * Takes an int, so any typed text has to be converted before the call.
     */
    public void setScore(int score) {
        this.score = score;
    }

    public void setScoreChinese(int scoreChinese) {
        this.scoreChinese = scoreChinese;
    }

    public void setScoreMath(int scoreMath) {
        this.scoreMath = scoreMath;
    }

    public void setScoreEnglish(int scoreEnglish) {
        this.scoreEnglish = scoreEnglish;
    }

    public void setZeroScores(String zeroScores) {
        this.zeroScores = zeroScores;
    }

    public void setFirstScores(String firstScores) {
        this.firstScores = firstScores;
    }

    public void setSecondScores(String secondScores) {
        this.secondScores = secondScores;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public void setFatherPhone(String fatherPhone) {
        this.fatherPhone = fatherPhone;
    }

    public void setFatherCompany(String fatherCompany) {
        this.fatherCompany = fatherCompany;
    }

    public void setFathersjob(String fathersjob) {
        this.fathersjob = fathersjob;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public void setMotherPhone(String motherPhone) {
        this.motherPhone = motherPhone;
    }

    public void setMotherCompany(String motherCompany) {
        this.motherCompany = motherCompany;
    }

    public void setMothersjob(String mothersjob) {
        this.mothersjob = mothersjob;
    }

    public void setCustodian(String custodian) {
        this.custodian = custodian;
    }

    public void setSuperviseTime(String superviseTime) {
        this.superviseTime = superviseTime;
    }

    public void setReferees(String referees) {
        this.referees = referees;
    }

    public void setRecommendedArea(String recommendedArea) {
        this.recommendedArea = recommendedArea;
    }

    public void setCoveringLetter(String coveringLetter) {
        this.coveringLetter = coveringLetter;
    }
}
