package com.seltato.jysx.entitys;

/**
 * One entry of user/allSubjects. The app reads none of its members.
 */
public class AllSubjectsEntity {
}
