package com.seltato.jysx.entitys;

/**
 * One entry of user/IssueInstitution. The app reads none of its members.
 */
public class ReleaseInstitutionsEntity {
}
