package com.seltato.jysx.entitys;

/**
 * The body of user/docment/info. The app reads none of its members.
 */
public class DocmentInfoEntity {
}
