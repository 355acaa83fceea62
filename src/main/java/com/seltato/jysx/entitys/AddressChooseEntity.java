package com.seltato.jysx.entitys;

/**
 * One entry of user/Inlist. The app reads none of its members.
 */
public class AddressChooseEntity {
}
