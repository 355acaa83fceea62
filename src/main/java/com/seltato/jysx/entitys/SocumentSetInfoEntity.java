/*
 * Summarizes which parts of a document set are filled in: the document id, three flags for arts
 * projects, award projects and intended schools, and a list of field strings.
 */
package com.seltato.jysx.entitys;

import java.util.List;

public class SocumentSetInfoEntity {

    /**
     * documentId : 14e23a8bf4be422b8f8ba263ab8e23d9
     * hasArtProject : true
     * hasAwardProject : false
     * hasIntentionalSchool : true
     * fieldList : ["已转装饰"]
     */

    private String documentId;
    /**
     * Primitive booleans read false when never set, so a missing flag looks the same as an
     * explicit false to any caller.
     */
    private boolean hasArtProject;
    private boolean hasAwardProject;
    /**
     * The accessors are named isHasArtProject, isHasAwardProject and isHasIntentionalSchool, so
     * bean tools see properties named hasArtProject, hasAwardProject and hasIntentionalSchool.
     */
    private boolean hasIntentionalSchool;
    /**
     * Null until set; the getter returns the stored list itself, so changes made through the
     * result change this object.
     */
    private List<String> fieldList;

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public boolean isHasArtProject() {
        return hasArtProject;
    }

    public void setHasArtProject(boolean hasArtProject) {
        this.hasArtProject = hasArtProject;
    }

    public boolean isHasAwardProject() {
        return hasAwardProject;
    }

    public void setHasAwardProject(boolean hasAwardProject) {
        this.hasAwardProject = hasAwardProject;
    }

    public boolean isHasIntentionalSchool() {
        return hasIntentionalSchool;
    }

    public void setHasIntentionalSchool(boolean hasIntentionalSchool) {
        this.hasIntentionalSchool = hasIntentionalSchool;
    }

    public List<String> getFieldList() {
        return fieldList;
    }

    public void setFieldList(List<String> fieldList) {
        this.fieldList = fieldList;
    }
}
